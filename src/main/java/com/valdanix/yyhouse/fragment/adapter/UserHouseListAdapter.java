/*
 * Renders the current user's own listings: image, title, a size and layout summary, and the
 * publish date. The row then switches on audit status between showing a view count and showing a
 * review notice with an edit link. The edit link opens the completion screen with the whole
 * HouseBean as the "houseInfo" extra, so for putExtra to accept it, HouseBean has to be
 * Serializable or Parcelable.
 */
package com.valdanix.yyhouse.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.user.HousePerfectActivity;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.utils.DateUtil;

import java.util.List;

public class UserHouseListAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {

    private Context context;

    public UserHouseListAdapter(Context context, int layoutResId, @Nullable List<HouseBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HouseBean item) {

        ImageView imageView = helper.getView(R.id.iv_home_logo);
        Glide.with(context).load(item.getHouseImg()).apply(MyApp.requestOptions).into(imageView);

        helper.setText(R.id.tv_home_title,item.getHouseTitle());

        // Uses the same summary rules as the shop list: a part is appended only when non-zero or
        // non-empty. For example, 60 ㎡ with 2 rooms, 1 hall and 1 toilet gives "60㎡ / 2室1厅1卫".
        String str = "";
        if(null != item.getHouseAcreage()){
            str = item.getHouseAcreage() + "㎡";
        }
        if(item.getHouseRoom()!=0){
            str += " / "+item.getHouseRoom() + "室";
        }
        if(item.getHouseHall()!=0){
            str += item.getHouseHall() + "厅";
        }
        if(item.getHouseToilet()!=0){
            str += item.getHouseToilet() + "卫";
        }
        if(null != item.getHouseDirectionName() && !"".equals(item.getHouseDirectionName())){
            str += " / "+item.getHouseDirectionName();
        }
        if(null != item.getFloorLevelName() && !"".equals(item.getFloorLevelName())){
            str += " / "+item.getFloorLevelName();
        }
        helper.setText(R.id.tv_home_location,str);

        // The creation date is formatted by DateUtil.getDateToString and placed after the
        // publish-date label.
        helper.setText(R.id.tv_house_data,"发布日期："+ DateUtil.getDateToString(item.getCreateDate()));

        TextView editText = (TextView)helper.getView(R.id.tv_housr_edit);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on right after it.
        editText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        editText.getPaint().setAntiAlias(true);

        TextView scanTv = (TextView)helper.getView(R.id.tv_look_num);
        LinearLayout auditEditll = (LinearLayout)helper.getView(R.id.ll_audit_edit);
        // Status 0 is shown as under review and status 2 as not passed. Both hide the view count,
        // show the audit row and wire the edit link to the same screen. They differ only in the
        // status label and the link text.
        if(item.getAuditStatus() == 0){
            scanTv.setVisibility(View.GONE);
            auditEditll.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_audit_status,"审核中");
            editText.setText("完善信息");
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HousePerfectActivity.class);
                    intent.putExtra("houseInfo",item);
                    mContext.startActivity(intent);
                }
            });
        }else if(item.getAuditStatus() == 1){
            // Status 1 shows the view count from getChinkNum and hides the audit row together with
            // its edit link.
            scanTv.setVisibility(View.VISIBLE);
            scanTv.setText("浏览："+item.getChinkNum());
            auditEditll.setVisibility(View.GONE);
        }else if(item.getAuditStatus() == 2){
            scanTv.setVisibility(View.GONE);
            auditEditll.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_audit_status,"未通过");
            editText.setText("修改房源");
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HousePerfectActivity.class);
                    intent.putExtra("houseInfo",item);
                    mContext.startActivity(intent);
                }
            });
        }

    }

}

/*
 * Fills each house row from a HouseBean and makes the row open the house detail screen, passing
 * the house id. It loads the image through Glide with the app-wide request options and builds a
 * one-line summary of size, layout, orientation and floor. It also shows a single fixed label and
 * prints both prices.
 */
package com.valdanix.yyhouse.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.HouseInfoActivity;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.view.LaberTitleView;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {

    private Context context;

    public ShopListAdapter(Context context, int layoutResId, @Nullable List<HouseBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseBean item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_house);

        ImageView imageView = helper.getView(R.id.iv_home_logo);
        Glide.with(context).load(item.getHouseImg()).apply(MyApp.requestOptions).into(imageView);

        helper.setText(R.id.tv_home_title,item.getHouseTitle());
        // Each part of the summary is appended only when present, and zero counts and null or
        // empty names are skipped. For example, 89 ㎡ with 3 rooms, 2 halls, 1 toilet and direction
        // name D gives "89㎡ / 3室2厅1卫 / D".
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

        LinearLayout linearLayout1 = helper.getView(R.id.lL_home_laber);
        // The container is cleared before the label is added, so a recycled row holds exactly one
        // label instead of collecting them.
        for (int i = 0; i < 1; i++) {
            LaberTitleView titleView = LaberTitleView.newInstance(mContext, "优选");
            linearLayout1.removeAllViews();
            linearLayout1.addView(titleView);
        }
        // A null price clears the text, because a recycled view would otherwise keep another
        // house's price.
        if(null != item.getExpectPrice()){
            helper.setText(R.id.tv_price,item.getExpectPrice()+"万");
        }else{
            helper.setText(R.id.tv_price,"");
        }
        if(null != item.getUnitPrice()){
            helper.setText(R.id.tv_original_price,item.getUnitPrice()+"元/平");
        }else{
            helper.setText(R.id.tv_original_price,"");
        }
        // The listener captures the final item, so a click opens details for the house bound to
        // this row. The id travels as the "houseId" extra.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HouseInfoActivity.class);
                intent.putExtra("houseId",item.getHouseId());
                mContext.startActivity(intent);
            }
        });

    }

}

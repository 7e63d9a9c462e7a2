/*
 * Binds a user's house listings with a bottom action bar chosen by the type given at construction.
 * Type 1 shows publish and review status with a delist or edit action. Type 2 shows the owner's
 * nickname and phone, masked until fetched, with a fetch action. Any other value, including the
 * default 0, shows the upload page's completion and review flow. Button taps aren't handled here:
 * each visible action's id is registered through addOnClickListener, so the host's child-click
 * listener receives it and must tell buttons apart by view id and item state.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.utils.DateUtil;

import java.util.List;

/**
 * 适配器：适用发布房源列表
 */
public class UserHouseListAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {

    private Context context;
    /**
     * Selects the action bar mode in convert; the three-argument constructor leaves it at 0, which
     * takes the default branch.
     */
    private int type;
    public UserHouseListAdapter(Context context, int layoutResId, @Nullable List<HouseBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public UserHouseListAdapter(Context context, int layoutResId, @Nullable List<HouseBean> data,int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBean item) {
        TextView tvLookNum = helper.getView(R.id.tv_look_num);
        LinearLayout llAuditEdit = helper.getView(R.id.ll_audit_edit);
        TextView tvHousrBtm4 = helper.getView(R.id.tv_housr_btm_4);
        TextView tvHousrBtm3 = helper.getView(R.id.tv_housr_btm_3);
        TextView tvHousrBtm2 = helper.getView(R.id.tv_housr_btm_2);
        TextView tvHousrBtm1 = helper.getView(R.id.tv_housr_btm_1);
        View viewLine2 = helper.getView(R.id.view_line_2);
        View viewLine1 = helper.getView(R.id.view_line_1);

        LinearLayout llNiming = helper.getView(R.id.ll_niming);

        ImageView ivHomeLogo = helper.getView(R.id.iv_home_logo);
        Glide.with(context).load(item.getHouseImg())
                .apply(MyApp.requestOptions).into(ivHomeLogo);
        //房源标题
        helper.setText(R.id.tv_home_title, item.getHouseTitle());
        //描述
        String text = "";
        // Joined the same way as in the shop list, so for example "89㎡ / 3室2厅1卫 / 南"; zero counts
        // and null or empty names are skipped.
        if (item.getHouseAcreage() != null) {
            text = item.getHouseAcreage() + "㎡";
        }
        if (item.getHouseRoom() != 0) {
            text = text + " / " + item.getHouseRoom() + "室";
        }
        if (item.getHouseHall() != 0) {
            text = text + item.getHouseHall() + "厅";
        }
        if (item.getHouseToilet() != 0) {
            text = text + item.getHouseToilet() + "卫";
        }
        if (item.getHouseDirectionName() != null && !"".equals(item.getHouseDirectionName())) {
            text = text + " / " + item.getHouseDirectionName();
        }
        if (item.getFloorLevelName() != null && !"".equals(item.getFloorLevelName())) {
            text = text + " / " + item.getFloorLevelName();
        }
        helper.setText(R.id.tv_home_location, text);

        //时间
        if (item.getFabuTime()!=null){
            // The else branch clears the date, so a recycled row never keeps another item's
            // publish date.
            helper.setText(R.id.tv_house_data,"发布日期："+ DateUtil.getDateToString(item.getFabuTime()));
        }else{
            helper.setText(R.id.tv_house_data,"");
        }

        switch (type){
            case 1:{//送审
                llAuditEdit.setVisibility(View.VISIBLE);
                tvHousrBtm1.setVisibility(View.GONE);
                tvHousrBtm4.setVisibility(View.VISIBLE);
                // Published items show 已发布 with a delist action. Unpublished items with
                // auditStatus 1 show only 未发布. Others show 未通过 for 2 or 审核中 for 0, and get an edit
                // action.
                if (item.getFabuStatus() == 1) { //已发布
                    tvHousrBtm4.setText("已发布");
                    tvHousrBtm1.setVisibility(View.VISIBLE);
                    tvHousrBtm1.setText("申请下架");
                    // The delist and edit actions both use tv_housr_btm_1, so a child-click
                    // handler sees the same view id for either and only the item's state tells
                    // them apart.
                    helper.addOnClickListener(R.id.tv_housr_btm_1);
                }else{//未发布
                    if (1==item.getAuditStatus()) {
                        tvHousrBtm4.setText("未发布");
                    }else{
                        if(item.getAuditStatus()==2) {
                            tvHousrBtm4.setText("未通过");
                        }else if(item.getAuditStatus()==0) {
                            tvHousrBtm4.setText("审核中");
                        }
                        tvHousrBtm1.setVisibility(View.VISIBLE);
                        tvHousrBtm1.setText("编辑房源");
                        helper.addOnClickListener(R.id.tv_housr_btm_1);
                    }
                }
                break;
            }
            case 2:{//代理
                llAuditEdit.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.VISIBLE);
                tvHousrBtm3.setVisibility(View.VISIBLE);
                tvHousrBtm4.setVisibility(View.VISIBLE);
                tvHousrBtm4.setText(item.getNickName());
                // When isAgentGet is 1 the full mobile number shows and the action button stays
                // hidden; otherwise the number is masked and 获取信息 is offered.
                if (item.getIsAgentGet() == 1) {//展示
                    tvHousrBtm1.setVisibility(View.GONE);
                    if (!StringUtils.isNullOrEmpty(item.getUserMobile())){
                        tvHousrBtm3.setText(item.getUserMobile());
                    }else{
                        tvHousrBtm3.setText("");
                    }
                }else{//脱敏
                    // Masking keeps the first three and last four characters, so 13812345678
                    // becomes 138****5678. Numbers of four characters or fewer clear the text.
                    // With five or six characters the kept parts overlap, e.g. 12345 gives
                    // 123****2345.
                    if (!StringUtils.isNullOrEmpty(item.getUserMobile())&&item.getUserMobile().length()>4){
                        String strBeforeFour = item.getUserMobile().substring(0, 3);
                        String strLastFour = item.getUserMobile().substring(item.getUserMobile().length() - 4, item.getUserMobile().length());
                        tvHousrBtm3.setText(strBeforeFour + "****" + strLastFour);
                    }else{
                        tvHousrBtm3.setText("");
                    }
                    tvHousrBtm1.setVisibility(View.VISIBLE);
                    tvHousrBtm1.setText("获取信息");
                    helper.addOnClickListener(R.id.tv_housr_btm_1);
                }
                break;
            }
            default:{//上传页面
                //昵名标识
                llNiming.setVisibility(View.GONE);
                // Hidden first and shown only when infoPublishMode is 1, so a recycled row loses
                // the mark when it doesn't apply.
                if (item.getInfoPublishMode()==1){
                    llNiming.setVisibility(View.VISIBLE);
                }
                //审核状态编辑页面
                llAuditEdit.setVisibility(View.VISIBLE);
                tvHousrBtm1.setVisibility(View.GONE);//修改房源
                tvHousrBtm2.setVisibility(View.GONE);//认证
                tvHousrBtm4.setVisibility(View.VISIBLE);//状态文字

                //是否完善信息
                if (3==item.getIsIntact()){//完善
                    if (item.getFabuStatus() == 1) { //已发布
                        tvHousrBtm4.setText("已发布");
                    }else{//未发布
                        if (1==item.getAuditStatus()) {
                            tvHousrBtm4.setText("未发布");
                        }else {
                            // The 认证 button appears only for complete, unpublished items whose
                            // auditStatus isn't 1 and whose infoPublishMode is 1. It is registered
                            // on tv_housr_btm_2, so its click reaches the host under a different
                            // id from the edit button.
                            if (item.getInfoPublishMode() == 1) {//显示认证
                                tvHousrBtm2.setVisibility(View.VISIBLE);
                                tvHousrBtm2.setText("认证");
                                helper.addOnClickListener(R.id.tv_housr_btm_2);
                            }
                            if(2==item.getAuditStatus()) {
                                tvHousrBtm4.setText("未通过");
                            }else if(item.getAuditStatus()==0) {
                                tvHousrBtm4.setText("审核中");
                            }
                            // Every complete, unpublished item whose auditStatus isn't 1 gets the
                            // edit action, whether it was rejected or is still in review.
                            tvHousrBtm1.setVisibility(View.VISIBLE);//修改房源
                            tvHousrBtm1.setText("修改房源");
                            helper.addOnClickListener(R.id.tv_housr_btm_1);
                        }
                    }
                }else{//未完善
                    tvHousrBtm1.setVisibility(View.VISIBLE);
                    tvHousrBtm4.setText("待完善");
                    tvHousrBtm1.setText("完善信息");
                    helper.addOnClickListener(R.id.tv_housr_btm_1);
                }
                break;
            }
        }
    }
}

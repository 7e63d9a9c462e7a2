/*
 * Shows a ledger of WealthInfo records, giving each row a title and a signed amount and printing
 * its time down to the second. The isWealth flag, fixed at construction, decides whether rows are
 * labeled by record type or by record status.
 */
package com.valdanix.yyhouse.fragment.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.utils.DateUtil;

import java.util.List;

public class WealthListAdapter extends BaseQuickAdapter<WealthInfo, BaseViewHolder> {

    private Context context;
    private int isWealth;

    public WealthListAdapter(Context context, int layoutResId, @Nullable List<WealthInfo> data, int isWealth) {
        super(layoutResId, data);
        this.context = context;
        this.isWealth = isWealth;
    }

    @Override
    protected void convert(BaseViewHolder helper, WealthInfo item) {
        // With isWealth 0, types 0 and 2 are credits and types 1 and 3 are debits. For example,
        // type 1 with money 50 shows the withdrawal title and "-50".
        if(isWealth == 0){
            if(item.getRecordType() == 0){
                helper.setText(R.id.tv_home_title,"发布房源");
                helper.setText(R.id.tv_wealth_price,"+" + item.getRecordMoney());
            }else if(item.getRecordType() == 1){
                helper.setText(R.id.tv_home_title,"提现");
                helper.setText(R.id.tv_wealth_price,"-" + item.getRecordMoney());
            }else if(item.getRecordType() == 2){
                helper.setText(R.id.tv_home_title,"充值");
                helper.setText(R.id.tv_wealth_price,"+" + item.getRecordMoney());
            }else if(item.getRecordType() == 3){
                helper.setText(R.id.tv_home_title,"查看房源");
                helper.setText(R.id.tv_wealth_price,"-" + item.getRecordMoney());
            }
        }else{
            // Any nonzero isWealth labels rows by status: status 0 is shown as under review with a
            // plus sign, and status 1 as a diamond withdrawal with a minus sign.
            if(item.getRecordStatus() == 0){
                helper.setText(R.id.tv_home_title,"审核中");
                helper.setText(R.id.tv_wealth_price,"+" + item.getRecordMoney());
            }else if(item.getRecordStatus() == 1){
                helper.setText(R.id.tv_home_title,"钻石提现");
                helper.setText(R.id.tv_wealth_price,"-" + item.getRecordMoney());
            }
        }

        helper.setText(R.id.tv_wealth_data, DateUtil.getDateToStringSS(item.getRecordTime()));
    }
}

/*
 * Renders wealth records as rows with a title, a signed amount and a formatted record time. The
 * isWealth flag, fixed at construction, picks the labelling scheme. When it is 0, recordType is
 * mapped to a transaction kind; any other value maps recordStatus to a review or withdrawal label.
 */
package com.valdanix.yyhouse.ui.adapter;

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
        if (isWealth == 0) {
            // Types 0 and 2 are credits shown with a leading "+", and types 1 and 3 are debits
            // shown with "-". For example, type 1 with recordMoney 50 shows "-50". Any other type
            // sets neither the title nor the price.
            if (item.getRecordType() == 0) {
                helper.setText(R.id.tv_home_title, "发布房源");
                helper.setText(R.id.tv_wealth_price, "+" + item.getRecordMoney());
            } else if (item.getRecordType() == 1) {
                helper.setText(R.id.tv_home_title, "提现");
                helper.setText(R.id.tv_wealth_price, "-" + item.getRecordMoney());
            } else if (item.getRecordType() == 2) {
                helper.setText(R.id.tv_home_title, "充值");
                helper.setText(R.id.tv_wealth_price, "+" + item.getRecordMoney());
            } else if (item.getRecordType() == 3) {
                helper.setText(R.id.tv_home_title, "查看房源");
                helper.setText(R.id.tv_wealth_price, "-" + item.getRecordMoney());
            }
        } else {
            // Status 0 is shown as a credit and status 1 as a debit. Any other status sets neither
            // view.
            if (item.getRecordStatus() == 0) {
                helper.setText(R.id.tv_home_title, "审核中");
                helper.setText(R.id.tv_wealth_price, "+" + item.getRecordMoney());
            } else if (item.getRecordStatus() == 1) {
                helper.setText(R.id.tv_home_title, "钻石提现");
                helper.setText(R.id.tv_wealth_price, "-" + item.getRecordMoney());
            }
        }

        // The time is set for every record in both modes, after the title and price have been
        // chosen.
        helper.setText(R.id.tv_wealth_data, DateUtil.getDateToStringSS(item.getRecordTime()));
    }
}

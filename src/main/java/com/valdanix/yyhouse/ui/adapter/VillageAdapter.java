/*
 * Binds each VillageBean to a row of the given layout and shows only the village name in
 * tv_village_name.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.VillageBean;

import java.util.List;

public class VillageAdapter extends BaseQuickAdapter<VillageBean, BaseViewHolder> {

    public Handler parentHandler;

    public VillageAdapter(int layoutResId, @Nullable List<VillageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageBean item) {
        // The name is set on every bind, so a recycled row never keeps the previous village's
        // name.
        helper.setText(R.id.tv_village_name, item.getName());
    }
}

/*
 * Binds each AreaBean's name into tv_area_name and marks as selected the row whose area id equals
 * the id given at construction, so the current area stands out in the list.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;

import java.util.List;

public class AreaListAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    private Context context;
    private String areaId;

    public AreaListAdapter(Context context, int layoutResId, @Nullable List<AreaBean> data, String areaId) {
        super(layoutResId, data);
        this.context = context;
        this.areaId = areaId;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        TextView tvAreaName = (TextView) helper.getView(R.id.tv_area_name);
        tvAreaName.setText(item.getAreaName());
        // A null areaId leaves every row unselected. The explicit false branch resets rows whose
        // views are reused from an item that was selected.
        if (areaId != null && item.getAreaId().equals(areaId)) {
            tvAreaName.setSelected(true);
        } else {
            tvAreaName.setSelected(false);
        }

    }
}

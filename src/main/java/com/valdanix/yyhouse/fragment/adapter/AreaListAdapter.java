/*
 * Binds a list of areas to rows showing each area's name, and marks as selected the row whose area
 * id equals the id given at construction, so its styling can highlight that row.
 */
package com.valdanix.yyhouse.fragment.adapter;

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
        TextView textView = helper.getView(R.id.tv_area_name);
        textView.setText(item.getAreaName());
        // A null areaId selects no row. Both branches set the state explicitly because a recycled
        // view would otherwise keep the previous row's selection.
        if(null != areaId && item.getAreaId().equals(areaId)){
            textView.setSelected(true);
        }else{
            textView.setSelected(false);
        }

    }
}

package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdanix.yyhouse.bean.IconTitleModel;
import com.valdanix.yyhouse.view.IconTitleView;

import java.util.List;

/**
 * One page of the home icon grid: page curIndex shows the items curIndex*pageSize up to
 * curIndex*pageSize+pageSize-1 of the full list, so grid position p is list item
 * p + curIndex*pageSize. The last page may hold fewer items.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<IconTitleModel> mDatas;
    private int curIndex;
    private int pageSize;

    public GridViewAdapter(Context context, List<IconTitleModel> mDatas, int curIndex, int pageSize) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        int remaining = mDatas.size() - curIndex * pageSize;
        return Math.max(0, Math.min(remaining, pageSize));
    }

    @Override
    public IconTitleModel getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTitleModel item = getItem(position);
        return IconTitleView.newInstance(mContext, item.getIconResource(), item.getTitle());
    }
}

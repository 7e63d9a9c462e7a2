/*
 * Generic ListView adapter: subclasses supply convert to fill a row from one item. getView obtains
 * a row holder from ViewHolder.get for the layout and the recycled view, calls convert, and
 * returns the holder's root view.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int layoutId;

    /**
     * With a null context the constructor returns before storing anything, so mDatas, mInflater
     * and layoutId keep their default values.
     */
    public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
        if (context == null) {
            return;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);

        convert(holder, getItem(position));
        holder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                // Returning false leaves the touch unconsumed, so the list's own click and scroll
                // handling still receives it.
                return false;
            }

        });
        return holder.getConvertView();

    }

    protected String actionDown() {
        return "-1";
    }


    public abstract void convert(ViewHolder helper, T item);
}

/*
 * Lists consultation feedback in a RecyclerView and shows a single placeholder row when the list
 * is empty. getItemCount and getItemViewType both depend on whether mList is empty, and
 * onCreateViewHolder inflates either the placeholder or the item layout by that type.
 * onBindViewHolder fills only item rows. Each row stores its position as the tag of its clickable
 * container, and onClick reads that tag back to call the listener registered through
 * setOnRecyclerViewListener.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.ZixunBean;

import java.util.List;

public class FankuiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private List<ZixunBean> mList;
    private Context context;
    private onRecyclerViewListener onRecyclerViewListener;
    public Handler parentHandler;

    /**
     * The list is kept by reference, so later changes made by the caller appear after a notify
     * call.
     */
    public FankuiListAdapter(Context mContext, List<ZixunBean> mList) {
        this.context = mContext;
        this.mList = mList;
    }

    /**
     * 事件回调监听
     */
    public interface onRecyclerViewListener {
        void infoFankui(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.not_data, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // placeholder view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_zx_fankui_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {

            MyViewHolder myHolder = (MyViewHolder) holder;
            ZixunBean fankuiBean = mList.get(position);
            myHolder.ll_item.setTag(position);
            myHolder.ll_item.setOnClickListener(this::onClick);
            // Status 1 shows "已处理" in gray. Any other value shows "处理中" in blue.
            if (1 == fankuiBean.getStatus()) {
                myHolder.tv_item_start.setText("已处理");
                myHolder.tv_item_start.setTextColor(context.getResources().getColor(R.color.login_gray_btn));
            } else {
                myHolder.tv_item_start.setText("处理中");
                myHolder.tv_item_start.setTextColor(context.getResources().getColor(R.color.blue_zx_fk));
            }
            myHolder.tv_irem_name.setText(mList.get(position).getConsulType());
            myHolder.tv_item_info.setText(mList.get(position).getContent());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which getItemViewType maps to the placeholder. With
        // three items the count is three and every row is an item.
        if (mList.size() == 0) {
            return 1;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * 条目点击
     */
    public void onClick(View v) {
        // item点击

        if (v.getId() == R.id.ll_item) {
            // The tag set at bind time is unboxed to the row index and passed to the listener from
            // setOnRecyclerViewListener. That listener must be set before any row is tapped.
            int pos = (int) v.getTag();
            onRecyclerViewListener.infoFankui(pos);
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_irem_name;
        private TextView tv_item_info;
        private TextView tv_item_start;
        private LinearLayout ll_item;

        public MyViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_item_start = view.findViewById(R.id.tv_item_start);
            tv_irem_name = view.findViewById(R.id.tv_irem_name);
            tv_item_info = view.findViewById(R.id.tv_item_info);
        }
    }

    public void setOnRecyclerViewListener(onRecyclerViewListener listener) {
        this.onRecyclerViewListener = listener;
    }
}

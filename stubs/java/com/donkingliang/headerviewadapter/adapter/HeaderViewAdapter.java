// Stand-in for HeaderViewAdapter (com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.donkingliang.headerviewadapter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows the added header views before its rows and the footer views after
 * them. Changes the inner adapter announces are passed on, shifted by the header count, so callers
 * keep notifying the inner adapter.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaders.size() + i, toPosition + mHeaders.size() + i);
                }
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - mHeaders.size();
        if (inner < 0) {
            return TYPE_HEADER + position;
        }
        if (inner >= mAdapter.getItemCount()) {
            return TYPE_FOOTER + inner - mAdapter.getItemCount();
        }
        return mAdapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaders.size();
        if (!(holder instanceof FixedHolder) && inner >= 0 && inner < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, inner);
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}

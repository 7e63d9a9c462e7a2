// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more footer of a {@link com.chad.library.adapter.base.BaseQuickAdapter}: a layout with a
 * loading, a fail and an end view, of which {@link #convert} shows the one for the current status
 * (none while idle).
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(loadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(loadMoreStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(loadMoreStatus == STATUS_END ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}

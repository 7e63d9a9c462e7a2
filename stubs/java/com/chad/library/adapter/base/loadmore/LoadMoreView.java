// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.chad.library.adapter.base.loadmore;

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
    private boolean loadMoreEndGone;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** When true, the footer disappears instead of showing the end view once there is no more data. */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(loadMoreStatus == STATUS_LOADING ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(loadMoreStatus == STATUS_FAIL ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(loadMoreStatus == STATUS_END ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}

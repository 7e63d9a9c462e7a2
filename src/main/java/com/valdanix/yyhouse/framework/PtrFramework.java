package com.valdanix.yyhouse.framework;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A ContentFramework whose success view is a pull-to-refresh RecyclerView showing the given
 * BaseQuickAdapter. A pull calls the load-data listener without switching to the loading page.
 * In REFESH_AND_LOAD mode a CustomViewLoadMoreView footer asks the load-more listener for the next
 * page while pages are left: refreshSuccesse(totalPages, page 1) starts the count and each
 * loadmoreSuccesse adds one page, so the footer shows its end view once the last page is in.
 * Create it through Builder.
 */
@SuppressWarnings("unchecked")
public class PtrFramework<T> extends ContentFramework {

    public enum RefeshAndLoadMode {
        /** Pull-down refresh only. */
        SINGLE_REFESH,
        /** Pull-down refresh and paged load-more. */
        REFESH_AND_LOAD
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private int mTotalPages;
    private int mLoadedPages;

    protected PtrFramework(Context context) {
        super(context);
    }

    private void initList(BaseQuickAdapter adapter, RefeshAndLoadMode mode, final OnLoadMoreListener onLoadMoreListener) {
        mAdapter = adapter;
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout = new SwipeRefreshLayout(mContext);
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOnLoadDataListener().loadData();
            }
        });
        if (mode == RefeshAndLoadMode.REFESH_AND_LOAD && onLoadMoreListener != null) {
            adapter.setLoadMoreView(new CustomViewLoadMoreView());
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMoreListener.loadMore();
                }
            }, mRecyclerView);
        }
        setSuccessView(mRefreshLayout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * A refresh that brings everything at once (one page).
     */
    public void refreshSuccesse(List<T> data) {
        refreshSuccesse(1, data);
    }

    /**
     * Page 1 of totalPages has arrived: it replaces the list. An empty page shows the empty view.
     */
    public void refreshSuccesse(int totalPages, List<T> data) {
        mRefreshLayout.setRefreshing(false);
        mTotalPages = totalPages;
        mLoadedPages = 1;
        mAdapter.setNewData(data);
        if (mLoadedPages >= mTotalPages) {
            mAdapter.loadMoreEnd();
        }
        setPageState(mAdapter.getData().isEmpty() ? PageState.STATE_NULL : PageState.STATE_SUCCESS);
    }

    /**
     * The refresh failed: the error view with its reload button replaces the list. The caller
     * shows the message.
     */
    public void refreshFailded(String msg) {
        mRefreshLayout.setRefreshing(false);
        setPageState(PageState.STATE_ERROR);
    }

    /**
     * The next page has arrived and is appended.
     */
    public void loadmoreSuccesse(List<T> data) {
        mLoadedPages++;
        if (data != null) {
            mAdapter.addData(data);
        }
        if (data == null || data.isEmpty() || mLoadedPages >= mTotalPages) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * The next page failed: the footer shows its fail view, and a tap on it asks again.
     */
    public void loadmoreFailded() {
        mAdapter.loadMoreFail();
    }

    /**
     * Context, adapter and load-data listener are required and throw IllegalStateException when
     * missing. Without a mode, or without a load-more listener, the list only refreshes.
     */
    public static class Builder<T, A extends BaseQuickAdapter> {
        private Context mContext;
        private A mAdapter;
        private RefeshAndLoadMode mMode = RefeshAndLoadMode.SINGLE_REFESH;
        private OnLoadDataListener mOnLoadDataListener;
        private OnLoadMoreListener mOnLoadMoreListener;

        public Builder<T, A> setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder<T, A> setAdapter(A adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder<T, A> setMode(RefeshAndLoadMode mode) {
            mMode = mode;
            return this;
        }

        public Builder<T, A> setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
            mOnLoadDataListener = onLoadDataListener;
            return this;
        }

        public Builder<T, A> setOnLoadMore(OnLoadMoreListener onLoadMoreListener) {
            mOnLoadMoreListener = onLoadMoreListener;
            return this;
        }

        public PtrFramework<T> build() {
            if (mContext == null) {
                throw new IllegalStateException("Context required.");
            }
            if (mAdapter == null) {
                throw new IllegalStateException("Adapter required.");
            }
            if (mOnLoadDataListener == null) {
                throw new IllegalStateException("setOnLoadDataListener required.");
            }
            PtrFramework<T> ptrFramework = new PtrFramework<>(mContext);
            ptrFramework.setOnReloadDataListener(mOnLoadDataListener);
            ptrFramework.initList(mAdapter, mMode, mOnLoadMoreListener);
            ptrFramework.initContentPage();
            return ptrFramework;
        }
    }
}

/*
 * A FrameLayout that stacks four full-size views (loading, error, empty and content) and keeps
 * exactly one of them visible for the current PageState. Pages come from Builder, which requires a
 * context, the content view and an OnLoadDataListener. It substitutes default layouts for any view
 * not supplied and then calls initContentPage. loadDataAndRefreshPage shows the loading view and
 * then calls the listener, which has to report the outcome later through setPageState. The reload
 * button in the default error layout runs the same path.
 */
package com.valdanix.yyhouse.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valdanix.yyhouse.R;

public class ContentFramework extends FrameLayout {
    /**
     * 不同的交互状态代码，方便加载不同的界面
     */
    public enum PageState {
        /**
         * showPage switches on these numbers rather than on the constants, so changing a value
         * means changing its case there to match.
         */
        STATE_LOADING(0),
        STATE_SUCCESS(1),
        STATE_ERROR(2),
        STATE_NULL(3);
        private int value = 0;

        private PageState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected Context mContext;
    /**
     * Starts as loading, so a freshly built page first shows its loading view.
     */
    private PageState mState = PageState.STATE_LOADING;
    private OnLoadDataListener mOnLoadDataListener;

    private View mLoadingView;
    private View mSuccessView;
    private View mNullView;
    private View mErrorView;

    /**
     * Protected, so outside code goes through Builder, which sets the views and listener before
     * initContentPage runs.
     */
    protected ContentFramework(Context context) {
        super(context);
        mContext = context;
    }

    protected void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    protected void setErrorView(View errorView) {
        this.mErrorView = errorView;
    }

    protected void setNullView(View nullView) {
        this.mNullView = nullView;
    }

    protected void setSuccessView(View successView) {
        this.mSuccessView = successView;
    }

    protected void setOnReloadDataListener(OnLoadDataListener onLoadDataListener) {
        mOnLoadDataListener = onLoadDataListener;
    }

    protected OnLoadDataListener getOnLoadDataListener() {
        return mOnLoadDataListener;
    }

    /**
     * Needs the content view set beforehand. It adds the views in the order loading, error, empty,
     * content, each sized to match the parent, so later views are drawn over earlier ones. The
     * visibility set by showPage decides which one the user sees.
     */
    protected void initContentPage() {
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //加载布局
        if (mLoadingView == null) {
            mLoadingView = View.inflate(getContext(), R.layout.framework_default_loading, null);
        }
        addView(mLoadingView, params);

        //错误布局
        if (mErrorView == null) {
            mErrorView = View.inflate(getContext(), R.layout.framework_default_failed, null);

            // Only the default error layout gets this handler; a custom error view must wire its
            // own reload action.
            View reloadBtn = mErrorView.findViewById(R.id.btn_reload);
            if (reloadBtn != null) {
                reloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //触发加载数据
                        loadDataAndRefreshPage();
                    }
                });
            }
        }
        addView(mErrorView, params);

        //空布局
        if (mNullView == null) {
            mNullView = View.inflate(getContext(), R.layout.framework_default_empty, null);
        }
        addView(mNullView, params);

        addView(mSuccessView, params);
        // Applies the current state, which is loading on a fresh page, to the views just added.
        showPage();
    }

    /**
     * A state equal to the current one is ignored. For example, LOADING then SUCCESS hides the
     * loading view and shows the content, and a second SUCCESS does nothing.
     */
    public void setPageState(PageState currentState) {
        if (this.mState != currentState) {
            this.mState = currentState;
            showPage();
        }
    }

    /**
     * Switches to loading before calling loadData, so the loading view is visible while the
     * listener works. If the listener sets its result synchronously, that result replaces loading
     * at once.
     */
    public void loadDataAndRefreshPage() {
        setPageState(PageState.STATE_LOADING);
        mOnLoadDataListener.loadData();
    }

    /**
     * Hides all four views first so that only the one chosen by the state is visible. INVISIBLE,
     * unlike GONE, keeps each view laid out at full size.
     */
    private void showPage() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mSuccessView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
        mNullView.setVisibility(View.INVISIBLE);
        switch (this.mState.getValue()) {
            case 0:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mSuccessView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mErrorView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mNullView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnLoadDataListener {
        void loadData();
    }

    /**
     * Setters can be called in any order; build checks the values and assembles the page.
     */
    public static class Builder {
        private Context mContext;
        private View mSuccessView;
        private View mLoadingView;
        private View mNullView;
        private View mErrorView;
        private OnLoadDataListener mOnLoadDataListener;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setSuccessView(View successView) {
            mSuccessView = successView;
            return this;
        }

        public Builder setNullView(View nullView) {
            mNullView = nullView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            mErrorView = errorView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            mLoadingView = loadingView;
            return this;
        }

        public Builder setOnReloadDataListener(OnLoadDataListener onLoadDataListener) {
            mOnLoadDataListener = onLoadDataListener;
            return this;
        }

        /**
         * Checks the context, then the content view, then the listener, and throws
         * IllegalStateException at the first one missing. Optional views left null are replaced
         * with default layouts in initContentPage.
         */
        public ContentFramework build() {
            if (mContext == null) {
                throw new IllegalStateException("Context required.");
            }
            ContentFramework loadingPage = new ContentFramework(mContext);
            if (mSuccessView == null) {
                throw new IllegalStateException("mSuccessView required.");
            } else {
                loadingPage.setSuccessView(mSuccessView);
            }

            if (mOnLoadDataListener == null) {
                throw new IllegalStateException("setOnReloadDataListener required.");
            } else {
                loadingPage.setOnReloadDataListener(mOnLoadDataListener);
            }

            if (mNullView != null) {
                loadingPage.setNullView(mNullView);
            }

            if (mLoadingView != null) {
                loadingPage.setLoadingView(mLoadingView);
            }

            if (mErrorView != null) {
                loadingPage.setErrorView(mErrorView);
            }

            // Runs last because it reads the views set above.
            loadingPage.initContentPage();

            return loadingPage;
        }
    }
}

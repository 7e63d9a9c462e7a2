// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Layout around one scrolling child. When the child is scrolled to its end, or pulled up while it
 * is already there, the load-more listener is called once; it is called again only after
 * {@link #finishLoadmore()}, and never after {@link #finishLoadmoreWithNoMoreData()}
 * until {@link #resetNoMoreData()}.
 * No refresh header is drawn (callers set its height to 0 and set no refresh listener).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnLoadmoreListener loadmoreListener;
    private boolean loading;
    private boolean noMoreData;
    private RecyclerView watched;
    private float downY;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Pull-down refresh: nothing to start, as no caller sets a refresh listener. */
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        return this;
    }

    /** The stand-in draws no header, so any height (callers pass 0) leaves the layout as it is. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** A new first page: the layout asks for more again. */
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    private void loadmore() {
        if (loadmoreListener != null && !loading && !noMoreData) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    /** The RecyclerView inside the content, else the content child itself. */
    private View scrollTarget() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        RecyclerView list = findList(content);
        return list != null ? list : content;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            watched = (RecyclerView) target;
            watched.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watched != null) {
            watched.removeOnScrollListener(scrollListener);
            watched = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View target = scrollTarget();
                if (downY - ev.getY() > touchSlop && target != null && !target.canScrollVertically(1)) {
                    loadmore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

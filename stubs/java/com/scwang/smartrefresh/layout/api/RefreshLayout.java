// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.scwang.smartrefresh.layout.api;

/** What a load-more listener may tell the layout. */
public interface RefreshLayout {

    /** The requested page is handled: the next pull at the end asks again. */
    RefreshLayout finishLoadmore();

    /** Nothing more to load: the layout stops asking. */
    RefreshLayout finishLoadmoreWithNoMoreData();
}

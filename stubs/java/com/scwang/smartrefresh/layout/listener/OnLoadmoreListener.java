// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnLoadmoreListener),
// which Maven Central does not serve. Written from this project's callers: only the members they use.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}

/*
 * Refresh outcome callbacks: a ZixunListBean response on success, or a plain error message string
 * on failure.
 */
package com.valdanix.yyhouse.ui.iview.activity.zx;

import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewZixunListActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<ZixunListBean> response);

    void refreshFailed(String message);
}

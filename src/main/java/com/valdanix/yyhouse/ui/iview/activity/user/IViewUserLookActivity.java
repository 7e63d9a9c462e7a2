/*
 * Refresh outcome callbacks: a BaseResponse holding a ResultUserHouse.UserHouse on success, or a
 * plain message string on failure.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewUserLookActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<ResultUserHouse.UserHouse> response);

    void refreshFailed(String message);
}

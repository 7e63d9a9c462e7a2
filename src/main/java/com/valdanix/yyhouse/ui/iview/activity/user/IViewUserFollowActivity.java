/*
 * Refresh callbacks for one view: success delivers a BaseResponse wrapping a
 * ResultUserHouse.UserHouse, and failure delivers only a message string.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewUserFollowActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<ResultUserHouse.UserHouse> response);

    void refreshFailed(String message);
}

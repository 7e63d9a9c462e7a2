/*
 * Refresh result callbacks: success receives a BaseResponse of ResultUserHouse.UserHouse, and
 * failure receives just the error message as a string.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewUserHouseActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<ResultUserHouse.UserHouse> response);

    void refreshFailed(String message);
}

/*
 * Four success/failure callback pairs: checkUserVip, isAllowCash, isCashPass and saveCashDrawal.
 * Each success method takes an untyped BaseResponse, so handlers must read the payload themselves,
 * and each failure method gets only a message.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewWealthMagActivity extends IMvpBaseView {

    void checkUserVipSuccess(BaseResponse baseResponse);

    void checkUserVipFailed(String message);

    void isAllowCashSuccess(BaseResponse response);

    void isAllowCashFailed(String message);

    void isCashPassSuccess(BaseResponse response);

    void isCashPassFailed(String message);

    void saveCashDrawalSuccess(BaseResponse response);

    void saveCashDrawalFailed(String message);
}

/*
 * Paired view callbacks for three requests, wxPay, aliPay and checkUserVip, where each success
 * method gets a BaseResponse and each failed method gets only a message string.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewOpenVipActivity extends IMvpBaseView {

    void wxPaySuccess(BaseResponse<WxConstant> response);

    void wxPayFailed(String message);

    void aliPaySuccess(BaseResponse<String> response);

    void aliPayFailed(String message);

    /**
     * Takes a raw BaseResponse, so no payload type is fixed by this signature.
     */
    void checkUserVipSuccess(BaseResponse baseResponse);

    void checkUserVipFailed(String message);

}

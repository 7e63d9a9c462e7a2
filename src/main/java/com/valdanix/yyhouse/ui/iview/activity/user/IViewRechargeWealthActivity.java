/*
 * Success and failure callbacks for wxPay and aliPay, with no VIP check. The wx payload is a
 * WxConstant and the ali payload a String.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewRechargeWealthActivity extends IMvpBaseView {

    void wxPaySuccess(BaseResponse<WxConstant> response);

    void wxPayFailed(String message);

    void aliPaySuccess(BaseResponse<String> response);

    void aliPayFailed(String message);
}

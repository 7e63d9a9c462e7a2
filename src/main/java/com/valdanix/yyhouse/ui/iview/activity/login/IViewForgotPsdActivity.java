/*
 * View contract for a password screen that requests a verification code, resets the login password
 * and sets a withdrawal password, each reporting success or a message.
 */
package com.valdanix.yyhouse.ui.iview.activity.login;

import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewForgotPsdActivity extends IMvpBaseView {
    //获取短信验证码
    void getVerificationSuccess(BaseResponse<VerificationCodeBean> bean);

    void getVerificationFailed(String msg);

    //重置登录密码
    void resetPsdSuccess(BaseResponse bean);

    void resetPsdFailed(String msg);

    //设置提现密码
    void setWithdrawPsdSuccess(BaseResponse bean);

    void setWithdrawPsdFailed(String msg);

}

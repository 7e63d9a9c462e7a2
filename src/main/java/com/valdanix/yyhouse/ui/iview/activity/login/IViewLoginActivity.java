/*
 * View contract for login: verification code request, code login, password login, WeChat login and
 * phone binding; each login path delivers a User response.
 */
package com.valdanix.yyhouse.ui.iview.activity.login;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewLoginActivity extends IMvpBaseView {

    //获取短信验证码
    void getVerificationCodeSuccess(BaseResponse<VerificationCodeBean> bean);

    void getVerificationCodeFailed(String msg);

    //验证码登录
    void loginByCodeSuccess(BaseResponse<User> bean);

    void loginByCodeFailed(String msg);

    //密码登录
    void loginByPwSuccess(BaseResponse<User> bean);

    void loginByPwFailed(String msg);

    //微信登录
    void loginByWxSuccess(BaseResponse<User> bean);

    /**
     * Only the WeChat failure carries an int type next to the message in this interface.
     */
    void loginByWxFailed(int type, String msg);

    //绑定手机登录
    void bindTelSuccess(BaseResponse<User> bean);

    void bindTelFailed(String msg);
}

/*
 * View contract for registration: requesting a verification code and registering, where a
 * successful registration returns a User response and each failure a message.
 */
package com.valdanix.yyhouse.ui.iview.activity.login;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewRegisterActivity extends IMvpBaseView {

    //获取验证码
    void getVerificationCodeSuccess(BaseResponse<VerificationCodeBean> bean);

    void getVerificationCodeFailed(String msg);


    //用户注册接口
    void registerSuccess(BaseResponse<User> bean);

    void registerFailed(String msg);

}

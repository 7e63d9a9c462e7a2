/*
 * Declares five requests, each taking a string parameter map. loginByCode, loginByPw, loginByWx
 * and bindTelephone share one result type, a BaseResponse carrying User, so callers can handle all
 * four through one path. getVerificationCode yields VerificationCodeBean instead.
 */
package com.valdanix.yyhouse.model.IModel.activity.login;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelLoginActivity {
    //发送验证码
    Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(Map<String, String> map);

    //手机验证码登陆
    Observable<BaseResponse<User>> loginByCode(Map<String, String> map);

    //手机密码登陆
    Observable<BaseResponse<User>> loginByPw(Map<String, String> map);

    //微信登陆
    Observable<BaseResponse<User>> loginByWx(Map<String, String> map);

    //绑定手机号
    Observable<BaseResponse<User>> bindTelephone(Map<String, String> map);
}

/*
 * Declares two requests over string parameter maps: getVerificationCode returns a
 * VerificationCodeBean payload and register returns a User payload, both wrapped in BaseResponse.
 */
package com.valdanix.yyhouse.model.IModel.activity.login;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelRegisterActivity {
    //获取验证码
    Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(Map<String, String> map);

    //注册
    Observable<BaseResponse<User>> register(Map<String, String> maps);

}

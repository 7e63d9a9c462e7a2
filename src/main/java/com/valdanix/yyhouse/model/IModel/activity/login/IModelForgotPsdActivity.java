/*
 * Declares three requests over string parameter maps. getVerificationCode yields a
 * VerificationCodeBean payload, while forgetPassword and setWithDrawPassword return a raw
 * BaseResponse with no declared payload type.
 */
package com.valdanix.yyhouse.model.IModel.activity.login;

import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelForgotPsdActivity {
    //发送验证码
    Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(Map<String, String> map);

    //重置密码
    Observable<BaseResponse> forgetPassword(Map<String, String> map);

    //设置提现密码
    Observable<BaseResponse> setWithDrawPassword(Map<String, String> map);
}

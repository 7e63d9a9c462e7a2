/*
 * Gives several screen contracts one stateless object that turns a parameter map into a server
 * request. Each method passes its map unchanged to the matching call on RequestClient.getClient().
 * It returns that Observable with the request work moved to the RxJava IO scheduler and results
 * moved to the Android main thread. No fields are kept, so any instance can serve any of the four
 * interfaces it implements, and the calls need no particular order.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseOneActivity;
import com.valdanix.yyhouse.model.IModel.activity.login.IModelForgotPsdActivity;
import com.valdanix.yyhouse.model.IModel.activity.login.IModelLoginActivity;
import com.valdanix.yyhouse.model.IModel.activity.login.IModelRegisterActivity;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel implements IModelForgotPsdActivity, IModelRegisterActivity, IModelLoginActivity,IModelSaveHouseOneActivity.Verification {
    @Override
    public Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(Map<String, String> map) {
        // subscribeOn(Schedulers.io()) puts the subscription, and so the client call's work, on an
        // IO thread so the main thread is not blocked. observeOn(AndroidSchedulers.mainThread())
        // then delivers onNext, onError and onCompleted on the main thread, where callers may
        // update views. The same pair closes every method in this class.
        return RequestClient.getClient().getVerificationCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<User>> loginByCode(Map<String, String> map) {
        return RequestClient.getClient().loginByCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<User>> loginByPw(Map<String, String> map) {
        return RequestClient.getClient().loginByPw(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<User>> loginByWx(Map<String, String> map) {
        return RequestClient.getClient().loginByWx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<User>> bindTelephone(Map<String, String> map) {
        return RequestClient.getClient().bindTelephone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<User>> register(Map<String, String> map) {
        return RequestClient.getClient().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> setWithDrawPassword(Map<String, String> map) {
        return RequestClient.getClient().setWithDrawPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> forgetPassword(Map<String, String> map) {
        return RequestClient.getClient().forgetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

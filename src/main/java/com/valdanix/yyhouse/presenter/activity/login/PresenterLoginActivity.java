/*
 * Presenter for the login screen: it requests SMS codes, logs in by password, SMS code or WeChat,
 * and binds a telephone number. Every request goes through one LoginModel and follows the same
 * pattern. It starts the call with the given parameter map and registers the subscription with the
 * inherited composite. It then sends success, server failure or thrown error to matching view
 * methods. The three logins and the binding all return a User in the response. WeChat login alone
 * passes a status code to its failure callback.
 */
package com.valdanix.yyhouse.presenter.activity.login;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.LoginModel;
import com.valdanix.yyhouse.model.IModel.activity.login.IModelLoginActivity;
import com.valdanix.yyhouse.ui.iview.activity.login.IViewLoginActivity;

import java.util.Map;

public class PresenterLoginActivity extends BasePresenter<IViewLoginActivity> {

    /**
     * Backed by LoginModel; every method in this presenter uses this single instance.
     */
    IModelLoginActivity model;

    /**
     * Attaches the view before creating the model, so callbacks always have a target through
     * getMvpView().
     */
    public PresenterLoginActivity(IViewLoginActivity iView){
        attachView(iView);
        model=new LoginModel();
    }

    //获取验证码
    public void getCode(Map<String,String> map){
        // Server failures and thrown errors end in the same view method and differ only in the
        // message passed.
        mCompositeSubscription.add(model.getVerificationCode(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<VerificationCodeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().getVerificationCodeFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<VerificationCodeBean> baseResponse) {
                        getMvpView().getVerificationCodeSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().getVerificationCodeFailed(msg);
                    }

                }))
        );
    }
    //密码登录
    public void loginByPw(Map<String,String> map){
        // A successful password login hands the whole BaseResponse<User> to the view; the
        // presenter keeps nothing from it.
        mCompositeSubscription.add(model.loginByPw(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<User>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().loginByPwFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<User> baseResponse) {
                        getMvpView().loginByPwSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().loginByPwFailed(msg);
                    }

                }))
        );
    }

    //短信登录
    public void loginByCode(Map<String,String> map){
        mCompositeSubscription.add(model.loginByCode(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<User>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().loginByCodeFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<User> baseResponse) {
                        getMvpView().loginByCodeSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().loginByCodeFailed(msg);
                    }

                }))
        );
    }

    //微信登录
    public void loginByWx(Map<String,String> map){
        // Unlike the other calls, both failure paths here carry a status, so the view can branch
        // on it.
        mCompositeSubscription.add(model.loginByWx(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<User>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // A thrown error has no server status, so the fixed code 116666 is passed
                        // in its place. A view that branches on status sees that value for this
                        // case, not a server answer.
                        getMvpView().loginByWxFailed(116666,"请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<User> baseResponse) {
                        getMvpView().loginByWxSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        // Server failures forward the real status; for example, status 5 with
                        // message m gives loginByWxFailed(5, m).
                        getMvpView().loginByWxFailed(status,msg);
                    }

                }))
        );
    }

    //绑定手机号
    public void bindTel(Map<String,String> map){
        // Binding also yields a BaseResponse<User>, handed whole to the view like the login
        // results.
        mCompositeSubscription.add(model.bindTelephone(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<User>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().bindTelFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<User> baseResponse) {
                        getMvpView().bindTelSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().bindTelFailed(msg);
                    }

                }))
        );
    }
}

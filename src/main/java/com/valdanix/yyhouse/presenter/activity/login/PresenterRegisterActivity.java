/*
 * Presenter for registration: it requests a verification code and submits the registration form,
 * both through a LoginModel. Each call registers its subscription with the inherited composite. It
 * then maps the SubscriberFactory listener's success, server failure and thrown error onto the
 * view.
 */
package com.valdanix.yyhouse.presenter.activity.login;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.LoginModel;
import com.valdanix.yyhouse.model.IModel.activity.login.IModelRegisterActivity;
import com.valdanix.yyhouse.ui.iview.activity.login.IViewRegisterActivity;

import java.util.Map;

public class PresenterRegisterActivity extends BasePresenter<IViewRegisterActivity> {

    /**
     * Backed by LoginModel, the same class the other login-screen presenters create.
     */
    IModelRegisterActivity model;

    public PresenterRegisterActivity (IViewRegisterActivity iView){
        attachView(iView);
        model=new LoginModel();
    }

    /*
    获取验证码
     */
    public void getVerificationCode(Map<String,String> map){
        // On a thrown error, this method reports the failure message before passing the exception
        // to onInitError. That is the reverse of the order used in register, so a view reacting to
        // both cannot rely on one coming first.
        mCompositeSubscription.add(model.getVerificationCode(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<VerificationCodeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().getVerificationCodeFailed("请求失败");
                        getMvpView().onInitError(e);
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

    /*
    注册
     */
    public void register(Map<String,String> map){
        // A successful registration yields a BaseResponse<User>, passed whole to registerSuccess.
        // Server failures pass only the message.
        mCompositeSubscription.add(model.register(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<User>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().registerFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<User> baseResponse) {
                        getMvpView().registerSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().registerFailed(msg);
                    }

                }))
        );
    }

}

/*
 * Presenter for the forgotten-password screen: it requests a verification code, sets a withdrawal
 * password and resets the login password, all through one LoginModel. Each method sends the
 * caller's parameter map as one asynchronous request and keeps the subscription in the inherited
 * composite. It maps the three outcomes of the SubscriberFactory listener to the view. Success
 * hands over the whole BaseResponse, and a server failure passes its message. A thrown error
 * passes the exception to onInitError, followed by a fixed failure message.
 */
package com.valdanix.yyhouse.presenter.activity.login;

import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.LoginModel;
import com.valdanix.yyhouse.model.IModel.activity.login.IModelForgotPsdActivity;
import com.valdanix.yyhouse.ui.iview.activity.login.IViewForgotPsdActivity;

import java.util.Map;

public class PresenterForgotPsdActivity extends BasePresenter<IViewForgotPsdActivity> {

    /**
     * Held by the screen's interface type but backed by LoginModel, the same class the login and
     * register presenters create.
     */
    IModelForgotPsdActivity model;

    /**
     * Attaches the view before creating the model; later callbacks reach it through getMvpView().
     */
    public PresenterForgotPsdActivity (IViewForgotPsdActivity iView){
        attachView(iView);
        model=new LoginModel();
    }

    //获取验证码
    public void getVerificationCode(Map<String,String> map){
        // The map goes to the model unchanged; no field is checked here, so missing keys only show
        // up as a server failure or error.
        mCompositeSubscription.add(model.getVerificationCode(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<VerificationCodeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().getVerificationFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<VerificationCodeBean> baseResponse) {
                         getMvpView().getVerificationSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().getVerificationFailed(msg);
                    }

                }))
        );
    }

    //设置提现密码
    public void setWithdrawPsd(Map<String,String> map){
        // Untyped listener: the success response carries no parsed body type, unlike the code
        // request above.
        mCompositeSubscription.add(model.setWithDrawPassword(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().setWithdrawPsdFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse baseResponse) {
                        getMvpView().setWithdrawPsdSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().setWithdrawPsdFailed(msg);
                    }

                }))
        );
    }

    //重置登录密码
    public void resetPsd(Map<String,String> map){
        // The status code of a server failure is dropped; only the message reaches resetPsdFailed.
        mCompositeSubscription.add(model.forgetPassword(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().resetPsdFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse baseResponse) {
                        getMvpView().resetPsdSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().resetPsdFailed(msg);
                    }

                }))
        );
    }

}

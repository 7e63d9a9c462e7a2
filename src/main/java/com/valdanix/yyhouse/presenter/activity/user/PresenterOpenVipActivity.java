/*
 * Backs the VIP-opening screen. It checks VIP status through a user model and starts WeChat or
 * Alipay payments through a pay model. Each method subscribes to a model observable with a
 * SubscriberFactory listener and keeps the subscription in mCompositeSubscription. The listener's
 * three callbacks each map to a success or failure method on the view. The requests are
 * independent of one another.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.PayModel;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelOpenVipActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewOpenVipActivity;

import java.util.Map;

public class PresenterOpenVipActivity extends BasePresenter<IViewOpenVipActivity> {
    IModelOpenVipActivity.User model;
    /**
     * Both payment requests go through this one PayModel instance, while the VIP check uses the
     * UserModel held in model.
     */
    IModelOpenVipActivity.Pay payModel;

    /**
     * The view is attached first because every callback below reaches it through getMvpView.
     */
    public PresenterOpenVipActivity(IViewOpenVipActivity mView) {
        attachView(mView);
        model = new UserModel();
        payModel = new PayModel();
    }

    /**
     * The map is passed to the model unchanged, and the raw listener leaves the response body
     * untyped, so the view gets a plain BaseResponse.
     */
    public void checkVip(Map<String, String> map) {
        mCompositeSubscription.add(model.checkUserVip(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable e) {
                // A thrown error goes to onInitError and then to the same failure callback as a
                // server rejection, using fixed text because no server message exists.
                getMvpView().onInitError(e);
                getMvpView().checkUserVipFailed("请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse baseResponse) {
                getMvpView().checkUserVipSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                // The result code is not used; only the server's message reaches the view.
                getMvpView().checkUserVipFailed(message);
            }
        })));
    }

    public void wxPay(Map<String,String> map){
        mCompositeSubscription.add(payModel.wxPay(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<WxConstant>() {
            @Override public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().wxPayFailed("请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<WxConstant> baseResponse) {
                getMvpView().wxPaySuccess(baseResponse);
            }

            @Override public void onResultFailed(int code, String message) {
                getMvpView().wxPayFailed(message);
            }
        })));
    }

    public void aliPay(Map<String,String> map){
        mCompositeSubscription.add(payModel.aliPay(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<String>() {
            @Override public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().aliPayFailed("请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<String> baseResponse) {
                getMvpView().aliPaySuccess(baseResponse);
            }

            @Override public void onResultFailed(int code, String message) {
                getMvpView().aliPayFailed(message);
            }
        })));
    }
}

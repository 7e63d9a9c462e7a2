/*
 * Backs the wealth-recharge screen by starting WeChat or Alipay payments through one PayModel and
 * passing each outcome to the attached view. Each method subscribes with a SubscriberFactory
 * listener and adds the subscription to mCompositeSubscription, so it can be unsubscribed together
 * with the presenter's others.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.PayModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelRechargeWealthActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewRechargeWealthActivity;

import java.util.Map;

public class PresenterRechargeWealthActivity extends BasePresenter<IViewRechargeWealthActivity> {
    /**
     * Typed by the recharge screen's own model interface, which PayModel implements.
     */
    IModelRechargeWealthActivity model;

    public PresenterRechargeWealthActivity(IViewRechargeWealthActivity mView) {
        attachView(mView);
        model = new PayModel();
    }

    /**
     * WeChat replies carry a WxConstant body, and the whole BaseResponse goes to wxPaySuccess.
     */
    public void wxPay(Map<String,String> map){
        mCompositeSubscription.add(model.wxPay(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<WxConstant>() {
            // A thrown error reaches the view twice: first the throwable through onInitError, then
            // wxPayFailed with fixed text.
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
        // Alipay replies carry a String body, and a server rejection passes only its message,
        // dropping the code.
        mCompositeSubscription.add(model.aliPay(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<String>() {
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

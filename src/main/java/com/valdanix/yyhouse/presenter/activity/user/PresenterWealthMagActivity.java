/*
 * Backs the wealth-management screen with four independent UserModel requests: VIP check,
 * cash-password check, saving a cash withdrawal, and a cash-permission check. Each method
 * subscribes to its observable with an untyped SubscriberFactory listener and adds the
 * subscription to mCompositeSubscription. Each outcome goes to a success or failure method named
 * after the request. This presenter imposes no order among the four calls; any sequencing rests
 * with the view.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelWealthMagActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewWealthMagActivity;

import java.util.Map;

public class PresenterWealthMagActivity extends BasePresenter<IViewWealthMagActivity> {
    /**
     * A single UserModel instance serves all four requests through this screen's model interface.
     */
    IModelWealthMagActivity model;

    public PresenterWealthMagActivity(IViewWealthMagActivity mView) {
        attachView(mView);
        model = new UserModel();
    }

    /**
     * The map is sent unchanged, and the raw listener gives the view an untyped BaseResponse; this
     * screen's error text differs from the VIP presenter's.
     */
    public void checkUserVip(Map<String, String> map) {
        mCompositeSubscription.add(model.checkUserVip(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable e) {
                // In every method here, a thrown error first goes to onInitError, then to the
                // request's own failure callback with the same fixed text.
                getMvpView().onInitError(e);
                getMvpView().checkUserVipFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse baseResponse) {
                getMvpView().checkUserVipSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().checkUserVipFailed(message);
            }
        })));
    }

    /**
     * Performs only a check: the response is passed to isCashPassSuccess, and this class draws no
     * conclusion from its body.
     */
    public void isCashPass(Map<String, String> map) {
        mCompositeSubscription.add(model.isCashPass(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().isCashPassFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse baseResponse) {
                getMvpView().isCashPassSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().isCashPassFailed(message);
            }
        })));
    }

    /**
     * The withdrawal request is sent exactly as the caller built the map; this presenter adds no
     * checks before it.
     */
    public void saveCashDrawal(Map<String, String> map) {
        mCompositeSubscription.add(model.saveCashDrawal(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().saveCashDrawalFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse baseResponse) {
                getMvpView().saveCashDrawalSuccess(baseResponse);
            }

            // As in the other three methods, the result code is dropped and only the server's
            // message reaches the view.
            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().saveCashDrawalFailed(message);
            }
        })));
    }

    /**
     * Has the same flow as the other three methods: it sends the map unchanged and reports through
     * isAllowCashSuccess or isAllowCashFailed.
     */
    public void isAllowCash(Map<String, String> map) {
        mCompositeSubscription.add(model.isAllowCash(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().isAllowCashFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse baseResponse) {
                getMvpView().isAllowCashSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().isAllowCashFailed(message);
            }
        })));
    }

}

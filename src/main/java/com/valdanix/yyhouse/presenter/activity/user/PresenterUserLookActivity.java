/*
 * Fetches the model's getLook data and forwards it to the attached view's refresh callbacks.
 * getData sends the caller's parameters to UserModel, subscribes through a SubscriberFactory
 * listener, and keeps the subscription in mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserLookActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserLookActivity;

import java.util.Map;

public class PresenterUserLookActivity extends BasePresenter<IViewUserLookActivity> {
    IModelUserLookActivity model;

    public PresenterUserLookActivity(IViewUserLookActivity mView) {
        attachView(mView);
        model = new UserModel();
    }

    /**
     * Every call issues a new request; a success hands the whole BaseResponse with its UserHouse
     * body to refreshSuccess.
     */
    public void getData(Map<String, String> map) {
        mCompositeSubscription.add(model.getLook(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ResultUserHouse.UserHouse>() {
            @Override
            public void onError(Throwable e) {
                // The throwable goes to onInitError before refreshFailed receives fixed text;
                // server rejections pass only their message, not the code.
                getMvpView().onInitError(e);
                getMvpView().refreshFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<ResultUserHouse.UserHouse> baseResponse) {
                getMvpView().refreshSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().refreshFailed(message);
            }
        })));
    }

}

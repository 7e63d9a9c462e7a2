/*
 * Fetches the model's getMyHouse data for its screen and hands the outcome to the view's refresh
 * callbacks. getData passes the caller's map to UserModel, subscribes via a SubscriberFactory
 * listener, and stores the subscription in mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserHouseActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserHouseActivity;

import java.util.Map;

public class PresenterUserHouseActivity extends BasePresenter<IViewUserHouseActivity> {
    IModelUserHouseActivity model;

    public PresenterUserHouseActivity(IViewUserHouseActivity mView) {
        attachView(mView);
        model = new UserModel();
    }

    /**
     * Nothing here stops overlapping calls; every call subscribes anew and returns a UserHouse
     * body through refreshSuccess.
     */
    public void getData(Map<String, String> map) {
        mCompositeSubscription.add(model.getMyHouse(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ResultUserHouse.UserHouse>() {
            @Override
            public void onError(Throwable e) {
                // A thrown error is reported as the throwable and then as refreshFailed with fixed
                // text, while a server rejection supplies its own message with the code ignored.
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

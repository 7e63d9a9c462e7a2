/*
 * Fetches the model's getMyFollow data for its screen and routes the reply to the view's refresh
 * callbacks. getData hands the caller's parameters to UserModel, subscribes through a
 * SubscriberFactory listener, and holds the subscription in mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserFollowActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserFollowActivity;

import java.util.Map;

public class PresenterUserFollowActivity extends BasePresenter<IViewUserFollowActivity> {
    IModelUserFollowActivity model;

    public PresenterUserFollowActivity(IViewUserFollowActivity mView) {
        attachView(mView);
        model = new UserModel();
    }

    /**
     * Each call starts a fresh request; a successful reply with a UserHouse body goes whole to
     * refreshSuccess.
     */
    public void getData(Map<String, String> map) {
        mCompositeSubscription.add(model.getMyFollow(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ResultUserHouse.UserHouse>() {
            @Override
            public void onError(Throwable e) {
                // On a thrown error the view gets the throwable first, then refreshFailed with
                // fixed text; a server rejection instead passes its own message and drops the
                // code.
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

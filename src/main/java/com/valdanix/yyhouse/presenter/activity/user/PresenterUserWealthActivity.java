/*
 * Fetches the model's getWealthIndex data and reports it to the view through its refresh
 * callbacks. getData passes the map to UserModel, subscribes with a SubscriberFactory listener,
 * and adds the subscription to mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.UsersBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserWealthActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserWealthActivity;

import java.util.Map;

public class PresenterUserWealthActivity extends BasePresenter<IViewUserWealthActivity> {
    IModelUserWealthActivity model;

    public PresenterUserWealthActivity(IViewUserWealthActivity mView) {
        attachView(mView);
        model = new UserModel();
    }

    /**
     * Success delivers a UserBean body inside the BaseResponse, unchanged, to refreshSuccess.
     */
    public void getData(Map<String, String> map) {
        mCompositeSubscription.add(model.getWealthIndex(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<UsersBean.UserBean>() {
            @Override
            public void onError(Throwable e) {
                // A thrown error produces two view calls, the throwable and then refreshFailed
                // with fixed text; a server rejection yields only its message, without the code.
                getMvpView().onInitError(e);
                getMvpView().refreshFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<UsersBean.UserBean> baseResponse) {
                getMvpView().refreshSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().refreshFailed(message);
            }
        })));
    }
}

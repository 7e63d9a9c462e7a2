/*
 * Fetches the model's getWealthList data and delivers it to the view's refresh callbacks. getData
 * hands the map to UserModel, subscribes with a SubscriberFactory listener, and stores the
 * subscription in mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.user;

import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelWealthListActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewWealthListActivity;

import java.util.List;
import java.util.Map;

public class PresenterWealthListActivity extends BasePresenter<IViewWealthListActivity> {
    IModelWealthListActivity model;

    public PresenterWealthListActivity(IViewWealthListActivity mView) {
        attachView(mView);
        model = new UserModel();
    }

    /**
     * The reply body is a List of WealthInfo, handed on unchanged inside the BaseResponse to
     * refreshSuccess.
     */
    public void getData(Map<String, String> map) {
        mCompositeSubscription.add(model.getWealthList(map).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<WealthInfo>>() {
            @Override
            public void onError(Throwable e) {
                // On a thrown error the view first receives the throwable, then refreshFailed with
                // fixed text; a server rejection forwards its message and ignores the code.
                getMvpView().onInitError(e);
                getMvpView().refreshFailed("获取失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<List<WealthInfo>> baseResponse) {
                getMvpView().refreshSuccess(baseResponse);
            }

            @Override
            public void onResultFailed(int code, String message) {
                getMvpView().refreshFailed(message);
            }
        })));
    }

}

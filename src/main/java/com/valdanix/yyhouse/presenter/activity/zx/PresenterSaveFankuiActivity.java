/*
 * Submits feedback through ZixunModel.saveFankui, the same model call
 * PresenterFankuiActivity.saveData makes, but reports the outcome through the refresh* view
 * callbacks rather than save* ones. The subscription is kept in the inherited
 * mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.zx;

import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelSaveFankuiActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewSaveFankuiActivity;

import java.util.Map;

/**
 * Description ：     保存反馈
 */
public class PresenterSaveFankuiActivity extends BasePresenter<IViewSaveFankuiActivity> {

    IModelSaveFankuiActivity model;

    public PresenterSaveFankuiActivity(IViewSaveFankuiActivity iView) {
        attachView(iView);
        model = new ZixunModel();
    }

    /**
     * Despite its name, this method calls saveFankui; the caller's map is passed straight to it.
     */
    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.saveFankui(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // A thrown error also ends in refreshFailed, after onInitError.
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}

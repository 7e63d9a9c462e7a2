/*
 * Sends the JPush request through AppModel and keeps its subscription in mCompositeSubscription.
 * The view is attached but never called here, so the success, failure or error of this request is
 * not reported anywhere.
 */
package com.valdanix.yyhouse.presenter.activity.adver;

import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;
import com.valdanix.yyhouse.model.DModel.AppModel;
import com.valdanix.yyhouse.model.IModel.activity.adver.IModelAdverActivity;

import java.util.Map;

/**
 * A raw BasePresenter, so the view is only an IMvpBaseView with no screen-specific callbacks.
 */
public class PresenterAdvertActivity extends BasePresenter {
    IModelAdverActivity model;

    public PresenterAdvertActivity(IMvpBaseView view) {
        attachView(view);
        model = new AppModel();
    }

    public void JPush(Map<String, String> params) {
        mCompositeSubscription.add(model.JPush(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onResultSuccessed(BaseResponse response) {

                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {

                    }
                })));
    }
}

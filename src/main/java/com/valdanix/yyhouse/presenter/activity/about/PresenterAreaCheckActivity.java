/*
 * Drives the area check screen: it asks AboutModel for a city list and for a city verification,
 * subscribes to each request, and turns the outcome into callbacks on the attached view. Each
 * subscription is added to the inherited mCompositeSubscription. The view is attached in the
 * constructor, before any request can be made, and every callback reaches it through getMvpView().
 */
package com.valdanix.yyhouse.presenter.activity.about;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AboutModel;
import com.valdanix.yyhouse.model.IModel.activity.about.IModelAreaCheckActivity;
import com.valdanix.yyhouse.ui.iview.activity.about.IViewAreaCheckActivity;

import java.util.List;
import java.util.Map;

import rx.Observer;

public class PresenterAreaCheckActivity extends BasePresenter<IViewAreaCheckActivity> {
    IModelAreaCheckActivity model;

    public PresenterAreaCheckActivity(IViewAreaCheckActivity view) {
        attachView(view);
        model = new AboutModel();
    }

    public void getCity(Map<String, String> params) {
        mCompositeSubscription.add(model.getCity(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<AreaBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // onInitError gets the raw throwable first. getCityFailed then gets a
                        // fixed message, because a thrown error carries no server message to show.
                        getMvpView().onInitError(e);
                        getMvpView().getCityFailed("请求失败");
                    }
                    @Override
                    public void onResultSuccessed(BaseResponse<List<AreaBean>> response) {
                        getMvpView().getCitySuccess(response);
                    }
                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().getCityFailed(errorMsg);
                    }
                })));
    }

    public void verifyCity(Map<String, String> params) {
        mCompositeSubscription.add(model.verifyCity(params)
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().verifyCityFailed("请求失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        getMvpView().verifyCitySuccess(baseResponse);
                    }
                }));
    }
}

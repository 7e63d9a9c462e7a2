/*
 * Submits a complaint: getData passes the parameter map to ZixunModel.saveTousu, subscribes a raw
 * SubscriberFactory listener and keeps the subscription in the inherited mCompositeSubscription.
 * On success the view gets refreshSuccess with an untyped BaseResponse. On failure it gets
 * refreshFailed, with a fixed message after a thrown error or with the server's message after a
 * failed result.
 */
package com.valdanix.yyhouse.presenter.activity.zx;

import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelTousuActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewTousuActivity;

import java.util.Map;

/**
 * Description ：     投诉
 */
public class PresenterTousuActivity extends BasePresenter<IViewTousuActivity> {

    /**
     * Assigned a ZixunModel, so that class implements IModelTousuActivity as well.
     */
    IModelTousuActivity model;

    public PresenterTousuActivity(IViewTousuActivity iView) {
        attachView(iView);
        model = new ZixunModel();
    }

    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.saveTousu(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse data) {
                        getMvpView().refreshSuccess(data);
                    }

                    // The failure code is ignored; only the message reaches the view.
                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}

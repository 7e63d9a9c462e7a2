/*
 * Loads the news list: getData passes the parameter map to ZixunModel.getZxList, subscribes a
 * SubscriberFactory listener and keeps the subscription in the inherited mCompositeSubscription. A
 * successful ZixunListBean response goes whole to refreshSuccess. A thrown error and a failed
 * result both end in refreshFailed.
 */
package com.valdanix.yyhouse.presenter.activity.zx;

import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelZixunListActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewZixunListActivity;

import java.util.Map;

/**
 * Description ：     资讯列表
 */
public class PresenterZixunListActivity extends BasePresenter<IViewZixunListActivity> {

    /**
     * Assigned a ZixunModel, so that class implements IModelZixunListActivity.
     */
    IModelZixunListActivity model;

    public PresenterZixunListActivity(IViewZixunListActivity iView) {
        attachView(iView);
        model = new ZixunModel();
    }

    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.getZxList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ZixunListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<ZixunListBean> data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        // Only the message of a failed result is passed on; the numeric code is
                        // not used.
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}

/*
 * Loads the feedback list: getData passes the parameter map to ZixunModel.getFankuiList,
 * subscribes a SubscriberFactory listener and holds the subscription in the inherited
 * mCompositeSubscription. A successful List of ZixunBean reaches refreshSuccess wrapped in its
 * BaseResponse. A thrown error and a failed result both end in refreshFailed.
 */
package com.valdanix.yyhouse.presenter.activity.zx;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelFankuiListActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewFankuiListActivity;

import java.util.List;
import java.util.Map;

/**
 * Description ：     反馈列表
 */
public class PresenterFankuiListActivity extends BasePresenter<IViewFankuiListActivity> {

    /**
     * Each presenter instance creates its own ZixunModel in the constructor.
     */
    IModelFankuiListActivity model;

    public PresenterFankuiListActivity(IViewFankuiListActivity iView) {
        attachView(iView);
        model = new ZixunModel();
    }

    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.getFankuiList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<ZixunBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error path calls onInitError before refreshFailed, so the view sees
                        // the Throwable before the fixed failure message.
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<ZixunBean>> data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}

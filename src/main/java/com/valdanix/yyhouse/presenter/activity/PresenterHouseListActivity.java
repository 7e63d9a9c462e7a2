/*
 * Drives the house list screen: each call asks the model for a page of houses with the caller's
 * query map and sends the outcome to the view. Refresh and load-more differ only in which view
 * callbacks they reach. Both subscriptions join mCompositeSubscription, so detachView cancels them
 * and no callback runs against the null view it leaves.
 */
package com.valdanix.yyhouse.presenter.activity;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.HouseModel;
import com.valdanix.yyhouse.model.IModel.activity.IModelHouseListActivity;
import com.valdanix.yyhouse.ui.iview.activity.IViewHouseListActivity;

import java.util.Map;

/**
 * Description ：     房源列表
 */
public class PresenterHouseListActivity extends BasePresenter<IViewHouseListActivity> {

    IModelHouseListActivity model;

    public PresenterHouseListActivity(IViewHouseListActivity iView) {
        // The view is attached before any request can start, since every callback reads it through
        // getMvpView.
        attachView(iView);
        model = new HouseModel();
    }

    /**
     * 下拉刷新: the same request as loadMoreData, answered through the refresh callbacks.
     */
    public void refreshData(Map<String, String> map) {
        mCompositeSubscription.add(model.getHousList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure without a result: the view gets the throwable and then a
                        // generic failure text.
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        // This path carries a code and a message, and only the message reaches the
                        // view.
                        getMvpView().refreshFailed(message);
                    }
                })));
    }

    /**
     * 上拉加载更多: the page to fetch is already in the map's searchParam.
     */
    public void loadMoreData(Map<String, String> map) {
        mCompositeSubscription.add(model.getHousList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Same split as in refreshData, but failures go to loadMoreFailed so the
                        // view treats them as a failed page load rather than a failed refresh.
                        getMvpView().onInitError(e);
                        getMvpView().loadMoreFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> data) {
                        getMvpView().loadMoreSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().loadMoreFailed(message);
                    }
                })));
    }
}

/*
 * Fetches estate listings for the list screen: getData passes the caller's parameter map to
 * VillageModel.getVillList, subscribes a SubscriberFactory listener, and keeps the subscription in
 * the inherited mCompositeSubscription. The response is typed as HouseListBean.HousePayBean and is
 * handed whole to refreshSuccess.
 */
package com.valdanix.yyhouse.presenter.activity.village;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.VillageModel;
import com.valdanix.yyhouse.model.IModel.activity.village.IModelVillageListActivity;
import com.valdanix.yyhouse.ui.iview.activity.village.IViewVillageListActivity;

import java.util.Map;

/**
 * Description ：     楼盘列表
 */
public class PresenterVillageListActivity extends BasePresenter<IViewVillageListActivity> {

    /**
     * Assigned a VillageModel, the same concrete class the detail presenter uses, so that class
     * implements this interface too.
     */
    IModelVillageListActivity model;

    public PresenterVillageListActivity(IViewVillageListActivity iView) {
        attachView(iView);
        model = new VillageModel();
    }

    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.getVillList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        // The numeric code is dropped; only the message reaches the view, through
                        // the same method the error path uses.
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}

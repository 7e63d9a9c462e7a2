/*
 * Loads the data for a house type screen: getData asks a HouseModel for a
 * HouseListBean.HousePayBean and hands the outcome to the attached IViewHouseInfoTypeActivity,
 * keeping the subscription in the inherited composite. Success receives the whole BaseResponse.
 * Thrown errors and server failures both end in getDataFailed: the first with a fixed text after
 * onInitError, the second with the server's message.
 */
package com.valdanix.yyhouse.presenter.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.HouseModel;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelHouseInfoTypeActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewHouseInfoTypeActivity;

import java.util.Map;

public class PresenterHouseInfoTypeActivity extends BasePresenter<IViewHouseInfoTypeActivity> {
    IModelHouseInfoTypeActivity model;
    public PresenterHouseInfoTypeActivity(IViewHouseInfoTypeActivity mvpView) {
        super();
        this.attachView(mvpView);
        model=new HouseModel();
    }
    public void getData(Map<String, String> map) {
        // getData is backed by the model's getDICT call, so a change to that model method changes
        // what this screen loads.
        mCompositeSubscription.add(model.getDICT(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().getDataFailed("请求失败");
                    }
                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> bean) {
                        getMvpView().getDataSuccess(bean );
                    }
                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().getDataFailed(errmessage);
                    }
                })));
    }
}

/*
 * Loads two kinds of estate data for one screen: getData fetches a list of VillageBean records and
 * getInfoData fetches a single VillageInfo, both through the same VillageModel instance. Each call
 * passes its parameter map to a model request and subscribes a listener built by
 * SubscriberFactory. The resulting subscription goes into the inherited mCompositeSubscription.
 * Results reach the attached view in one of three ways: a thrown error, a failed result with code
 * and message, or a successful BaseResponse.
 */
package com.valdanix.yyhouse.presenter.activity.village;

import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.VillageInfo;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.VillageModel;
import com.valdanix.yyhouse.model.IModel.activity.village.IModelVillageInfoActivity;
import com.valdanix.yyhouse.ui.iview.activity.village.IViewVillageInfoActivity;

import java.util.List;
import java.util.Map;

/**
 * Description ：     楼盘详情
 */
public class PresenterVillageInfoActivity extends BasePresenter<IViewVillageInfoActivity> {

    /**
     * Typed as the interface, but the constructor assigns a VillageModel, so VillageModel
     * implements IModelVillageInfoActivity.
     */
    IModelVillageInfoActivity model;

    public PresenterVillageInfoActivity(IViewVillageInfoActivity iView) {
        attachView(iView);
        model = new VillageModel();
    }

    /**
     * 推荐楼盘数据
     * @param map
     */
    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.getVillRecom(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<VillageBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches the view twice: first the raw Throwable through
                        // onInitError, then the same refreshFailed path a server-side failure
                        // uses, with a fixed message.
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<VillageBean>> data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().refreshFailed(message);
                    }
                })));
    }

    /**
     * 楼盘信息
     * @param map
     */
    public void getInfoData(Map<String,String> map){
        mCompositeSubscription.add(model.getVillInfo(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<VillageInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<VillageInfo> data) {
                        // Success here goes to infoSuccess, not refreshSuccess, so the view can
                        // tell this detail response apart from the list response of getData, while
                        // both methods share refreshFailed for failures.
                        getMvpView().infoSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}

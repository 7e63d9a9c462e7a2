/*
 * Fetches the village list for the village picker. The caller's filter map goes to the model, and
 * the view receives either a response whose data is a list of VillageBean or a failure. The
 * request joins mCompositeSubscription, so detachView cancels it before any callback could reach
 * the dropped view.
 */
package com.valdanix.yyhouse.presenter.activity;

import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.VillageModel;
import com.valdanix.yyhouse.model.IModel.activity.IModelVillageActivity;
import com.valdanix.yyhouse.ui.iview.activity.IViewVillageActivity;

import java.util.List;
import java.util.Map;

/**
 * Description ：     选择小区
 */
public class PresenterVillageActivity extends BasePresenter<IViewVillageActivity> {

    IModelVillageActivity model;

    public PresenterVillageActivity(IViewVillageActivity iView) {
        attachView(iView);
        model = new VillageModel();
    }

    public void getVillageList(Map<String, String> map) {
        mCompositeSubscription.add(model.getVillegList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<VillageBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // An error with no result gives the view both the throwable and a generic
                        // text, while onResultFailed below passes on the message it is given
                        // instead.
                        getMvpView().onInitError(e);
                        getMvpView().getVillageListFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<VillageBean>> data) {
                        getMvpView().getVillageListSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().getVillageListFailed(message);
                    }
                })));
    }
}

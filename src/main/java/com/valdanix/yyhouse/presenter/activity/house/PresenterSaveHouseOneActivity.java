/*
 * Serves a house form screen with three independent requests: a verification code, a list of
 * areas, and the saveHouseOne call. Two models back them, a LoginModel for the code and a
 * HouseModel for areas and saving, each held through a nested interface of
 * IModelSaveHouseOneActivity. Each method subscribes through SubscriberFactory and stores the
 * subscription in the inherited composite. Success is reported with the typed BaseResponse and
 * failure with a message. The methods share no state and can be called in any order.
 */
package com.valdanix.yyhouse.presenter.activity.house;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.HouseModel;
import com.valdanix.yyhouse.model.DModel.LoginModel;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseOneActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewSaveHouseOneActivity;

import java.util.List;
import java.util.Map;

public class PresenterSaveHouseOneActivity extends BasePresenter<IViewSaveHouseOneActivity> {

    /**
     * Only the House part of the model interface is reachable through this field, even though it
     * holds a HouseModel.
     */
    IModelSaveHouseOneActivity.House model;
    /**
     * The verification code comes from a LoginModel rather than the HouseModel, seen through the
     * Verification part of the same interface.
     */
    IModelSaveHouseOneActivity.Verification codeModel ;

    public PresenterSaveHouseOneActivity(IViewSaveHouseOneActivity mvpView) {
        super();
        this.attachView(mvpView);
        model=new HouseModel();
        codeModel=new LoginModel();
    }
    public void getCode(Map<String, String> map) {
        mCompositeSubscription.add(codeModel.getVerificationCode(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<VerificationCodeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // A thrown error reaches onInitError first and then the code failure
                        // callback with a fixed text, so the view is told twice about one error.
                        getMvpView().getVerificationCodeFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<VerificationCodeBean> bean) {
                        getMvpView().getVerificationCodeSuccess(bean);
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().getVerificationCodeFailed(errmessage);
                    }
                })));
    }

    public void getAreaList(Map<String, String> map) {
        mCompositeSubscription.add(model.getAreaList(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<AreaBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().getAreaListFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<AreaBean>> bean) {
                        getMvpView().getAreaListSuccess(bean );
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().getAreaListFailed(errmessage);
                    }
                })));
    }

    public void saveHouseOne(Map<String, String> map) {
        mCompositeSubscription.add(model.saveHouseOne(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().saveHouseOneFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseBean> bean) {
                        getMvpView().saveHouseOneSuccess(bean);
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().saveHouseOneFailed(errmessage);
                    }
                })));
    }
}

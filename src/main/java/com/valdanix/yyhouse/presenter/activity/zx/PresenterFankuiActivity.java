/*
 * Backs the feedback screen with two requests on one ZixunModel: getData reads existing feedback
 * as a list of ZixunBean, and saveData submits new feedback. Both register their subscription in
 * the inherited mCompositeSubscription. They report through separate view callbacks, refresh* for
 * reading and save* for saving, so a failed save never shows up as a failed load. Each request
 * ends in one of three outcomes: a thrown error, a failed result with code and message, or a
 * successful BaseResponse.
 */
package com.valdanix.yyhouse.presenter.activity.zx;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelFankuiActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewFankuiActivity;

import java.util.List;
import java.util.Map;

/**
 * Description ：     反馈
 */
public class PresenterFankuiActivity extends BasePresenter<IViewFankuiActivity> {

    /**
     * Assigned a ZixunModel, which therefore implements IModelFankuiActivity.
     */
    IModelFankuiActivity model;

    public PresenterFankuiActivity(IViewFankuiActivity iView) {
        attachView(iView);
        model = new ZixunModel();
    }

    /**
     * 获取反馈内容
     * @param map
     */
    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.getFkInfo(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<ZixunBean>>() {
                    @Override
                    public void onError(Throwable e) {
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

    /**
     * 保存反馈信息
     * @param map
     */
    public void saveData(Map<String,String> map){
        mCompositeSubscription.add(model.saveFankui(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // On a thrown error the view gets the Throwable first and then saveFailed
                        // with a fixed message.
                        getMvpView().saveFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse data) {
                        getMvpView().saveSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().saveFailed(message);
                    }
                })));
    }
}

/*
 * Sends the houseAgentDown request through a HouseModel and reports its outcome to the attached
 * IViewLowerShelfActivity. agentDownHouse passes the caller's map to the model unchanged and keeps
 * the subscription in the inherited composite. Success goes to agentDownSuccess with the
 * BaseResponse. Failure goes to agentDownFailed, either with a fixed text after onInitError or
 * with the server's message.
 */
package com.valdanix.yyhouse.presenter.activity.house;

import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.HouseModel;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelLowerShelfActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewLowerShelfActivity;

import java.util.Map;

public class PresenterLowerShelfActivity extends BasePresenter<IViewLowerShelfActivity> {
    IModelLowerShelfActivity model ;
    public PresenterLowerShelfActivity(IViewLowerShelfActivity mvpView) {
        super();
        this.attachView(mvpView);
        model=new HouseModel();
    }

    public void agentDownHouse(Map<String, String> map) {
        mCompositeSubscription.add(model.houseAgentDown(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().agentDownFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().agentDownSuccess(bean );
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().agentDownFailed(errmessage);
                    }
                })));
    }
}

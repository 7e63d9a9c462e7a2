/*
 * Serves the house screen with two requests: a user VIP check through UserModel and an agent-user
 * house lookup through AgentModel, both created after the view is attached in the constructor.
 * Each method forwards its parameter map unchanged, subscribes through
 * SubscriberFactory.createResponse, and keeps the subscription in the inherited
 * mCompositeSubscription. Transport errors call onInitError first and then the matching Failed
 * callback. Server failures forward the server's message, and for the VIP check also its code.
 */
package com.valdanix.yyhouse.presenter.fragment;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AgentModel;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHouseFragment;
import com.valdanix.yyhouse.ui.iview.fragment.IViewHouseFragment;

import java.util.Map;

public class PresenterHouseFragment extends BasePresenter<IViewHouseFragment>{
    IModelHouseFragment.AgentModel agentModel;
    IModelHouseFragment.UserModel userModel;
    public PresenterHouseFragment(IViewHouseFragment view){
        attachView(view);
        agentModel = new AgentModel();
        userModel = new UserModel();
    }

    /**
     * 检查用户vip
     */
    public void checkUserVip(Map<String, String> params){

        // Raw RequestListener, so checkVipSuccess receives a BaseResponse without a type argument.
        mCompositeSubscription.add(userModel.checkUserVip(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                // 116666 fills the code slot for transport errors, where there is no server code
                // to pass along.
                getMvpView().checkVipFailed(116666, "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse response) {
                getMvpView().checkVipSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().checkVipFailed(errorCode, errorMsg);
            }

        })));
    }

    /**
     * Unlike checkUserVip, failures reach the view as a message only, because onResultFailed drops
     * the server's error code.
     */
    public void getAgentUserHouse(Map<String, String> params){

        mCompositeSubscription.add(agentModel.getAgentUserHouse(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ResultUserHouse.UserHouse>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                getMvpView().getAgentHouseFailed("请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<ResultUserHouse.UserHouse> response) {
                getMvpView().getAgentHouseSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getAgentHouseFailed(errorMsg);
            }

        })));
    }
}

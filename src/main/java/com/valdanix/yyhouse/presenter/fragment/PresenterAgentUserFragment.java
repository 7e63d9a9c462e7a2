/*
 * Turns agent-user requests into view callbacks: each public method passes its parameter map
 * unchanged to the AgentModel call, subscribes through SubscriberFactory.createResponse, and adds
 * the subscription to the inherited mCompositeSubscription. The view is attached in the
 * constructor, so either method can be called as soon as the presenter exists. Transport errors
 * reach the view twice, first through onInitError and then through the matching Failed callback
 * with a fixed message. Server-side failures pass only the server's message, and the error code is
 * dropped.
 */
package com.valdanix.yyhouse.presenter.fragment;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AgentModel;
import com.valdanix.yyhouse.model.IModel.fragment.IModelAgentUserFragment;
import com.valdanix.yyhouse.ui.iview.fragment.IViewAgentUserFragment;

import java.util.Map;

public class PresenterAgentUserFragment extends BasePresenter<IViewAgentUserFragment>{
    /**
     * Declared as the interface type, so only the methods IModelAgentUserFragment declares are
     * reachable here, although AgentModel backs it.
     */
    IModelAgentUserFragment model;

    public PresenterAgentUserFragment(IViewAgentUserFragment view){
        attachView(view);
        model = new AgentModel();
    }
    public void getAgentUserList(Map<String, String> params){

        mCompositeSubscription.add(model.getAgentUserList(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ResultUserHouse.UserHouse>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                // The Failed callback takes only text, so the fixed message and the preceding
                // onInitError call are all the view learns about a transport failure.
                getMvpView().getAgentUserListFailed("请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<ResultUserHouse.UserHouse> response) {
                getMvpView().getAgentUserListSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getAgentUserListFailed(errorMsg);
            }

        })));
    }

    public void getAgentUserInfo(Map<String, String> params){

        // Raw RequestListener, so onResultSuccessed receives a BaseResponse without a type
        // argument and passes it on to the view that way.
        mCompositeSubscription.add(model.getAgentUserInfo(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                getMvpView().getAgentUserInfoFailed("请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse response) {
                getMvpView().getAgentUserInfoSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getAgentUserInfoFailed(errorMsg);
            }

        })));
    }


}

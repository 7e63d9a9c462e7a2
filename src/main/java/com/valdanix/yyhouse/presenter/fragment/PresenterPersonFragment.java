/*
 * Loads the personal screen's data through one UserModel, used both for a VIP status request and
 * for a user index request. Each call is subscribed through SubscriberFactory.createResponse and
 * kept in the inherited mCompositeSubscription, and results go to the view attached in the
 * constructor. Transport errors invoke onInitError and then the method's Failed callback with a
 * fixed message. Server failures forward the server's message.
 */
package com.valdanix.yyhouse.presenter.fragment;

import com.valdanix.yyhouse.bean.UserIndexBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.IModel.fragment.IModelPersonFragment;
import com.valdanix.yyhouse.ui.iview.fragment.IViewPersonFragment;

import java.util.Map;

public class PresenterPersonFragment extends BasePresenter<IViewPersonFragment> {
    /**
     * One field serves both requests, so UserModel implements IModelPersonFragment, which declares
     * both checkUserVip and getUserIndex.
     */
    IModelPersonFragment model;

    public PresenterPersonFragment(IViewPersonFragment view){
        attachView(view);
        model = new UserModel();
    }

    /**
     * 请求VIP状态
     */
    public void checkVip(Map<String, String> params){

        // Raw listener, so checkUserVipSuccess gets a BaseResponse without a type argument.
        mCompositeSubscription.add(model.checkUserVip(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                getMvpView().checkUserVipFailed(116666, "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse response) {
                getMvpView().checkUserVipSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().checkUserVipFailed(errorCode, errorMsg);
            }

        })));
    }

    public void getUserIndex(Map<String, String> params){

        mCompositeSubscription.add(model.getUserIndex(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<UserIndexBean>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                // getUserIndexFailed takes no code, so transport and server failures differ only
                // in their text and in the onInitError call that precedes this one.
                getMvpView().getUserIndexFailed( "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<UserIndexBean> response) {
                getMvpView().getUserIndexSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getUserIndexFailed(errorMsg);
            }

        })));
    }
}

/*
 * Drives the home screen's data loads: five independent requests, each sent to its own model built
 * in the constructor, with every outcome reported to the attached view. Four methods subscribe
 * through SubscriberFactory.createResponse and split outcomes. Transport errors call onInitError
 * and then a Failed callback with the fixed code 116666 and a fixed message, while server failures
 * forward the server's code and message. getOpenArea instead subscribes a plain rx Observer, so
 * this class does no result-code split for it. Every subscription goes into the inherited
 * mCompositeSubscription, and no state is kept between calls, so the methods can be called in any
 * order.
 */
package com.valdanix.yyhouse.presenter.fragment;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AboutModel;
import com.valdanix.yyhouse.model.DModel.HomeModel;
import com.valdanix.yyhouse.model.DModel.UserModel;
import com.valdanix.yyhouse.model.DModel.VillageModel;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHomeFragment;
import com.valdanix.yyhouse.ui.iview.fragment.IViewHomeFragment;

import java.util.List;
import java.util.Map;

import rx.Observer;

public class PresenterHomeFragment extends BasePresenter<IViewHomeFragment> {
    /**
     * Each field is typed by a nested interface of IModelHomeFragment, so each concrete model is
     * seen here only through the home-screen methods its interface declares.
     */
    IModelHomeFragment.HomeModel homeModel;
    IModelHomeFragment.UserModel userModel;
    IModelHomeFragment.VillageModel villageModel;
    IModelHomeFragment.ZhixunModel zhixunModel;
    IModelHomeFragment.AboutModel aboutModel;

    public PresenterHomeFragment(IViewHomeFragment view) {
        // The view is attached before the models are built, and nothing else needs setup, so the
        // request methods can be called as soon as the constructor returns.
        attachView(view);
        homeModel = new HomeModel();
        userModel = new UserModel();
        villageModel = new VillageModel();
        zhixunModel = new ZixunModel();
        aboutModel = new AboutModel();
    }

    /**
     * 获取首页数据
     */
    public void getHomeIndex(Map<String, String> params) {

        mCompositeSubscription.add(homeModel.getHomeIndex(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<HouseBean>>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                // The fixed 116666 fills the errorCode slot that onResultFailed fills with the
                // server's code, so both failure kinds share one view callback.
                getMvpView().getHomeIndexFailed(116666, "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<List<HouseBean>> response) {
                getMvpView().getHomeIndexSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getHomeIndexFailed(errorCode, errorMsg);
            }

        })));
    }

    /**
     * 检查用户是否是代理人
     */
    public void checkIsAgent(Map<String, String> params) {

        // Only the request and its AgentBean result type differ from getHomeIndex;
        // checkIsAgentSuccess receives the whole BaseResponse, not just the AgentBean.
        mCompositeSubscription.add(userModel.checkIsAgent(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<AgentBean>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                getMvpView().checkIsAgentFailed(116666, "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<AgentBean> response) {
                getMvpView().checkIsAgentSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().checkIsAgentFailed(errorCode, errorMsg);
            }

        })));
    }


    /**
     * 获取推荐小区列表
     */
    public void getVillageRecom(Map<String, String> params){

        // The whole BaseResponse wrapping the list goes to the view, so an empty or missing list
        // is left for getVillRecomSuccess to deal with.
        mCompositeSubscription.add(villageModel.getVillRecom(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<VillageBean>>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                getMvpView().getVillRecomFailed(116666, "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<List<VillageBean>> response) {
                getMvpView().getVillRecomSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getVillRecomFailed(errorCode, errorMsg);
            }

        })));
    }

    /**
     * 请求资讯列表
     */
    public void getInformationList(Map<String, String> params){
        // The zhixunModel field is backed by ZixunModel, and the result arrives as a ZixunListBean
        // wrapper rather than a bare list.
        mCompositeSubscription.add(zhixunModel.getZxList(params).subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ZixunListBean>() {
            @Override
            public void onError(Throwable obj) {
                //所以特定错误可以重写此方法做特殊处理
                getMvpView().onInitError(obj);
                getMvpView().getZxListFailed(116666, "请求失败");
            }

            @Override
            public void onResultSuccessed(BaseResponse<ZixunListBean> response) {
                getMvpView().getZxListSuccess(response);
            }

            @Override
            public void onResultFailed(int errorCode, String errorMsg) {
                //可重写此方法做相关错误码的特殊处理
                getMvpView().getZxListFailed(errorCode, errorMsg);
            }

        })));
    }


    /**
     * 检查开通城市
     */
    public void getOpenArea(Map<String, String> params){

        // Unlike the other methods, a plain Observer is used, so every emitted response goes
        // straight to verifyCitySuccess and any check of its own result code is left to the view.
        mCompositeSubscription.add(aboutModel.verifyCity(params).subscribe(new Observer<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().verifyCityFailed(116666, "请求失败");
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                getMvpView().verifyCitySuccess(response);
            }
        }));
    }

}

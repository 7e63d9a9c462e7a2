/*
 * Forwards the house detail screen's requests to a HouseModel and a static download helper, and
 * turns each result into a call on the attached IViewHouseInfoActivity. Each request method
 * follows the same path: the model returns an observable, the presenter subscribes to it, and the
 * subscription is stored in the inherited mCompositeSubscription. Network requests go through
 * SubscriberFactory.createResponse, whose listener separates a thrown error, a successful
 * BaseResponse and a server failure with a code and message. The file download subscribes with a
 * plain Observer instead.
 */
package com.valdanix.yyhouse.presenter.activity.house;

import android.app.Activity;

import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.DownloadModel;
import com.valdanix.yyhouse.model.DModel.HouseModel;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelHouseInfoActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewHouseInfoActivity;

import java.io.File;
import java.util.Map;

import rx.Observer;

public class PresenterHouseInfoActivity extends BasePresenter<IViewHouseInfoActivity> {
    /**
     * Typed as the screen's model interface, so only the calls that interface declares are
     * reachable here; the constructor fills it with a HouseModel.
     */
    IModelHouseInfoActivity model;
    public PresenterHouseInfoActivity(IViewHouseInfoActivity mvpView) {
        super();
        // Attaching the view before any request can start means getMvpView() has a view to return
        // when a callback arrives.
        this.attachView(mvpView);
        model=new HouseModel();
    }

    public void getHouseInfo(Map<String, String> map) {
        // Adding the subscription to the shared composite keeps a handle on the request in flight
        // instead of discarding it.
        mCompositeSubscription.add(model.getHouseInfo(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseInfoBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // A thrown error is reported twice: the raw Throwable goes to onInitError
                        // for generic handling, then the screen-specific failure callback gets a
                        // fixed text saying the request failed.
                        getMvpView().onInitError(e);
                        getMvpView().getHouseInfoFailed("请求失败");
                    }
                    @Override
                    public void onResultSuccessed(BaseResponse<HouseInfoBean.HousePayBean> bean) {
                        getMvpView().getHouseInfoSuccess(bean );
                    }
                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        // Server-reported failures pass the server's own message through, unlike
                        // the fixed text used for thrown errors.
                        getMvpView().getHouseInfoFailed(errmessage);
                    }
                })));
    }

    public void submitHouseFollow(Map<String, String> map) {
        mCompositeSubscription.add(model.submitHouseFollow(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().houseFollowFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().houseFollowSuccess(bean );
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().houseFollowFailed(errmessage);
                    }
                })));
    }

    public void checkUserVip(Map<String, String> map) {
        mCompositeSubscription.add(model.checkUserVip(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().checkUserVipFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().checkUserVipSuccess(bean );
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().checkUserVipFailed(errmessage);
                    }
                })));
    }

    public void checkHouseIsLook(Map<String, String> map) {
        mCompositeSubscription.add(model.checkHouseIsLook(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // Only this failure callback takes a code; thrown errors pass 1 so the
                        // view receives a code on both paths, while server failures forward their
                        // own errcode.
                        getMvpView().checkHouseIsLookFailed(1,"请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().checkHouseIsLookSuccess(bean );
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().checkHouseIsLookFailed(errcode,errmessage);
                    }
                })));
    }

    public void payHouseMoney(Map<String, String> map) {
        mCompositeSubscription.add(model.payHouseMoney(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().payHouseMoneyFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().payHouseMoneySuccess(bean );
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().payHouseMoneyFailed(errmessage);
                    }
                })));
    }

    public void downLoadFile(Activity activity, String path, String fileName) {
       // The download does not go through the model field; it calls DownloadModel statically, with
       // null as the fourth argument.
       mCompositeSubscription.add(DownloadModel.download(activity,path,fileName,null)
        .subscribe(new Observer<File>() {
            // Completion is ignored, so if the observable completes without emitting a file, the
            // view gets neither a success nor a failure callback.
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                getMvpView().onInitError(e);
                getMvpView().downloadFailed("下载失败");
            }

            @Override
            public void onNext(File file) {
                // A file of 100 bytes or less counts as a failed download: an 80-byte file goes to
                // downloadFailed, while a 2048-byte file goes to downloadSuccess.
                if(file.length()>100)
                    getMvpView().downloadSuccess(file);
                 else   getMvpView().downloadFailed("下载失败");

            }
        }));
    }
}

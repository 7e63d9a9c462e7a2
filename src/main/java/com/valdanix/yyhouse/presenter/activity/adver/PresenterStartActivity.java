/*
 * Supports the start screen with a version check and a file download. getVersion sends the params
 * to AppModel and reports the typed VersionBean response, or a failure message, to the view.
 * downLoadFile writes a URL to a local path through DownloadModel and only logs progress and the
 * outcome, so the view hears nothing about the download. Both subscriptions are kept in the
 * inherited mCompositeSubscription.
 */
package com.valdanix.yyhouse.presenter.activity.adver;

import android.app.Activity;

import com.valdanix.yyhouse.bean.VersionBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AppModel;
import com.valdanix.yyhouse.model.DModel.DownloadModel;
import com.valdanix.yyhouse.model.IModel.activity.adver.IModelStartActivity;
import com.valdanix.yyhouse.ui.iview.activity.adver.IViewStartActivity;
import com.valdanix.yyhouse.utils.LogUtil;

import java.io.File;
import java.util.Map;

import rx.Observer;

public class PresenterStartActivity extends BasePresenter<IViewStartActivity> {
    IModelStartActivity model;

    public PresenterStartActivity(IViewStartActivity view) {
        attachView(view);
        model = new AppModel();
    }

    public void getVersion(Map<String, String> params) {
        mCompositeSubscription.add(model.getAppVersion(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<VersionBean>() {

                    @Override
                    public void onError(Throwable e) {

                        // The raw throwable goes to onInitError before getVersionFailed.
                        // getVersionFailed gets a fixed text, while onResultFailed passes the
                        // message that came with the response.
                        getMvpView().onInitError(e);
                        getMvpView().getVersionFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<VersionBean> response) {
                        getMvpView().getVersionSuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().getVersionFailed(errorMsg);
                    }
                })));
    }

    public void downLoadFile(Activity activity, String url, String toPath) {
        // The listener is handed into DownloadModel.download and receives bytes written, total
        // size and speed. Here those values only go to the log.
        mCompositeSubscription.add(DownloadModel.download(activity, url, toPath,new DownloadModel.IDownFileListener() {
            @Override
            public void onDownFileProgress(long bytesWritten, long totalSize, long networkSpeed) {
                LogUtil.e("下载：contentLength:" + totalSize+",bytesWritten="+bytesWritten+",networkSpeed="+networkSpeed);
            }
        })
                .subscribe(new Observer<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("下载失败");
                    }

                    @Override
                    public void onNext(File file) {
                        // A file counts as downloaded only when it is longer than 100 bytes. For
                        // example, a 2048-byte file logs its absolute path, while a 60-byte or
                        // empty file logs the same failure text as onError.
                        if(file.length()>100){
                            LogUtil.e(file.getAbsolutePath());
                        }else {
                            LogUtil.e( "下载失败");
                        }
                    }
                }));
    }
}

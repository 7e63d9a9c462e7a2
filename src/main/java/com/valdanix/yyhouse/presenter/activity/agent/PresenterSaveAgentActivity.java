/*
 * Feeds the agent edit screen: it loads an agent's details and a county list, creates or updates
 * the agent, and uploads one or several pictures. Form requests go through AgentModel and pictures
 * through UploadFileModel, and each subscription is added to the inherited mCompositeSubscription.
 * All four form requests report failure through the single refreshFailed callback, and saveAgent
 * and updataAgent share saveSuccess. Nothing here orders the calls, so the caller decides when to
 * upload, load or save.
 */
package com.valdanix.yyhouse.presenter.activity.agent;

import com.valdanix.yyhouse.bean.AgentMap;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AgentModel;
import com.valdanix.yyhouse.model.DModel.UploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.IModelUploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.agent.IModelSaveAgentActivity;
import com.valdanix.yyhouse.ui.iview.activity.agent.IViewSaveAgentActivity;
import com.valdanix.yyhouse.utils.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observer;

public class PresenterSaveAgentActivity extends BasePresenter<IViewSaveAgentActivity> {
    /**
     * Serves the info, county, save and update requests.
     */
    IModelSaveAgentActivity model;
    /**
     * Serves picture uploads, single or multiple.
     */
    IModelUploadFileModel uploadModel;

    public PresenterSaveAgentActivity(IViewSaveAgentActivity view) {
        attachView(view);
        model = new AgentModel();
        uploadModel = new UploadFileModel();
    }

    public void getAgentInfo(Map<String, String> params) {
        mCompositeSubscription.add(model.getAgentInfo(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<AgentMap>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // On a thrown error, onInitError receives the throwable and refreshFailed
                        // gets a fixed text. Failures in onResultFailed pass the text that came
                        // with the response instead.
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<AgentMap> response) {
                        getMvpView().getAgentInfoSuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().refreshFailed(errorMsg);
                    }
                })));
    }

    public void getCounty(Map<String, String> params) {
        mCompositeSubscription.add(model.getCounty(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<AreaBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<AreaBean>> response) {
                        getMvpView().getCountySuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().refreshFailed(errorMsg);
                    }
                })));
    }

    public void saveAgent(Map<String, String> params) {
        mCompositeSubscription.add(model.saveAgent(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        // Uses the same fixed string as the two load requests, so a failed save
                        // shows the same text as a failed fetch.
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse response) {
                        getMvpView().saveSuccess(response);

                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().refreshFailed(errorMsg);
                    }
                })));
    }

    /**
     * The update counterpart of saveAgent: it makes a different model call but has identical
     * callbacks, so the view handles create and update results the same way.
     */
    public void updataAgent(Map<String, String> params) {
        mCompositeSubscription.add(model.updataAgent(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse response) {
                        getMvpView().saveSuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().refreshFailed(errorMsg);
                    }
                })));
    }


    /**
     * Uploads a single picture. A null file is reported through uploadFilesFailed with a fixed
     * message and returns before any part is built or request sent. A non-null file is used as
     * given.
     */
    public void uploadOneFile(File file) {
        if (file == null) {
            getMvpView().uploadFilesFailed("图片文件为空");
            return;
        }
        // The one file becomes one part tagged uploadFile, which uploadfile sends on its own.
        MultipartBody.Part files = RetrofitUtil.filesToMultipartBodyParts(file, "uploadFile");
        mCompositeSubscription.add(uploadModel.uploadfile(files)
                .subscribe(new Observer<UploadPicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().uploadFilesFailed("请求失败");
                    }

                    @Override
                    public void onNext(UploadPicBean uploadPicBean) {
                        // Success from either upload method arrives through this same
                        // uploadFilesSuccess callback, so the callback alone does not show whether
                        // one file or several were sent.
                        getMvpView().uploadFilesSuccess(uploadPicBean);
                    }
                }));
    }

    /**
     * Uploads several pictures from path strings. A null or empty list fails at once. Otherwise
     * the paths go through initImages and become parts tagged uploadAllFile, all sent in one
     * uploadfiles request.
     */
    public void uploadMoreFiles(List<String> filesList) {
        if (filesList == null || filesList.size() < 1) {
            getMvpView().uploadFilesFailed("图片地址为空");
            return;
        }
        List<MultipartBody.Part> files = RetrofitUtil.filesToMultipartBodyParts(RetrofitUtil.initImages(filesList), "uploadAllFile");
        mCompositeSubscription.add(uploadModel.uploadfiles(files)
                .subscribe(new Observer<UploadPicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().uploadFilesFailed("请求失败");
                    }

                    @Override
                    public void onNext(UploadPicBean uploadPicBean) {
                        getMvpView().uploadFilesSuccess(uploadPicBean);
                    }
                }));
    }
}

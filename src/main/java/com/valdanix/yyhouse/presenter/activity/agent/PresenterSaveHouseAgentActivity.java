/*
 * Feeds the agent's house edit screen: it loads house data and dictionary data, loads a county
 * list, creates or updates the house, and uploads pictures. Form requests go through AgentModel
 * and pictures through UploadFileModel, and each subscription is added to the inherited
 * mCompositeSubscription. Failures are grouped by callback: the two loads use refreshFailed,
 * counties use getCountyFailed, creates and updates use saveFailed, and both uploads use
 * uploadFilesFailed. onInitError always sees a thrown error first.
 */
package com.valdanix.yyhouse.presenter.activity.agent;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AgentModel;
import com.valdanix.yyhouse.model.DModel.UploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.IModelUploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.agent.IModelSaveHouseAgentActivity;
import com.valdanix.yyhouse.ui.iview.activity.agent.IViewSaveHouseAgentActivity;
import com.valdanix.yyhouse.utils.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observer;

public class PresenterSaveHouseAgentActivity extends BasePresenter<IViewSaveHouseAgentActivity> {
    /**
     * Backs the house info, dictionary, county, save and update requests.
     */
    IModelSaveHouseAgentActivity model;
    /**
     * Backs both the single and the multiple picture upload.
     */
    IModelUploadFileModel uploadModel;

    public PresenterSaveHouseAgentActivity(IViewSaveHouseAgentActivity view) {
        attachView(view);
        model = new AgentModel();
        uploadModel = new UploadFileModel();
    }

    public void getHouse2Info(Map<String, String> params) {
        mCompositeSubscription.add(model.getHouse2Info(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> response) {
                        getMvpView().getDictSuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().refreshFailed(errorMsg);
                    }
                })));
    }

    public void getDict(Map<String, String> params) {
        mCompositeSubscription.add(model.getDict(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> response) {
                        getMvpView().getDictSuccess(response);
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
                        getMvpView().getCountyFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<AreaBean>> response) {
                        getMvpView().getCountySuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().getCountyFailed(errorMsg);
                    }
                })));
    }

    public void saveAgentHouse(Map<String, String> params) {
        mCompositeSubscription.add(model.saveAgentHouse(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        // Both a thrown error and a failure from onResultFailed end in saveFailed.
                        // Only the thrown error also reaches onInitError.
                        getMvpView().onInitError(e);
                        getMvpView().saveFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse response) {
                        getMvpView().saveSuccess(response);

                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().saveFailed(errorMsg);
                    }
                })));
    }

    public void updataHouse(Map<String, String> params) {
        // Updates an existing house and shares saveSuccess and saveFailed with saveAgentHouse, so
        // the view reacts to both in the same way.
        mCompositeSubscription.add(model.updataHouse(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().saveFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse response) {
                        getMvpView().saveSuccess(response);
                    }

                    @Override
                    public void onResultFailed(int code, String errorMsg) {
                        getMvpView().saveFailed(errorMsg);
                    }
                })));
    }


    /**
     * Uploads a single picture. For a null file the view gets uploadFilesFailed with a fixed
     * message, and the method returns before RetrofitUtil is called.
     */
    public void uploadOneFile(File file) {
        if (file == null) {
            getMvpView().uploadFilesFailed("图片文件为空");
            return;
        }
        // Builds one part tagged uploadFile for the single-file request.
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
                        getMvpView().uploadFilesSuccess(uploadPicBean);
                    }
                }));
    }

    /**
     * Uploads several pictures. For example, a list of three paths is prepared by initImages and
     * turned into parts tagged uploadAllFile, all sent in one uploadfiles request. A null list or
     * one with zero paths fails immediately.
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

                    // Each UploadPicBean is forwarded without inspection. Any status it holds is
                    // for the view to read.
                    @Override
                    public void onNext(UploadPicBean uploadPicBean) {
                        getMvpView().uploadFilesSuccess(uploadPicBean);
                    }
                }));
    }
}

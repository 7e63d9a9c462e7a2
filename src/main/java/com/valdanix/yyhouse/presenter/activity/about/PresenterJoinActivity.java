/*
 * Backs the join screen with two requests: uploading picture files through UploadFileModel and
 * saving the join form through AboutModel. Both are subscribed here and kept in the inherited
 * mCompositeSubscription, and their outcomes become success or failure callbacks on the view. The
 * two calls share no state in this presenter, so the caller decides their order and what passes
 * between them.
 */
package com.valdanix.yyhouse.presenter.activity.about;

import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AboutModel;
import com.valdanix.yyhouse.model.DModel.UploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.IModelUploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.about.IModelJoinActivity;
import com.valdanix.yyhouse.ui.iview.activity.about.IViewJoinActivity;
import com.valdanix.yyhouse.utils.RetrofitUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observer;

public class PresenterJoinActivity extends BasePresenter<IViewJoinActivity> {
    IModelJoinActivity model;
    /**
     * A separate model for file uploads, while the form request goes through model.
     */
    IModelUploadFileModel uploadFileModel;

    public PresenterJoinActivity(IViewJoinActivity view) {
        attachView(view);
        model = new AboutModel();
        uploadFileModel = new UploadFileModel();
    }

    public void saveJoin(Map<String, String> params) {
        mCompositeSubscription.add(model.saveJoin(params)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().saveFailed("请求失败");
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
     * Uploads several images in one request. A null or empty list, such as an empty ArrayList, is
     * reported through uploadFilesFailed with a fixed message, and no request is sent.
     */
    public void uploadMoreFiles(List<String> filesList) {
        if (filesList == null || filesList.size() < 1) {
            getMvpView().uploadFilesFailed("图片地址为空");
            return;
        }
        // initImages prepares the path list, and filesToMultipartBodyParts turns the result into
        // parts tagged with the string uploadAllFile.
        List<MultipartBody.Part> files = RetrofitUtil.filesToMultipartBodyParts(RetrofitUtil.initImages(filesList), "uploadAllFile");
        mCompositeSubscription.add(uploadFileModel.uploadfiles(files)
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

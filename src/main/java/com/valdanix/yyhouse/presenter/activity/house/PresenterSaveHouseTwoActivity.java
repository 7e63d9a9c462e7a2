/*
 * Presenter for the second step of saving a house listing: it loads the step's HousePayBean info,
 * uploads one or several image files, and submits the step's form map. Each public method starts
 * one asynchronous request from a model, registers the subscription with the inherited composite,
 * and routes the outcome to a matching success or failure method on the attached view. Requests
 * built through SubscriberFactory split outcomes into success, a server-reported failure with
 * status and message, and a thrown error. The upload calls use a plain Observer instead, so any
 * emitted UploadPicBean goes straight to the view.
 */
package com.valdanix.yyhouse.presenter.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.AgentModel;
import com.valdanix.yyhouse.model.DModel.HouseModel;
import com.valdanix.yyhouse.model.DModel.UploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseTwoActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewSaveHouseTwoActivity;
import com.valdanix.yyhouse.utils.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observer;

public class PresenterSaveHouseTwoActivity extends BasePresenter<IViewSaveHouseTwoActivity> {

    /**
     * Each request kind has its own model: saveHouseTwo goes through this one, getHouseInfo
     * through agentModel, and both uploads through uploadModel.
     */
    IModelSaveHouseTwoActivity.House model;
    IModelSaveHouseTwoActivity.agent agentModel;
    IModelSaveHouseTwoActivity.upload uploadModel;

    /**
     * The view is attached before the models are built; every callback below reaches it through
     * getMvpView().
     */
    public PresenterSaveHouseTwoActivity(IViewSaveHouseTwoActivity iView){
        attachView(iView);
        model=new HouseModel();
        agentModel=new AgentModel();
        uploadModel=new UploadFileModel();
    }

    //获取房屋保存第二步信息
    public void getHouseInfo(Map<String,String> map){
        // A thrown error gives the view both the raw exception, through onInitError, and a fixed
        // failure message. A server-side failure passes only the server's message and drops its
        // status.
        mCompositeSubscription.add(agentModel.getHouse2Info(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().getHouseInfoFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> baseResponse) {
                        getMvpView().getHouseInfoSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().getHouseInfoFailed(msg);
                    }

                }))
        );
    }

    //单文件上传
    public void uploadOneFile(File file){
        // Wraps the file as a multipart part under the form name uploadFile; the multi-file call
        // uses uploadAllFile instead.
        MultipartBody.Part  files = RetrofitUtil.filesToMultipartBodyParts(file,"uploadFile");
        // A plain Observer means no status split here: every emitted UploadPicBean is reported as
        // success, and only a thrown error reports failure. Completion needs no action.
        mCompositeSubscription.add(uploadModel.uploadfile(files)
                .subscribe(new Observer<UploadPicBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().uploadImgFailed("请求失败");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(UploadPicBean uploadPicBean) {
                        getMvpView().uploadImgSuccess(uploadPicBean);
                    }
                })
        );
    }

    //多文件上传
    public void uploadMoreFiles(List<String> filePathList){
        // A null or empty list fails at once with a message and starts no request; for example, an
        // empty list calls uploadImgFailed without touching the network.
        if (filePathList==null||filePathList.size()<1){
            getMvpView().uploadImgFailed("图片地址为空");
        }else {
            // Paths are turned into files, then into a part list under uploadAllFile, which is
            // sent as a single request.
            List<File> fileList = RetrofitUtil.initImages(filePathList);
            List<MultipartBody.Part> partList = RetrofitUtil.filesToMultipartBodyParts(fileList, "uploadAllFile");
            mCompositeSubscription.add(uploadModel.uploadfiles(partList)
                    .subscribe(new Observer<UploadPicBean>() {
                        @Override
                        public void onError(Throwable e) {
                            getMvpView().onInitError(e);
                            getMvpView().uploadImgFailed("请求失败");
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(UploadPicBean uploadPicBean) {
                            getMvpView().uploadImgSuccess(uploadPicBean);
                        }
                    })
            );

        }
    }

    //保存房源信息第二步
    public void saveHouseTwo(Map<String,String> map){
        // Uses the untyped RequestListener, so the success response reaches the view without a
        // typed body, unlike getHouseInfo.
        mCompositeSubscription.add(model.saveHouseTwo(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().saveHouseTwoFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse baseResponse) {
                        getMvpView().saveHouseTwoSuccess(baseResponse);
                    }

                    @Override
                    public void onResultFailed(int status, String msg) {
                        getMvpView().saveHouseTwoFailed(msg);
                    }

                }))
        );
    }
}

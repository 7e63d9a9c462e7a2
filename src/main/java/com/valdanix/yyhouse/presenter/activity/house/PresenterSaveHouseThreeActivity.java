/*
 * Serves a house editing screen with four data requests and two image uploads, spread across three
 * models: a HouseModel, an AgentModel and an UploadFileModel. The data requests go through
 * SubscriberFactory. They report a typed or raw BaseResponse on success, a fixed text after
 * onInitError on thrown errors, and the server's message on server failures. The uploads build
 * multipart parts with RetrofitUtil, subscribe with a plain Observer and share the
 * uploadFilesSuccess and uploadFilesFailed callbacks. Each subscription is stored in the inherited
 * composite, and no state passes between methods.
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
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseThreeActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewSaveHouseThreeActivity;
import com.valdanix.yyhouse.utils.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observer;

public class PresenterSaveHouseThreeActivity extends BasePresenter <IViewSaveHouseThreeActivity>{
    /**
     * Each of the three model fields exposes one nested part of IModelSaveHouseThreeActivity, so a
     * call reaches whichever concrete model that part was assigned in the constructor.
     */
    IModelSaveHouseThreeActivity.House model;
    IModelSaveHouseThreeActivity.Agent agentModel;
    IModelSaveHouseThreeActivity.UploadFile uploadFileModel;
    public PresenterSaveHouseThreeActivity(IViewSaveHouseThreeActivity mvpView) {
        super();
        this.attachView(mvpView);
        model=new HouseModel();
        agentModel=new AgentModel();
        uploadFileModel=new UploadFileModel();
    }
    public void getHouseInfo(Map<String, String> map) {
        // House details come from the AgentModel's getHouse2Info rather than the HouseModel, and
        // arrive as a HouseListBean.HousePayBean.
        mCompositeSubscription.add(agentModel.getHouse2Info(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<HouseListBean.HousePayBean>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().getHouseInfoFailed("请求失败");
                    }
                    @Override
                    public void onResultSuccessed(BaseResponse<HouseListBean.HousePayBean> bean) {
                        getMvpView().getHouseInfoSuccess(bean);
                    }
                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().getHouseInfoFailed(errmessage);
                    }
                })));
    }
    public void updateHouseId(Map<String, String> map) {
        // The id update and the full update below go to different models: houseUpdeteId on the
        // HouseModel, updataHouse on the AgentModel.
        mCompositeSubscription.add(model.houseUpdeteId(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().houseUpdateIdFailed("请求失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().houseUpdateIdSuccess(bean);
                    }

                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().houseUpdateIdFailed(errmessage);
                    }
                })));
    }

    public void updateHouse(Map<String, String> map) {
        mCompositeSubscription.add(agentModel.updataHouse(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().updateHouseFailed("请求失败");
                    }
                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().updateHouseSuccess(bean );
                    }
                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().updateHouseFailed(errmessage);
                    }
                })));
    }

    public void saveHouse(Map<String, String> map) {
        // saveHouse is backed by saveHouseTwo on the HouseModel.
        mCompositeSubscription.add(model.saveHouseTwo(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onInitError(e);
                        getMvpView().saveHouseFailed("请求失败");
                    }
                    @Override
                    public void onResultSuccessed(BaseResponse bean) {
                        getMvpView().saveHouseSuccess(bean );
                    }
                    @Override
                    public void onResultFailed(int errcode, String errmessage) {
                        getMvpView().saveHouseFailed(errmessage);
                    }
                })));
    }
    public void uploadOneFile(File imageFile) {
        // A null file is rejected before any part is built, so RetrofitUtil never receives null
        // here. The view gets uploadFilesFailed with a fixed text saying the image file is empty,
        // and no request is sent.
        if(imageFile==null){
            getMvpView().uploadFilesFailed("图片文件为空");
            return;
        }
        // The part is built with the field name uploadFile; the multi-file upload passes
        // uploadAllFile instead.
        MultipartBody.Part part= RetrofitUtil.filesToMultipartBodyParts(imageFile,"uploadFile");
        mCompositeSubscription.add(uploadFileModel.uploadfile(part)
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
                    public void onNext(UploadPicBean bean) {
                        getMvpView().uploadFilesSuccess(bean);
                    }
                }));
    }
    public void uploadMoreFiles(List<String> imagePaths) {
        // Null is checked first so size() is never called on null. An empty list is also rejected:
        // zero paths yields uploadFilesFailed with a fixed text, and no request is sent.
        if(imagePaths==null||imagePaths.size()<1){
            getMvpView().uploadFilesFailed("图片地址为空");
            return;
        }
        // Paths are first turned into File objects, then into a list of multipart parts with
        // uploadAllFile as the field name, and sent in one uploadfiles call.
        List<File> fileList= RetrofitUtil.initImages(imagePaths);
        List<MultipartBody.Part> partList=RetrofitUtil.filesToMultipartBodyParts(fileList,"uploadAllFile");
        mCompositeSubscription.add(uploadFileModel.uploadfiles(partList)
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
                    public void onNext(UploadPicBean bean) {
                        getMvpView().uploadFilesSuccess(bean);
                    }
                }));
    }
}

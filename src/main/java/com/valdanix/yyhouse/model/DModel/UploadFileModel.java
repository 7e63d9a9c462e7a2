/*
 * Sends multipart file parts through the shared client for the contracts it implements. It returns
 * Observables that do their work on the IO scheduler and emit on the Android main thread, and it
 * keeps no state.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.model.IModel.activity.IModelUploadFileModel;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseThreeActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseTwoActivity;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadFileModel implements IModelSaveHouseTwoActivity.upload, IModelSaveHouseThreeActivity.UploadFile, IModelUploadFileModel {
    @Override
    public Observable<UploadPicBean> uploadfile(MultipartBody.Part file) {
        // The result is UploadPicBean itself, not wrapped in BaseResponse as in the other models.
        return RequestClient.getClient().uploadfile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UploadPicBean> uploadfiles(List<MultipartBody.Part> parts) {
        // All parts are handed to one client call rather than one call per part.
        return RequestClient.getClient().uploadfiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

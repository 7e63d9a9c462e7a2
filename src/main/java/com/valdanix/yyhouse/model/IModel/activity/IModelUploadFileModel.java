package com.valdanix.yyhouse.model.IModel.activity;

import com.valdanix.yyhouse.bean.UploadPicBean;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 上传文件请求
 */
public interface IModelUploadFileModel {
    /**
     * 上传文件
     */
    Observable<UploadPicBean> uploadfile(MultipartBody.Part file);

    /***
     * 上传多个文件
     */
    Observable<UploadPicBean> uploadfiles(List<MultipartBody.Part> partList);
}

/*
 * View contract for a join form's save and file-upload results.
 */
package com.valdanix.yyhouse.ui.iview.activity.about;

import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewJoinActivity extends IMvpBaseView {

    void saveSuccess(BaseResponse bean);

    void saveFailed(String msg);

    //上传文件
    void uploadFilesSuccess(UploadPicBean bean);

    void uploadFilesFailed(String msg);
}

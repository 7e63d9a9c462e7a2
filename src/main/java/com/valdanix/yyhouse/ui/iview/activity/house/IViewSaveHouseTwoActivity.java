/*
 * View contract for step two of saving a house: fetching details, saving the step and uploading
 * images, each with success and failure callbacks.
 */
package com.valdanix.yyhouse.ui.iview.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewSaveHouseTwoActivity extends IMvpBaseView {

    //获取房源详情
    void getHouseInfoSuccess(BaseResponse<HouseListBean.HousePayBean> bean);

    void getHouseInfoFailed(String msg);

    //保存第二步
    void saveHouseTwoSuccess(BaseResponse bean);

    void saveHouseTwoFailed(String msg);


    //上传文件
    void uploadImgSuccess(UploadPicBean bean);

    void uploadImgFailed(String msg);
}

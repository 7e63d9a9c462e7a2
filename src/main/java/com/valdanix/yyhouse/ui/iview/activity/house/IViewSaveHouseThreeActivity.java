/*
 * View contract for step three of saving a house: fetching details when editing, saving, updating,
 * uploading and an update-id call, each with success and failure.
 */
package com.valdanix.yyhouse.ui.iview.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewSaveHouseThreeActivity extends IMvpBaseView {

    //编辑房源时 获取房源详情
    void getHouseInfoSuccess(BaseResponse<HouseListBean.HousePayBean> bean);

    void getHouseInfoFailed(String msg);

    //保存房源step3
    void saveHouseSuccess(BaseResponse bean);

    void saveHouseFailed(String msg);

    //修改房源
    void updateHouseSuccess(BaseResponse bean);

    void updateHouseFailed(String msg);

    //上传文件
    void uploadFilesSuccess(UploadPicBean bean);

    void uploadFilesFailed(String msg);

    /**
     * Update-id results come back as a raw BaseResponse, like the save and update calls.
     */
    void houseUpdateIdSuccess(BaseResponse bean);

    void houseUpdateIdFailed(String msg);
}

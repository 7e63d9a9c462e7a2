/*
 * View contract for an agent's house form: dictionary data arrives as a house-list payload,
 * alongside county lists, save outcomes and upload outcomes.
 */
package com.valdanix.yyhouse.ui.iview.activity.agent;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewSaveHouseAgentActivity extends IMvpBaseView {
    void getDictSuccess(BaseResponse<HouseListBean.HousePayBean> bean);

    void getCountySuccess(BaseResponse<List<AreaBean>> bean);

    void getCountyFailed(String msg);

    void saveSuccess(BaseResponse bean);

    void saveFailed(String msg);

    //上传文件
    void uploadFilesSuccess(UploadPicBean bean);

    void uploadFilesFailed(String msg);

    //刷新单个房源数据
    void refreshFailed(String msg);
}

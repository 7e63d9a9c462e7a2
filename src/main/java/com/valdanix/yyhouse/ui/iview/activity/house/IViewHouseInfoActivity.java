/*
 * View contract for house details: loading, follow, viewing check, payment, VIP check and image
 * download each have success and failure callbacks.
 */
package com.valdanix.yyhouse.ui.iview.activity.house;

import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.io.File;

public interface IViewHouseInfoActivity extends IMvpBaseView {

    void getHouseInfoSuccess(BaseResponse<HouseInfoBean.HousePayBean> bean);

    void getHouseInfoFailed(String msg);

    void houseFollowSuccess(BaseResponse bean);

    void houseFollowFailed(String msg);

    void checkHouseIsLookSuccess(BaseResponse bean);

    /**
     * The failure passes an int type with the message.
     */
    void checkHouseIsLookFailed(int type, String msg);

    void payHouseMoneySuccess(BaseResponse bean);

    void payHouseMoneyFailed(String msg);

    //检测用户是否是vip
    void checkUserVipSuccess(BaseResponse bean);

    void checkUserVipFailed(String msg);

    //图片下载
    void downloadFailed(String msg);

    /**
     * Success delivers a File, not a BaseResponse.
     */
    void downloadSuccess(File file);
}

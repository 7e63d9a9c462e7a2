/*
 * View contract for step one of saving a house: the verification code request, the step-one save
 * returning a HouseBean, and area lists each report success or a message.
 */
package com.valdanix.yyhouse.ui.iview.activity.house;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewSaveHouseOneActivity extends IMvpBaseView {

    //获取验证码
    void getVerificationCodeSuccess(BaseResponse<VerificationCodeBean> bean);

    void getVerificationCodeFailed(String msg);

    //保存第一步
    void saveHouseOneSuccess(BaseResponse<HouseBean> bean);

    void saveHouseOneFailed(String msg);

    //获取区域联动
    void getAreaListSuccess(BaseResponse<List<AreaBean>> bean);

    void getAreaListFailed(String msg);
}

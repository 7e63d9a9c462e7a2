/*
 * Groups two request contracts as nested interfaces of a holder class that has no fields or
 * methods of its own, so a class can implement House and Verification separately or together.
 */
package com.valdanix.yyhouse.model.IModel.activity.house;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class IModelSaveHouseOneActivity {

    /**
     * Both methods return BaseResponse with typed payloads, a HouseBean and a list of AreaBean.
     */
    public interface House {
        //保存或修改一步新增房源
        Observable<BaseResponse<HouseBean>> saveHouseOne(Map<String, String> map);

        //获取所有区县镇
        Observable<BaseResponse<List<AreaBean>>> getAreaList(Map<String, String> map);
    }

    /**
     * Its payload type is VerificationCodeBean.
     */
    public interface Verification {
        //发送验证码
        Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(Map<String, String> map);
    }
}

/*
 * Declares four requests over string parameter maps, all returning a raw BaseResponse, so results
 * come back untyped. checkUserVip has the same signature as in IModelHouseInfoActivity and
 * IModelOpenVipActivity.User.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelWealthMagActivity {
    //检测密码是否一致
    Observable<BaseResponse> isCashPass(Map<String, String> maps);

    //判断是否允许提现
    Observable<BaseResponse> isAllowCash(Map<String, String> maps);

    //检测用户是否是VIP
    Observable<BaseResponse> checkUserVip(Map<String, String> maps);

    //提交申请
    Observable<BaseResponse> saveCashDrawal(Map<String, String> maps);
}

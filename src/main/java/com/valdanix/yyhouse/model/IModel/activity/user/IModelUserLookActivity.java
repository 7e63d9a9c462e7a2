/*
 * Declares one request whose payload, ResultUserHouse.UserHouse, is the same type returned by
 * getMyFollow and getMyHouse.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelUserLookActivity {
    //获取报备与成交列表
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getLook(Map<String, String> maps);

}

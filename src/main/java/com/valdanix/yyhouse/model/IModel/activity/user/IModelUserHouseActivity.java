/*
 * Declares one request that takes a string parameter map.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelUserHouseActivity {
    /**
     * Returns ResultUserHouse.UserHouse inside BaseResponse, the same payload as getMyFollow and
     * getLook.
     */
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getMyHouse(Map<String, String> map);
}

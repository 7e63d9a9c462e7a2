/*
 * Declares one request over a string parameter map.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelUserFollowActivity {
    /**
     * Its payload is ResultUserHouse.UserHouse, the type also returned by getMyHouse and getLook.
     */
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getMyFollow(Map<String, String> maps);

}

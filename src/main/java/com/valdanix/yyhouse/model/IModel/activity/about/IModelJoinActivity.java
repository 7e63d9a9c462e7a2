/*
 * Declares one request that sends a string parameter map and returns a raw BaseResponse with no
 * declared payload.
 */
package com.valdanix.yyhouse.model.IModel.activity.about;

import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelJoinActivity {
    //保存用户加盟信息
    Observable<BaseResponse> saveJoin(Map<String,String>map);

}

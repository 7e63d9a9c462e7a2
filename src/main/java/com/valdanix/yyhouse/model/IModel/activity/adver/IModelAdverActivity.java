/*
 * Declares a single request that takes a string parameter map and returns a raw BaseResponse
 * Observable.
 */
package com.valdanix.yyhouse.model.IModel.activity.adver;

import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelAdverActivity {
    //推送
    Observable<BaseResponse> JPush(Map<String,String>maps);
}

/*
 * Declares one save call from a parameter map, emitting a raw, untyped BaseResponse.
 */
package com.valdanix.yyhouse.model.IModel.activity.zx;

import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelTousuActivity {
    Observable<BaseResponse> saveTousu(Map<String, String> map);
}

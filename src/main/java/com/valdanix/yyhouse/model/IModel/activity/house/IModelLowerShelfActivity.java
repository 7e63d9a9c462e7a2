/*
 * Declares a single request that takes a string parameter map and returns a raw BaseResponse with
 * no declared payload.
 */
package com.valdanix.yyhouse.model.IModel.activity.house;

import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

/**
 * 下架房源
 */
public interface IModelLowerShelfActivity {
    Observable<BaseResponse> houseAgentDown(Map<String, String> map);
}

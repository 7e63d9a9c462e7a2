/*
 * Declares one save call whose observable yields a raw BaseResponse without a typed payload.
 */
package com.valdanix.yyhouse.model.IModel.activity.zx;

import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelSaveFankuiActivity {
    Observable<BaseResponse> saveFankui(Map<String, String> map);
}

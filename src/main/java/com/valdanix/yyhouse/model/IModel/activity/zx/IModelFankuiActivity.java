/*
 * Declares two model calls on string parameter maps: getFkInfo emits a list of ZixunBean entries,
 * while saveFankui emits a BaseResponse with no declared payload type.
 */
package com.valdanix.yyhouse.model.IModel.activity.zx;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelFankuiActivity {
    Observable<BaseResponse<List<ZixunBean>>> getFkInfo(Map<String, String> map);

    Observable<BaseResponse> saveFankui(Map<String, String> map);
}

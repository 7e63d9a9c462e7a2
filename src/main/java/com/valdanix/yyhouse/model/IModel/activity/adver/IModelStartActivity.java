/*
 * Declares one request that maps a string parameter map to a BaseResponse carrying a VersionBean,
 * emitted through an rx.Observable.
 */
package com.valdanix.yyhouse.model.IModel.activity.adver;

import com.valdanix.yyhouse.bean.VersionBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelStartActivity {
    //检查更新
    Observable<BaseResponse<VersionBean>> getAppVersion(Map<String,String> map);
}

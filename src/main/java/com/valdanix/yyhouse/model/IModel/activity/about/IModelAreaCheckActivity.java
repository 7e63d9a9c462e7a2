/*
 * Declares two requests of the same shape, each taking a string parameter map: getCity returns a
 * list of AreaBean and verifyCity returns a String payload.
 */
package com.valdanix.yyhouse.model.IModel.activity.about;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelAreaCheckActivity {
    //获取城市
    Observable<BaseResponse<List<AreaBean>>> getCity(Map<String, String> maps);

    //验证城市
    Observable<BaseResponse<String>> verifyCity(Map<String, String> maps);
}

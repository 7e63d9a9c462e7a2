/*
 * Declares one request over a string parameter map whose BaseResponse carries a list of
 * WealthInfo.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelWealthListActivity {
    //获取财富列表
    Observable<BaseResponse<List<WealthInfo>>> getWealthList(Map<String, String> maps);
}

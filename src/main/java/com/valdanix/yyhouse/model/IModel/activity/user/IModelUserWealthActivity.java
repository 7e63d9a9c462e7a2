/*
 * Declares one request over a string parameter map that returns a BaseResponse with a
 * UsersBean.UserBean payload.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.UsersBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelUserWealthActivity {
    //调用财富接口
    Observable<BaseResponse<UsersBean.UserBean>> getWealthIndex(Map<String, String> map);
}

/*
 * Declares two calls on parameter maps: getAgentUserList emits a ResultUserHouse.UserHouse
 * response, while getAgentUserInfo emits a raw BaseResponse with no typed payload.
 */
package com.valdanix.yyhouse.model.IModel.fragment;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelAgentUserFragment {
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getAgentUserList(Map<String, String> map);

    Observable<BaseResponse> getAgentUserInfo(Map<String, String> map);
}

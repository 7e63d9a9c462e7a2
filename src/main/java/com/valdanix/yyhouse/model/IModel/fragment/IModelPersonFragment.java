/*
 * Declares two calls on parameter maps: getUserIndex emits a UserIndexBean response, and
 * checkUserVip returns an untyped BaseResponse, like IModelHouseFragment.UserModel.
 */
package com.valdanix.yyhouse.model.IModel.fragment;

import com.valdanix.yyhouse.bean.UserIndexBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelPersonFragment {
    Observable<BaseResponse<UserIndexBean>> getUserIndex(Map<String, String> map);

    Observable<BaseResponse> checkUserVip(Map<String, String> map);
}

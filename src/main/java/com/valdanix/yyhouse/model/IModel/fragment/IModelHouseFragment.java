/*
 * Holds two nested model interfaces: AgentModel emits a ResultUserHouse.UserHouse response, and
 * UserModel's checkUserVip emits an untyped BaseResponse, both built from parameter maps.
 */
package com.valdanix.yyhouse.model.IModel.fragment;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public class IModelHouseFragment {

    public interface AgentModel {
        Observable<BaseResponse<ResultUserHouse.UserHouse>> getAgentUserHouse(Map<String, String> map);
    }

    public interface UserModel {
        Observable<BaseResponse> checkUserVip(Map<String, String> map);
    }
}

/*
 * Agent house results come as ResultUserHouse.UserHouse with a message-only failure. The VIP check
 * succeeds with an untyped BaseResponse, and its failure also passes an int upgradeCode.
 */
package com.valdanix.yyhouse.ui.iview.fragment;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewHouseFragment extends IMvpBaseView {

    void getAgentHouseSuccess(BaseResponse<ResultUserHouse.UserHouse> response);

    void getAgentHouseFailed(String message);

    void checkVipSuccess(BaseResponse baseResponse);

    void checkVipFailed(int upgradeCode, String message);
}

/*
 * Two callback pairs: the agent user list arrives as ResultUserHouse.UserHouse, while
 * getAgentUserInfoSuccess takes an untyped BaseResponse. Both failure methods pass only a message.
 */
package com.valdanix.yyhouse.ui.iview.fragment;

import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewAgentUserFragment extends IMvpBaseView {

    void getAgentUserListSuccess(BaseResponse<ResultUserHouse.UserHouse> response);

    void getAgentUserListFailed(String message);

    void getAgentUserInfoSuccess(BaseResponse baseResponse);

    void getAgentUserInfoFailed(String message);
}

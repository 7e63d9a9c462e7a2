/*
 * User index data arrives as a UserIndexBean response with a message-only failure. The VIP check
 * succeeds with an untyped BaseResponse and fails with an upgradeCode plus a message.
 */
package com.valdanix.yyhouse.ui.iview.fragment;

import com.valdanix.yyhouse.bean.UserIndexBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewPersonFragment extends IMvpBaseView {

    void getUserIndexSuccess(BaseResponse<UserIndexBean> response);

    void getUserIndexFailed(String message);

    void checkUserVipSuccess(BaseResponse baseResponse);

    void checkUserVipFailed(int upgradeCode, String message);

}

/*
 * Refresh callbacks whose success carries a BaseResponse of UsersBean.UserBean and whose failure
 * carries just an error message.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.UsersBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewUserWealthActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<UsersBean.UserBean> response);

    void refreshFailed(String message);
}

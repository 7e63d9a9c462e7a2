/*
 * Refresh callbacks that deliver a BaseResponse holding a List of WealthInfo on success, or a
 * message string on failure.
 */
package com.valdanix.yyhouse.ui.iview.activity.user;

import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewWealthListActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<List<WealthInfo>> response);

    void refreshFailed(String message);
}

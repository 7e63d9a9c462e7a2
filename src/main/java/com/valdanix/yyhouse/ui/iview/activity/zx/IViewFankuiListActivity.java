/*
 * Refresh callbacks that receive a BaseResponse with a List of ZixunBean on success, and only a
 * message string on failure.
 */
package com.valdanix.yyhouse.ui.iview.activity.zx;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewFankuiListActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<List<ZixunBean>> response);

    void refreshFailed(String message);
}

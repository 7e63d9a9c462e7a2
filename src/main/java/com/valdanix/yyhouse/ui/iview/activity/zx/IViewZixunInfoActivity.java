/*
 * Refresh callbacks that receive a BaseResponse of ZixunListBean on success, or just a message
 * string on failure.
 */
package com.valdanix.yyhouse.ui.iview.activity.zx;

import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewZixunInfoActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<ZixunListBean> response);

    void refreshFailed(String message);
}

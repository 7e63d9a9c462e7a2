/*
 * Two callback pairs: saveSuccess takes an untyped BaseResponse, and refreshSuccess takes a list
 * of ZixunBean. Each has its own failed method taking a message.
 */
package com.valdanix.yyhouse.ui.iview.activity.zx;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewFankuiActivity extends IMvpBaseView {

    void saveSuccess(BaseResponse baseResponse);

    void saveFailed(String message);

    void refreshSuccess(BaseResponse<List<ZixunBean>> response);

    void refreshFailed(String message);
}

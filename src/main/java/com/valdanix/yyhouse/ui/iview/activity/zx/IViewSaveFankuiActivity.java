/*
 * One callback pair. refreshSuccess receives an untyped BaseResponse, so no payload type is fixed.
 */
package com.valdanix.yyhouse.ui.iview.activity.zx;

import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewSaveFankuiActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse baseResponse);

    void refreshFailed(String message);

}

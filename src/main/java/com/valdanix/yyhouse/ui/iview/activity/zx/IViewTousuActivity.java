/*
 * One callback pair. refreshSuccess takes a raw BaseResponse, and refreshFailed gets a message
 * string.
 */
package com.valdanix.yyhouse.ui.iview.activity.zx;

import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewTousuActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse baseResponse);

    void refreshFailed(String message);

}

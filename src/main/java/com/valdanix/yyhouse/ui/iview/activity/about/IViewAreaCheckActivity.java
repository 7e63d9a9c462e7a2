/*
 * View contract for picking a city: one callback pair loads city AreaBean entries, another
 * verifies a choice and returns a String payload.
 */
package com.valdanix.yyhouse.ui.iview.activity.about;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewAreaCheckActivity extends IMvpBaseView {

    void getCitySuccess(BaseResponse<List<AreaBean>> bean);

    void getCityFailed(String msg);

    void verifyCitySuccess(BaseResponse<String> bean);

    void verifyCityFailed(String msg);
}

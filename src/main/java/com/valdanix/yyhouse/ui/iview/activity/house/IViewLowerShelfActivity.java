/*
 * View contract for taking a house listing down, reporting a raw BaseResponse or a failure
 * message.
 */
package com.valdanix.yyhouse.ui.iview.activity.house;

import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewLowerShelfActivity extends IMvpBaseView {

    //下架接口
    void agentDownSuccess(BaseResponse bean);

    void  agentDownFailed(String msg);
}

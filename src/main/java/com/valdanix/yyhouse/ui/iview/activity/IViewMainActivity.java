/*
 * View contract for the agent check; its failure callback passes an int type alongside the
 * message.
 */
package com.valdanix.yyhouse.ui.iview.activity;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewMainActivity extends IMvpBaseView {

    //检测当前是否有代理
    void checkAgentSuccess(BaseResponse<AgentBean> bean);

    void checkAgentFailed(int type, String msg);
}

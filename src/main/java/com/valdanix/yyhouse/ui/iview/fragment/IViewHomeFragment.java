/*
 * Callbacks for five request outcomes on the home fragment view: home index, city verification,
 * agent check, village recommendations and the Zx list. Each has a typed success response and a
 * failure method.
 */
package com.valdanix.yyhouse.ui.iview.fragment;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewHomeFragment extends IMvpBaseView {

    void getHomeIndexSuccess(BaseResponse<List<HouseBean>> response);

    /**
     * Every failed method in this interface takes an int upgradeCode ahead of the message string,
     * so implementers receive both values.
     */
    void getHomeIndexFailed(int upgradeCode, String message);

    void verifyCitySuccess(BaseResponse<String> response);

    void verifyCityFailed(int upgradeCode, String message);

    /**
     * checkIsAgent succeeds with an AgentBean payload, and its failure sits directly below with
     * the same code-plus-message shape.
     */
    void checkIsAgentSuccess(BaseResponse<AgentBean> response);
    void checkIsAgentFailed(int upgradeCode, String message);

    void getVillRecomSuccess(BaseResponse<List<VillageBean>> response);

    void getVillRecomFailed(int upgradeCode, String message);

    void getZxListSuccess(BaseResponse<ZixunListBean> response);

    void getZxListFailed(int upgradeCode, String message);
}

/*
 * Two success callbacks: infoSuccess gets a VillageInfo response and refreshSuccess a list of
 * VillageBean.
 */
package com.valdanix.yyhouse.ui.iview.activity.village;

import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.VillageInfo;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewVillageInfoActivity extends IMvpBaseView {

    /**
     * Has no failure counterpart of its own. Only refreshFailed takes an error message.
     */
    void infoSuccess(BaseResponse<VillageInfo> response);

    void refreshSuccess(BaseResponse<List<VillageBean>> response);

    void refreshFailed(String message);
}

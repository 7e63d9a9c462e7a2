/*
 * View contract for loading a village list, delivering a list of VillageBean on success or a
 * message on failure.
 */
package com.valdanix.yyhouse.ui.iview.activity;

import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewVillageActivity extends IMvpBaseView {

    void getVillageListSuccess(BaseResponse<List<VillageBean>> bean);

    void getVillageListFailed(String msg);
}

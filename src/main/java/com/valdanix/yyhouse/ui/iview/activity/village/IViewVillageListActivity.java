/*
 * Refresh callbacks whose success response wraps a HouseListBean.HousePayBean and whose failure
 * passes only a message string.
 */
package com.valdanix.yyhouse.ui.iview.activity.village;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewVillageListActivity extends IMvpBaseView {

    void refreshSuccess(BaseResponse<HouseListBean.HousePayBean> response);

    void refreshFailed(String message);
}

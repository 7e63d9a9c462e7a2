/*
 * View contract for loading house data by type, returning a house-list payload or a failure
 * message.
 */
package com.valdanix.yyhouse.ui.iview.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewHouseInfoTypeActivity extends IMvpBaseView {
    void getDataSuccess(BaseResponse<HouseListBean.HousePayBean> bean);

    void getDataFailed(String msg);
}

/*
 * View contract for a paged house list: refresh and load-more each report either a house payload
 * wrapped in BaseResponse or a failure message.
 */
package com.valdanix.yyhouse.ui.iview.activity;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewHouseListActivity extends IMvpBaseView {

    //下拉刷新
    void refreshSuccess(BaseResponse<HouseListBean.HousePayBean> bean);

    void refreshFailed(String msg);

    //上拉加载更多
    void loadMoreSuccess(BaseResponse<HouseListBean.HousePayBean> bean);

    void loadMoreFailed(String msg);
}

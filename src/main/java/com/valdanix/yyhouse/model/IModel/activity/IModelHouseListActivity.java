/*
 * Declares one request that takes string key-value parameters and emits, through an rx.Observable,
 * a BaseResponse carrying HouseListBean.HousePayBean.
 */
package com.valdanix.yyhouse.model.IModel.activity;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelHouseListActivity {
    //获取房源列表
    Observable<BaseResponse<HouseListBean.HousePayBean>> getHousList(Map<String,String> maps);
}

/*
 * Declares one model call that takes request parameters as a string map and emits a response
 * wrapping a HouseListBean.HousePayBean.
 */
package com.valdanix.yyhouse.model.IModel.activity.village;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelVillageListActivity {
    Observable<BaseResponse<HouseListBean.HousePayBean>> getVillList(Map<String, String> map);
}

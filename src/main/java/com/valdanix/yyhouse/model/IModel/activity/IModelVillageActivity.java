/*
 * Declares one request that maps a string parameter map to a BaseResponse wrapping a list of
 * VillageBean, delivered through an rx.Observable.
 */
package com.valdanix.yyhouse.model.IModel.activity;

import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelVillageActivity {
    //获取小区接口
    Observable<BaseResponse<List<VillageBean>>> getVillegList(Map<String,String> map);
}

/*
 * Declares one request that maps a string parameter map to a BaseResponse of
 * HouseListBean.HousePayBean through an rx.Observable.
 */
package com.valdanix.yyhouse.model.IModel.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelHouseInfoTypeActivity {
    //获取字典
    Observable<BaseResponse<HouseListBean.HousePayBean>> getDICT(Map<String,String> map);
}

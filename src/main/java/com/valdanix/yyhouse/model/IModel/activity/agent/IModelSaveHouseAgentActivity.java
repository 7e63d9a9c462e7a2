/*
 * Declares five requests, all taking a string parameter map and returning an rx.Observable.
 * getDict and getHouse2Info share the payload type HouseListBean.HousePayBean, and getCounty
 * returns a list of AreaBean. updataHouse and saveAgentHouse return a raw BaseResponse.
 */
package com.valdanix.yyhouse.model.IModel.activity.agent;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelSaveHouseAgentActivity {
    //获取县
    Observable<BaseResponse<List<AreaBean>>> getCounty(Map<String,String> maps);

    //获取字典
    Observable<BaseResponse<HouseListBean.HousePayBean>> getDict(Map<String,String> res);

    //更新房源
    Observable<BaseResponse> updataHouse(Map<String,String> res);

    //保存经纪人房源
    Observable<BaseResponse> saveAgentHouse(Map<String,String> res);

    //获取房源信息
    Observable<BaseResponse<HouseListBean.HousePayBean>> getHouse2Info(Map<String, String> maps);
}

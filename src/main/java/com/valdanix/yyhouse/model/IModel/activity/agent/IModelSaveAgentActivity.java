/*
 * Declares four requests, each taking a string parameter map. getAgentInfo returns an AgentMap and
 * getCounty a list of AreaBean. saveAgent and updataAgent return a raw BaseResponse with no
 * declared payload type.
 */
package com.valdanix.yyhouse.model.IModel.activity.agent;

import com.valdanix.yyhouse.bean.AgentMap;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelSaveAgentActivity {
    //获取经纪人信息
    Observable<BaseResponse<AgentMap>> getAgentInfo(Map<String,String> maps);

    //获取县
    Observable<BaseResponse<List<AreaBean>>> getCounty(Map<String,String> maps);

    //添加经纪人
    Observable<BaseResponse> saveAgent(Map<String,String> maps);

    //更新经纪人信息
    Observable<BaseResponse> updataAgent(Map<String,String>maps);
}

package com.valdanix.yyhouse.model.IModel.activity;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

/**
 * 首页请求
 */
public interface IModelMainActivity {
    //检测是否为经纪人
    Observable<BaseResponse<AgentBean>> checkIsAgent(Map<String, String> map);

}

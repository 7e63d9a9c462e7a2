/*
 * Declares five requests over a string parameter map. Only getHouseInfo declares a payload,
 * HouseInfoBean.HousePayBean. The other four return a raw BaseResponse, so any result they carry
 * is read without a compile-time type.
 */
package com.valdanix.yyhouse.model.IModel.activity.house;

import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelHouseInfoActivity {

    //获取房源信息
    Observable<BaseResponse<HouseInfoBean.HousePayBean>> getHouseInfo(Map<String, String> maps);

    //提交房源跟进
    Observable<BaseResponse> submitHouseFollow(Map<String,String> maps);

    //支付查看房源
    Observable<BaseResponse> payHouseMoney(Map<String,String> maps);

    //检测用户是否是VIP
    Observable<BaseResponse> checkUserVip(Map<String, String> maps);

    //检测房源是否可以查看
    Observable<BaseResponse> checkHouseIsLook(Map<String, String> maps);
}

/*
 * Splits its requests into two nested interfaces of a class that has no members of its own.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public class IModelOpenVipActivity {
    /**
     * wxPay yields a WxConstant payload and aliPay yields a String payload.
     */
    public interface Pay {
        //微信支付
        Observable<BaseResponse<WxConstant>> wxPay(Map<String, String> maps);

        //支付宝支付
        Observable<BaseResponse<String>> aliPay(Map<String, String> maps);
    }

    /**
     * checkUserVip returns a raw BaseResponse with no declared payload type.
     */
    public interface User {
        //检测是否为vip
        Observable<BaseResponse> checkUserVip(Map<String, String> maps);
    }
}

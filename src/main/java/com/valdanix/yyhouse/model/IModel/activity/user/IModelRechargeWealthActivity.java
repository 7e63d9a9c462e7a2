/*
 * Declares two requests over string parameter maps that differ only in payload type.
 */
package com.valdanix.yyhouse.model.IModel.activity.user;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelRechargeWealthActivity {
    /**
     * Its payload is a WxConstant.
     */
    Observable<BaseResponse<WxConstant>> wxPay(Map<String, String> maps);

    /**
     * Its payload is a plain String.
     */
    Observable<BaseResponse<String>> aliPay(Map<String, String> maps);
}

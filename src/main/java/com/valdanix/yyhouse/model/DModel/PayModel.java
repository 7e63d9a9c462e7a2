/*
 * Wraps the two payment requests for the VIP and recharge contracts. Each passes its map to the
 * shared client and returns the Observable with its work on the IO scheduler and delivery on the
 * Android main thread.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelOpenVipActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelRechargeWealthActivity;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayModel implements IModelOpenVipActivity.Pay , IModelRechargeWealthActivity {
    @Override
    public Observable<BaseResponse<WxConstant>> wxPay(Map<String, String> map) {
        return RequestClient.getClient().wxPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<String>> aliPay(Map<String, String> map) {
        // Unlike wxPay, the result here is typed as a plain String inside the response wrapper.
        return RequestClient.getClient().aliPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

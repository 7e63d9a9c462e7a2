/*
 * Hands a WeChat Pay order to the WeChat app and reports back when the user returns. onCreate
 * reads a serialized WxConstant from the "order_info" extra, copies its fields into a PayReq and
 * sends it through IWXAPI. If WeChat is not installed, it shows a toast and stays open. When the
 * activity is restarted after WeChat, onRestart returns the User singleton's pay_result with
 * RESULT_OK, clears and saves that value, then finishes.
 */
package com.valdanix.yyhouse.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.view.ToastView;

public class ToWxPayActivity extends BaseActivity {
    Context mContext;
    private IWXAPI api;

    private WxConstant wxConstant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("YOUR_WX_APP_ID");//appid
        wxConstant = (WxConstant) getIntent().getSerializableExtra("order_info");
        // This check runs before any PayReq is built, so no request is sent when WeChat is absent.
        if (!api.isWXAppInstalled()) {
            new ToastView(mContext).builder("没有安装微信").show();
            return;
        }
        PayReq req = new PayReq();

        // Each PayReq field is copied directly from the matching field of the serialized
        // WxConstant.
        req.appId = wxConstant.appid;//appid
        req.partnerId = wxConstant.partnerid;//商户账户
        req.prepayId = wxConstant.prepayid;//生成的订单
        req.packageValue = wxConstant.packageValue;
        req.nonceStr = wxConstant.noncestr;//随机数
        req.timeStamp = wxConstant.timestamp;//时间戳
        req.sign = wxConstant.sign;//数字签名
        api.sendReq(req);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent();
        intent.putExtra("pay_result", User.getUserInstance().getPay_result());
        setResult(RESULT_OK, intent);
        // Clearing and saving the stored result keeps a later payment from reading this one's
        // outcome.
        User.getUserInstance().setPay_result("");
        User.getUserInstance().putUser();
        finish();
    }
}

/*
 * Runs an Alipay payment for the order string in the "order_info" extra and returns the outcome to
 * the calling activity. onCreate asks for phone-state and storage permissions and then starts the
 * payment right away. On a worker thread, PayTask.payV2 produces a result map, which is posted to
 * mHandler on the main thread. The handler turns status "9000" into "success" and any other status
 * into "fail". It sets result code 100 with a "pay_result" extra and finishes.
 */
package com.valdanix.yyhouse.ui.activity.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.PayResult;

import java.util.Map;

public class ToAlixPayActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the extra. getStringExtra gives null if the caller did not supply
     * one.
     */
    private String order_info = "";

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Must match the check in onRequestPermissionsResult, or the permission answer is ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread. Its messages therefore run on the main thread, where setResult and finish are
     * called.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Both branches use result code 100, so the caller can only tell success from
                    // failure by the "pay_result" extra.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent();
                        intent.putExtra("pay_result", "success");
                        ToAlixPayActivity.this.setResult(100, intent);
                        ToAlixPayActivity.this.finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent();
                        intent.putExtra("pay_result", "fail");
                        ToAlixPayActivity.this.setResult(100, intent);
                        ToAlixPayActivity.this.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order_info = getIntent().getStringExtra("order_info");
        requestPermission();
        performPay();
    }

    protected void performPay() {
        // payV2 is called on a new thread, and its result goes back to the main thread as an
        // SDK_PAY_FLAG message.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ToAlixPayActivity.this);
                Map<String, String> result = alipay.payV2(order_info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void requestPermission() {
        // If either permission is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length == 0) {
                Toast.makeText(this,"无法获取支付宝 SDK 所需的权限, 请到系统设置开启",Toast.LENGTH_LONG).show();
                return;
            }

            // A single denied permission shows the toast once and stops. Payment is not affected,
            // since it was already started in onCreate.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启",Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }
}

/*
 * Runs one payment through the Alipay SDK and reports the outcome to the activity that started it.
 * onCreate reads the order string from the launching intent and asks for phone-state and storage
 * permissions. It then starts performPay at once, which calls the blocking PayTask.payV2 on a new
 * thread. The result map comes back through mHandler, whose handleMessage ends the activity with
 * result code 100 and a "pay_result" extra of "success" or "fail". The permission answer does not
 * hold back the payment; it only shows a toast when something is refused.
 */
package com.valdanix.yyhouse.ali;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ToAlixPayActivity extends AppCompatActivity {
    /**
     * Signed order string from the "order_info" extra; getStringExtra yields null when the extra
     * is absent.
     */
    private String order_info = "";
    /**
     * Tag for the pay result message; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回的信息
                    // Any status other than exactly "9000", null included, takes the fail branch.
                    // Both branches use result code 100, so the caller must read the extra to tell
                    // them apart.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent();
                        intent.putExtra("pay_result","success");
                        setResult(100,intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则按支付失败处理
                        Intent intent = new Intent();
                        intent.putExtra("pay_result","fail");
                        setResult(100,intent);
                        finish();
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
        Intent i = getIntent();
        order_info = i.getStringExtra("order_info");
        // The permission request is asynchronous, so performPay starts before the user has
        // answered.
        requestPermission();
        performPay();
    }

    /**
     * 进行支付
     */
    protected void performPay() {
        // 启动支付
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ToAlixPayActivity.this);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // instead of the main one.
                Map<String, String> result = alipay.payV2(order_info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The map goes to the main-thread handler, which wraps it in PayResult and
                // finishes the activity.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //动态权限申请
    private void requestPermission() {
        // Both permissions are requested together if either one is missing; when both are already
        // granted nothing happens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[] { Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 权限申请返回结果
     *
     * @param requestCode
     *            请求码
     * @param permissions
     *            权限数组
     * @param grantResults
     *            申请结果数组，里面都是int类型的数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // An empty result array is treated as a refusal.
                if (grantResults.length == 0) {
                    Toast.makeText(this,
                            "无法获取支付宝 SDK 所需的权限, 请到系统设置开启",
                            Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // One denied entry is enough to show the toast once and stop; when every entry is
                // granted the method does nothing further.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this,
                                "无法获取支付宝 SDK 所需的权限, 请到系统设置开启",
                                Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                }
                break;

            default:
                break;
        }
    }

}

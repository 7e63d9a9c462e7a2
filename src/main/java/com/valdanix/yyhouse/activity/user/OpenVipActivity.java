/*
 * Shows the user's membership state and starts a membership payment. onCreate reads the stored
 * user id, shows the progress dialog and requests the VIP status. The status callback may mark the
 * user as VIP in the "userInfo" preferences, then setDataShow renders either the expiry text or
 * the not-yet-opened state, along with the avatar. Tapping open or renew opens a pay dialog, and
 * confirming with Alipay sends a pay request. The pay callback passes the returned order info to
 * ToAlixPayActivity, whose outcome returns through onActivityResult under request code 100. The
 * map and payNum fields are shared by the dialog, the requests and both callbacks.
 */
package com.valdanix.yyhouse.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.ali.ToAlixPayActivity;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OpenVipActivity extends BaseActivity {

    TextView tv_open_vip_hint;

    ImageView iv_user_img;

    LinearLayout ll_open_vip;
    LinearLayout ll_vip_xufei;


    Context mContext;

    private SharedPreferences shared;

    MyProgressDialog pd;

    String uid;
    String isVip;

    String userAvatarurl;
    String expireDate;

    /**
     * Reused by both requests. onCreate fills it with userId, and pay clears it before adding the
     * payment fields.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The dialog handlers set 0 for Alipay and 1 for WeChat Pay. The value is reset to 0 each time
     * the dialog opens, and pay sends it to the server as "payment".
     */
    int payNum = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        mContext = this;
        pd = new MyProgressDialog(mContext, "请稍候…");  //等待框
        shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uid = shared.getString("uid", "");
        pd.show();
        map.put("userId", uid);
        OkHttp3Utils.getInstance();
        // The status callback updates views through setDataShow. Those views are bound by init,
        // which runs right after this call is issued.
        OkHttp3Utils.doGet("https://www.house.example//api/user/vipStatus.do", map, callback);

        init();
    }


    //展示会员状态
    private void setDataShow() {
        // The displayed values come from the "userInfo" preferences, not from the response. isVip
        // defaults to "0", and only the exact string "1" counts as a member.
        userAvatarurl = shared.getString("userAvatarurl", "");
        isVip = shared.getString("isVip", "0");
        expireDate = shared.getString("expireDate", "");
        if("1".equals(isVip)){
            // The stored expiry string is shown followed by the suffix. An empty stored date
            // leaves only the suffix.
            tv_open_vip_hint.setText(expireDate+"到期");
            ll_open_vip.setVisibility(View.GONE);
            ll_vip_xufei.setVisibility(View.VISIBLE);
        }else{
            tv_open_vip_hint.setText("未开通");
            ll_open_vip.setVisibility(View.VISIBLE);
            ll_vip_xufei.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(userAvatarurl)
                .apply(MyApp.options_user)
                .into(iv_user_img);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        tv_open_vip_hint = (TextView) findViewById(R.id.tv_open_vip_hint);
        iv_user_img = (ImageView) findViewById(R.id.iv_user_img);
        ll_open_vip = (LinearLayout) findViewById(R.id.ll_open_vip);
        ll_vip_xufei = (LinearLayout) findViewById(R.id.ll_vip_xufei);

        findViewById(R.id.tv_open_vip).setOnClickListener(this::onClick);
        findViewById(R.id.tv_vip_xufei).setOnClickListener(this::onClick);
        findViewById(R.id.tv_house_dou).setOnClickListener(this::onClick);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.tv_open_vip:
                showPay("开通会员");
                break;
            case R.id.tv_vip_xufei:
                showPay("会员续费");
                break;
            case R.id.tv_house_dou:
                startActivity(new Intent(mContext, RechargeWealthActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * payNum is reset so every dialog starts on Alipay, whatever was chosen last time. Confirming
     * with payNum 0 sends the pay request and dismisses the dialog. Any other value leaves the
     * dialog open and only shows a toast.
     */
    private void showPay(String vip){
        payNum = 0;
        MyDialog myDialog = new MyDialog(mContext);
        myDialog.builderPay(vip, "￥20.00");
        myDialog.setWxPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//微信支付
                payNum = 1;
            }
        });
        myDialog.setAliPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//支付宝支付
                payNum = 0;
            }
        });
        myDialog.setConfirmPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确认支付
                if (payNum == 0) {
                    pay();
                    myDialog.dismiss();
                } else {
                    Toast.makeText(mContext, "开发中，请耐心等待...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        myDialog.show();
    }



    private void  pay(){
        pd.show();
        map.clear();
        map.put("userId", uid);
        // Since pay is reached only when payNum is 0, "payment" is always 0 here. payType "1" and
        // the fixed amount "20.00" match the price shown in the dialog.
        map.put("payment", payNum);
        map.put("payType", "1");
        map.put("payMoney", "20.00");
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet("https://www.house.example//api/user/pay.do", map, callbackPay);
    }

    GsonObjectCallback callbackPay = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            pd.dismiss();
            if (result != null) {
                if (result.getCode() == 0) {
                    String order_info = result.getData().toString();
                    // payNum is still 0 whenever pay ran, so a successful response opens the
                    // Alipay screen. The returned data's string form is passed on as the order
                    // info. Request code 100 is the value onActivityResult matches.
                    if (payNum != 1) {
                        Intent intent = new Intent(mContext, ToAlixPayActivity.class);
                        intent.putExtra("order_info", order_info);
                        startActivityForResult(intent, 100);
                    }

                } else {
                    new ToastView(mContext).builder(result.getMsg()).show();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            pd.dismiss();
            if (result != null) {
                // A null result only dismisses the progress dialog. Code 0 stores isVip "1" using
                // commit, which writes synchronously, so the setDataShow call that follows reads
                // the new value. Any other code renders whatever state is already stored.
                if (result.getCode() == 0) {
                    shared.edit().putString("isVip", "1").commit();
                }
                setDataShow();

            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        // Only request 100 with a returned intent is handled, so a pay screen that returns no data
        // shows nothing. A "pay_result" that matches "success", ignoring case, shows success; any
        // other value shows failure. The membership status is not requested again here.
        if (requestCode == 100 && data != null) {
            if (data.getExtras().getString("pay_result").equalsIgnoreCase("success")) {

                    new ToastView(mContext).builder("支付成功").show();

            } else {
                new ToastView(mContext).builder("支付失败").show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

}

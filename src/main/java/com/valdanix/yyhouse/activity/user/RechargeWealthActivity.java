/*
 * Buys "房豆" by letting the user pick one of six fixed amounts and pay with Alipay. onCreate loads
 * the user id and account from the "userInfo" preferences, and init preselects the first tile.
 * Tapping a tile highlights it, sets price and opens the pay dialog. Confirming with Alipay sends
 * a pay request with payType "2". Its callback opens ToAlixPayActivity with the returned order
 * info, and the outcome arrives in onActivityResult under request code 100. The price, payNum and
 * map fields are shared by the click handler, dialog, request and callback.
 */
package com.valdanix.yyhouse.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.ali.ToAlixPayActivity;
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

public class RechargeWealthActivity extends BaseActivity {

    TextView barTitleCenter;

    LinearLayout ll_recharge_1;
    LinearLayout ll_recharge_2;
    LinearLayout ll_recharge_3;
    LinearLayout ll_recharge_4;
    LinearLayout ll_recharge_5;
    LinearLayout ll_recharge_6;

    TextView tv_recharge_account;


    Context mContext;

    private SharedPreferences shared;

    MyProgressDialog pd;

    String uid;
    String phone;
    /**
     * Holds the amount as a two-decimal string. It is sent as payMoney and shown in the dialog
     * prefixed with "￥".
     */
    String price;

    Map<String, Object> map = new HashMap<>();
    /**
     * The dialog handlers set 0 for Alipay and 1 for WeChat Pay. The value is reset to 0 each time
     * the dialog opens.
     */
    int payNum = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_wealth);

        mContext = this;
        pd = new MyProgressDialog(mContext, "请稍候…");  //等待框
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uid = shared.getString("uid", "");


        // init must run before the next lines because it binds tv_recharge_account, which they
        // write to.
        init();
        phone = shared.getString("userAccount", "");
        // Shows the stored "userAccount" value. It is an empty string when the key is missing.
        tv_recharge_account.setText("充值账号："+phone);
    }


    private void init() {

        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("房豆充值");
        ll_recharge_1 = (LinearLayout) findViewById(R.id.ll_recharge_1);
        ll_recharge_2 = (LinearLayout) findViewById(R.id.ll_recharge_2);
        ll_recharge_3 = (LinearLayout) findViewById(R.id.ll_recharge_3);
        ll_recharge_4 = (LinearLayout) findViewById(R.id.ll_recharge_4);
        ll_recharge_5 = (LinearLayout) findViewById(R.id.ll_recharge_5);
        ll_recharge_6 = (LinearLayout) findViewById(R.id.ll_recharge_6);

        ll_recharge_1.setOnClickListener(this::onClick);
        ll_recharge_2.setOnClickListener(this::onClick);
        ll_recharge_3.setOnClickListener(this::onClick);
        ll_recharge_4.setOnClickListener(this::onClick);
        ll_recharge_5.setOnClickListener(this::onClick);
        ll_recharge_6.setOnClickListener(this::onClick);

        // Starts with the first tile selected and highlighted, without opening the dialog, so
        // price matches the visible selection.
        price = "3.00";

        ll_recharge_1.setBackgroundResource(R.drawable.corners_green_btn_bg_2);

        tv_recharge_account = (TextView) findViewById(R.id.tv_recharge_account);


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;

            case R.id.ll_recharge_1:
                // setBg first resets all six tiles to the outlined background, so only the tapped
                // tile ends up highlighted.
                setBg();
                ll_recharge_1.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
                price = "3.00";
                showPay(price);
                break;
            case R.id.ll_recharge_2:
                setBg();
                ll_recharge_2.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
                // Tiles one to six set 3.00, 10.00, 20.00, 50.00, 100.00 and 200.00. For example,
                // tapping the fourth tile sets "50.00", and the dialog shows "￥50.00".
                price = "10.00";
                showPay(price);
                break;
            case R.id.ll_recharge_3:
                setBg();
                ll_recharge_3.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
                price = "20.00";
                showPay(price);
                break;
            case R.id.ll_recharge_4:
                setBg();
                ll_recharge_4.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
                price = "50.00";
                showPay(price);
                break;
            case R.id.ll_recharge_5:
                setBg();
                ll_recharge_5.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
                price = "100.00";
                showPay(price);
                break;
            case R.id.ll_recharge_6:
                setBg();
                ll_recharge_6.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
                price = "200.00";
                showPay(price);
                break;
            default:
                break;


        }
    }

    /**
     * The parameter holds the price string, not a membership label. It appears in the dialog after
     * "￥".
     */
    private void showPay(String vip){
        payNum = 0;
        MyDialog myDialog = new MyDialog(mContext);
        myDialog.builderPay("房豆充值", "￥"+vip);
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
                // Only payNum 0 sends the request and dismisses the dialog. Otherwise the dialog
                // stays open and a toast is shown.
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

    /**
     * Clears the highlight on every tile. Each click case calls this before highlighting its own
     * tile.
     */
    private void setBg() {
        ll_recharge_1.setBackgroundResource(R.drawable.rim_black_btn_2);
        ll_recharge_2.setBackgroundResource(R.drawable.rim_black_btn_2);
        ll_recharge_3.setBackgroundResource(R.drawable.rim_black_btn_2);
        ll_recharge_4.setBackgroundResource(R.drawable.rim_black_btn_2);
        ll_recharge_5.setBackgroundResource(R.drawable.rim_black_btn_2);
        ll_recharge_6.setBackgroundResource(R.drawable.rim_black_btn_2);
    }

    private void  pay(){
        pd.show();
        // The map is cleared so no field from an earlier request remains. payNum is always 0 here,
        // because the dialog calls pay only in that case.
        map.clear();
        map.put("userId", uid);
        map.put("payment", payNum);
        map.put("payType", "2");
        map.put("payMoney", price);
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
                    // payNum is still 0 when this runs, so a successful response opens the Alipay
                    // screen. The response data's string form is used as the order info. Request
                    // code 100 is what onActivityResult checks.
                    if (payNum != 1) {
                        Intent intent = new Intent(mContext, ToAlixPayActivity.class);
                        intent.putExtra("order_info", order_info);
                        startActivityForResult(intent, 100);
                    }

                } else {
                    // A non-zero code shows the server's message. A null result only dismisses the
                    // progress dialog.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        // Only request 100 with a returned intent is handled. "pay_result" is compared with
        // "success", ignoring case, and any other value shows failure. Neither the account nor the
        // price is reset afterwards.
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

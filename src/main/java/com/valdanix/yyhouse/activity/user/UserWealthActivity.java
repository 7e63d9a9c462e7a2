/*
 * Shows the user's total wealth and its two parts, labelled 房豆 and 钻石, and routes taps to the
 * recharge, detail and account screens. onCreate loads the user id from the "userInfo" preferences
 * and, when it is non-empty, calls getData, which sends a GET for the wealth summary; init then
 * binds the views. On success the callback writes the three amounts into the same preferences, and
 * setViewData reads them back for display. The preferences therefore act as the shared store
 * between the network reply and the views. Every tap except back re-reads the user id and sends a
 * signed-out user to LoginActivity instead of the target screen.
 */
package com.valdanix.yyhouse.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.ForgotPsdActivity;
import com.valdanix.yyhouse.activity.LoginActivity;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.DoubleUtil;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的财富
 */
public class UserWealthActivity extends BaseActivity {
    TextView barTitleCenter;
    ImageView rightIv;
    TextView tv_wealth_all;
    TextView tv_wealth_house;
    TextView tv_wealth_jewel;

    Context mContext;
    String uid;
    String wealthAll;
    String wealthJewel;
    String wealthHouse;
    private SharedPreferences shared;
    MyProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wealth);
        mContext = this;
        shared = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        uid = shared.getString("uid", "");
        pd = new MyProgressDialog(mContext, "请稍候…");
        if (!"".equals(uid)) {
            // getData only starts the request. The reply's setViewData uses the text views that
            // init binds below, so this depends on the reply being handled after init has run.
            getData();
        }
        init();
    }

    /**
     * Sends only userId. The callback dismisses the dialog shown here on both the success path and
     * the failure path.
     */
    public void getData() {
        pd.show();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet("https://api.house.example//api/user/wealth/index.do", map, callback);
    }

    /**
     * Takes the amounts from preferences rather than from the reply, using "0" for any missing
     * key, and passes each through DoubleUtil.toString. The two parts get a label prefix, while
     * the total is shown bare.
     */
    public void setViewData() {
        wealthAll = DoubleUtil.toString(shared.getString("wealthAll", "0"));
        wealthHouse = DoubleUtil.toString(shared.getString("wealthHouse", "0"));
        wealthJewel = DoubleUtil.toString(shared.getString("wealthJewel", "0"));
        tv_wealth_all.setText(wealthAll);
        tv_wealth_house.setText("房豆 " + wealthHouse);
        tv_wealth_jewel.setText("钻石 " + wealthJewel);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我的财富");
        rightIv = (ImageView) findViewById(R.id.iv_bar_right);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this::onClick);
        tv_wealth_all = (TextView) findViewById(R.id.tv_wealth_all);
        tv_wealth_house = (TextView) findViewById(R.id.tv_wealth_house);
        tv_wealth_jewel = (TextView) findViewById(R.id.tv_wealth_jewel);
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
        findViewById(R.id.ll_house_wealth).setOnClickListener(this::onClick);
        findViewById(R.id.ll_jewel_wealth).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        // Re-read on each tap because the stored id can change after onCreate, for example after a
        // sign-in through the LoginActivity started below.
        uid = shared.getString("uid", "");
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.iv_bar_right:
                if ("".equals(uid)) {
                    // Opened for a result with request code 0; this class does not override any
                    // result handling.
                    startActivityForResult(new Intent(mContext, LoginActivity.class),0);
                } else {
                    Intent intent = new Intent(this, ForgotPsdActivity.class);
                    intent.putExtra("accountPsd",1);
                    startActivity(intent);
                }
                break;
            case R.id.btn_user_submit:
                if ("".equals(uid)) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class),0);
                } else {
                    Intent intent = new Intent(mContext, RechargeWealthActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_house_wealth:// 房豆
                if ("".equals(uid)) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class),0);
                } else {
                    Intent intent = new Intent(mContext, WealthMagActivity.class);
                    // isWealth 0 selects the 房豆 view of WealthMagActivity, and 钻石 below passes 1.
                    intent.putExtra("isWealth",0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_jewel_wealth:// 钻石
                if ("".equals(uid)) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class),0);
                } else {
                    Intent intent = new Intent(mContext, WealthMagActivity.class);
                    intent.putExtra("isWealth",1);
                    startActivity(intent);
                }
                break;
        }
    }

    GsonObjectCallback callback = new GsonObjectCallback<Result>() {

        @Override
        public void onUi(Result result, JSONObject json) {
            pd.dismiss();
            if (result != null) {
                if (result.getCode() == 0) {
                    // The amounts come from the raw JSON, not the parsed Result. optString returns
                    // an empty string for a missing key, and that is passed to DoubleUtil.toString
                    // as it is. If json is null nothing is written, and setViewData shows the
                    // previously stored amounts or "0".
                    if (json != null) {
                        shared.edit()
                                .putString("wealthAll", DoubleUtil.toString(json.optString(
                                        "wealthAll")))
                                .putString("wealthJewel", DoubleUtil.toString(json.optString(
                                        "wealthJewel")))
                                .putString("wealthHouse", DoubleUtil.toString(json.optString(
                                        "wealthHouse")))
                                .commit();
                    }
                    // Refreshes the text views from preferences on every code-0 reply, including
                    // one whose json was null.
                    setViewData();
                } else {
                    // A non-zero code shows the server's message and leaves both the stored
                    // amounts and the views unchanged.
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

}

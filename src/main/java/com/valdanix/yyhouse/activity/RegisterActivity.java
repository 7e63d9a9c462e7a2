/*
 * Lets a user register with phone number, password and an SMS code in two server round trips. The
 * code button checks the phone field, starts a 60-second countdown that disables the button, and
 * posts the number; a successful reply stores an smsToken in the "userInfo" preferences. The
 * submit button validates all three fields and refuses to go on without that stored token. It then
 * posts them with the token; success saves the returned profile into the same preferences, clears
 * the token and finishes with result 1. Both requests share the pd field, so each callback
 * dismisses whichever dialog was shown last.
 */
package com.valdanix.yyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    TextView barTitleRight;
    ClearEditText evUserPhone, evUserPsd, evUserCode;
    TextView tvGetCode;
    Button btnSubmit;
    MyProgressDialog pd;
    Context mContext;
    private SharedPreferences shared;
    String psd, code, phone;
    String token;
    private TimeCount time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        init();
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // 60000 ms total with 1000 ms ticks, so the label counts down in whole seconds and the
        // button is re-enabled after one minute.
        time = new TimeCount(60000, 1000);

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish never touch the views of a destroyed
        // activity.
        time.cancel();
        super.onDestroy();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleRight = (TextView) findViewById(R.id.title_bar_title_right);
        barTitleRight.setText("登录");
        barTitleRight.setOnClickListener(this::onClick);
        evUserPhone = (ClearEditText) findViewById(R.id.ev_user_phone);
        evUserPsd = (ClearEditText) findViewById(R.id.et_account_psd);
        evUserCode = (ClearEditText) findViewById(R.id.ev_user_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_user_code);
        tvGetCode.setOnClickListener(this::onClick);
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        Map<String, Object> postParams = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_title_right:
                // Switches to the login screen, launched for a result with request code 1.
                startActivityForResult(new Intent(mContext, LoginActivity.class), 1);
                break;
            case R.id.tv_get_user_code:
                phone = evUserPhone.getText().toString();
                if (getPhone()) {
                    pd = new MyProgressDialog(mContext, "请稍候…");
                    pd.show();
                    // The countdown starts before the reply arrives and keeps running even if the
                    // request fails, so the button stays disabled for the full minute either way.
                    time.start();
                    postParams.put("mobile", phone);
                    OkHttp3Utils.getInstance();
                    OkHttp3Utils.doPost("https://www.house-app.example//api/user/sendSms", postParams, callback);
                }

                break;

            case R.id.btn_user_submit:
                phone = evUserPhone.getText().toString();
                code = evUserCode.getText().toString();
                psd = evUserPsd.getText().toString();
                // The && chain stops at the first invalid field, so only one validation toast
                // appears per tap, checked in the order phone, code, password.
                if (getPhone() && getCode() && getPsd()) {
                    // The token comes from the last successful sendSms reply and persists in
                    // preferences, across restarts, until saveUser clears it; an empty value means
                    // no code was requested yet.
                    token = shared.getString("smsToken", "");
                    if (TextUtils.isEmpty(token)) {
                        new ToastView(mContext).builder("请先获取手机验证码").show();
                    } else {
                        pd = new MyProgressDialog(mContext, "请稍候…");
                        pd.show();
                        postParams.put("userAccount", phone);
                        postParams.put("userPsw", psd);
                        postParams.put("mobileSms", code);
                        postParams.put("smsToken", token);
                        OkHttp3Utils.getInstance();
                        OkHttp3Utils.doPost("https://www.house-app.example//api/user/register.do", postParams, callbackSignup);
                    }
                }
                break;
        }
    }

    /**
     * Handles the register reply: any non-null result shows its message, and only code 0 with a
     * JSON body saves the user and closes the screen.
     */
    GsonObjectCallback callbackSignup = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            pd.dismiss();
            if (result!=null){
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0) {
                    if (jsonObject != null) {
                        saveUser(jsonObject);
                        Intent intent = new Intent();
                        intent.putExtra("login", true);
                        // Result code 1 with the "login" extra set to true tells the caller that
                        // registration also signed the user in.
                        setResult(1, intent);
                        finish();
                    }
                }
            }

        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * Handles the sendSms reply: on code 0 with a JSON body it stores the returned smsToken, which
     * the submit branch later requires.
     */
    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            pd.dismiss();
            if (result!=null){
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0) {
                    if (jsonObject != null) {
                        String smsToken = jsonObject.optString("smsToken");
                        // optString yields an empty string when the key is missing, which the
                        // submit branch then treats as no token.
                        shared.edit().putString("smsToken", smsToken).commit();
                    }
                }
            }

        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * Copies the profile fields from the register reply into "userInfo"; optString and optLong
     * give "" and 0 for missing keys, so absent fields are still written rather than skipped.
     * Clearing smsToken forces a fresh code for any later registration.
     */
    public void saveUser(JSONObject jsonObject) {
        shared.edit().putString("uid", jsonObject.optString("uid"))
                .putString("userAccount", jsonObject.optString("userAccount"))
                .putString("trueName", jsonObject.optString("trueName"))
                .putString("userAvatarurl", jsonObject.optString("userAvatarurl"))
                .putString("isVip", jsonObject.optString("isVip"))
                .putString("wealthHouse", jsonObject.optString("wealthHouse"))
                .putString("wealthJewel", jsonObject.optString("wealthJewel"))
                .putString("expireDate", DateUtil.getDateToString(jsonObject.optLong("expireDate")))
                .putString("smsToken", "").commit();
    }

    /**
     * Checks only that the phone field is non-empty, showing a toast and returning false
     * otherwise; no format check is applied here.
     */
    public boolean getPhone() {
        if (phone != null && phone.length() > 0) {
            return true;
        } else {
            new ToastView(mContext).builder("请输入手机号").show();
            return false;
        }
    }

    /**
     * Empty input and a value rejected by ValidatorUtil.isPassword each return false with their
     * own toast.
     */
    public boolean getPsd() {
        if (psd != null && psd.length() > 0) {
            if (!ValidatorUtil.isPassword(psd)) {
                new ToastView(mContext).builder("密码格式有误，请重新输入").show();
                return false;
            }
            return true;
        } else {
            new ToastView(mContext).builder("请输入密码").show();
            return false;
        }
    }

    public boolean getCode() {
        if (code != null && code.length() > 0) {
            if (!ValidatorUtil.isCode(code)) {
                new ToastView(mContext).builder("验证码格式有误，请重新输入").show();
                return false;
            }
            return true;
        } else {
            new ToastView(mContext).builder("请输入手机验证码").show();
            return false;
        }
    }


    /**
     * Drives the get-code button: each tick disables it and shows the remaining seconds, and
     * onFinish restores the original label and re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division truncates, e.g. 42700 ms left shows 42.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}

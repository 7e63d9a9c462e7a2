/*
 * Runs two SMS-verified flows on the registration layout, chosen by the int extra "accountPsd".
 * With 0 it resets the login password for a phone number the user types in; with any other value
 * it sets a cash password for the account saved in the "userInfo" preferences. Both flows first
 * request a code through the sendSms call. Its reply stores "smsToken" in preferences and starts a
 * 60-second countdown on the get-code button. Submitting checks the inputs with getPhone, getCode
 * and getPsd and posts only if a token is stored. A successful reset saves the returned user
 * fields and returns RESULT_OK, while a successful cash-password save just finishes.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgotPsdActivity extends BaseActivity {

    TextView barTitleCenter;
    ClearEditText evUserCode;
    ClearEditText evUserPhone;
    ClearEditText evUserPsd;
    ImageView barClose;

    Button btnSubmit;
    Button savePad;
    TextView tvGetCode;
    ClearEditText et_cash_psd;
    TextView tv_user_phone;
    private TimeCount time;
    Context mContext;
    String phone, code, psd,uid,token;
    MyProgressDialog pd;
    /**
     * 0 selects password-reset mode and any other value selects cash-password mode; it is read in
     * onCreate before init branches on it.
     */
    int accountPsd = 0;
    private SharedPreferences shared;
    /**
     * Reply to the cash-password save: it hides the spinner, toasts the server message and closes
     * the screen only when the code is 0.
     */
    GsonObjectCallback callbackCashPsd = new GsonObjectCallback<Result>() {

        @Override
        public void onUi(Result result, JSONObject json) {
            pd.dismiss();
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0) {
                    finish();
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
     * Reply to the password reset: on code 0 with a JSON body it stores the user fields, then
     * returns RESULT_OK (-1) with "login" set to true so the caller can treat the user as signed
     * in.
     */
    GsonObjectCallback callbackPsd = new GsonObjectCallback<Result>() {

        @Override
        public void onUi(Result result, JSONObject json) {
            pd.dismiss();
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0 && json != null) {
                    saveUser(json);
                    Intent intent = new Intent();
                    intent.putExtra("login",true);
                    setResult(-1,intent);
                    finish();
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
     * Reply to the send-code request: the smsToken saved here is what both submit paths look for,
     * so until one is stored they show a prompt instead of posting. commit() writes to disk
     * synchronously.
     */
    GsonObjectCallback callback = new GsonObjectCallback<Result>() {

        @Override
        public void onUi(Result result, JSONObject json) {
            pd.dismiss();
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                if(result.getCode() ==0 && json !=null){
                    String token = json.optString("smsToken");
                    shared.edit().putString("smsToken",token).commit();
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout; init hides or shows its fields to suit the mode.
        setContentView(R.layout.activity_register);
        mContext = this;
        accountPsd = getIntent().getIntExtra("accountPsd",0);
        // Must be set before init, because in cash-password mode init reads the saved account from
        // it.
        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        init();
        // pd and time are created after init has set the click listeners; clicks only arrive after
        // onCreate returns, so handlers find both non-null.
        pd = new MyProgressDialog(mContext, "请稍候…");
        // 60000 ms in total with a tick every 1000 ms, so the button counts down from about 60
        // seconds before it is enabled again.
        time = new ForgotPsdActivity.TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer touch this activity's views after
        // it is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        findViewById(R.id.tv_user_agreement).setVisibility(View.GONE);
        evUserPhone = (ClearEditText) findViewById(R.id.ev_user_phone);
        evUserCode = (ClearEditText) findViewById(R.id.ev_user_code);
        evUserPsd = (ClearEditText) findViewById(R.id.et_account_psd);
        et_cash_psd = (ClearEditText) findViewById(R.id.et_cash_psd);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        btnSubmit = (Button) findViewById(R.id.btn_user_submit);
        tvGetCode = (TextView) findViewById(R.id.tv_get_user_code);
        tvGetCode.setOnClickListener(this::onClick);
        // Reset mode: a close button replaces back, the login-password field stays visible, the
        // cash-password field is hidden and btn_user_submit submits.
        if(accountPsd == 0){
            findViewById(R.id.title_bar_back_btn).setVisibility(View.GONE);
            barClose = (ImageView) findViewById(R.id.title_bar_close_btn);
            barClose.setVisibility(View.VISIBLE);
            barClose.setOnClickListener(this::onClick);
            barTitleCenter.setText("找回密码");
            btnSubmit.setText("提交");
            btnSubmit.setOnClickListener(this::onClick);
            et_cash_psd.setVisibility(View.GONE);
        }else {
            // Cash mode: the phone comes from preferences and is only displayed. The phone and
            // login-password inputs are hidden, and btn_save_pad submits instead.
            phone = shared.getString("userAccount", "");
            tv_user_phone.setVisibility(View.VISIBLE);
            tv_user_phone.setText(phone);
            findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
            barTitleCenter.setText("设置提现密码");
            findViewById(R.id.iv_login).setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            et_cash_psd.setVisibility(View.VISIBLE);
            evUserPsd.setVisibility(View.GONE);
            evUserPhone.setVisibility(View.GONE);
            savePad = (Button) findViewById(R.id.btn_save_pad);
            savePad.setVisibility(View.VISIBLE);
            savePad.setOnClickListener(this::onClick);
        }
    }

    public void onClick(View v) {
        // uid is read again on every click, so it reflects whatever saveUser or a login last
        // stored, or an empty string if none is stored; the map is new on each click.
        uid = shared.getString("uid", "");
        Map<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.btn_user_submit:
                code = evUserCode.getText().toString();
                psd = evUserPsd.getText().toString();
                // phone holds the value read at the last get-code tap, not the field's current
                // text. Each check shows its own toast, and && stops at the first failure.
                if (getPhone() && getCode() && getPsd()) {
                    // An empty token means no code has been requested yet, or saveUser has cleared
                    // it after a reset.
                    token = shared.getString("smsToken","");
                    if(TextUtils.isEmpty(token)){
                        new ToastView(mContext).builder("请先获取手机验证码").show();
                    }else {
                        pd.show();
                        map.put("userAccount", phone);
                        map.put("userPsw", psd);
                        map.put("mobileSms", code);
                        map.put("smsToken",token);
                        OkHttp3Utils.getInstance();
                        OkHttp3Utils.doPost("https://www.api.example//api/user/forgetPsw.do", map, callbackPsd);
                    }
                }
                break;
            case R.id.btn_save_pad:
                code = evUserCode.getText().toString();
                psd = et_cash_psd.getText().toString();
                // No phone check is made here; the account is identified by uid instead.
                if (getCode() && getPsd()) {
                    token = shared.getString("smsToken","");
                    if(TextUtils.isEmpty(token)){
                        new ToastView(mContext).builder("请先获取手机验证码").show();
                    }else {
                        pd.show();
                        map.put("userId", uid);
                        map.put("cashPsd", psd);
                        map.put("smsCode", code);
                        map.put("smsToken",token);
                        OkHttp3Utils.getInstance();
                        OkHttp3Utils.doPost("https://www.api.example//api/user/wealth/updateCashPass.do", map, callbackCashPsd);
                    }
                }
                break;
            case R.id.title_bar_back_btn:
            case R.id.title_bar_close_btn:
                finish();
                break;
            case R.id.tv_get_user_code:
                // Reset mode validates the typed phone before sending. Cash mode sends to the
                // saved account without calling getPhone.
                if (accountPsd == 0) {
                    phone = evUserPhone.getText().toString();
                    if (getPhone()) {
                        pd.show();
                        // The countdown starts when the request is sent, whatever its outcome, so
                        // the button stays disabled for the full 60 s.
                        time.start();
                        map.put("mobile", phone);
                        OkHttp3Utils.getInstance();
                        OkHttp3Utils.doPost("https://www.api.example//api/user/sendSms", map, callback);
                    }
                } else {
                    phone = shared.getString("userAccount", "");
                    pd.show();
                    time.start();
                    map.put("mobile", phone);
                    OkHttp3Utils.getInstance();
                    OkHttp3Utils.doPost("https://www.api.example//api/user/sendSms", map, callback);
                }
                break;
        }
    }

    /**
     * Copies the login fields from the reset reply into preferences; optString turns missing keys
     * into empty strings. smsToken is cleared, so a later submit needs a new code, and apply()
     * writes asynchronously.
     */
    public void saveUser(JSONObject json){
        shared.edit().putString("uid", json.optString("uid"))
                .putString("userAccount", json.optString("userAccount"))
                .putString("trueName", json.optString("trueName"))
                .putString("userAvatarurl", json.optString("userAvatarurl"))
                .putString("isVip", json.optString("isVip"))
                .putString("wealthHouse", json.optString("wealthHouse"))
                .putString("wealthJewel", json.optString("wealthJewel"))
                .putString("smsToken", "")
                .apply();
    }

    /**
     * 校验手机号
     */
    public boolean getPhone() {
        // Checks only that the phone is non-empty; its format is not validated.
        if (phone != null && phone.length() > 0) {
            return true;
        } else {
            new ToastView(mContext).builder("请输入手机号").show();
            return false;
        }
    }

    /**
     * 校验密码
     */
    public boolean getPsd() {
        // An empty password and a badly formed one get different toasts; the format rule is
        // ValidatorUtil.isPassword.
        if (psd != null && psd.length() > 0) {
            if (ValidatorUtil.isPassword(psd)) {
                return true;
            } else {
                new ToastView(mContext).builder("密码格式有误，请重新输入").show();
                return false;
            }
        } else {
            new ToastView(mContext).builder("请输入密码").show();
            return false;
        }
    }

    /**
     * 验证码
     */
    public boolean getCode() {
        // An empty code and a badly formed one get different toasts; the format rule is
        // ValidatorUtil.isCode.
        if (code != null && code.length() > 0) {
            if (ValidatorUtil.isCode(code)) {
                return true;
            } else {
                new ToastView(mContext).builder("验证码格式有误，请重新输入").show();
                return false;
            }
        } else {
            new ToastView(mContext).builder("请输入手机验证码").show();
            return false;
        }
    }

    /**
     * An inner class so it can reach tvGetCode. Each tick keeps the get-code button disabled and
     * shows the seconds left, and onFinish restores its text and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division drops the remainder; for example, 42300 ms left shows 42.
            tvGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }
    }
}

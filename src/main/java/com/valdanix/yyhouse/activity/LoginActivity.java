/*
 * Runs a login screen with two modes, SMS quick login and account/password login, switched by
 * isPsdLogin and isPsdLoginView. Requesting a code starts a 60-second countdown on the code
 * button. The reply's smsToken is stored in the "userInfo" SharedPreferences, and quick login
 * refuses to proceed without it. Both modes post to the server and share callbackQuick. On code 0
 * that callback saves the user fields (clearing smsToken) and finishes with result 1. The last
 * saved account prefills the phone field.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class LoginActivity extends BaseActivity {
    Context mContext;
    ClearEditText evUserPhone, evUserCode, evUserPsd;
    String phone, psd, code, token;
    Button btnSubmit;
    TextView tvGetCode, barTitleRight, tvAccountLogin;
    // 记录登录类型，0：快速登录，1：账号密码登录
    int isPsdLogin = 0;
    LinearLayout llPsdLogin, llPhoneQuick;
    /**
     * Created in onCreate and cancelled in onDestroy so no tick updates tvGetCode after the screen
     * is gone.
     */
    private TimeCount time;
    MyProgressDialog pd;
    private SharedPreferences shared;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        // init must run first because the prefill below writes into evUserPhone.
        init();
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        phone = shared.getString("userAccount", "");
        if (!"".equals(phone)) {
            evUserPhone.setText(phone);
        }
        // Applies the initial mode (0, quick login) to the views.
        isPsdLoginView();
        // 60000 ms total with a 1000 ms tick; onTick shows whole seconds left, e.g. 45300 ms
        // remaining displays 45.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration returning 1 (logged in) ends this screen as well, passing 1 on to the
        // caller. requestCode is not checked.
        if (resultCode == 1) {
            setResult(1, new Intent());
            finish();
        }
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleRight = findViewById(R.id.title_bar_title_right);
        barTitleRight.setText("注册");
        barTitleRight.setOnClickListener(this::onClick);

        //账户登录
        evUserPhone = findViewById(R.id.ev_user_phone);
        evUserPsd = findViewById(R.id.ev_user_psd);
        llPsdLogin = findViewById(R.id.ll_phone_psd_login);
        findViewById(R.id.tv_phone_login).setOnClickListener(this::onClick);
        findViewById(R.id.tv_get_user_psd).setOnClickListener(this::onClick);
        //手机快捷登录
        llPhoneQuick = findViewById(R.id.ll_phone_quick);
        tvAccountLogin = findViewById(R.id.tv_account_login);
        tvAccountLogin.setOnClickListener(this::onClick);
        evUserCode = findViewById(R.id.ev_user_code);
        tvGetCode = findViewById(R.id.tv_get_user_code);
        tvGetCode.setOnClickListener(this::onClick);
        //立即登录
        btnSubmit = findViewById(R.id.btn_user_submit);
        btnSubmit.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        // A new parameter map per click, so fields from one request never reach another.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_user_submit:
                phone = evUserPhone.getText().toString();
                // getPhone only checks that the phone text is non-empty; no format check is done
                // here.
                if (!getPhone()) {
                    break;
                }
                if (isPsdLogin == 0) {
                    // 快捷登录
                    code = evUserCode.getText().toString();
                    if (!getCode()) {
                        break;
                    }
                    // The token comes from the last successful sendSms reply. It is empty if no
                    // code was requested, or after a login, because saveUser clears it.
                    token = shared.getString("smsToken", "");
                    if (TextUtils.isEmpty(token)) {
                        new ToastView(mContext).builder("请先获取手机验证码").show();
                        break;
                    }
                    // Each request builds a new dialog into pd, which the callbacks then dismiss.
                    pd = new MyProgressDialog(mContext, "请稍候…");
                    pd.show();
                    map.put("userAccount", phone);
                    map.put("mobileSms", code);
                    map.put("smsToken", token);
                    OkHttp3Utils.getInstance().doPost("https://www.house-app.example//api/user/mobileLogin.do", map, callbackQuick);
                } else {
                    // 账号密码登录
                    psd = evUserPsd.getText().toString();
                    if (!getPsd()) {
                        break;
                    }
                    pd = new MyProgressDialog(mContext, "请稍候…");
                    pd.show();
                    map.put("userAccount", phone);
                    map.put("userPsw", psd);
                    // Password login shares callbackQuick, so success handling is identical for
                    // both modes.
                    OkHttp3Utils.getInstance().doPost("https://www.house-app.example//api/user/accountLogin.do", map, callbackQuick);
                }
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_title_right:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                // Request code 0; onActivityResult looks only at resultCode.
                startActivityForResult(registerIntent, 0);
                break;
            case R.id.tv_get_user_code:
                phone = evUserPhone.getText().toString();
                if (!getPhone()) {
                    break;
                }
                pd = new MyProgressDialog(mContext, "请稍候…");
                pd.show();
                // The countdown starts before the reply arrives, so the code button stays locked
                // for 60 s even if the request fails.
                time.start();
                map.put("mobile", phone);
                OkHttp3Utils.getInstance().doPost("https://www.house-app.example//api/user/sendSms", map, callback);
                break;
            case R.id.tv_get_user_psd:
                Intent intent = new Intent(this, ForgotPsdActivity.class);
                // Passes accountPsd 0 to ForgotPsdActivity.
                intent.putExtra("accountPsd", 0);
                startActivity(intent);
                break;
            case R.id.tv_phone_login:
                isPsdLogin = 0;
                isPsdLoginView();
                break;
            case R.id.tv_account_login:
                isPsdLogin = 1;
                isPsdLoginView();
                break;

            default:
                break;
        }
    }

    public void saveUser(JSONObject object) {

        // optString yields "" for missing keys and optLong yields 0, so a reply without expireDate
        // stores the formatting of 0. Clearing smsToken forces a fresh code for the next quick
        // login. apply writes asynchronously.
        shared.edit()
                .putString("uid", object.optString("uid"))
                .putString("userAccount", object.optString("userAccount"))
                .putString("trueName", object.optString("trueName"))
                .putString("userAvatarurl", object.optString("userAvatarurl"))
                .putString("isVip", object.optString("isVip"))
                .putString("wealthHouse", object.optString("wealthHouse"))
                .putString("wealthJewel", object.optString("wealthJewel"))
                .putString("expireDate", DateUtil.getDateToString(object.optLong("expireDate")))
                .putString("smsToken", "")
                .apply();
    }

    GsonObjectCallback<Result> callbackQuick = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject object) {
            pd.dismiss();
            if (result != null) {
                if (result.getCode() == 0) {
                    new ToastView(mContext).builder(result.getMsg()).show();
                    // Without a JSON object nothing is saved, but the screen still finishes with
                    // result 1.
                    if (object != null) {
                        saveUser(object);
                    }
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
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

    GsonObjectCallback<Result> callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject object) {
            pd.dismiss();
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                // The token is stored only on code 0. commit writes synchronously, so a login
                // tapped right after the reply can read it.
                if (result.getCode() == 0 && object != null) {
                    String token = object.optString("smsToken");
                    shared.edit().putString("smsToken", token).commit();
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
     * An inner class so it can update tvGetCode directly; each tick disables the button, and only
     * onFinish restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    public boolean getPhone() {
        // Treats null and empty alike; both show the prompt and abort the submit.
        if (null == phone || phone.length() <= 0) {
            new ToastView(mContext).builder("请输入手机号").show();
            return false;
        }
        return true;
    }

    public boolean getPsd() {
        if (null == psd || psd.length() <= 0) {
            new ToastView(mContext).builder("请输入密码").show();
            return false;
        } else if (!ValidatorUtil.isPassword(psd)) {
            new ToastView(mContext).builder("密码格式有误，请重新输入").show();
            return false;
        }
        return true;
    }

    public boolean getCode() {
        if (null == code || code.length() <= 0) {
            new ToastView(mContext).builder("请输入手机验证码").show();
            return false;
        } else if (!ValidatorUtil.isCode(code)) {
            new ToastView(mContext).builder("验证码格式有误，请重新输入").show();
            return false;
        }
        return true;
    }

    /**
     * 隐藏输入框，显示不同view切换不同登录方式
     */
    private void isPsdLoginView() {
        // Mode 0 hides the password field and password block and shows the SMS block with the
        // switch to account login. Mode 1 does the reverse.
        if (isPsdLogin == 0) {
            evUserPsd.setVisibility(View.GONE);
            llPsdLogin.setVisibility(View.GONE);
            llPhoneQuick.setVisibility(View.VISIBLE);
            tvAccountLogin.setVisibility(View.VISIBLE);
        } else {
            evUserPsd.setVisibility(View.VISIBLE);
            llPsdLogin.setVisibility(View.VISIBLE);
            llPhoneQuick.setVisibility(View.GONE);
            tvAccountLogin.setVisibility(View.GONE);
        }
    }

    public void CloseKeyBoard() {
        // Clears focus from the phone field, then hides the soft keyboard using that field's
        // window token.
        evUserPhone.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(evUserPhone.getWindowToken(), 0);
    }
}

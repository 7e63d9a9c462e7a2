/*
 * Serves two screens on one layout, chosen by the "accountPsd" extra. With 0, the user resets the
 * login password using a phone number, an SMS code and a new password; otherwise a signed-in user
 * sets a withdrawal password for the account held in the User singleton. Asking for a code starts
 * a countdown on the button through handler and calls the presenter, whose success callback stores
 * the returned SMS token in User. Submitting requires that stored token, validates the inputs,
 * sends them to the presenter, and closes the screen on success. The presenter reports back
 * through the IViewForgotPsdActivity methods at the end of the class.
 */
package com.valdanix.yyhouse.ui.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.presenter.activity.login.PresenterForgotPsdActivity;
import com.valdanix.yyhouse.ui.iview.activity.login.IViewForgotPsdActivity;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgotPsdActivity extends BaseActivityWithPresenter<PresenterForgotPsdActivity> implements IViewForgotPsdActivity {
    ClearEditText et_cash_psd;
    ClearEditText evUserPhone;
    ClearEditText evUserCode;
    ClearEditText evUserPsd;
    TextView tvGetCode;
    Button btnSubmit;
    TextView barTitleCenter;
    ImageView barClose;
    String phone, code, psd, token;
    Button savePad;
    /**
     * 0, which is also the default when the extra is missing, selects password reset; any other
     * value selects setting the withdrawal password.
     */
    int accountPsd = 0;
    TextView tv_user_phone;

    @Override
    protected PresenterForgotPsdActivity createPresenter() {
        return new PresenterForgotPsdActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // init reads accountPsd, so it must be set first.
        accountPsd = getIntent().getIntExtra("accountPsd",0);
        init();
    }

    private void init() {
        barTitleCenter = findViewById(R.id.title_bar_title_center);
        findViewById(R.id.tv_user_agreement).setVisibility(View.GONE);
        evUserPhone = findViewById(R.id.ev_user_phone);
        evUserCode = findViewById(R.id.ev_user_code);
        evUserPsd = findViewById(R.id.et_account_psd);
        et_cash_psd = findViewById(R.id.et_cash_psd);
        tv_user_phone = findViewById(R.id.tv_user_phone);
        btnSubmit = findViewById(R.id.btn_user_submit);

        tvGetCode = findViewById(R.id.tv_get_user_code);
        tvGetCode.setOnClickListener(this::onClick);
        // Reset mode: a close button replaces the back button, and the withdrawal password field
        // is hidden.
        if (accountPsd == 0) {
            findViewById(R.id.title_bar_back_btn).setVisibility(View.GONE);
            barClose = findViewById(R.id.title_bar_close_btn);
            barClose.setVisibility(View.VISIBLE);
            barClose.setOnClickListener(this::onClick);
            barTitleCenter.setText("找回密码");
            btnSubmit.setText("提交");
            btnSubmit.setOnClickListener(this::onClick);
            et_cash_psd.setVisibility(View.GONE);

        } else {
            // Withdrawal mode: the phone comes from the signed-in account and is shown as text;
            // the phone and login password inputs and the submit button are hidden, and the save
            // button sends the form instead.
            phone = User.getUserInstance().getUserAccount();
            tv_user_phone.setVisibility(View.VISIBLE);
            tv_user_phone.setText(phone);
            findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
            barTitleCenter.setText("设置提现密码");
            findViewById(R.id.iv_login).setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            et_cash_psd.setVisibility(View.VISIBLE);
            evUserPsd.setVisibility(View.GONE);
            evUserPhone.setVisibility(View.GONE);
            savePad = findViewById(R.id.btn_save_pad);
            savePad.setVisibility(View.VISIBLE);
            savePad.setOnClickListener(this::onClick);
        }
    }

    /**
     * Every button in both modes routes here; back and close both just finish the screen.
     */
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_close_btn:
                finish();
                break;
            case R.id.tv_get_user_code://获取验证码
                getVerificationCode();
                break;
            case R.id.btn_user_submit:
                resetPsd();
                break;
            case R.id.btn_save_pad:
                setWithdrawPsd();
                break;
            default:
                break;
        }
    }

    private void resetPsd() {
        initMparams();
        phone = evUserPhone.getText().toString();
        code = evUserCode.getText().toString();
        psd = evUserPsd.getText().toString();

        // The three checks short-circuit, so only the first failing field's message is shown.
        if (!getPhone() || !getCode() || !getPsd()) {
            return;
        }
        // The token is the one saved by getVerificationSuccess; without it no request is made and
        // the user is told to request a code first.
        token = User.getUserInstance().getSmsToken();
        if (TextUtils.isEmpty(token)) {
            showMsg("请先获取手机验证码");
            return;
        }
        // Keys for the reset request: account, new password, SMS code and token.
        mParams.put("userAccount", phone);
        mParams.put("userPsw", psd);
        mParams.put("mobileSms", code);
        mParams.put("smsToken", token);
        showLoading("");
        presenter.resetPsd(mParams);
    }

    /**
     * Same flow as resetPsd but without a phone check, since the phone is the signed-in account;
     * the request carries the user id and the withdrawal password.
     */
    private void setWithdrawPsd() {
        initMparams();
        code = evUserCode.getText().toString();
        psd = et_cash_psd.getText().toString();
        if (!getCode() || !getPsd()) {
            return;
        }
        token = User.getUserInstance().getSmsToken();
        if (TextUtils.isEmpty(token)) {
            showMsg("请先获取手机验证码");
            return;
        }
        mParams.put("userId", User.getUserInstance().getUid());
        mParams.put("cashPsd", psd);
        mParams.put("smsCode", code);
        mParams.put("smsToken", token);
        showLoading("");
        presenter.setWithdrawPsd(mParams);
    }

    /**
     * On a reply with code 0, takes smsToken from the raw JSON and persists it in User, just as
     * getVerificationSuccess does.
     */
    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject response) {
            if (result != null) {  //result json Data解析后的实体类
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0 && response != null) {
                    String smsToken = response.optString("smsToken");
                    User.getUserInstance().setSmsToken(smsToken);
                    User.getUserInstance().putUser();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * The countdown starts only after the phone passes validation and before the request is
     * answered; getVerificationFailed cancels it.
     */
    private void getVerificationCode() {
        initMparams();
        if (accountPsd == 0) {
            phone = evUserPhone.getText().toString();
            if (!getPhone()) {
                return;
            }
        } else {
            // In withdrawal mode the phone is not validated here.
            phone = User.getUserInstance().getUserAccount();
        }
        // Starts the countdown: handleMessage runs at once, drops seconds to 59 and shows it, then
        // reposts itself every second until seconds falls below 1.
        seconds = 60;
        handler.sendEmptyMessage(0);
        mParams.put("mobile", phone);
        showLoading("");
        presenter.getVerificationCode(mParams);

    }

    /**
     * Returns whether the phone field is non-empty, showing a prompt when it is empty.
     */
    public boolean getPhone() {
        if (TextUtils.isEmpty(phone)) {
            new ToastView(mContext).builder("请输入手机号").show();
            return false;
        }
        return true;
    }

    /**
     * A null or empty password and one failing ValidatorUtil.isPassword each show their own
     * message and return false.
     */
    public boolean getPsd() {
        if (psd != null && psd.length() > 0) {
            if (!ValidatorUtil.isPassword(psd)) {
                new ToastView(mContext).builder("密码格式有误，请重新输入").show();
                return false;
            }
        } else {
            new ToastView(mContext).builder("请输入密码").show();
            return false;
        }
        return true;
    }

    /**
     * Same rule for the SMS code, checked with ValidatorUtil.isCode.
     */
    public boolean getCode() {
        if (code != null && code.length() > 0) {
            if (!ValidatorUtil.isCode(code)) {
                new ToastView(mContext).builder("验证码格式有误，请重新输入").show();
                return false;
            }
        } else {
            new ToastView(mContext).builder("请输入手机验证码").show();
            return false;
        }
        return true;
    }

    /**
     * 获取验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时器完成时触发
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        /**
         * Shows whole seconds left (59999 ms shows as 59) and keeps the button unclickable.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            tvGetCode.setClickable(false);// 防止重复点击
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Seconds left in the code countdown; starting at 60, the label shows 59 down to 1, and the
     * button comes back on the tick where the value reaches 0, about 59 s after the tap.
     */
    private int seconds = 60;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is used; each one is one countdown tick.
            if (msg.what == 0) {
                seconds--;
                if (seconds < 1) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(seconds + "秒后重新获取");
                    // Each tick posts the next one a second later, so the countdown runs until
                    // seconds drops below 1 or the pending message is removed.
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };
    /**
     * On code 0, hands the raw JSON to saveUser and closes with RESULT_OK and login set to true,
     * like resetPsdSuccess.
     */
    GsonObjectCallback callbackPsd = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject response) {
            if (result != null) {  //result json Data解析后的实体类
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0 && response != null) {
                    saveUser(response);
                    Intent intent = new Intent();
                    intent.putExtra("login", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            new ToastView(mContext).builder("请求失败").show();
        }
    };
    /**
     * On code 0 the screen closes; otherwise only the message is shown.
     */
    GsonObjectCallback callbackCashPsd = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject response) {
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0) {
                    finish();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    public void saveUser(JSONObject response) {

    }

    /**
     * Saves the token that resetPsd and setWithdrawPsd require; if the reply has no data, nothing
     * is stored and submitting keeps asking for a code.
     */
    @Override
    public void getVerificationSuccess(BaseResponse<VerificationCodeBean> data) {
        hideLoading();
        showMsg(data.getMsg());
        if (data.getData() != null) {
            User.getUserInstance().setSmsToken(data.getData().getSmsToken());
            User.getUserInstance().putUser();
        }
    }

    /**
     * Clears pending ticks and sets seconds to 1, so the next tick drops it to 0 and restores the
     * button at once, letting the user retry.
     */
    @Override
    public void getVerificationFailed(String msg) {
        hideLoading();
        showMsg(msg);
        handler.removeCallbacksAndMessages(null);
        seconds = 1;
        handler.sendEmptyMessage(0);
    }

    /**
     * Returns RESULT_OK with "login" set to true to the calling screen, then closes.
     */
    @Override
    public void resetPsdSuccess(BaseResponse data) {
        hideLoading();
        showMsg(data.getMsg());
        Intent intent = new Intent();
        intent.putExtra("login", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The screen stays open on failure so the user can correct the input and submit again.
     */
    @Override
    public void resetPsdFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void setWithdrawPsdSuccess(BaseResponse data) {
        hideLoading();
        showMsg(data.getMsg());
        finish();
    }

    @Override
    public void setWithdrawPsdFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    /**
     * Removing queued ticks stops the countdown from touching views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}

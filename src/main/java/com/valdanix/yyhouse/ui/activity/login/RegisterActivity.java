/*
 * Registers a user with a phone number, password and SMS code. Click handlers copy the input
 * fields into the phone, psd and code fields and check them with getPhone, getCode and getPsd.
 * They then fill mParams and call the presenter, which answers through the IViewRegisterActivity
 * callbacks. Requesting a code starts a 60-second countdown on the handler and stores the returned
 * SMS token on the User singleton. register will not send anything until that token is present. A
 * successful registration saves the user, sets result code 1 with a "login" extra, and finishes.
 */
package com.valdanix.yyhouse.ui.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.presenter.activity.login.PresenterRegisterActivity;
import com.valdanix.yyhouse.ui.iview.activity.login.IViewRegisterActivity;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivityWithPresenter<PresenterRegisterActivity> implements IViewRegisterActivity{

    TextView tvGetCode;
    TextView barTitleRight;
    ClearEditText evUserPhone;
    ClearEditText evUserPsd;
    ClearEditText evUserCode;
    Button btnSubmit;
    /**
     * Copies of the input text taken at click time. The validators read these fields, not the
     * views, so each one must be assigned before its validator runs.
     */
    String phone, psd, code, token;

    @Override
    protected PresenterRegisterActivity createPresenter() {
        return new PresenterRegisterActivity(this);
    }

    @Override
    protected void initData() {
        init();
    }

    private void init() {
        // Every clickable view routes to onClick, which picks the action from the view id.
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleRight = findViewById(R.id.title_bar_title_right);
        barTitleRight.setText("登录");
        barTitleRight.setOnClickListener(this::onClick);
        evUserPhone = findViewById(R.id.ev_user_phone);
        evUserPsd = findViewById(R.id.et_account_psd);
        evUserCode = findViewById(R.id.ev_user_code);
        tvGetCode = findViewById(R.id.tv_get_user_code);
        tvGetCode.setOnClickListener(this::onClick);
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
    }

    /**
     * The title-bar right label opens LoginActivity and then finishes this screen, so going back
     * from login does not return here.
     */
    public void onClick(View v) {
        HashMap<String, String> mparams = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_get_user_code:
                getVerificationCode();
                break;
            case R.id.btn_user_submit:
                reigster();
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_title_right:
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The phone is checked before anything else, so an empty number neither shows the loading view
     * nor starts the countdown.
     */
    private void getVerificationCode() {
        initMparams();
        phone = evUserPhone.getText().toString();
        if (!getPhone()) {
            return;
        }
        showLoading("");
        // The countdown starts as soon as the request is sent, not when the reply arrives. The
        // first message drops seconds to 59 and shows it at once.
        seconds = 60;
        handler.sendEmptyMessage(0);
        mParams.put("mobile", phone);
        presenter.getVerificationCode(mParams);
    }

    private void reigster() {
        initMparams();
        phone = evUserPhone.getText().toString();
        code = evUserCode.getText().toString();
        psd = evUserPsd.getText().toString();
        // The checks short-circuit in the order phone, code, password. Only the first failing
        // check shows its message.
        if (!getPhone() || !getCode() || !getPsd()) {
            return;
        }
        // The token comes from getVerificationCodeSuccess. TextUtils.isEmpty treats both null and
        // "" as missing, so registration stops until a code request has stored a non-empty token.
        token = User.getUserInstance().getSmsToken();
        if (TextUtils.isEmpty(token)) {
            showMsg("请先获取手机验证码");
            return;
        }
        showLoading("");
        // These four keys are the whole request body passed to presenter.register.
        mParams.put("userAccount", phone);
        mParams.put("userPsw", psd);
        mParams.put("mobileSms", code);
        mParams.put("smsToken", token);
        presenter.register(mParams);
    }

    GsonObjectCallback callbackSignup = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            hideLoading();
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                if (result.getCode() == 0) {
                    if (jsonObject != null) {
                        saveUser(jsonObject);
                        Intent intent = new Intent();
                        intent.putExtra("login",true);
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            showMsg("请求失败");
        }
    };

    /**
     * Puts the user on the shared User singleton, then persists it with putUser.
     */
    public void saveUser(User user) {
        User.getUserInstance().setUser(user).putUser();//将用户数据保存到share
    }

    public void saveUser(JSONObject object) {
    }

    /**
     * Accepts any non-empty string. On null or "" it shows the phone prompt and returns false.
     */
    public boolean getPhone() {
        if (phone != null && phone.length() > 0) {
            return true;
        } else {
            showMsg("请输入手机号");
            return false;
        }
    }

    /**
     * Checks that the password is present before checking its format. A missing password and a
     * badly formed one each get their own message.
     */
    public boolean getPsd() {
        if (psd != null && psd.length() > 0) {
            if (ValidatorUtil.isPassword(psd)) {
                return true;

            } else {
                showMsg("密码格式有误，请重新输入");
                return false;
            }
        } else {
            showMsg("请输入密码");
            return false;
        }
    }

    /**
     * Follows the same two-step rule as getPsd. A missing code and one rejected by
     * ValidatorUtil.isCode show different messages.
     */
    public boolean getCode() {
        if (code != null && code.length() > 0) {
            if (ValidatorUtil.isCode(code)) {
                return true;

            } else {
                showMsg("验证码格式有误，请重新输入");
                return false;
            }
        } else {
            showMsg("请输入手机验证码");
            return false;
        }
    }

    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            hideLoading();
            if (result != null) {
                showMsg(result.getMsg());
                if (result.getCode() == 0) {
                    if (jsonObject != null) {
                        String user_str = jsonObject.optString("smsToken");
                        User.getUserInstance().setSmsToken(user_str);
                        User.getUserInstance().putUser();//将用户数据保存到share
                    }
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            showMsg("请求失败");
        }
    };

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * The countdown state, shared by getVerificationCode (which sets it to 60), the handler (which
     * counts it down) and getVerificationCodeFailed (which forces it to 1).
     */
    private int seconds = 60;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message with what 0 drops seconds by one. While seconds is 1 or more, the
            // handler shows the number, keeps the label unclickable and schedules the next message
            // 1000 ms later. When it reaches 0 it restores the label. Example: 60 shows 59 at
            // once, and 58 one second later; when seconds goes from 1 to 0, the label becomes
            // clickable again.
            if (msg.what == 0) {
                seconds--;

                if (seconds < 1) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(seconds + "秒后重新获取");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    public void getVerificationCodeSuccess(BaseResponse<VerificationCodeBean> data) {
        hideLoading();
        // The server message is shown even when no data came back. The token is stored only when
        // data is non-null.
        showMsg(data.getMsg());
        if (data.getData() != null) {
            User.getUserInstance().setSmsToken(data.getData().getSmsToken());
            User.getUserInstance().putUser();//将用户数据保存到share
        }
    }

    @Override
    public void getVerificationCodeFailed(String error) {
        hideLoading();
        showMsg(error);
        // Clears the pending tick and sets seconds to 1, so the next message drops it to 0. This
        // restores the get-code label immediately, letting the user retry without waiting out the
        // countdown.
        handler.removeCallbacksAndMessages(null);
        seconds = 1;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void registerSuccess(BaseResponse<User> data) {
        hideLoading();
        showMsg(data.getMsg());
        // Without user data the screen stays open and only the message is shown.
        if (data.getData() != null) {
            saveUser(data.getData());
            Intent intent = new Intent();
            intent.putExtra("login", true);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void registerFailed(String error) {
        hideLoading();
        showMsg(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops delayed ticks from touching tvGetCode after the activity
        // is destroyed.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}

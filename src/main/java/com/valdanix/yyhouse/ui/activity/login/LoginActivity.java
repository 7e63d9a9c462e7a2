/*
 * Drives a login screen that offers SMS code login, password login, WeChat authorization and
 * binding a phone to a WeChat account. The int isPsdLogin picks the mode: isPsdLoginView uses it
 * to choose which rows are shown, and the submit button uses it to choose which presenter request
 * to send. Each request fills mParams, shows loading and calls the presenter, which answers
 * through the IViewLoginActivity success or failure methods. Requesting an SMS code starts a
 * 60-second countdown on the handler and stores the returned smsToken in the User singleton, which
 * code login and binding need before they submit. ShareSDK's WeChat results come back as messages
 * to handleMessage, which starts a unionid login; a failure with code 1 switches the screen to
 * bind mode.
 */
package com.valdanix.yyhouse.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.presenter.activity.login.PresenterLoginActivity;
import com.valdanix.yyhouse.ui.iview.activity.login.IViewLoginActivity;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so that ShareSDK results posted through UIHandler reach
 * handleMessage(Message) with this activity as the callback, and PlatformActionListener so it can
 * receive those results from the WeChat platform.
 */
public class LoginActivity extends BaseActivityWithPresenter<PresenterLoginActivity> implements Handler.Callback,
        PlatformActionListener, IViewLoginActivity {

    TextView barTitleCenter;
    TextView barTitleRight;
    ClearEditText evUserPhone;
    ClearEditText evUserPsd;
    LinearLayout llPsdLogin;
    LinearLayout llPhoneQuick;
    TextView tvAccountLogin;
    ClearEditText evUserCode;
    TextView tvGetCode;
    Button btnSubmit;
    /**
     * Visible in modes 0 and 1 and hidden in bind mode by isPsdLoginView.
     */
    LinearLayout ll_bind_gone;

    /**
     * Screen mode read by onClick and isPsdLoginView: 0 is SMS code login, 1 is password login, 2
     * is binding a phone after a WeChat login answered with code 1. onClick treats any value other
     * than 0 or 2 as password mode.
     */
    int isPsdLogin = 0; // 手机号 短信 登录

    String psd;

    String phone, code;
    /**
     * token is read from the User singleton at submit time. unionid is set from the WeChat
     * authorization result and reused by bindPhone, so binding relies on an earlier WeChat attempt
     * in this activity instance.
     */
    String token, unionid;

    Map<String, Object> map = new HashMap<>();
    /**
     * 验证码倒计时
     **/
    private int seconds = 60;
    /**
     * 消息回调
     */
    private static final int MSG_ACTION_CCALLBACK = 0;

    /**
     * Holds only the dialog shown most recently, because each showProgressDialog call replaces it;
     * hideProgressDialog dismisses just that one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected PresenterLoginActivity createPresenter() {
        return new PresenterLoginActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // init must run first, because isPsdLoginView reads the view fields that init looks up.
        init();
        isPsdLoginView();
    }

    private void init() {

        // 注册按钮
        barTitleRight = findViewById(R.id.title_bar_title_right);
        barTitleRight.setText("注册");
        barTitleRight.setOnClickListener(this::onClick);
        // 标题
        barTitleCenter = findViewById(R.id.title_bar_title_center);

        evUserPhone = findViewById(R.id.ev_user_phone);
        evUserPsd = findViewById(R.id.ev_user_psd);
        llPsdLogin = findViewById(R.id.ll_phone_psd_login);
        findViewById(R.id.tv_phone_login).setOnClickListener(this::onClick);
        findViewById(R.id.tv_get_user_psd).setOnClickListener(this::onClick);

        llPhoneQuick = findViewById(R.id.ll_phone_quick);
        tvAccountLogin = findViewById(R.id.tv_account_login);
        tvAccountLogin.setOnClickListener(this::onClick);

        evUserCode = findViewById(R.id.ev_user_code);
        tvGetCode = findViewById(R.id.tv_get_user_code);
        tvGetCode.setOnClickListener(this::onClick);
        btnSubmit = findViewById(R.id.btn_user_submit);
        btnSubmit.setOnClickListener(this::onClick);

        ll_bind_gone = findViewById(R.id.ll_bind_gone);

        findViewById(R.id.iv_weixin_login).setOnClickListener(this::onClick);
        // 返回按钮
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
    }

    public void onClick(View v) {

        // One dispatcher for every listener registered in init. The submit case checks phone
        // first, then the code or the password, and stops at the first check that fails after that
        // check has shown its toast.
        switch (v.getId()) {
            case R.id.btn_user_submit:
                phone = evUserPhone.getText().toString();
                if (!getPhone()) {
                    break;
                }
                // Modes 0 and 2 both need the phone, the code and the stored SMS token; only the
                // final request differs, code login in mode 0 and binding the phone to the WeChat
                // unionid in mode 2.
                if (isPsdLogin == 0 || isPsdLogin == 2) {
                    code = evUserCode.getText().toString();
                    if (!getCode()) {
                        break;
                    }
                    // The token is stored by getVerificationCodeSuccess after a code request, so
                    // submitting before asking for a code stops here with a prompt.
                    token = User.getUserInstance().getSmsToken();
                    if (TextUtils.isEmpty(token)) {
                        new ToastView(mContext).builder("请先获取手机验证码").show();
                        break;
                    }
                    if (isPsdLogin == 0) {
                        loginPhone();
                    } else if (isPsdLogin == 2) {
                        bindPhone();
                    }
                } else {
                    psd = evUserPsd.getText().toString();
                    if (!getPsd()) {
                        break;
                    }
                    login();
                }
                break;
            case R.id.iv_weixin_login:
                ShareSDKLogin();
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_title_right:
                // Opening registration finishes this screen, so leaving registration does not
                // return to this login form.
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_account_login:
                // Switching modes changes only visibility; text already typed into fields that
                // become hidden stays in them.
                isPsdLogin = 1;
                isPsdLoginView();
                break;
            case R.id.tv_phone_login:
                isPsdLogin = 0;
                isPsdLoginView();
                break;
            case R.id.tv_get_user_code:
                send();
                break;
            case R.id.tv_get_user_psd:
                Intent intent = new Intent(mContext, ForgotPsdActivity.class);
                intent.putExtra("accountPsd", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 微信登录
     */
    private void ShareSDKLogin() {

        // Removes any stored WeChat account before authorizing. If isAuthValid still reports valid
        // after that, the method shows a toast and returns without asking for user info.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.removeAccount(true);
        plat.SSOSetting(false);
        showProgressDialog("微信登录");
        plat.setPlatformActionListener(this);
        plat.isClientValid();
        boolean isValid = plat.isAuthValid();
        if (isValid) {
            Toast.makeText(LoginActivity.this, "已经授权过了", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareSDK.setActivity(LoginActivity.this);
        // Asks the platform for user info; the outcome arrives in onComplete, onError or onCancel.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Looks through the returned user map for the key unionid and puts its value in msg.obj;
        // if the key is missing, obj stays null and handleMessage reports failed authorization.
        // arg1 1 marks success.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            Object key = entry.getKey();

            if ("unionid".equals(key)) {
                msg.obj = entry.getValue();
            }
        }
        // Hands the message to UIHandler with this activity as the Handler.Callback, so the UI
        // work runs in handleMessage(Message) and not in the platform callback.
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 2 marks an error. The platform is attached, but handleMessage only shows a toast
        // for this case.
        msg.arg1 = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 3 marks a cancelled authorization.
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Runs the verification-code countdown with one message per second. send sets seconds to 60
     * and posts at once, so the first message shows 59; each later message counts down and posts
     * again after 1000 ms. When seconds falls below 1, the label is restored and the button can be
     * clicked again. Example: once seconds reads 1, the next message takes it to 0 and resets the
     * label, so a full run is 60 messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The ShareSDK messages use the same value 0, but they go through UIHandler to the
            // activity's handleMessage(Message), not to this handler.
            if (msg.what == MSG_ACTION_CCALLBACK) {
                seconds--;
                if (seconds < 1) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(seconds + "秒后重新获取");
                    handler.sendEmptyMessageDelayed(MSG_ACTION_CCALLBACK, 1000);
                }
            }
        }
    };

    @Override
    public boolean handleMessage(Message message) {
        this.hideProgressDialog();
        switch (message.arg1) {
            case 1: {//成功
                unionid = (String) message.obj;
                // A missing or empty unionid counts as failed authorization, so no login request
                // is sent.
                if (unionid == null || "".equals(unionid)) {
                    new ToastView(mContext).builder("授权登陆失败").show();
                } else {
                    loginByWx();
                }
            }
            break;
            case 2: {  //失败
                new ToastView(mContext).builder("授权登陆失败").show();
            }
            break;
            case 3: {//取消
                new ToastView(mContext).builder("授权登陆取消").show();
            }
            break;
        }
        return false;
    }

    private void loginByWx() {
        // Each request method calls initMparams before adding its own keys, then shows loading,
        // which the matching presenter callback hides.
        initMparams();
        mParams.put("uid", unionid);
        showLoading("");
        presenter.loginByWx(mParams);
    }

    private void loginPhone() {
        initMparams();
        mParams.put("userAccount", phone);
        mParams.put("mobileSms", code);
        mParams.put("smsToken", token);
        showLoading("");
        presenter.loginByCode(mParams);
    }

    private void bindPhone() {
        initMparams();
        mParams.put("tel", phone);
        mParams.put("smsCode", code);
        mParams.put("smsToken", token);
        // unionid comes from the WeChat authorization that led into bind mode.
        mParams.put("uid", unionid);
        showLoading("");
        presenter.bindTel(mParams);
    }

    private void login() {
        initMparams();
        mParams.put("userAccount", phone);
        mParams.put("userPsw", psd);
        showLoading("");
        presenter.loginByPw(mParams);
    }

    private void send() {
        phone = evUserPhone.getText().toString();
        if (!getPhone()) {
            return;
        }
        // Resetting to 60 and posting at once starts the countdown before the request answers;
        // getVerificationCodeFailed cuts it short.
        seconds = 60;
        handler.sendEmptyMessage(MSG_ACTION_CCALLBACK);
        initMparams();
        showLoading("");
        mParams.put("mobile", phone);
        presenter.getCode(mParams);
    }

    public void saveUser(User user) {
        // Puts the user into the User singleton and saves it with putUser.
        User.getUserInstance().setUser(user).putUser();
    }

    public void saveUser(JSONObject data) {

    }

    /**
     * Checks only that the phone text is non-empty. When it is empty, shows a prompt and returns
     * false.
     */
    public boolean getPhone() {
        if (phone == null || phone.length() <= 0) {
            new ToastView(mContext).builder("请输入手机号").show();
            return false;
        }
        return true;
    }

    /**
     * The empty check comes first so an empty field gets its own message; after that
     * ValidatorUtil.isPassword checks the format.
     */
    public boolean getPsd() {
        if (psd == null || psd.length() <= 0) {
            new ToastView(mContext).builder("请输入密码").show();
            return false;
        }
        if (!ValidatorUtil.isPassword(psd)) {
            new ToastView(mContext).builder("密码格式有误，请重新输入").show();
            return false;
        }
        return true;
    }

    /**
     * Same two-step check as getPsd: empty first, then ValidatorUtil.isCode for the format.
     */
    public boolean getCode() {
        if (code == null || code.length() <= 0) {
            new ToastView(mContext).builder("请输入手机验证码").show();
            return false;
        }
        if (!ValidatorUtil.isCode(code)) {
            new ToastView(mContext).builder("验证码格式有误，请重新输入").show();
            return false;
        }
        return true;
    }

    @Override
    public void getVerificationCodeSuccess(BaseResponse<VerificationCodeBean> data) {
        hideLoading();
        showMsg(data.getMsg());
        if (data.getData() != null) {
            User.getUserInstance().setSmsToken(data.getData().getSmsToken());
            User.getUserInstance().putUser();
        }
    }

    @Override
    public void getVerificationCodeFailed(String message) {
        hideLoading();
        showMsg(message);
        // Drops the pending countdown message and sets seconds to 1, so the next message counts
        // down to 0 and restores the label and the click at once.
        handler.removeCallbacksAndMessages(null);
        seconds = 1;
        handler.sendEmptyMessage(MSG_ACTION_CCALLBACK);
    }

    @Override
    public void loginByPwSuccess(BaseResponse<User> data) {
        hideLoading();
        showMsg(data.getMsg());
        if (data.getData() != null) {
            saveUser(data.getData());
        }
        // Result code 1 tells the caller that a login happened; every success path in this class
        // sets the same code.
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void loginByPwFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void loginByCodeSuccess(BaseResponse<User> data) {
        hideLoading();
        showMsg(data.getMsg());
        if (data.getData() != null) {
            saveUser(data.getData());
        }
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void loginByCodeFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void loginByWxSuccess(BaseResponse<User> data) {
        hideLoading();
        showMsg(data.getMsg());
        if (data.getData() != null) {
            saveUser(data.getData());
        }
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void loginByWxFailed(int code, String message) {
        hideLoading();
        showMsg(message);
        // Code 1 switches the screen to bind mode. unionid is kept so bindPhone can send it with
        // the phone and the SMS code.
        if (code == 1) {
            isPsdLogin = 2;
            isPsdLoginView();
        }
    }

    @Override
    public void bindTelSuccess(BaseResponse<User> data) {
        hideLoading();
        showMsg(data.getMsg());
        if (data.getData() != null) {
            saveUser(data.getData());
        }
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void bindTelFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages so they don't update views after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 短信登录密码登录切换
     */
    private void isPsdLoginView() {
        // Mode 2 also changes the title, the submit text and the register action, and neither of
        // the other branches sets these back.
        if (isPsdLogin == 0) { // 手机号 短信 登录
            evUserPsd.setVisibility(View.GONE);
            llPsdLogin.setVisibility(View.GONE);
            llPhoneQuick.setVisibility(View.VISIBLE);
            tvAccountLogin.setVisibility(View.VISIBLE);
            ll_bind_gone.setVisibility(View.VISIBLE);
        } else if (isPsdLogin == 2) {
            evUserPsd.setVisibility(View.GONE);
            llPsdLogin.setVisibility(View.GONE);
            llPhoneQuick.setVisibility(View.VISIBLE);
            tvAccountLogin.setVisibility(View.GONE);
            ll_bind_gone.setVisibility(View.GONE);
            barTitleRight.setVisibility(View.GONE);
            btnSubmit.setText("确认绑定");
            barTitleCenter.setText("绑定手机号");
        } else {
            evUserPsd.setVisibility(View.VISIBLE);
            llPsdLogin.setVisibility(View.VISIBLE);
            llPhoneQuick.setVisibility(View.GONE);
            tvAccountLogin.setVisibility(View.GONE);
            ll_bind_gone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on a result code 1 from an activity started for a result, so the caller of this
        // screen also sees the login.
        if (resultCode == 1) {
            setResult(1, new Intent());
            finish();
        }
    }

    /**
     * A CountDownTimer form of the countdown. Each tick shows whole seconds left, for example
     * 59,400 ms remaining shows 59, and onFinish restores the label and the click.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(l / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }
    }

    /**
     * Takes focus off the phone field and hides the soft keyboard using that field's window token.
     */
    public void CloseKeyBoard() {
        evUserPhone.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(evUserPhone.getWindowToken(), 0);
    }

    /**
     * Cancelable, so the user can dismiss the dialog while WeChat authorization is pending.
     */
    public void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 获取验证码回调
     */
    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        // Handles the answer to a code request. It hides loading and shows the server message; on
        // code 0 it stores smsToken from the JSON body in the User singleton. optString gives an
        // empty string when the key is absent, and the submit check treats an empty token as
        // missing.
        @Override
        public void onUi(Result r, JSONObject jsonObject) {
            hideLoading();
            if (r != null) {
                new ToastView(mContext).builder(r.getMsg()).show();
                if (r.getCode() == 0) {
                    if (jsonObject != null) {
                        String smsToken = jsonObject.optString("smsToken");
                        User.getUserInstance().setSmsToken(smsToken);
                        User.getUserInstance().putUser();
                    }
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * 短信登录回调
     */
    GsonObjectCallback callbackQuick = new GsonObjectCallback<Result>() {
        // Succeeds only for a non-null result with code 0: it shows the message, saves the user
        // from the JSON body, sets result 1 and finishes. Otherwise it shows the server message,
        // or a general failure text when the result is null.
        @Override
        public void onUi(Result r, JSONObject jsonObject) {
            hideLoading();
            if (r != null && r.getCode() == 0) {
                new ToastView(mContext).builder(r.getMsg()).show();
                if (jsonObject != null) {
                    saveUser(jsonObject);
                }
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            } else {
                new ToastView(mContext).builder(r != null ? r.getMsg() : "请求失败").show();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * 微信授权登录回调
     */
    GsonObjectCallback callbackAuth = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result r, JSONObject jsonObject) {
            hideLoading();
            if (r != null) {
                if (r.getCode() == 0) {
                    if (jsonObject != null) {
                        saveUser(jsonObject);
                    }
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                } else if (r.getCode() == 1) {
                    isPsdLogin = 2;
                    isPsdLoginView();
                }
            } else {
                new ToastView(mContext).builder("请求失败").show();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * 绑定手机号回调
     */
    GsonObjectCallback callbackBind = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result r, JSONObject jsonObject) {
            hideLoading();
            if (r != null) {
                if (r.getCode() == 0) {
                    if (jsonObject != null) {
                        saveUser(jsonObject);
                    }
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                } else {
                    new ToastView(mContext).builder(r.getMsg()).show();
                }
            } else {
                new ToastView(mContext).builder("请求失败").show();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

}

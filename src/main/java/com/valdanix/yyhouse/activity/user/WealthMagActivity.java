/*
 * Shows the user's house-bean or diamond balance, chosen by the "isWealth" extra, and lets a
 * logged-in user withdraw diamonds to a saved account. onCreate reads the uid and cached balances
 * from SharedPreferences; on the diamond screen it chains two GET checks, vipStatus and then
 * isAllowCash, and the second sets isColck. The cash button checks the typed amount against the
 * cached diamond balance and requires saved account details. It then asks isCashPass, shows a
 * payment-password dialog, and POSTs saveCashDrawal when the password is complete. Every request
 * reuses the shared map field and the single progress dialog pd.
 */
package com.valdanix.yyhouse.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.LoginActivity;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.DoubleUtil;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.PayPsdInputView;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class WealthMagActivity extends BaseActivity{

    // Request code used when opening AccountActivity
    private static final int REQUEST_ACCOUNT = 1;

    Context mContext;
    ImageView barRight;
    TextView barTitleCenter;
    /**
     * 0 selects the house-bean panel and any other value selects the diamond panel; only 1 also
     * starts the VIP and withdrawal checks. It defaults to 0 when the extra is missing.
     */
    int isWealth;

    LinearLayout ll_house_wealth;
    LinearLayout ll_jewel_wealth;

    String uid;
    String wealthHouse;
    String wealthJewel;
    private SharedPreferences shared;
    private SharedPreferences sharedAccount;

    MyProgressDialog pd;
    String accountName;
    String accountCode;
    String accountBank;
    String accountType;

    TextView tv_account;
    ClearEditText et_cash_price;
    TextView tv_hint_price;
    TextView tv_hint_error;
    /**
     * Set to 1 by the text watcher while the typed amount exceeds wealthJewelDouble, and reset to
     * 0 when it fits; getPrice rejects submission while it is 1.
     */
    int notSubmit = 0;
    String cashPrice;

    TextView tv_price_num;
    TextView tv_unit_price_num;
    TextView tv_over_price_num;
    /**
     * Upper bound for a withdrawal, parsed once in onCreate from the cached string; it is not
     * refreshed after later requests.
     */
    Double wealthJewelDouble = 0.0;
    /**
     * Shared parameter map for every request; each call site clears and refills it right before
     * sending, so parameters never carry over between requests.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Text of the field before the latest edit, captured in beforeTextChanged so an edit that
     * isMoney rejects can be undone.
     */
    String inputAfterText;

    /**
     * Becomes 1 only when isAllowCash answers with code 0; until then the cash button shows
     * isColckError, the server message from a refused check, instead of withdrawing.
     */
    int isColck;
    String isColckError;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_mag);
        mContext = this;
        isWealth = getIntent().getIntExtra("isWealth",0);
        shared = getSharedPreferences("userInfo", 0);
        sharedAccount = getSharedPreferences("AccountInfo", 0);
        uid = shared.getString("uid","");
        pd = new MyProgressDialog(mContext,"请稍候…");
        // The VIP check runs only on the diamond screen for a logged-in user; otherwise isColck
        // stays 0 and withdrawal stays blocked for this screen's lifetime.
        if(isWealth == 1 && !"".equals(uid)) {
            pd.show();
            map.clear();
            map.put("userId", uid);
            OkHttp3Utils.getInstance().doGet("https://www.house.example//api/user/vipStatus.do",map,callback);
        }
        // Balances come from the cached profile, with "0" when absent; the diamond value is also
        // kept as a double for the limit comparisons.
        wealthHouse = DoubleUtil.toString(shared.getString("wealthHouse","0"));
        wealthJewel = DoubleUtil.toString(shared.getString("wealthJewel","0"));
        wealthJewelDouble = DoubleUtil.strToDouble(wealthJewel);
        // Must run after the balances are read, because setViewData at the end of init writes them
        // into the views.
        init();
    }
    /**
     * Only one of the two panels is made visible. The diamond branch also shows the withdrawable
     * amount and the account code saved in AccountInfo, which stays empty until an account is
     * saved.
     */
    public void setViewData(){
        if(isWealth == 0) {
            barTitleCenter.setText("房豆管理");
            ll_house_wealth.setVisibility(View.VISIBLE);
            tv_price_num.setText(wealthHouse);
            tv_unit_price_num.setText("1房豆 / 元");
            tv_over_price_num.setText("当前房豆：" + wealthHouse);
        } else {
            barTitleCenter.setText("钻石管理");
            ll_jewel_wealth.setVisibility(View.VISIBLE);
            tv_price_num.setText(wealthJewel);
            tv_unit_price_num.setText("1钻石 / 元");
            tv_over_price_num.setText("当前钻石：" + wealthJewel);
            tv_hint_price.setText("可提现金额为 "+ wealthJewel + " 元");
            accountCode = sharedAccount.getString("accountCode","");
            tv_account.setText(accountCode);
        }
    }

    private void init(){
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = findViewById(R.id.title_bar_title_center);

        barRight = findViewById(R.id.iv_bar_right_list);
        barRight.setVisibility(View.VISIBLE);
        barRight.setOnClickListener(this::onClick);

        ll_house_wealth = findViewById(R.id.ll_house_wealth);
        ll_jewel_wealth = findViewById(R.id.ll_jewel_wealth);
        tv_price_num = findViewById(R.id.tv_price_num);
        tv_unit_price_num= findViewById(R.id.tv_unit_price_num);
        tv_over_price_num= findViewById(R.id.tv_over_price_num);
        findViewById(R.id.btn_release_submit).setOnClickListener(this::onClick);

        findViewById(R.id.ll_account).setOnClickListener(this::onClick);
        tv_account = findViewById(R.id.tv_account);
        tv_hint_price = findViewById(R.id.tv_hint_price);
        findViewById(R.id.tv_all_cash).setOnClickListener(this::onClick);
        tv_hint_error= findViewById(R.id.tv_hint_error);
        findViewById(R.id.btn_cash_submit).setOnClickListener(this::onClick);
        et_cash_price = findViewById(R.id.et_cash_price);
        // Keeps the field limited to text that ValidatorUtil.isMoney accepts and flags amounts
        // above the diamond balance as they are typed.
        et_cash_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputAfterText =s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = et_cash_price.getText().toString().trim();
                if (input.length() > 0) {
                    // A rejected edit is replaced by the previous text, with the cursor moved to
                    // its end. setText fires this watcher again for that text, and if the previous
                    // text was empty there is nothing left to check.
                    if (!ValidatorUtil.isMoney(input)) {
                        String previous = inputAfterText;
                        et_cash_price.setText(previous);
                        et_cash_price.setSelection(previous.length());
                        input = previous.trim();
                        if (input.length() == 0) {
                            return;
                        }
                    }
                    // With a balance of 100.0, typing 150 sets notSubmit to 1 and shows the
                    // over-limit hint, while 80 clears both. Clearing the field leaves notSubmit
                    // unchanged, but getPrice rejects empty input anyway.
                    if (Double.valueOf(input) > wealthJewelDouble) {
                        notSubmit = 1;
                        tv_hint_error.setText("提现金额超限");
                    } else {
                        notSubmit = 0;
                        tv_hint_error.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after et_cash_price is assigned, because hiding the keyboard needs that view's
        // window token.
        CloseKeyBoard();
        setViewData();
    }
    /**
     * Handles the withdrawal POST. Whenever a body is parsed it toasts the server message, and on
     * code 0 it opens the record list with the same isWealth and closes this screen.
     */
    GsonObjectCallback callbackSaveCash = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result resultBean, JSONObject jsonObject) {
            pd.dismiss();
            if(resultBean!= null) {
                ToastView toastView = new ToastView(mContext);
                toastView.builder(resultBean.getMsg()).show();
                if(resultBean.getCode() == 0){
                    Intent intent = new Intent(mContext,WealthListActivity.class);
                    intent.putExtra("isWealth",isWealth);
                    startActivity(intent);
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
     * Code 0 means the server allows the withdrawal, so the password dialog opens with the amount
     * onClick stored in cashPrice; any other code only toasts the server message.
     */
    GsonObjectCallback callbackIsCashPass= new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result resultBean, JSONObject jsonObject) {
            pd.dismiss();
            if(resultBean!= null) {
                if(resultBean.getCode() == 0) {
                    setPayPsd(cashPrice);
                } else {
                    ToastView toastView = new ToastView(mContext);
                    toastView.builder(resultBean.getMsg()).show();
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
     * VIP status result. On code 0 it caches isVip as "1" and shows pd again for the follow-up
     * isAllowCash request; other codes do nothing, so isColck stays 0 with no stored message.
     */
    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result resultBean, JSONObject jsonObject) {
            pd.dismiss();
            if (resultBean != null) {
                if (resultBean.getCode() == 0) {

                    shared.edit().putString("isVip", "1").commit();
                    pd.show();
                    map.clear();
                    map.put("userId", uid);
                    OkHttp3Utils.getInstance().doGet("https://www.house.example//api/user/wealth/isAllowCash.do", map, callbackIsCheck);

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
     * Result of isAllowCash. Code 0 unlocks withdrawal, and any other code keeps it locked and
     * stores the server's reason for the cash button to show.
     */
    GsonObjectCallback callbackIsCheck= new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result resultBean, JSONObject jsonObject) {
            pd.dismiss();
            if(resultBean!= null) {
                if(resultBean.getCode() == 0) {
                    isColck = 1;
                } else {
                    isColckError = resultBean.getMsg();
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
     * uid is re-read on each click, so a login finished in LoginActivity is picked up without
     * recreating the screen.
     */
    public void onClick(View view) {
        uid = shared.getString("uid","");
        switch (view.getId()) {
            case R.id.tv_all_cash:
                if(!todoLogin()) {
                    et_cash_price.setText(wealthJewel);
                    et_cash_price.setSelection(wealthJewel.toString().length());
                }
                break;
            case R.id.iv_bar_right_list:
                if(!todoLogin()) {
                    Intent intent = new Intent(mContext,WealthListActivity.class);
                    intent.putExtra("isWealth",isWealth);
                    startActivity(intent);
                }
                break;
            case R.id.btn_release_submit:
                if(!todoLogin()) {
                    Intent intent = new Intent(mContext,RechargeWealthActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_account:
                if(!todoLogin()) {
                    dialogShow();
                }
                break;
            // Order of checks: login, the isAllowCash unlock, then amount validation, then saved
            // account details, then the server's isCashPass check. The password dialog appears
            // only after all of them pass.
            case R.id.btn_cash_submit:
                if(!todoLogin()) {
                    if(isColck != 1) {
                        new ToastView(mContext).builder(isColckError).show();
                    } else {
                        cashPrice = et_cash_price.getText().toString().trim();
                        if (getPrice(cashPrice)) {
                            // The amount as normalized here is the value later sent as cashPrice
                            // in saveCashDrawal.
                            cashPrice = DoubleUtil.toString(cashPrice);
                            accountCode = sharedAccount.getString("accountCode", "");
                            accountName = sharedAccount.getString("accountName", "");
                            // If either the account name or code is missing, the account chooser
                            // opens instead of the request, and the user must press the cash
                            // button again afterwards.
                            if (!"".equals(accountName) && !"".equals(accountCode)) {
                                pd.show();
                                map.clear();
                                map.put("userId", uid);
                                OkHttp3Utils.getInstance().doGet("https://www.house.example//api/user/wealth/isCashPass.do", map, callbackIsCashPass);
                            } else {
                                dialogShow();
                            }
                        }
                    }
                }
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }
    /**
     * Returns true and opens LoginActivity with request code 0 when no uid is stored; callers
     * continue only on false. onActivityResult handles only REQUEST_ACCOUNT, so returning from
     * login just reaches super.
     */
    public boolean todoLogin(){
        if("".equals(uid)){
            Intent intent = new Intent(mContext,LoginActivity.class);
            startActivityForResult(intent,0);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Rejects empty input, a bad format, and over-limit amounts in that order, each with its own
     * toast. For example, "12.5" with a balance of 10 fails the limit check even if notSubmit is
     * 0.
     */
    public boolean getPrice(String cashPrice){
        if (cashPrice == null || cashPrice.length() <= 0) {
            new ToastView(mContext).builder("请输入提现金额").show();
            return false;
        } else {
            if (!ValidatorUtil.isMoney(cashPrice)) {
                new ToastView(mContext).builder("提现金额格式有误，请重新输入").show();
                return false;
            } else {
                if (notSubmit == 1 || Double.valueOf(cashPrice) > wealthJewelDouble) {
                    new ToastView(mContext).builder("提现金额超限").show();
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
    /**
     * The dialog shows the normalized amount. inputFinished fires once the password is fully
     * entered, and it reads the account fields fresh from AccountInfo, with accountType defaulting
     * to "0". The request sends the cashPrice field through WealthMagActivity.this rather than
     * this method's parameter.
     */
    public void setPayPsd(String cashPrice){
        MyDialog myDialog = new MyDialog(mContext).builderPayPsd(DoubleUtil.toString(cashPrice));
        myDialog.payPsdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }
            @Override
            public void onEqual(String psd) {
            }
            @Override
            public void inputFinished(String inputPsd) {
                myDialog.payPsdInputView.setComparePassword(inputPsd);

                pd.show();
                accountName = sharedAccount.getString("accountName","");
                accountCode = sharedAccount.getString("accountCode","");
                accountBank = sharedAccount.getString("accountBank","");
                accountType = sharedAccount.getString("accountType","0");
                map.clear();
                map.put("userId",uid);
                map.put("cashPrice", WealthMagActivity.this.cashPrice);
                map.put("accountType", accountType);
                map.put("accountName", accountName);
                map.put("accountCode", accountCode);
                map.put("accountBank", accountBank);
                map.put("cashPsd", inputPsd);
                OkHttp3Utils.getInstance().doPost("https://www.house.example//api/user/wealth/saveCashDrawal.do",map,callbackSaveCash);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Both choices open AccountActivity with REQUEST_ACCOUNT, wxPay with isAliAccount 0 and aliPay
     * with 1, so onActivityResult can refresh the shown account afterwards.
     */
    public void dialogShow(){
        MyDialog myDialog=new MyDialog(mContext).builderAccount();
        myDialog.wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext,AccountActivity.class);
                intent.putExtra("isAliAccount",0);
                startActivityForResult(intent,REQUEST_ACCOUNT);
            }
        });
        myDialog.aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext,AccountActivity.class);
                intent.putExtra("isAliAccount",1);
                startActivityForResult(intent,REQUEST_ACCOUNT);
            }
        });
        myDialog.show();
    }
    public void CloseKeyBoard(){
        et_cash_price.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_cash_price.getWindowToken(), 0);
    }
    /**
     * The account code is reloaded from AccountInfo whatever the resultCode, so a cancelled
     * AccountActivity just shows the previously saved code again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_ACCOUNT) {
            accountCode = sharedAccount.getString("accountCode","");
            tv_account.setText(accountCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

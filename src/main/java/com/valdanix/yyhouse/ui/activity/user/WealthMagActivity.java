/*
 * Manages the user's house-bean balance (isWealth 0) or diamond balance (any other value), and for
 * diamonds also runs the withdrawal flow. For diamonds, onCreate starts a chain of two checks:
 * checkUserVip, then isAllowCash. Success of that chain sets isColck to 1; a failure stores its
 * message in isColckError. Submitting first validates the amount with getPrice and then needs an
 * account stored in the "AccountInfo" preferences. If that account is missing, the account picker
 * opens instead. Otherwise isCashPass leads to the password dialog, then saveCashDrawal, and
 * finally the record list. A text watcher rolls back malformed input and sets notSubmit when the
 * amount exceeds the balance.
 */
package com.valdanix.yyhouse.ui.activity.user;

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

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.user.PresenterWealthMagActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewWealthMagActivity;
import com.valdanix.yyhouse.utils.DoubleUtil;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.PayPsdInputView;
import com.valdanix.yyhouse.view.ToastView;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 房豆钻石管理
 */
public class WealthMagActivity extends BaseActivity implements IViewWealthMagActivity {

    TextView barTitleCenter, tv_price_num, tv_unit_price_num, tv_over_price_num, tv_account, tv_hint_price, tv_hint_error;
    ImageView barRight;
    LinearLayout ll_jewel_wealth, ll_house_wealth;
    ClearEditText et_cash_price;

    /**
     * 0 means house beans; any other value means diamonds. It is also forwarded to
     * WealthListActivity so the list matches this screen.
     */
    int isWealth;
    Intent intent;
    Context mContext;
    /**
     * isColckError is written only by the two failure callbacks and is shown when withdrawal is
     * attempted before isColck is 1. inputAfterText holds the field's text before the latest edit
     * so a bad edit can be rolled back.
     */
    String cashPrice, accountName, accountCode, accountBank, accountType,
            isColckError,inputAfterText,wealthJewel,wealthHouse;
    /**
     * isColck becomes 1 only in isAllowCashSuccess. notSubmit is 1 while the typed amount is above
     * the diamond balance, and 0 otherwise.
     */
    int isColck,notSubmit = 0;
    /**
     * Numeric copy of the diamond balance, used by both the watcher and getPrice for the limit
     * check.
     */
    Double wealthJewelDouble = 0.0;

    PresenterWealthMagActivity presenter;
    /**
     * Shared by every presenter request and cleared before each one, so each request carries only
     * the keys set for it.
     */
    Map<String,String> map = new HashMap<>();
    /**
     * Holds accountCode, accountName, accountBank and accountType. It is read at submit time, in
     * the password dialog, and when AccountActivity returns.
     */
    private SharedPreferences sharedAccount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_mag);
        mContext = this;
        // Defaults to 0, the house-bean view, when the extra is absent.
        isWealth = getIntent().getIntExtra("isWealth", 0);
        sharedAccount = getSharedPreferences("AccountInfo", MODE_PRIVATE);

        // The presenter is created here and detached in onDestroy; its callbacks are the
        // IViewWealthMagActivity methods below.
        if (presenter == null) {
            presenter = new PresenterWealthMagActivity(this);
        } else {
            presenter.attachView(this);
        }

        // Only the diamond view, and only for a logged-in user, starts the permission chain.
        // Otherwise isColck stays 0, so pressing withdraw shows the isColckError toast.
        if (isWealth == 1 && User.getUserInstance().isLogin()) {
            map.clear();
            map.put("userId", User.getUserInstance().getUid());
            showLoading(null);
            presenter.checkUserVip(map);
        }

        // Balances are read and formatted once, at creation, and are not refreshed while this
        // screen is open.
        wealthHouse = DoubleUtil.toString(User.getUserInstance().getWealthHouse());
        wealthJewel = DoubleUtil.toString(User.getUserInstance().getWealthJewel());
        // Parsed back from the formatted string, so the limit check compares against the same
        // value the user sees.
        wealthJewelDouble = DoubleUtil.strToDouble(wealthJewel);

        // Must follow the balance setup, because init calls setViewData, which displays
        // wealthHouse and wealthJewel.
        init();
    }

    /**
     * Shows only one panel, house beans or diamonds, and fills the title, balance and rate texts
     * for it. The withdrawal hint and the stored account appear only in the diamond branch.
     */
    public void setViewData(){
        if (isWealth == 0){
            barTitleCenter.setText("房豆管理");
            ll_house_wealth.setVisibility(View.VISIBLE);
            tv_price_num.setText(wealthHouse);
            tv_unit_price_num.setText("1房豆 / 元");
            tv_over_price_num.setText("当前房豆：" + wealthHouse);
        }else {
            barTitleCenter.setText("钻石管理");
            ll_jewel_wealth.setVisibility(View.VISIBLE);
            tv_price_num.setText(wealthJewel);
            tv_unit_price_num.setText("1钻石 / 元");
            tv_over_price_num.setText("当前钻石：" + wealthJewel);
            tv_hint_price.setText("可提现金额为 " + wealthJewel + " 元");

            // Shows an empty account when none has been saved yet.
            accountCode = sharedAccount.getString("accountCode", "");
            tv_account.setText(accountCode);

        }

    }

    /**
     * Binds views and click handlers and attaches the amount watcher. It then hides the keyboard
     * and fills the texts; setViewData comes last because it uses the views bound here.
     */
    private void init() {

        //title bar
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barRight = (ImageView) findViewById(R.id.iv_bar_right_list);
        barRight.setVisibility(View.VISIBLE);
        barRight.setOnClickListener(this::onClick);

        ll_house_wealth = (LinearLayout) findViewById(R.id.ll_house_wealth);
        ll_jewel_wealth = (LinearLayout) findViewById(R.id.ll_jewel_wealth);

        tv_price_num = (TextView) findViewById(R.id.tv_price_num);
        tv_unit_price_num = (TextView) findViewById(R.id.tv_unit_price_num);
        tv_over_price_num = (TextView) findViewById(R.id.tv_over_price_num);

        findViewById(R.id.btn_release_submit).setOnClickListener(this::onClick);

        findViewById(R.id.ll_account).setOnClickListener(this::onClick);
        tv_account = (TextView) findViewById(R.id.tv_account);

        tv_hint_price = (TextView) findViewById(R.id.tv_hint_price);
        findViewById(R.id.tv_all_cash).setOnClickListener(this::onClick);
        tv_hint_error = (TextView) findViewById(R.id.tv_hint_error);
        findViewById(R.id.btn_cash_submit).setOnClickListener(this::onClick);

        et_cash_price = (ClearEditText) findViewById(R.id.et_cash_price);

        et_cash_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each edit, kept for the rollback in onTextChanged.
                inputAfterText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current trimmed text, not the raw CharSequence, so surrounding
                // spaces are ignored.
                String inputStr = et_cash_price.getText().toString().trim();
                if (inputStr.length() > 0){
                    // Malformed input is replaced by the previous text, and the limit check below
                    // then runs on that restored text.
                    if (!ValidatorUtil.isMoney(inputStr)){
                        // setText fires this watcher again, which overwrites inputAfterText, so the
                        // text to restore is kept first.
                        String previousText = inputAfterText;
                        et_cash_price.setText(previousText);
                        et_cash_price.setSelection(previousText.length());
                       inputStr = previousText;
                    }
                    // Example: with a balance of 50.0, typing "60" sets notSubmit to 1 and shows
                    // "提现金额超限"; changing it to "40" clears both. An emptied field skips this block
                    // and leaves the previous flag and hint in place.
                    if (inputStr.length() > 0 && Double.valueOf(inputStr) > wealthJewelDouble){
                        notSubmit = 1;
                        tv_hint_error.setText("提现金额超限");
                    }else {
                        notSubmit = 0;
                        tv_hint_error.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clears focus so the soft keyboard is not left open when the screen appears.
        CloseKeyBoard();
        setViewData();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:  //返回键
                finish();
                break;
            case R.id.iv_bar_right_list:
                if (!todoLogin()) {
                    intent = new Intent(mContext, WealthListActivity.class);
                    intent.putExtra("isWealth", isWealth);
                    startActivity(intent);
                }
                break;
            case R.id.ll_account:
                if (!todoLogin()) {
                    dialogShow();
                }
                break;
            case R.id.tv_all_cash:
                if (!todoLogin()) {
                    // Fills in the whole diamond balance. setText triggers the watcher, which
                    // passes the limit check because the amount equals the balance.
                    et_cash_price.setText(wealthJewel);
                    et_cash_price.setSelection(wealthJewel.toString().length());
                }
                break;
            case R.id.btn_cash_submit:
                if (!todoLogin()) {
                    // Withdrawal is blocked until the VIP and allow-cash checks have both
                    // succeeded.
                    if (isColck != 1){
                        new ToastView(mContext).builder(isColckError).show();
                    }else {
                        cashPrice = et_cash_price.getText().toString().trim();
                        // getPrice shows its own toast when it rejects the amount, so returning
                        // here is enough.
                        if (!getPrice(cashPrice)) {
                            return;
                        } else {
                            // The formatted amount stored in the cashPrice field is the value
                            // later shown in the password dialog and sent as "cashPrice".
                            cashPrice = DoubleUtil.toString(cashPrice);
                        }

                        accountCode = sharedAccount.getString("accountCode", "");
                        accountName = sharedAccount.getString("accountName", "");

                        // If either the account name or code is missing, the account picker opens
                        // instead of continuing. The user must press submit again after saving an
                        // account.
                        if (StringUtils.isNullOrEmpty(accountName) || StringUtils.isNullOrEmpty(accountCode)){
                            dialogShow();
                        } else {
                            map.clear();
                            map.put("userId", User.getUserInstance().getUid());
                            showLoading(null);
                            // When this check succeeds, isCashPassSuccess opens the
                            // payment-password dialog.
                            presenter.isCashPass(map);
                        }
                    }

                }
                break;
            case R.id.btn_release_submit:
                if (!todoLogin()) {
                    intent = new Intent(mContext, RechargeWealthActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Returns true when login was started, so callers skip their action. Login uses request code
     * 0, which onActivityResult does not handle.
     */
    public boolean todoLogin(){
        if (!User.getUserInstance().isLogin()){
            intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent,0);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Checks run in order: empty, then money format, then limit; each failure shows its own toast
     * and returns false. The limit uses both the watcher's flag and a direct comparison. Example:
     * with a balance of 100, "150" is rejected.
     */
    public boolean getPrice(String price){
        if (StringUtils.isNullOrEmpty(price)){
            new ToastView(mContext).builder("请输入提现金额").show();
            return false;
        }else {
            if (!ValidatorUtil.isMoney(price)){
                new ToastView(mContext).builder("提现金额格式有误，请重新输入").show();
                return false;
            }else {
                if (notSubmit == 1 || Double.valueOf(price) > wealthJewelDouble){
                    new ToastView(mContext).builder("提现金额超限").show();
                    return false;
                }else {
                    return true;
                }
            }
        }
    }


    //交易密码
    public void setPayPsd(String cashPrice) {
        // The dialog shows the amount being withdrawn, formatted by DoubleUtil.
        final MyDialog myDialog = new MyDialog(mContext).builderPayPsd(DoubleUtil.toString(cashPrice));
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
                // The account fields are read again here because the user may have changed them in
                // AccountActivity after pressing submit. accountType defaults to "0" when none is
                // stored.
                accountName = sharedAccount.getString("accountName", "");
                accountCode = sharedAccount.getString("accountCode", "");
                accountBank = sharedAccount.getString("accountBank", "");
                accountType = sharedAccount.getString("accountType", "0");

                // Only non-empty values are added to the request, and userId only when logged in.
                // The amount comes from the activity field set at submit.
                map.clear();
                if (User.getUserInstance().isLogin()){
                    map.put("userId", User.getUserInstance().getUid());
                }
                if (!StringUtils.isNullOrEmpty(WealthMagActivity.this.cashPrice)){
                    map.put("cashPrice", WealthMagActivity.this.cashPrice);
                }
                if (!StringUtils.isNullOrEmpty(accountType)){
                    map.put("accountType", accountType);
                }
                if (!StringUtils.isNullOrEmpty(accountName)){
                    map.put("accountName", accountName);
                }
                if (!StringUtils.isNullOrEmpty(accountCode)){
                    map.put("accountCode", accountCode);
                }
                if (!StringUtils.isNullOrEmpty(accountBank)){
                    map.put("accountBank", accountBank);
                }
                if (!StringUtils.isNullOrEmpty(inputPsd)){
                    map.put("cashPsd", inputPsd);
                }

                presenter.saveCashDrawal(map);
                // The dialog closes as soon as the request is sent; the outcome arrives through
                // saveCashDrawalSuccess or saveCashDrawalFailed.
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }



    //收款账户方式选择
    public void dialogShow() {
        // Both choices open AccountActivity with request code 1, which onActivityResult handles.
        // isAliAccount is 0 for the wxPay choice and 1 for the aliPay choice.
        final MyDialog myDialog = new MyDialog(mContext).builderAccount();
        myDialog.wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                intent = new Intent(mContext, AccountActivity.class);
                intent.putExtra("isAliAccount", 0);
                startActivityForResult(intent, 1);
            }
        });
        myDialog.aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                intent = new Intent(mContext, AccountActivity.class);
                intent.putExtra("isAliAccount", 1);
                startActivityForResult(intent, 1);
            }
        });
        myDialog.show();
    }

    public void CloseKeyBoard() {
        et_cash_price.clearFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(et_cash_price.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code used when opening AccountActivity
        if (requestCode == 1){
            // The stored account is re-read whatever the resultCode, so the shown account always
            // matches the preferences after AccountActivity closes.
            accountCode = sharedAccount.getString("accountCode", "");
            tv_account.setText(accountCode);
        }
    }

    @Override
    public void checkUserVipSuccess(BaseResponse data) {
        // Marks the user as VIP, saves the user, then chains straight into the allow-cash check
        // with a new loading view.
        hideLoading();
        User.getUserInstance().setIsVip(1);
        User.getUserInstance().putUser();

        map.clear();
        map.put("userId", User.getUserInstance().getUid());
        showLoading(null);
        presenter.isAllowCash(map);
    }

    @Override
    public void checkUserVipFailed(String msg) {
        hideLoading();
        showMsg(msg);
        // The chain stops here: isColck stays 0, and this message becomes the toast shown on
        // withdraw.
        isColckError = msg;
    }

    @Override
    public void isCashPassSuccess(BaseResponse data) {
        hideLoading();
        // Opens the password dialog for the amount validated and formatted at submit time.
        setPayPsd(cashPrice);
    }

    @Override
    public void isCashPassFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void saveCashDrawalSuccess(BaseResponse data) {
        // Shows the server's message and opens the record list for the same type. It then
        // finishes, so the user does not return to this screen and its once-loaded balance.
        hideLoading();
        showMsg(data.getMsg());
        intent = new Intent(mContext, WealthListActivity.class);
        intent.putExtra("isWealth", isWealth);
        startActivity(intent);
        finish();
    }

    @Override
    public void saveCashDrawalFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void isAllowCashSuccess(BaseResponse data) {
        hideLoading();
        // The only place withdrawal is enabled.
        isColck = 1;
    }

    @Override
    public void isAllowCashFailed(String msg) {
        hideLoading();
        // Withdrawal stays disabled, and this message is shown when the user tries to submit.
        isColckError = msg;
    }

    @Override
    public void onInitError(Throwable e) {
        // Covers any request that failed with an exception; isColck is not changed, so withdrawal
        // stays in its current state.
        hideLoading();
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter after the activity is destroyed keeps late responses from
        // reaching this view.
        super.onDestroy();
        if (presenter != null){
            presenter.detachView();
        }
    }
}

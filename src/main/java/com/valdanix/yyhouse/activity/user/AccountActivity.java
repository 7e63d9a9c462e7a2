/*
 * Collects a payout account, either an Alipay account or a bank card, chosen by the "isAliAccount"
 * intent extra. onCreate reads that flag and opens the "AccountInfo" preferences before init binds
 * the views and shows the matching form. On submit, the fields for the chosen type are trimmed and
 * checked in order, and the first empty one stops the save with a toast. Otherwise name, code,
 * bank and type are written to preferences, and the screen finishes with result code 1.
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

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.ToastView;

public class AccountActivity extends BaseActivity {

    TextView barTitleCenter;


    LinearLayout ll_ali_account;
    LinearLayout ll_card_account;

    ClearEditText ev_ali_account_code;
    ClearEditText ev_ali_account_name;
    ClearEditText ev_account_bank;
    ClearEditText ev_account_name;
    ClearEditText ev_account_code;


    Context mContext;

    /**
     * Set only once, in onCreate, with a default of 0 when the extra is absent. init uses it to
     * pick the visible form, and onClick uses it to pick which fields to read and check.
     */
    int isAliAccount = 0;//是否是支付宝账号 0是 非0是银行卡账号

    String accountName;//账户名
    String accountCode;//账号
    String accountBank;//银行
    private SharedPreferences sharedAccount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        mContext = AccountActivity.this;
        isAliAccount = getIntent().getIntExtra("isAliAccount",0);
        sharedAccount = getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        init();

    }

    private void init() {

        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        ll_ali_account = (LinearLayout) findViewById(R.id.ll_ali_account);
        ll_card_account = (LinearLayout) findViewById(R.id.ll_card_account);

        ev_ali_account_code = (ClearEditText) findViewById(R.id.ev_ali_account_code);
        ev_ali_account_name = (ClearEditText) findViewById(R.id.ev_ali_account_name);
        ev_account_bank = (ClearEditText) findViewById(R.id.ev_account_bank);
        ev_account_name = (ClearEditText) findViewById(R.id.ev_account_name);
        ev_account_code = (ClearEditText) findViewById(R.id.ev_account_code);

        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);


        // Only one of the two layouts is made visible here. The other keeps whatever visibility
        // the layout file gives it.
        if(isAliAccount == 0){
            barTitleCenter.setText("添加支付宝");
            ll_ali_account.setVisibility(View.VISIBLE);
        }else {
            barTitleCenter.setText("添加银行卡");
            ll_card_account.setVisibility(View.VISIBLE);
        }




    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.btn_user_submit:

                if (isAliAccount == 0) {
                    accountName = ev_ali_account_name.getText().toString().trim();
                    accountCode = ev_ali_account_code.getText().toString().trim();
                    // Because of short-circuit evaluation, the account check runs first. With both
                    // fields empty, only the account toast appears, and getAliName never runs.
                    if( !getAliCode() || !getAliName() ){
                        return;
                    }
                }else{
                    accountName = ev_account_name.getText().toString().trim();
                    accountCode = ev_account_code.getText().toString().trim();
                    accountBank = ev_account_bank.getText().toString().trim();
                    // Checks run name, then card number, then bank, and stop at the first failure.
                    // For example, name "A" with an empty card number shows the card-number toast
                    // and returns before getBank.
                    if( !getName() || !getCode() || !getBank() ){
                        return;
                    }
                }

                // In the Alipay branch, accountBank is never assigned, so it is still null when
                // written. The type is stored as its decimal string, for example "0" for Alipay.
                // apply writes in the background without blocking the click.
                sharedAccount.edit()
                        .putString("accountName", accountName)
                        .putString("accountCode", accountCode)
                        .putString("accountBank", accountBank)
                        .putString("accountType", isAliAccount+"")
                        .apply();

                // The result intent carries no extras. The saved details are available only
                // through the "AccountInfo" preferences.
                setResult(1, new Intent());
                finish();
                break;
            default:
                break;

        }
    }



    /**
     * This and the four checks below read fields that onClick has just filled. Each shows a toast
     * and returns false when its value is null or empty, which also covers whitespace-only input
     * because onClick trims first.
     */
    public boolean getCode() {
        if (accountCode == null || accountCode.length() <= 0) {

            new ToastView(mContext).builder("请输入银行卡号").show();
            return false;
        }
        return true;
    }

    public boolean getBank() {
        if (accountBank == null || accountBank.length() <= 0) {
            new ToastView(mContext).builder("请输入开户行").show();
            return false;
        }
        return true;
    }

    public boolean getName() {
        if (accountName == null || accountName.length() <= 0) {
            new ToastView(mContext).builder("请输入开户人").show();
            return false;
        }
        return true;
    }

    /**
     * getAliCode and getAliName test the same fields as getCode and getName, but their toast text
     * uses the Alipay wording.
     */
    public boolean getAliCode() {
        if (accountCode == null || accountCode.length() <= 0) {
            new ToastView(mContext).builder("请输入支付宝账号").show();
            return false;
        }
        return true;
    }

    public boolean getAliName() {
        if (accountName == null || accountName.length() <= 0) {
            new ToastView(mContext).builder("请输入姓名").show();
            return false;
        }
        return true;
    }
}

/*
 * Collects either an Alipay account or a bank card for the user and saves it locally. The intent
 * extra isAliAccount picks the mode once in onCreate: 0, or a missing extra, shows the Alipay
 * panel, and any other value shows the bank card panel. onCreate must read the mode and open the
 * AccountInfo preferences before init runs, because init and the submit handler use both. On
 * submit, the fields for that mode are trimmed, checked by the get* validators, written to
 * preferences, and the activity finishes with result code 1.
 */
package com.valdanix.yyhouse.ui.activity.user;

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

/**
 * name：添加账户页
 */
public class AccountActivity extends BaseActivity {

	Context mContext;
	TextView barTitleCenter;
	/**
	 * Account mode from the launching intent: 0 means Alipay and anything else means bank card.
	 * The same value is also saved as the accountType string.
	 */
	int isAliAccount = 0;

	/**
	 * These are filled from the edit fields on each submit. accountBank is assigned only on the
	 * bank card path, so on the Alipay path it still holds null when the values are written.
	 */
	String accountName, accountCode, accountBank;
	LinearLayout ll_ali_account, ll_card_account;
	ClearEditText ev_ali_account_code, ev_ali_account_name;
	ClearEditText ev_account_bank, ev_account_name, ev_account_code;

	private SharedPreferences sharedAccount;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		mContext = this;
		isAliAccount = getIntent().getIntExtra("isAliAccount", 0);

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

		if (isAliAccount == 0) {
			barTitleCenter.setText("添加支付宝");
			ll_ali_account.setVisibility(View.VISIBLE);
		} else {
			barTitleCenter.setText("添加银行卡");
			ll_card_account.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_back_btn://退出页面
				finish();
				break;
			case R.id.btn_user_submit:
				if (isAliAccount == 0) {
					accountName = ev_ali_account_name.getText().toString().trim();
					accountCode = ev_ali_account_code.getText().toString().trim();
					// The || short-circuits, so only the first empty field raises a toast. The
					// account is checked before the name; for example, with both empty only the
					// account prompt appears.
					if (!getAliCode() || !getAliName()) {
						return;
					}
				} else {
					accountName = ev_account_name.getText().toString().trim();
					accountCode = ev_account_code.getText().toString().trim();
					accountBank = ev_account_bank.getText().toString().trim();
					// Checks run in the order name, code, bank. The first empty one shows its
					// toast and stops the save.
					if (!getName() || !getCode() || !getBank()) {
						return;
					}
				}
				// apply() writes asynchronously. accountType stores the mode as text, for example
				// "0" for Alipay.
				sharedAccount.edit().putString("accountName", accountName).putString("accountCode", accountCode)
						.putString("accountBank", accountBank).putString("accountType", isAliAccount + "").apply();
				// Result code 1 tells the caller an account was stored. The empty Intent carries
				// no data.
				setResult(1, new Intent());
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Each validator returns true for a non-empty trimmed value. Otherwise it shows a toast naming
	 * the missing field and returns false. A null value can only occur before the first submit.
	 */
	public boolean getCode() {
		if (accountCode != null && accountCode.length() > 0) {
			return true;
		}
		new ToastView(mContext).builder("请输入银行卡号").show();
		return false;
	}

	public boolean getBank() {
		if (accountBank != null && accountBank.length() > 0) {
			return true;
		}
		new ToastView(mContext).builder("请输入开户行").show();
		return false;
	}

	public boolean getName() {
		if (accountName != null && accountName.length() > 0) {
			return true;
		}
		new ToastView(mContext).builder("请输入开户人").show();
		return false;
	}

	public boolean getAliCode() {
		if (accountCode != null && accountCode.length() > 0) {
			return true;
		}
		new ToastView(mContext).builder("请输入支付宝账号").show();
		return false;
	}

	public boolean getAliName() {
		if (accountName != null && accountName.length() > 0) {
			return true;
		}
		new ToastView(mContext).builder("请输入姓名").show();
		return false;
	}

}

/*
 * Lets the user top up the account balance by picking one of six fixed amounts and paying through
 * WeChat or Alipay. initData runs init, which binds the tiles, preselects the first at 3.00 and
 * finds the account label; only then does initData fill that label with the user's account.
 * Tapping a tile highlights it, sets price and opens the payment dialog. Confirming calls pay,
 * which sends payType 2 with the chosen price to the presenter. The presenter callbacks, or the
 * callbackPay handler for a raw JSON response, launch the WeChat or Alipay pay activity with
 * request code 100, and onActivityResult reports the outcome as a toast.
 */
package com.valdanix.yyhouse.ui.activity.user;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.presenter.activity.user.PresenterRechargeWealthActivity;
import com.valdanix.yyhouse.ui.activity.pay.ToAlixPayActivity;
import com.valdanix.yyhouse.ui.activity.pay.ToWxPayActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewRechargeWealthActivity;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * name：房豆充值页
 */
public class RechargeWealthActivity extends BaseActivityWithPresenter<PresenterRechargeWealthActivity> implements IViewRechargeWealthActivity {

	//定义该页面的控件
	TextView barTitleCenter, tv_recharge_account;
	/**
	 * Six amount tiles. After any tile click exactly one has the green background, because setBg
	 * resets them all first.
	 */
	LinearLayout ll_recharge_1, ll_recharge_2, ll_recharge_3;
	LinearLayout ll_recharge_4, ll_recharge_5, ll_recharge_6;

	//声明充值信息变量和参数对象
	String price, phone;
	Map<String, Object> map = new HashMap<>();
	/**
	 * Payment method picked in the dialog, 1 for WeChat and 0 for Alipay. It is read by both pay
	 * and callbackPay.
	 */
	int payNum = 0;

	@Override
	protected PresenterRechargeWealthActivity createPresenter() {
		return new PresenterRechargeWealthActivity(this);
	}

	@Override
	protected void initData() {
		init();
		// This must follow init, because init is where tv_recharge_account is looked up.
		phone = User.getUserInstance().getUserAccount();
		tv_recharge_account.setText("充值账号：" + phone);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_wealth;
	}

	//初始化控件及参数
	private void init() {
		findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
		barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
		barTitleCenter.setText("房豆充值");

		//初始化充值按钮
		ll_recharge_1 = (LinearLayout) findViewById(R.id.ll_recharge_1);
		ll_recharge_2 = (LinearLayout) findViewById(R.id.ll_recharge_2);
		ll_recharge_3 = (LinearLayout) findViewById(R.id.ll_recharge_3);
		ll_recharge_4 = (LinearLayout) findViewById(R.id.ll_recharge_4);
		ll_recharge_5 = (LinearLayout) findViewById(R.id.ll_recharge_5);
		ll_recharge_6 = (LinearLayout) findViewById(R.id.ll_recharge_6);

		//设置充值按钮点击监听
		ll_recharge_1.setOnClickListener(this::onClick);
		ll_recharge_2.setOnClickListener(this::onClick);
		ll_recharge_3.setOnClickListener(this::onClick);
		ll_recharge_4.setOnClickListener(this::onClick);
		ll_recharge_5.setOnClickListener(this::onClick);
		ll_recharge_6.setOnClickListener(this::onClick);

		//初始化价格与按钮背景
		price = "3.00";
		// Matches the default price, so tile 1 appears selected before any tap.
		ll_recharge_1.setBackgroundResource(R.drawable.corners_green_btn_bg_2);

		//初始化充值账号
		tv_recharge_account = (TextView) findViewById(R.id.tv_recharge_account);
	}

	/**
	 * 退出页面和充值事件的点击监听
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_back_btn:
				finish();
				break;
			// Each tile click both selects the amount and opens the dialog at once; for example,
			// tile 4 sets price to 50.00 and shows ￥50.00.
			case R.id.ll_recharge_1:
				setBg();
				ll_recharge_1.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
				price = "3.00";
				showPay(price);
				break;
			case R.id.ll_recharge_2:
				setBg();
				ll_recharge_2.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
				price = "10.00";
				showPay(price);
				break;
			case R.id.ll_recharge_3:
				setBg();
				ll_recharge_3.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
				price = "20.00";
				showPay(price);
				break;
			case R.id.ll_recharge_4:
				setBg();
				ll_recharge_4.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
				price = "50.00";
				showPay(price);
				break;
			case R.id.ll_recharge_5:
				setBg();
				ll_recharge_5.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
				price = "100.00";
				showPay(price);
				break;
			case R.id.ll_recharge_6:
				setBg();
				ll_recharge_6.setBackgroundResource(R.drawable.corners_green_btn_bg_2);
				price = "200.00";
				showPay(price);
				break;
		}
	}

	//显示支付方式对话框
	private void showPay(String price) {
		// Reset to Alipay each time the dialog opens, so a WeChat choice from an earlier dialog
		// does not carry over.
		payNum = 0;
		MyDialog myDialog = new MyDialog(mContext);
		myDialog.builderPay("房豆充值", "￥" + price);
		myDialog.setWxPay(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payNum = 1;
			}
		});
		myDialog.setAliPay(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payNum = 0;
			}
		});
		myDialog.setConfirmPay(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// pay reads payNum itself, so both branches behave the same.
				if (payNum == 0) {
					pay();
					myDialog.dismiss();
				} else {
					pay();
					myDialog.dismiss();
				}
			}
		});
		myDialog.show();
	}

	//设置按钮背景
	private void setBg() {
		// Sets every tile to the outlined background; callers then highlight the clicked one.
		ll_recharge_1.setBackgroundResource(R.drawable.rim_black_btn_2);
		ll_recharge_2.setBackgroundResource(R.drawable.rim_black_btn_2);
		ll_recharge_3.setBackgroundResource(R.drawable.rim_black_btn_2);
		ll_recharge_4.setBackgroundResource(R.drawable.rim_black_btn_2);
		ll_recharge_5.setBackgroundResource(R.drawable.rim_black_btn_2);
		ll_recharge_6.setBackgroundResource(R.drawable.rim_black_btn_2);
	}

	//发起支付请求
	private void pay() {
		initMparams();
		mParams.put("userId", User.getUserInstance().getUid());
		mParams.put("payment", payNum + "");
		// 2 marks a balance top-up, against 1 for membership on the VIP page. payMoney sends the
		// price string as shown, for example 100.00.
		mParams.put("payType", "2");
		mParams.put("payMoney", price);
		showLoading("");
		if (payNum == 1) {
			presenter.wxPay(mParams);
		} else {
			presenter.aliPay(mParams);
		}
	}

	//判断支付宝或微信支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Request code 100 matches both pay launches. pay_result is compared ignoring case, and
		// any value other than success is shown as a failure.
		if (requestCode == 100 && data != null) {
			String pay_result = data.getExtras().getString("pay_result");
			if (pay_result.equalsIgnoreCase("success")) {
				new ToastView(mContext).builder("支付成功").show();
			} else {
				new ToastView(mContext).builder("支付失败").show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void wxPaySuccess(BaseResponse<WxConstant> dataMap) {
		hideLoading();
		// Missing WeChat order data shows a generic failure instead of opening the pay screen.
		if (dataMap.getData() != null) {
			Intent intent = new Intent(mContext, ToWxPayActivity.class);
			intent.putExtra("order_info", dataMap.getData());
			startActivityForResult(intent, 100);
		} else {
			showMsg("接口请求失败");
		}
	}

	@Override
	public void wxPayFailed(String errorMessage) {
		hideLoading();
		showMsg(errorMessage);
	}

	@Override
	public void aliPaySuccess(BaseResponse<String> dataMap) {
		hideLoading();
		// Null and empty Alipay order strings are both treated as a failed request.
		if (!TextUtils.isEmpty(dataMap.getData())) {
			String order_info = dataMap.getData();
			Intent intent = new Intent(mContext, ToAlixPayActivity.class);
			intent.putExtra("order_info", order_info);
			startActivityForResult(intent, 100);
		} else {
			showMsg("接口请求失败");
		}
	}

	@Override
	public void aliPayFailed(String errorMessage) {
		hideLoading();
		showMsg(errorMessage);
	}

	//请求支付信息回调方法
	GsonObjectCallback callbackPay = new GsonObjectCallback<Result>() {
		// Handles an order response parsed by Gson. Loading is hidden first; a null result does
		// nothing more, code 0 launches payment for the current payNum, and any other code shows
		// the server message.
		@Override
		public void onUi(Result result, JSONObject dataJson) {
			hideLoading();
			if (result != null) {
				if (result.getCode() == 0) {
					if (payNum == 1) {
						if (dataJson != null && !"".equals(dataJson)) {
							WxConstant wxConstant = new WxConstant();
							try {
								// fromJson fills the WeChat order fields from dataJson. A
								// JSONException logs the trace and shows the failure toast instead
								// of launching.
								wxConstant.fromJson(dataJson);
								Intent intent = new Intent(mContext, ToWxPayActivity.class);
								intent.putExtra("order_info", wxConstant);
								startActivityForResult(intent, 100);
							} catch (JSONException e) {
								e.printStackTrace();
								new ToastView(mContext).builder("接口请求失败").show();
							}
						} else {
							new ToastView(mContext).builder("接口请求失败").show();
						}
					} else {
						// For Alipay, the order string is the result data's toString.
						String order_info = result.getData().toString();
						Intent intent = new Intent(mContext, ToAlixPayActivity.class);
						intent.putExtra("order_info", order_info);
						startActivityForResult(intent, 100);
					}
				} else {
					new ToastView(mContext).builder(result.getMsg()).show();
				}
			}
		}

		@Override
		public void onFailed(Call call, IOException e) {
			// A network failure hides the loader and shows a generic toast; no retry is made.
			hideLoading();
			new ToastView(mContext).builder("请求失败").show();
		}
	};
}

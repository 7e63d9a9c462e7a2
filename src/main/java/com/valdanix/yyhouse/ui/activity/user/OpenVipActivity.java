/*
 * Shows the user's membership state and lets them buy or renew a membership for a fixed 20.00
 * through WeChat or Alipay. initData binds the views and then sends a VIP check for the current
 * user id. Both check callbacks end in setDataShow, which reads the User singleton to choose
 * between the open panel and the renew panel. A buy or renew tap opens a payment dialog whose
 * buttons set payNum, and confirming calls pay, which asks the presenter for an order. The order
 * success callbacks launch the matching pay activity with request code 100, and onActivityResult
 * turns its pay_result extra into a toast.
 */
package com.valdanix.yyhouse.ui.activity.user;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.user.PresenterOpenVipActivity;
import com.valdanix.yyhouse.ui.activity.pay.ToAlixPayActivity;
import com.valdanix.yyhouse.ui.activity.pay.ToWxPayActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewOpenVipActivity;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.util.HashMap;
import java.util.Map;

/**
 * name：开通会员页
 */
public class OpenVipActivity extends BaseActivityWithPresenter<PresenterOpenVipActivity> implements IViewOpenVipActivity {

	ImageView iv_user_img;
	LinearLayout ll_open_vip, ll_vip_xufei;
	TextView tv_open_vip_hint;
	String userAvatarurl;
	String expireDate;
	int isVip;

	Map<String, Object> map = new HashMap<>();
	/**
	 * Payment method shared between the dialog and pay: 1 sends a WeChat order and 0 sends an
	 * Alipay order. The value is also sent as the payment parameter.
	 */
	int payNum = 0;

	@Override
	protected PresenterOpenVipActivity createPresenter() {
		return new PresenterOpenVipActivity(this);
	}

	@Override
	protected void initData() {
		init();
		checkVip();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_vip;
	}

	//查验是否为会员
	private void checkVip() {
		initMparams();
		mParams.put("userId", User.getUserInstance().getUid());
		showLoading("");
		presenter.checkVip(mParams);
	}

	private void setDataShow() {
		userAvatarurl = User.getUserInstance().getUserAvatarurl();
		isVip = User.getUserInstance().getIsVip();
		expireDate = User.getUserInstance().getExpireDate();

		// Only 1 counts as a member. In that case the hint shows the stored expiry date followed
		// by 到期, and the renew panel replaces the open panel.
		if (isVip == 1) {
			tv_open_vip_hint.setText(expireDate + "到期");
			ll_open_vip.setVisibility(View.GONE);
			ll_vip_xufei.setVisibility(View.VISIBLE);
		} else {
			tv_open_vip_hint.setText("未开通");
			ll_open_vip.setVisibility(View.VISIBLE);
			ll_vip_xufei.setVisibility(View.GONE);
		}
		Glide.with(mContext).load(userAvatarurl).apply(MyApp.options_user).into(iv_user_img);
	}

	private void init() {
		findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
		tv_open_vip_hint = (TextView) findViewById(R.id.tv_open_vip_hint);
		iv_user_img = (ImageView) findViewById(R.id.iv_user_img);
		ll_open_vip = (LinearLayout) findViewById(R.id.ll_open_vip);
		ll_vip_xufei = (LinearLayout) findViewById(R.id.ll_vip_xufei);

		findViewById(R.id.tv_open_vip).setOnClickListener(this::onClick);
		findViewById(R.id.tv_vip_xufei).setOnClickListener(this::onClick);
		findViewById(R.id.tv_house_dou).setOnClickListener(this::onClick);
	}

	/**
	 * 退出页面，点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_back_btn:
				finish();
				break;
			case R.id.tv_open_vip://开通会员
				showPay("开通会员");
				break;
			case R.id.tv_vip_xufei://会员续费
				showPay("会员续费");
				break;
			case R.id.tv_house_dou://房豆充值
				startActivity(new Intent(mContext, RechargeWealthActivity.class));
				break;
		}
	}

	//显示支付方式对话框
	private void showPay(String payType) {
		// Reset so that each new dialog starts on Alipay unless the WeChat button is tapped.
		payNum = 0;
		MyDialog myDialog = new MyDialog(mContext);
		myDialog.builderPay(payType, "￥20.00");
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
				// Both branches call pay, which reads payNum itself to pick the provider, and then
				// close the dialog.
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

	/**
	 * 订单信息网络请求
	 */
	private void pay() {
		initMparams();
		mParams.put("userId", User.getUserInstance().getUid());
		mParams.put("payment", payNum + "");
		mParams.put("payType", "1");//1,会员服务。2,房豆充值
		// Fixed amount matching the ￥20.00 shown in the dialog.
		mParams.put("payMoney", "20.00");
		showLoading("");
		// The showLoading call above is cleared by hideLoading in whichever success or failure
		// callback the presenter invokes.
		if (payNum == 1) {
			presenter.wxPay(mParams);
		} else {
			presenter.aliPay(mParams);
		}
	}

	/**
	 * 支付结果通知到前端
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// 100 is the request code used when launching either pay activity. Any pay_result other
		// than success, ignoring case, is reported as a failure.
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
	public void checkUserVipSuccess(BaseResponse response) {
		hideLoading();
		// A successful check marks the user as a member and persists it before redrawing, so
		// setDataShow takes the member branch. The expiry date still comes from the stored user.
		User.getUserInstance().setIsVip(1);
		User.getUserInstance().putUser();
		setDataShow();
	}

	@Override
	public void checkUserVipFailed(String msg) {
		hideLoading();
		// On failure, the stored membership state is shown unchanged.
		setDataShow();
	}

	@Override
	public void wxPaySuccess(BaseResponse<WxConstant> dataMap) {
		hideLoading();
		// A response without data gives a generic failure message instead of launching the WeChat
		// pay screen.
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
		// The Alipay order is a string; a null or empty one is treated like a failed request.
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

}

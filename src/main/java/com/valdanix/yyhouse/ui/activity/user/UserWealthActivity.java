/*
 * Shows the user's wealth totals and links to recharge, to the two wealth record screens and to an
 * account password screen. onCreate creates or reattaches the presenter, asks it for the user's
 * wealth when someone is logged in, and then binds the views in init. refreshSuccess copies the
 * returned values into the User singleton, and setViewData reads them back from there into the
 * three text views. onDestroy detaches the presenter. Each button except back first goes through
 * toLogin, which sends a logged-out user to LoginActivity instead.
 */
package com.valdanix.yyhouse.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.UsersBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.user.PresenterUserWealthActivity;
import com.valdanix.yyhouse.ui.activity.login.ForgotPsdActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserWealthActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：我的财富
 */
public class UserWealthActivity extends BaseActivity implements IViewUserWealthActivity {
    /**
     * This class manages the presenter itself: onCreate creates it and onDestroy detaches it.
     */
    PresenterUserWealthActivity presenter;
    Map<String, String> map = new HashMap<>();
    Context mContext;
    Intent intent;

    String wealthAll;
    String wealthJewel;
    String wealthHouse;
    TextView barTitleCenter;
    ImageView rightIv;
    TextView tv_wealth_all;
    TextView tv_wealth_house;
    TextView tv_wealth_jewel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wealth);
        mContext = this;
        // An existing presenter is reattached to this view rather than replaced.
        if (presenter == null) {
            presenter = new PresenterUserWealthActivity(this);
        } else {
            presenter.attachView(this);
        }
        // Logged-out users get no request, so the wealth text views are never filled.
        if (User.getUserInstance().isLogin()) {
            getData();
        }
        init();
    }

    public void getData() {
        map.clear();
        map.put("userId", User.getUserInstance().getUid());
        // The loading indicator shown here is hidden again by all three presenter callbacks:
        // success, failure and init error.
        showLoading(null);
        presenter.getData(map);
    }

    /**
     * Values come from the User singleton, not from the response, so this shows whatever
     * refreshSuccess stored last.
     */
    public void setViewData() {
        wealthAll = User.getUserInstance().getWealthAll();
        wealthHouse = User.getUserInstance().getWealthHouse();
        wealthJewel = User.getUserInstance().getWealthJewel();
        tv_wealth_all.setText(wealthAll);
        tv_wealth_house.setText("房豆 " + wealthHouse);
        tv_wealth_jewel.setText("钻石 " + wealthJewel);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我的财富");
        rightIv = (ImageView) findViewById(R.id.iv_bar_right);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this::onClick);
        tv_wealth_all = (TextView) findViewById(R.id.tv_wealth_all);
        tv_wealth_house = (TextView) findViewById(R.id.tv_wealth_house);
        tv_wealth_jewel = (TextView) findViewById(R.id.tv_wealth_jewel);
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
        findViewById(R.id.ll_house_wealth).setOnClickListener(this::onClick);
        findViewById(R.id.ll_jewel_wealth).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn://返回
                this.finish();
                break;
            // Each case below navigates only when toLogin returns false. The two record rows share
            // WealthMagActivity and differ only in isWealth: 0 for the house row and 1 for the
            // jewel row.
            case R.id.iv_bar_right:
                if (!toLogin()) {
                    intent = new Intent(this, ForgotPsdActivity.class);
                    intent.putExtra("accountPsd", 1);
                    startActivity(intent);
                }
                break;
            case R.id.btn_user_submit://充值
                if (!toLogin()) {
                    intent = new Intent(mContext, RechargeWealthActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_house_wealth://房豆记录
                if (!toLogin()) {
                    intent = new Intent(mContext, WealthMagActivity.class);
                    intent.putExtra("isWealth", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_jewel_wealth://钻石记录
                if (!toLogin()) {
                    intent = new Intent(mContext, WealthMagActivity.class);
                    intent.putExtra("isWealth", 1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When nobody is logged in, this starts LoginActivity for result with INTENT_LOGIN and returns
     * true, so the caller skips its own navigation. Otherwise it returns false.
     */
    public boolean toLogin() {
        if (!User.getUserInstance().isLogin()) {
            intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void refreshSuccess(BaseResponse<UsersBean.UserBean> response) {
        hideLoading();
        // Appending "" turns each returned value into the string form the User setters take.
        User.getUserInstance().setWealthAll(response.getData().getWealthAll() + "");
        User.getUserInstance().setWealthJewel(response.getData().getWealthJewel() + "");
        User.getUserInstance().setWealthHouse(response.getData().getWealthHouse() + "");
        setViewData();
    }

    @Override
    public void refreshFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void onInitError(Throwable error) {
        hideLoading();
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has set the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

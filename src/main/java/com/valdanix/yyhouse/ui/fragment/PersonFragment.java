/*
 * Drives the personal page. It shows the avatar, a masked phone number and three counts in one of
 * three layouts (VIP, logged-in non-VIP, logged out), and routes button taps to login, VIP or
 * feature screens, most of them gated by login and some by VIP. On each resume while logged in,
 * and after a login result, getUser fetches the index data and stores it in the User singleton
 * with isVip reset to 0. isCheck then asks the presenter about VIP status. Both outcomes end in
 * setViewData, which snapshots the User fields and calls viewShow. The progress dialog is shown
 * when a request starts and dismissed in its callbacks.
 */
package com.valdanix.yyhouse.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.base.BaseFragment;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.UserIndexBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.fragment.PresenterPersonFragment;
import com.valdanix.yyhouse.ui.activity.about.SetActivity;
import com.valdanix.yyhouse.ui.activity.house.SaveHouseOneActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.ui.activity.login.RegisterActivity;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.ui.activity.user.UserFollowActivity;
import com.valdanix.yyhouse.ui.activity.user.UserHouseActivity;
import com.valdanix.yyhouse.ui.activity.user.UserLookActivity;
import com.valdanix.yyhouse.ui.activity.user.UserWealthActivity;
import com.valdanix.yyhouse.ui.activity.zx.FankuiListActivity;
import com.valdanix.yyhouse.ui.iview.fragment.IViewPersonFragment;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.util.HashMap;
import java.util.Map;

public class PersonFragment extends BaseFragment implements IViewPersonFragment {
    View view;
    Context mContext;
    ImageView iv_user_img;
    LinearLayout ll_not_login, ll_is_vip_user;
    TextView tv_user_phone, tv_vip_user_phone, tv_vip_user_data, tv_follow_num, tv_free_num, tv_wealth_num;
    LinearLayout not_user_login, ll_vip_super;
    PresenterPersonFragment presenter;
    MyProgressDialog pd;
    /**
     * Snapshots taken from User by setViewData. viewShow reads these, and only checks login
     * through User directly.
     */
    String phone, userAvatarurl, followCount, freeNum, wealthHouse, expireDate;
    /**
     * Also re-read from User on every click, so toOpenVip sees the current value even before
     * setViewData runs.
     */
    int isVip;
    Map<String, String> params;
    Map<String, Object> map = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, null);
        mContext = getActivity();
        pd = new MyProgressDialog(mContext, "请稍候…");
        // The presenter outlives the view, so a recreated view is reattached because onDestroyView
        // detaches it.
        if (presenter == null) {
            presenter = new PresenterPersonFragment(this);
        } else {
            presenter.attachView(this);
        }
        init();
        return view;
    }

    /**
     * Needs init() to have bound every view first. The avatar loads from the snapshot URL with the
     * app-wide image options.
     */
    public void viewShow() {
        Glide.with(mContext)
                .load(userAvatarurl)
                .apply(MyApp.options_user)
                .into(iv_user_img);
        if (isVip == 1) {//  vip用户
            ll_not_login.setVisibility(View.GONE);
            tv_user_phone.setVisibility(View.GONE);
            ll_is_vip_user.setVisibility(View.VISIBLE);
            ll_vip_super.setVisibility(View.VISIBLE);
            not_user_login.setVisibility(View.GONE);
            // Masking keeps the first 3 and last 4 characters: "12345678901" becomes
            // "123****8901". A null phone, or one of 4 characters or fewer, leaves the text
            // unchanged.
            if (null != phone && phone.length() > 4) {
                tv_vip_user_phone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
            }
            if (!StringUtils.isNullOrEmpty(expireDate)) {
                tv_vip_user_data.setText("会员到期时间："+expireDate);
            }
        } else {
            // Both non-VIP states show not_user_login and hide the VIP panels. Only the logged-in
            // state shows the masked phone.
            if (!User.getUserInstance().isLogin()) { // 没有登陆
                ll_not_login.setVisibility(View.VISIBLE);
                tv_user_phone.setVisibility(View.GONE);
                ll_is_vip_user.setVisibility(View.GONE);
                ll_vip_super.setVisibility(View.GONE);
                not_user_login.setVisibility(View.VISIBLE);
            } else { // 登陆了
                ll_not_login.setVisibility(View.GONE);
                tv_user_phone.setVisibility(View.VISIBLE);
                ll_is_vip_user.setVisibility(View.GONE);
                ll_vip_super.setVisibility(View.GONE);
                not_user_login.setVisibility(View.VISIBLE);
                if (null != phone && phone.length() > 4) {
                    tv_user_phone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
                }
            }
        }
        // The counts are set in every state, including logged out, from whatever User last held.
        tv_follow_num.setText(followCount);
        tv_free_num.setText(freeNum);
        tv_wealth_num.setText(wealthHouse);
    }

    public void init() {
        view.findViewById(R.id.iv_set_btn).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_login).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_register).setOnClickListener(this::onClick);

        iv_user_img = view.findViewById(R.id.iv_user_img);
        ll_not_login = view.findViewById(R.id.ll_not_login);
        ll_is_vip_user = view.findViewById(R.id.ll_is_vip_user);
        tv_user_phone = view.findViewById(R.id.tv_user_phone);
        tv_vip_user_phone = view.findViewById(R.id.tv_vip_user_phone);
        tv_vip_user_data = view.findViewById(R.id.tv_vip_user_data);
        tv_follow_num = view.findViewById(R.id.tv_follow_num);
        tv_free_num = view.findViewById(R.id.tv_free_num);
        tv_wealth_num = view.findViewById(R.id.tv_wealth_num);

        not_user_login = view.findViewById(R.id.not_user_login);
        ll_vip_super = view.findViewById(R.id.ll_vip_super);
        view.findViewById(R.id.tv_open_vip).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_vip_xufei).setOnClickListener(this::onClick);
        // 8个精彩操作
        view.findViewById(R.id.ll_er_follow).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_er_diya).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_house).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_maifang).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_look).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_wealth).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_follow).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_zx_fankui).setOnClickListener(this::onClick);
    }

    /**
     * 展示数据
     */
    public void setViewData() {
        // Whatever getUserIndexSuccess or the VIP callbacks last stored in User is what the screen
        // shows.
        phone = User.getUserInstance().getUserAccount();
        userAvatarurl = User.getUserInstance().getUserAvatarurl();
        isVip = User.getUserInstance().getIsVip();
        followCount = User.getUserInstance().getFollowCount();
        freeNum = User.getUserInstance().getFreeNum();
        wealthHouse = User.getUserInstance().getWealthHouse();
        expireDate = User.getUserInstance().getExpireDate();
        viewShow();
    }

    public void onClick(View v) {
        // Refreshed so that the toOpenVip checks below use the current User value rather than an
        // old snapshot.
        isVip = User.getUserInstance().getIsVip();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_set_btn:
                intent = new Intent(mContext, SetActivity.class);
                startActivityForResult(intent, CommonIntent.INTENT_SET);
                break;
            case R.id.tv_login: // 登陆
                intent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
                break;
            case R.id.tv_register: // 注册
                intent = new Intent(mContext, RegisterActivity.class);
                startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
                break;
            case R.id.tv_open_vip: // 开通VIP
                // toLogin returns true after opening the login screen, which stops the action. A
                // false result means the user is logged in.
                if (!toLogin()) {
                    toOpenVip();
                }
                break;
            case R.id.tv_vip_xufei: // 会员续费
                if (!toLogin()) {
                    intent = new Intent(mContext, OpenVipActivity.class);
                    startActivityForResult(intent, CommonIntent.INTENT_OPEN_VIP);
                }
                break;
            case R.id.ll_er_follow: // 关注
            case R.id.ll_user_follow: // 关注
                if (!toLogin()) {
                    intent = new Intent(mContext, UserFollowActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_er_diya: // 买房 TODO
                new ToastView(mContext).builder("开发中，请耐心等待...").show();
                break;
            case R.id.ll_user_house: // 经纪人发布房屋
                if (!toLogin()) {
                    intent = new Intent(mContext, UserHouseActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_maifang: // 我要卖房
                // Opens without any login check.
                intent = new Intent(mContext, SaveHouseOneActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_user_look: // 谁看过我
                if (!toLogin()) {
                    // Two gates in order: login first, then VIP. Each opens its own screen for a
                    // result and stops the action.
                    if (!toOpenVip()) {
                        intent = new Intent(mContext, UserLookActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_user_wealth: // 我的财富房
                if (!toLogin()) {
                    if (!toOpenVip()) {
                        intent = new Intent(mContext, UserWealthActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_zx_fankui: //  意见反馈
                if (!toLogin()) {
                    intent = new Intent(mContext, FankuiListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public boolean toLogin() {
        // Opening login for INTENT_LOGIN lets onActivityResult refresh the data when it returns
        // result code 1.
        if (!User.getUserInstance().isLogin()) { // 没有登陆
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
            return true;
        }
        return false;
    }

    /**
     * 判断是否 为会员
     *
     * @return
     */
    public boolean toOpenVip() {
        // Reads the isVip field, not User, so callers must have refreshed it, as onClick does.
        if (isVip == 1) {
            return false;
        } else {
            Intent intent = new Intent(mContext, OpenVipActivity.class);
            startActivityForResult(intent, CommonIntent.INTENT_OPEN_VIP);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 30 from any request only redraws from stored data. Result code 1 while
        // logged in runs the full getUser chain.
        if (resultCode == 30) { // 用户详情展示
            setViewData();
        } else if (resultCode == 1 && User.getUserInstance().isLogin()) { // 登陆成功 查阅vip
            getUser();
        }
    }

    public void getUser() {
        // Dismissed in getUserIndexSuccess or getUserIndexFailed.
        pd.show();
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        // Shares params with isCheck. Clearing it first keeps the maps from mixing.
        params.put("userId", User.getUserInstance().getUid());
        presenter.getUserIndex(params);
    }

    /**
     * 检查下经纪人认证详情
     */
    public void isCheck() {
        pd.show();
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("userId", User.getUserInstance().getUid());
        // The answer arrives in checkUserVipSuccess or checkUserVipFailed, and both redraw the
        // page.
        presenter.checkVip(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out no request is sent and nothing here redraws the layout.
        if (User.getUserInstance().isLogin()) { // 登陆了
            getUser();
        }
    }

    @Override
    public void checkUserVipSuccess(BaseResponse response) {
        pd.dismiss();
        // Sets VIP to 1 in memory only. getUserIndexSuccess has already persisted 0.
        User.getUserInstance().setIsVip(1);
        setViewData();
    }

    @Override
    public void checkUserVipFailed(int code, String msg) {
        pd.dismiss();
        // Only code 116666 shows the message. Every failure still redraws, with isVip left at the
        // value stored earlier, which is 0 after a successful index fetch.
        if (code == 116666) {
            new ToastView(mContext).builder(msg).show();
        }
        setViewData();
    }

    /**
     * 获取用户首页数据
     *
     * @param response
     */
    @Override
    public void getUserIndexSuccess(BaseResponse<UserIndexBean> response) {
        pd.dismiss();
        User.getUserInstance().setFollowCount(response.getData().getFollowCount());
        User.getUserInstance().setFreeNum(response.getData().getFreeNum());
        User.getUserInstance().setWealthHouse(response.getData().getWealthHouse());
        // VIP is reset to 0 and persisted. isCheck then decides whether it goes back to 1, so a
        // failed check shows the user as non-VIP.
        User.getUserInstance().setIsVip(0);
        // Concatenating with "" stores a String whatever getExpireDate returns, and a null becomes
        // the text "null".
        User.getUserInstance().setExpireDate(""+response.getData().getUser().getExpireDate());
        User.getUserInstance().putUser();
        isCheck();
    }

    /**
     * 获取用户首页数据失败
     *
     * @param msg
     */
    @Override
    public void getUserIndexFailed(String msg) {
        pd.dismiss();
        new ToastView(mContext).builder(msg).show();
        // The VIP check runs even after a failed index fetch, so the page is still redrawn through
        // the check callbacks.
        isCheck();
    }

    @Override
    public void onInitError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Paired with the create-or-reattach in onCreateView.
            presenter.detachView();
        }
    }
}

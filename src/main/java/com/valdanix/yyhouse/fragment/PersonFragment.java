/*
 * Shows the user profile tab in three states, VIP, logged-in member and guest, and routes its menu
 * taps through login and VIP gates. Every displayed value comes from the "userInfo"
 * SharedPreferences. When a uid is saved, onResume calls getUser, and callbackIndex stores the
 * counts and isVip there. isCheck then asks for VIP status, and its callback marks isVip "1" on
 * code 0 before setViewData reads the preferences and viewShow paints the views. Taps re-read uid
 * and isVip; toLogin and toOpenVip open the login or VIP screen and return true when the user must
 * go there first. Returning screens are routed by result code: 30 redraws from the preferences and
 * 1 refetches from the server.
 */
package com.valdanix.yyhouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.LoginActivity;
import com.valdanix.yyhouse.activity.RegisterActivity;
import com.valdanix.yyhouse.activity.SetActivity;
import com.valdanix.yyhouse.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.activity.user.ReleaseHouseActivity;
import com.valdanix.yyhouse.activity.user.UserFollowActivity;
import com.valdanix.yyhouse.activity.user.UserHouseActivity;
import com.valdanix.yyhouse.activity.user.UserLookActivity;
import com.valdanix.yyhouse.activity.user.UserWealthActivity;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.base.BaseFragment;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PersonFragment extends BaseFragment {

    View view;
    Context mContext;
    /**
     * Query parameters shared by every request; only "userId" is ever put, and isCheck and the
     * ll_maifang branch clear the map first.
     */
    Map<String, Object> map = new HashMap<>();
    MyProgressDialog pd;
    /**
     * Snapshots of preference values: setViewData refreshes them before viewShow, and onClick
     * re-reads uid and isVip.
     */
    String userAvatarurl,phone,followCount,freeNum,wealthHouse,expireDate,isVip,uid;
    ImageView iv_user_img;
    LinearLayout ll_not_login,ll_is_vip_user,not_user_login,ll_vip_super;
    TextView tv_user_phone,tv_vip_user_phone,tv_vip_user_data,
                tv_follow_num,tv_free_num,tv_wealth_num;
    private SharedPreferences shared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, null);
        mContext = getActivity();
        shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Only uid is loaded here. The header keeps its layout defaults until setViewData runs
        // after a server reply or a settings result.
        uid = shared.getString("uid", "");
        pd = new MyProgressDialog(mContext, "请稍候…");
        init();
        return view;
    }
    
    public void viewShow(){
        // Loads the saved avatar URL with the shared request options in MyApp.options_user.
        Glide.with(mContext).load(userAvatarurl).apply(MyApp.options_user).into(iv_user_img);
        /**
         * 会员
         */
        if("1".equals(isVip)){
            ll_not_login.setVisibility(View.GONE);
            tv_user_phone.setVisibility(View.GONE);
            ll_is_vip_user.setVisibility(View.VISIBLE);
            ll_vip_super.setVisibility(View.VISIBLE);
            not_user_login.setVisibility(View.GONE);

            // Masks the middle digits, keeping the first three and the last four: "13812345678"
            // becomes "138****5678". Strings of four characters or fewer leave the text unset.
            if(phone != null && phone.length() > 4) {
                tv_vip_user_phone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
            }
            if(expireDate != null && !"".equals(expireDate)){
                tv_vip_user_data.setText("会员到期时间："+expireDate);
            }
        }else{
            /**
             * 游客登录
             */
            if("".equals(uid)){
                ll_not_login.setVisibility(View.VISIBLE);
                tv_user_phone.setVisibility(View.GONE);
                ll_is_vip_user.setVisibility(View.GONE);
                ll_vip_super.setVisibility(View.GONE);
                not_user_login.setVisibility(View.VISIBLE);
            }else {
                ll_not_login.setVisibility(View.GONE);
                tv_user_phone.setVisibility(View.VISIBLE);
                ll_is_vip_user.setVisibility(View.GONE);
                ll_vip_super.setVisibility(View.GONE);
                not_user_login.setVisibility(View.VISIBLE);

                if (phone != null && phone.length() > 4) {
                    tv_user_phone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
                }
            }
        }
        // The counters are set in every state, with "0" as the preference default when nothing has
        // been stored.
        tv_follow_num.setText(followCount);
        tv_free_num.setText(freeNum);
        tv_wealth_num.setText(wealthHouse);
    }

    public void init(){
        // All clickable items share onClick, which switches on the view id.
        view.findViewById(R.id.iv_set_btn).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_login).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_register).setOnClickListener(this::onClick);
        iv_user_img = (ImageView) view.findViewById(R.id.iv_user_img);
        ll_not_login = (LinearLayout) view.findViewById(R.id.ll_not_login);
        ll_is_vip_user = (LinearLayout) view.findViewById(R.id.ll_is_vip_user);
        tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
        tv_vip_user_phone = (TextView) view.findViewById(R.id.tv_vip_user_phone);
        tv_vip_user_data = (TextView) view.findViewById(R.id.tv_vip_user_data);
        tv_follow_num = (TextView) view.findViewById(R.id.tv_follow_num);
        tv_free_num = (TextView) view.findViewById(R.id.tv_free_num);
        tv_wealth_num = (TextView) view.findViewById(R.id.tv_wealth_num);
        not_user_login = (LinearLayout) view.findViewById(R.id.not_user_login);
        ll_vip_super = (LinearLayout) view.findViewById(R.id.ll_vip_super);

        view.findViewById(R.id.tv_open_vip).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_vip_xufei).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_er_follow).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_er_diya).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_house).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_maifang).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_look).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_wealth).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_user_follow).setOnClickListener(this::onClick);
    }

    public void setViewData(){
        // These defaults decide how a guest's header looks: an empty phone and date skip their
        // labels, and "0" for isVip selects the non-VIP branch.
        phone = shared.getString("userAccount", "");
        userAvatarurl = shared.getString("userAvatarurl", "");
        isVip = shared.getString("isVip", "0");
        followCount = shared.getString("followCount", "0");
        freeNum = shared.getString("freeNum", "0");
        wealthHouse = shared.getString("wealthHouse", "0");
        wealthHouse = shared.getString("wealthHouse", "0");
        expireDate = shared.getString("expireDate", "");

        viewShow();
    }

    public void getUser(){
        pd.show();//显示加载框
        map.put("userId",uid);
        OkHttp3Utils util = OkHttp3Utils.getInstance();
        util.doGet("https://www.house-app.example//api/user/index.do", map, callbackIndex);
    }

    GsonObjectCallback callbackIndex = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result info, JSONObject jsonObject) {

            pd.dismiss();//取消加载框

            if (info != null) {
                if (info.getCode() == 0) {
                    // optString gives an empty string for a missing key, so an absent field
                    // overwrites the stored value with "". commit writes synchronously, so
                    // setViewData later in the chain reads the new values.
                    if (jsonObject != null) {
                        shared.edit()
                                .putString("followCount", jsonObject.optString("followCount"))
                                .putString("freeNum", jsonObject.optString("freeNum"))
                                .putString("wealthHouse", jsonObject.optString("wealthHouse"))
                                .putString("isVip", jsonObject.optString("isVip")).commit();
                    }
                } else {
                    new ToastView(mContext).builder(info.getMsg()).show();
                }
                // Runs for any non-null info, success or not, so the VIP check and redraw still
                // follow an error message; a null info ends the chain with only the dialog closed.
                isCheck();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();//取消加载框
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    public void isCheck(){

        pd.show();//显示加载框

        // Cleared first so the request carries only userId; the reply goes to callback, not to
        // callbackIsCheck.
        map.clear();
        map.put("userId",uid);
        OkHttp3Utils util = OkHttp3Utils.getInstance();
        util.doGet("https://www.house-app.example//api/user/vipStatus.do", map, callback);

    }

    GsonObjectCallback callbackIsCheck = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result info, JSONObject jsonObject) {

            pd.dismiss();//取消加载框

            if(info != null){
                // Code 0 allows adding a house, and ReleaseHouseActivity opens with houseId "0";
                // other codes show the server's message.
                if(info.getCode() == 0) {
                    Intent intent = new Intent(mContext, ReleaseHouseActivity.class);
                    intent.putExtra("houseId","0");
                    startActivity(intent);
                }else{
                    new ToastView(mContext).builder(info.getMsg()).show();
                }
            }

        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();//取消加载框
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * 检查VIP状态
     */
    GsonObjectCallback callback = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result info, JSONObject jsonObject) {

            pd.dismiss();

            if(info != null){
                // Only success is stored. On other codes isVip keeps whatever callbackIndex last
                // saved, so a non-zero reply does not reset it.
                if(info.getCode() == 0) {
                    shared.edit().putString("isVip","1").commit();
                }
                // Redraws from the preferences for every non-null reply, which is where the counts
                // saved by callbackIndex become visible.
                setViewData();

            }

        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        uid = shared.getString("uid", "");
        // Guests trigger no request, and the view keeps its current content.
        if(!"".equals(uid)){
            getUser();
        }
    }

    public void onClick(View v) {

        uid = shared.getString("uid", "");
        // The default "" here and "0" in setViewData both differ from "1", so either one counts as
        // non-VIP in toOpenVip.
        isVip = shared.getString("isVip", "");

        switch(v.getId()){
            case R.id.tv_login:
                startActivityForResult(new Intent(mContext,LoginActivity.class),1);
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(mContext,RegisterActivity.class),1);
                break;
            case R.id.iv_set_btn:
                startActivityForResult(new Intent(mContext,SetActivity.class),30);
                break;
            case R.id.tv_open_vip:
                if(!toLogin()) {
                    toOpenVip();
                }
                break;
            case R.id.tv_vip_xufei:
                if(!toLogin()) {
                    // Renewal opens the VIP screen with request code 5 without checking isVip,
                    // unlike the items gated by toOpenVip below.
                    startActivityForResult(new Intent(mContext, OpenVipActivity.class),5);
                }
                break;
            case R.id.ll_er_follow:
            case R.id.ll_user_follow:
                if(!toLogin()) {
                    startActivity(new Intent(mContext, UserFollowActivity.class));
                }
                break;
            case R.id.ll_er_diya:
                new ToastView(mContext).builder("开发中，请耐心等待...").show();
                break;
            case R.id.ll_user_house:
                // The && short-circuits: a guest is sent only to login, and toOpenVip, which may
                // open the VIP screen, runs only once a uid exists.
                if(!toLogin() && !toOpenVip()){
                    startActivity(new Intent(mContext, UserHouseActivity.class));
                }
                break;
            case R.id.ll_maifang:
                if(!toLogin() && !toOpenVip()) {
                    pd.show();//显示加载框
                    map.clear();
                    map.put("userId", uid);
                    OkHttp3Utils util = OkHttp3Utils.getInstance();
                    // Selling a house needs a server check first; callbackIsCheck opens the
                    // release screen on success.
                    util.doGet("https://www.house-app.example//api/user/house/isCheck.do", map, callbackIsCheck);
                }
                break;
            case R.id.ll_user_look:
                if(!toLogin() && !toOpenVip()) {
                    startActivity(new Intent(mContext, UserLookActivity.class));
                }
                break;
            case R.id.ll_user_wealth:
                if(!toLogin() && !toOpenVip()) {
                    startActivity(new Intent(mContext, UserWealthActivity.class));
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns true after launching login with request code 1 when there is no uid, and callers
     * then skip their own action.
     */
    public boolean toLogin(){
        if("".equals(uid)){
            startActivityForResult(new Intent(mContext,LoginActivity.class),1);
            return true;
        }else{
            return false;
        }
    }
    /**
     * Any isVip other than exactly "1", empty included, opens the VIP screen with request code 5
     * and returns true.
     */
    public boolean toOpenVip(){
        if(!"1".equals(isVip)){
            startActivityForResult(new Intent(mContext, OpenVipActivity.class),5);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These branches key on resultCode, not requestCode, so the value the started screen
        // passes to setResult decides the outcome. Code 30 redraws from the preferences without a
        // request; code 1 refetches only when a uid is now saved.
        if(resultCode == 30){
            uid = shared.getString("uid", "");
            setViewData();
        }
        if(resultCode == 1){
            uid = shared.getString("uid", "");
            if(!"".equals(uid)){
                getUser();
            }
        }
    }
}

/*
 * Builds the home tab: an auto-playing image banner, a row of four icon shortcuts and a
 * recommended-house list loaded from the server. onCreateView inflates the layout and fires the
 * index request. onActivityCreated then looks up the views and fills the banner and shortcuts,
 * while the list gets its adapter only when callback receives a successful response. The shortcuts
 * read the saved uid from the "userInfo" preferences at click time and send guests to the login
 * screen. The fourth shortcut also runs a VIP-status request whose success opens the user's
 * houses. The progress dialog pd is shown before each request and dismissed in both paths of its
 * callback.
 */
package com.valdanix.yyhouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.HouseListActivity;
import com.valdanix.yyhouse.activity.LoginActivity;
import com.valdanix.yyhouse.activity.SearchActivity;
import com.valdanix.yyhouse.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.activity.user.UserHouseActivity;
import com.valdanix.yyhouse.base.BaseFragment;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HousesBean;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.fragment.adapter.ShopListAdapter;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.IconTitleView;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    View view;
    Context mContext;
    MyProgressDialog pd;
    Banner banner;
    LinearLayout llBigModule;
    /**
     * Parallel to bigMudoleTitles: entry i of each array makes shortcut i, so both must keep the
     * same length and the order that the switch in initBigModule expects.
     */
    private static final int[] bigModuleDrawables = new int[]{
            R.mipmap.home_image_1,
            R.mipmap.home_image_2,
            R.mipmap.home_image_3,
            R.mipmap.home_image_4
    };

    private static final String[] bigMudoleTitles = new String[]{"选房","二次抵押","SUPER","我的房产"};
    RecyclerView rvShopList;
    private ShopListAdapter mShopListAdapter;
    List<HouseBean> houselist = new ArrayList<>();

    Map<String, Object> map = new HashMap<>();
    String uid;

    private SharedPreferences shared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        mContext = getActivity();
        pd = new MyProgressDialog(mContext, "请稍候…");
        shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The request is fired here, while the views it fills are looked up later in init, which
        // onActivityCreated calls.
        getData();
        return view;
    }

    private void getData(){

        pd.show();
        OkHttp3Utils util = OkHttp3Utils.getInstance();
        util.doGet("https://www.house-app.example//api/index", callback);
    }

    private void init(){

        view.findViewById(R.id.iv_top_back).setVisibility(View.GONE);
        view.findViewById(R.id.tv_search_keyword).setOnClickListener(this::onClick);

        banner = (Banner) view.findViewById(R.id.home_banner);
        llBigModule = (LinearLayout) view.findViewById(R.id.ll_big_module_fragment_home);
        rvShopList = (RecyclerView) view.findViewById(R.id.recycleview);

        initBanner();
        initBigModule();

    }

    /**
     * Called from callback after houselist has been replaced, so the adapter is built over the
     * server's list rather than the empty initial one.
     */
    private void initShopList() {
        rvShopList.addItemDecoration(new DividerItemDecoration(
                mContext,1));
        rvShopList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mShopListAdapter = new ShopListAdapter(mContext,R.layout.item_home_shop_list, houselist);
        rvShopList.setAdapter(mShopListAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    public void onClick(View v) {

        switch(v.getId()){
            case R.id.tv_search_keyword:
                startActivity(new Intent(mContext,SearchActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is assigned in init during onActivityCreated, which the fragment lifecycle runs
        // before the first onResume.
        banner.startAutoPlay();//开启轮播
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();//停止轮播
    }

    /**
     * 设置广告图滚动
     */
    public void initBanner(){

        // Images come from GetDataUtil.getBannerImages; auto-play is enabled here, and onResume
        // and onStop switch it on and off as the tab shows and hides.
        banner.setBannerStyle(1).setImageLoader(new GlideImageLoader())
                .setImages(GetDataUtil.getBannerImages()).setBannerAnimation(Transformer.Default)
                .isAutoPlay(true).setDelayTime(3000).setIndicatorGravity(6).start();
    }

    private void initBigModule(){

        // The bound 4 matches the length of both arrays; i is copied to the final local index so
        // the lambda knows which shortcut was tapped.
        for(int i = 0; i < 4; i++){
            IconTitleView itv = IconTitleView.newInstance(mContext,bigModuleDrawables[i],bigMudoleTitles[i]);

            // Each shortcut gets weight 1.0f, so the spare space in llBigModule is shared evenly
            // among the four.
            itv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,1.0f));
            llBigModule.addView(itv);
            final int index = i;
            itv.setOnClickListener(v -> {
                // Read on every click rather than once, so a login that finished after the
                // fragment was built is seen.
                uid = shared.getString("uid", "");
                switch(index){
                    case 0:
                        startActivity(new Intent(mContext,HouseListActivity.class));
                        break;
                    case 1:
                        new ToastView(mContext).builder("开发中，请耐心等待...").show();
                        break;
                    case 2:
                        if("".equals(uid)){
                            // Guests go to login with request code 1; only the third and fourth
                            // shortcuts require a uid.
                            startActivityForResult(new Intent(mContext,LoginActivity.class),1);
                        }else {
                            startActivity(new Intent(mContext, OpenVipActivity.class));
                        }
                        break;
                    case 3:
                        if("".equals(uid)){
                            //登录页
                            startActivityForResult(new Intent(mContext,LoginActivity.class),1);
                        }else {
                            // With a uid, the fourth shortcut first asks the server for VIP
                            // status; callbackIsVip opens the user's houses on success.
                            isCheck();
                        }
                        break;
                    default:
                        break;
                }
            });

        }
    }

    GsonObjectCallback callback = new GsonObjectCallback<HousesBean>() {
        @Override
        public void onUi(HousesBean info, JSONObject jsonObject) {

            pd.dismiss();

            // A null info closes the dialog and nothing else. Code 0 with data fills the list,
            // while any other code, or code 0 with null data, shows the server's message.
            if(info != null){
                if(info.getCode() == 0 && info.getData()!= null) {
                    houselist = info.getData();
                    //推荐商品
                    initShopList();
                }else{
                    new ToastView(mContext).builder(info.getMsg()).show();
                }
            }

        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    public void isCheck(){

        pd.show();//显示加载框

        // map is a field and userId is its only key, so each call overwrites the previous value.
        map.put("userId",uid);
        OkHttp3Utils util = OkHttp3Utils.getInstance();
        util.doGet("https://www.house-app.example//api/user/vipStatus.do", map, callbackIsVip);

    }

    GsonObjectCallback callbackIsVip = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result info, JSONObject jsonObject) {

            pd.dismiss();//取消加载框

            if(info != null){
                // Only code 0 opens UserHouseActivity; any other code just closes the dialog, with
                // no message.
                if(info.getCode() == 0) {
                    Intent intent = new Intent(mContext, UserHouseActivity.class);
                    startActivity(intent);
                }
            }

        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();//取消加载框
            new ToastView(mContext).builder("请求失败").show();
        }
    };

}

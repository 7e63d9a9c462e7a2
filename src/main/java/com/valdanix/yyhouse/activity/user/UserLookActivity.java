/*
 * Shows the houses the signed-in user has viewed. onCreate reads the user id from the private
 * "userInfo" preferences and, only when the id is non-empty, shows a progress dialog and sends one
 * GET with userId and pageNo 1. The shared callback dismisses the dialog and, on code 0, copies
 * the returned list, page number and total into fields before building the RecyclerView around
 * that list. The recycler gets an adapter only after a successful reply, so with no user id or a
 * failed request it stays without one. The title-bar back button closes the screen.
 */
package com.valdanix.yyhouse.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.fragment.adapter.ShopListAdapter;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我看过的
 */
public class UserLookActivity extends BaseActivity {
    RecyclerView rvShopList;

    Context mContext;
    String uid;
    private SharedPreferences shared;
    MyProgressDialog pd;
    /**
     * Replaced wholesale by the server's list in onUi, so initShopList has to run after that
     * assignment for the adapter to receive the reply's list rather than this empty one.
     */
    List<HouseBean> houseList = new ArrayList<>();
    Map<String, Object> map = new HashMap<>();
    private ShopListAdapter mShopListAdapter;
    /**
     * Page number sent with the request: it starts at 1 and is then overwritten by the page the
     * server reports.
     */
    private int pageNo;
    private int total;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_house);

        mContext = this;
        pageNo = 1;

        shared = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        uid = shared.getString("uid", "");
        pd = new MyProgressDialog(mContext, "请稍候…");
        if (!"".equals(uid)) {
            pd.show();
            // Cleared before filling so the request carries only userId and pageNo.
            map.clear();
            map.put("userId", uid);
            map.put("pageNo", pageNo);
            OkHttp3Utils.getInstance();
            OkHttp3Utils.doGet("https://api.house.example//api/user/house/lookRecord.do", map, callback);
        }
        init();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
    }

    /**
     * Builds a new adapter over whatever houseList holds at the moment of the call, so it reads
     * the list onUi has just stored.
     */
    private void initShopList() {
        rvShopList = (RecyclerView) findViewById(R.id.recyclerview);
        rvShopList.setItemAnimator(new DefaultItemAnimator());
        rvShopList.addItemDecoration(new DividerItemDecoration(
                mContext, 1));
        rvShopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houseList);
        rvShopList.setAdapter(mShopListAdapter);
    }

    GsonObjectCallback callback = new GsonObjectCallback<ResultUserHouse>() {

        @Override
        public void onUi(ResultUserHouse result, JSONObject json) {
            pd.dismiss();
            // A null result shows no message, but the dialog has already been dismissed above.
            if (result != null) {
                if (result.getCode() == 0) {
                    houseList = result.getData().getHouseList();
                    pageNo = result.getData().getPageNo();
                    total = result.getData().getTotal();
                    initShopList();
                    // An empty or missing list on page 1 means the user has no records, while on a
                    // later page it means the end was reached. For example, pageNo 3 with zero
                    // items shows the no-more-data toast.
                    if (houseList == null || houseList.size() <= 0) {
                        if (pageNo == 1) {
                            new ToastView(mContext).builder("暂无数据").show();
                        } else {
                            new ToastView(mContext).builder("暂无更多数据").show();
                        }
                    }
                } else {
                    // For any non-zero code, the server's own message is shown and the list is
                    // left unbuilt.
                    new ToastView(mContext).builder(result.getMsg()).show();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            // Network failure: dismiss the dialog so it does not stay on screen, then tell the
            // user the request failed.
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }
}

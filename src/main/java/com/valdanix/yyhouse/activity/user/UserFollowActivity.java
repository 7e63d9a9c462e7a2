/*
 * Shows the houses the stored user follows in a list. onCreate reads uid from the "userInfo"
 * preferences and, only when it is non-empty, shows a progress dialog and requests page 1 with
 * userId and pageNo; the reply reaches callback, which stores the list, page and total and builds
 * the RecyclerView through initShopList. Without a stored uid no request is made and the list is
 * never built.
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

public class UserFollowActivity extends BaseActivity {
    Context mContext;
    MyProgressDialog pd;

    List<HouseBean> houseList = new ArrayList<>();
    /**
     * Page to request; set to 1 in onCreate and then replaced by the page the server reports.
     */
    private int pageNo;
    private int total;
    RecyclerView rvShopList;
    private ShopListAdapter mShopListAdapter;

    private SharedPreferences shared;
    String uid;
    Map<String, Object> map = new HashMap<>();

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
            // The map is cleared first so only the two parameters of this request are sent.
            map.clear();
            map.put("userId", uid);
            map.put("pageNo", pageNo);
            OkHttp3Utils.getInstance();
            OkHttp3Utils.doGet("https://www.house-app.example//api/user/house/follow.do", map, callback);
        }

        // init only wires the back button, so running it after the request starts changes nothing.
        init();
    }

    GsonObjectCallback callback = new GsonObjectCallback<ResultUserHouse>() {
        @Override
        public void onUi(ResultUserHouse uABean, JSONObject o) {
            pd.dismiss();
            if (uABean != null) {
                if (uABean.getCode() == 0) {
                    // The list from the reply may be null; the adapter is built with it anyway,
                    // and the empty check below covers the toast.
                    houseList = uABean.getData().getHouseList();
                    pageNo = uABean.getData().getPageNo();
                    total = uABean.getData().getTotal();
                    initShopList();
                    if (houseList == null || houseList.size() <= 0) {
                        // The page from the reply picks the message: page 1 means there is nothing
                        // at all, a later page means nothing more.
                        if (pageNo == 1) {
                            new ToastView(mContext).builder("暂无数据").show();
                        } else {
                            new ToastView(mContext).builder("暂无更多数据").show();
                        }
                    }
                } else {
                    // A non-zero code only shows the server's message and leaves the list as it
                    // was.
                    new ToastView(mContext).builder(uABean.getMsg()).show();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            // On a network failure the dialog is hidden and a toast shown; no retry is made.
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    //查询数据的返回
    private void initShopList() {
        // Sets up a vertical list with dividers and a new ShopListAdapter over houseList, using
        // the item_home_shop_list row layout, on each successful reply.
        rvShopList = (RecyclerView) findViewById(R.id.recyclerview);
        rvShopList.setItemAnimator(new DefaultItemAnimator());
        rvShopList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvShopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houseList);
        rvShopList.setAdapter(mShopListAdapter);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);//返回
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn://返回
                finish();
                break;
            default:
                break;
        }
    }

}

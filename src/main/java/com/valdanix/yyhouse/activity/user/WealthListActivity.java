/*
 * Lists the user's wealth records, showing recharge or withdrawal entries depending on the
 * isWealth extra from the launching Intent. onCreate reads that extra and the stored user id, and
 * when the id is non-empty it shows a progress dialog and sends a GET with userId and a type
 * derived from isWealth. init then sets the title and finds the RecyclerView. The callback
 * dismisses the dialog and, only for code 0 with a non-empty list, stores the list and builds the
 * adapter; every other outcome shows a toast instead.
 */
package com.valdanix.yyhouse.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.ResultWealthInfo;
import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.fragment.adapter.WealthListAdapter;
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
 * 财富明细
 */
public class WealthListActivity extends BaseActivity {
    RecyclerView rvShopList;
    TextView barTitleCenter;

    Context mContext;
    String uid;
    private SharedPreferences shared;
    MyProgressDialog pd;
    private WealthListAdapter wealthListAdapter;
    private int mCurrentPage = 1;
    /**
     * Defaults to 0 when the extra is absent. It picks the title and request type and is also
     * handed to the adapter.
     */
    int isWealth = 0;
    List<WealthInfo> wealthInfoList = new ArrayList<>();
    Map<String, Object> map = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_house);

        mContext = this;
        isWealth = getIntent().getIntExtra("isWealth",0);

        shared = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        uid = shared.getString("uid", "");
        pd = new MyProgressDialog(mContext, "请稍候…");
        if (!"".equals(uid)) {
            pd.show();
            map.clear();
            map.put("userId", uid);
            // type is the inverse of isWealth: isWealth 0 sends type 1, and any other value sends
            // type 0.
            if (isWealth==0) {
                map.put("type",1);
            } else {
                map.put("type",0);
            }
            OkHttp3Utils.getInstance();
            OkHttp3Utils.doGet("https://api.house.example//api/user/wealth/wealthDetail.do", map, callback);
        }
        init();
    }

    /**
     * Uses rvShopList found in init, so it relies on init having run before the reply arrives.
     * wealthInfoList must already hold the reply's list, because the adapter is built over it.
     */
    private void initShopList() {
        rvShopList.addItemDecoration(new DividerItemDecoration(
                mContext, 1));
        rvShopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        wealthListAdapter = new WealthListAdapter(mContext, R.layout.item_wealth_info, wealthInfoList,isWealth);
        rvShopList.setAdapter(wealthListAdapter);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        // 0 titles the screen as recharge details, and any other value as withdrawal details.
        if (isWealth==0) {
            barTitleCenter.setText("充值明细");
        } else {
            barTitleCenter.setText("提现明细");
        }
        // Found here but configured only when a non-empty list arrives, so with no data the
        // recycler stays without an adapter.
        rvShopList = (RecyclerView) findViewById(R.id.recyclerview);
    }

    GsonObjectCallback callback = new GsonObjectCallback<ResultWealthInfo>() {

        @Override
        public void onUi(ResultWealthInfo result, JSONObject json) {
            pd.dismiss();
            if (result != null) {
                if (result.getCode() == 0) {
                    // A null or empty data list is treated the same as no records and only shows a
                    // toast.
                    if (result.getData() != null && result.getData().size() > 0) {
                        wealthInfoList = result.getData();
                        initShopList();
                    } else {
                        new ToastView(mContext).builder("暂无数据").show();
                    }
                } else {
                    new ToastView(mContext).builder(result.getMsg()).show();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            // The dialog is dismissed before the toast, so a failed request does not leave the
            // screen blocked.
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

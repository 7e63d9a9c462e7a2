/*
 * Shows a paged, searchable list of houses under an auto-playing banner. onCreate reads the
 * "title" extra and requests page 1 through getData. The shared callback handles two cases. For
 * page 1 it replaces houselist and builds a fresh adapter in initShopList. For later pages it
 * appends the rows through the adapter after a delay. pageNo and total carry the paging state
 * between the load-more listener, getData and the callback. A title returned from SearchActivity
 * (request code 20) resets pageNo to 1 and reloads.
 */
package com.valdanix.yyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.fragment.adapter.ShopListAdapter;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HouseListActivity extends BaseActivity {

    Context mContext;

    RecyclerView rvShopList;
    List<HouseBean> houselist = new ArrayList<>();
    String title;
    String areaId;
    String searchParam;

    /**
     * Query parameters for the list request, reused across requests and cleared at the start of
     * each getData so keys from an earlier search are not sent again.
     */
    Map<String, Object> map = new HashMap<>();
    private static final int DELAY_MILLIS = 1500;
    private MyHandler mHandler = new MyHandler(this);

    /**
     * pageNo is the page being requested or last loaded, and total is the page count from the
     * first-page reply; the load-more listener compares the two.
     */
    int total, pageNo;
    AppBarLayout mAppBarLayout;
    private ShopListAdapter mShopListAdapter;
    Banner banner;
    MyProgressDialog pd;
    LinearLayout ll_search_area;

    TextView tv_search_keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        mContext = this;
        title = getIntent().getStringExtra("title");
        pd = new MyProgressDialog(mContext, "请稍候…");
        pageNo = 1;
        // The request goes out before init looks up the views, so the title text can only be set
        // after init has assigned tv_search_keyword.
        getData();
        init();
        tv_search_keyword.setText(title);
    }

    private void getData() {
        pd.show();
        map.clear();
        // Empty or null title and areaId are left out of the query entirely rather than sent as
        // blank values.
        if (title != null && !"".equals(title)) {
            map.put("title", title);
        }
        if (areaId != null && !"".equals(areaId)) {
            map.put("areaId", areaId);
        }
        // The page travels inside searchParam, e.g. pageNo 3 becomes "pg3".
        map.put("searchParam", "pg" + pageNo);
        OkHttp3Utils.getInstance().doGet("https://www.house-app.example//api/house/ershoufang.do", map, callback);
    }

    GsonObjectCallback<HouseListBean> callback = new GsonObjectCallback<HouseListBean>() {
        @Override
        public void onUi(HouseListBean result, JSONObject object) {
            pd.dismiss();
            if (result != null) {
                if (result.getCode() == 0) {
                    //刷新操作
                    if (pageNo <= 1) {
                        houselist.clear();
                        if (mShopListAdapter != null) {
                            mShopListAdapter.notifyDataSetChanged();
                        }
                        if (result.getData() != null && result.getData().getHouseList() != null && result.getData().getHouseList().size() > 0) {
                            // houselist is replaced by the reply's own list, which the adapter
                            // built in initShopList then wraps. pageNo and total are taken from
                            // the server rather than kept from the request.
                            houselist = result.getData().getHouseList();
                            pageNo = result.getData().getPageNO();
                            total = result.getData().getTotal();
                            initShopList();
                        } else {
                            new ToastView(mContext).builder("暂无数据").show();
                        }
                    } else {
                        //加载更多操作
                        if (result.getData() != null && result.getData().getHouseList() != null && result.getData().getHouseList().size() > 0) {
                            // Later pages are appended 1.5 s (DELAY_MILLIS) after the reply
                            // through addData, then loadMoreComplete is called. result stays
                            // reachable because it is effectively final.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mShopListAdapter.addData(result.getData().getHouseList());
                                    mShopListAdapter.loadMoreComplete();
                                }
                            }, DELAY_MILLIS);
                        } else {
                            new ToastView(mContext).builder("暂无更多数据").show();
                        }
                    }
                } else {
                    // A non-zero code shows the server's message; a null result only dismisses the
                    // dialog.
                    new ToastView(mContext).builder(result.getMsg()).show();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    private void initShopList() {
        //分割线
        if (mShopListAdapter == null) {
            // addItemDecoration stacks decorations, so the divider is added only while no adapter
            // exists yet. Later searches reuse it while getting a new layout manager and adapter.
            rvShopList.addItemDecoration((new DividerItemDecoration(mContext, 1)));
        }
        rvShopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houselist);
        rvShopList.setAdapter(mShopListAdapter);

    }

    private void init() {
        findViewById(R.id.iv_top_back).setOnClickListener(this::onClick);
        tv_search_keyword = (TextView) findViewById(R.id.tv_search_keyword);
        tv_search_keyword.setOnClickListener(this::onClick);
        mAppBarLayout = findViewById(R.id.appbar);
        banner = findViewById(R.id.home_banner);
        ll_search_area = (LinearLayout) findViewById(R.id.ll_search_area);
        ll_search_area.setOnClickListener(this::onClick);

        initBanner();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvShopList = (RecyclerView) findViewById(R.id.recycleview);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Pull-to-refresh stays enabled but with a zero-height header; only load-more drives
        // paging here.
        refreshLayout.setHeaderHeight(0f);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Another page is requested while pageNo is below total. With total 3,
                // pageNo 2 requests page 3, and pageNo 3 stops with no-more-data.
                if (pageNo < total) {
                    // Incrementing before getData makes the callback see pageNo > 1 and take the
                    // append branch. finishLoadmore is called at once rather than when the reply
                    // arrives.
                    pageNo = pageNo + 1;
                    getData();
                    refreshlayout.finishLoadmore();
                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_search_keyword:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("title", title);
                // Request code 20 is the one onActivityResult checks for a new search title.
                startActivityForResult(intent, 20);
                break;
            case R.id.ll_search_area:
                // Collapses the app bar with animation instead of opening a screen.
                mAppBarLayout.setExpanded(false, true);
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();

    }

    public void initBanner() {
        banner
                .setBannerStyle(1)//显示圆形指示器
                .setImageLoader(new GlideImageLoader())
                .setImages(GetDataUtil.getBannerListImages())
                .setBannerAnimation(Transformer.Default)//设置轮播样式
                .isAutoPlay(true)//设置是否自动轮播
                .setDelayTime(3000)//设置轮播时间
                .setIndicatorGravity(6)//设置指示器位置（当banner模式中有指示器时）
                .start();//轮播图片
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked; any returned Intent triggers a reload. A null title then
        // drops the title parameter from the query.
        if (requestCode == 20 && data != null) {
            String title = data.getStringExtra("title");
            this.title = title;
            tv_search_keyword.setText(title);
            pageNo = 1;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the activity only through a WeakReference; handleMessage returns once the activity has
     * been collected. It is also the Handler that runs the delayed append in the callback.
     */
    private static class MyHandler extends Handler {

        private WeakReference<HouseListActivity> activityWeakReference;

        public MyHandler(HouseListActivity activity) {
            activityWeakReference = new WeakReference<HouseListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HouseListActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
        }
    }
}

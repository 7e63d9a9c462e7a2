/*
 * Shows a paged village list with a banner on top and two filter buttons that open a screening
 * dialog. onCreate reads the saved area and any incoming title, creates the presenter and requests
 * page 1. getData turns the current filter fields (title, cityId or areaId, price) and pageNo into
 * a request map for the presenter, which answers through refreshSuccess, refreshFailed or
 * onInitError. A first-page answer also rebuilds the area and price options that the dialog later
 * shows. Dialog buttons, the search screen and the area screen each change the filter fields,
 * reset pageNo to 1 and request again.
 */
package com.valdanix.yyhouse.ui.activity.village;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.BQListBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.village.PresenterVillageListActivity;
import com.valdanix.yyhouse.ui.activity.SearchActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.adapter.VillageListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.village.IViewVillageListActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageListActivity extends BaseActivity implements IViewVillageListActivity {

    Context mContext;
    AppBarLayout mAppBarLayout;
    TextView tv_search_keyword, tv_area, tv_search_1, tv_search_2;
    LinearLayout ll_search_1, ll_search_2;

    RecyclerView rvShopList;
    VillageListAdapter villageListAdapter;
    PresenterVillageListActivity presenter;
    MyDialog myDialog = null;
    /**
     * Request parameters, cleared and refilled by getData on every request, so a filter left empty
     * is omitted rather than sent blank.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * cityId is the area picked in the dialog and areaId the area from preferences or the area
     * screen; price holds a dictId produced by getPrice.
     */
    String cityId, areaId, areaName, cityName, price, cxName, title;
    /**
     * pageNo is the page last requested or loaded, and total is the last page number reported by
     * the server, compared against pageNo when loading more.
     */
    int pageNo, total;
    List<VillageBean> villageList = new ArrayList<>();
    /**
     * Filter groups handed to the dialog; refreshSuccess fills it with a single price group built
     * from bqBeans.
     */
    List<BQListBean> bqLists = new ArrayList<>();//筛选中间层
    List<AreaBean> areaLists = new ArrayList<>();
    List<BQBean> bqBeans = new ArrayList<>();//筛选中间层
    private String[] priceName = {"1万以下 ", "1万-2万", "2万-3万", "3万-4万", "4万-5万", "5万以上"};
    Banner banner;

    /**
     * Holds areaId and areaName under the "areaInfo" preferences, read once in onCreate to seed
     * the area filter and its label.
     */
    private SharedPreferences sharedArea;//缓存区域选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        mContext = this;
        title = getIntent().getStringExtra("title");
        sharedArea = mContext.getSharedPreferences("areaInfo", Context.MODE_PRIVATE);
        // An empty string means no area filter, because getData skips empty values.
        areaId = sharedArea.getString("areaId", "");
        pageNo = 1;
        // The presenter must exist before getData, which calls it straight away.
        if (presenter == null) {
            presenter = new PresenterVillageListActivity(this);
        } else {
            presenter.attachView(this);
        }
        // getData can run before init because it only looks up the refresh layout and uses the
        // presenter, both already available after setContentView.
        getData();
        // The dialog is built before init wires the click listeners, because onClick calls
        // myDialog.setData before it checks which view was clicked.
        initScreenDoalog();
        init();
        areaName = sharedArea.getString("areaName", "");
        tv_area.setText(areaName);
        if (!StringUtils.isNullOrEmpty(title)) {
            tv_search_keyword.setText(title);
        } else {
            tv_search_keyword.setText("输入区域/小区名称");
        }
    }


    /**
     * Rebuilds the fixed price options, each with a one-based dictId; for example i = 3 gives
     * dictId "3" with the name priceName[2]. Every option starts unchecked until refreshSuccess
     * marks the one matching the server's price.
     */
    private void getPrice() {
        bqBeans.clear();
        for (int i = 1; i <= priceName.length; i++) {
            BQBean bqBean = new BQBean();
            bqBean.setDictId(i + "");
            bqBean.setDictName(priceName[i - 1]);
            bqBeans.add(bqBean);
        }
    }

    //初始化View控件
    private void init() {
        findViewById(R.id.iv_top_back).setOnClickListener(this::onClick);
        tv_search_keyword = ((TextView) findViewById(R.id.tv_search_keyword));
        tv_search_keyword.setOnClickListener(this::onClick);
        tv_area = ((TextView) findViewById(R.id.tv_area));
        tv_area.setOnClickListener(this::onClick);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        banner = ((Banner) findViewById(R.id.home_banner));
        ll_search_1 = ((LinearLayout) findViewById(R.id.ll_search_1));
        ll_search_2 = ((LinearLayout) findViewById(R.id.ll_search_2));
        findViewById(R.id.ll_search_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_search_4).setVisibility(View.INVISIBLE);
        ll_search_1.setOnClickListener(this::onClick);
        ll_search_2.setOnClickListener(this::onClick);
        tv_search_1 = ((TextView) findViewById(R.id.tv_search_1));
        tv_search_2 = ((TextView) findViewById(R.id.tv_search_2));
        tv_search_1.setText(CommonIntent.topVillageScreen[0]);
        tv_search_2.setText(CommonIntent.topVillageScreen[1]);
        initBanner();

        //下拉刷新
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvShopList = (RecyclerView) findViewById(R.id.recycleview);
        //设置管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvShopList.setLayoutManager(manager);
        rvShopList.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));
        //设置适配器
        villageListAdapter = new VillageListAdapter(mContext, R.layout.item_village_list, villageList);
        rvShopList.setAdapter(villageListAdapter);
        refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh stays enabled but gets a zero-height header, so in practice only
        // load-more is used.
        refreshLayout.setHeaderHeight(0);
        //RecycleView 上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is requested only while it is within total; for example, with
                // total = 3 and pageNo = 3, the count rises to 4, is greater than 3, and the
                // layout shows no more data.
                pageNo++;
                if (pageNo <= total) {
                    getData();
                    refreshlayout.finishLoadmore();
                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }
        });
    }

    public void onClick(View v) {
        // The dialog receives the current filter lists on every click, so it always shows the
        // options from the latest first-page response.
        myDialog.setData(areaLists, bqLists);
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_search_keyword:
                Intent intentSearch = new Intent(mContext, SearchActivity.class);
                // The current keyword is passed on, and the result comes back under INTENT_SEARCH
                // in onActivityResult.
                intentSearch.putExtra("title", title);
                intentSearch.putExtra("todo", 1);
                startActivityForResult(intentSearch, CommonIntent.INTENT_SEARCH);
                break;
            case R.id.tv_area:
                startActivityForResult(new Intent(mContext, AreaCheckActivity.class), CommonIntent.INTENT_AREA_CITY);
                break;
            case R.id.ll_search_1:
                // The app bar is collapsed before the dialog shows; ll_search_1 opens it with data
                // type 1, while ll_search_2 opens it with 11.
                mAppBarLayout.setExpanded(false, true);
                myDialog.setDataType(1);
                myDialog.show();
                break;
            case R.id.ll_search_2:
                mAppBarLayout.setExpanded(false, true);
                myDialog.setDataType(11);
                myDialog.show();
                break;
        }
    }

    @Override
    protected void onStart() {
        // Auto-play runs only while the activity is visible; onStop stops it again.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    //设置广告轮播控件
    public void initBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(GetDataUtil.getBannerListImages());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    //筛选弹出框
    private void initScreenDoalog() {
        if (myDialog == null) {
            // Built once and reused, so the confirm and reset listeners below are attached only
            // once.
            myDialog = new MyDialog(mContext).builderVillageScreen();
            myDialog.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three filters are cleared first and then set again only from items
                    // checked in the dialog, so a group with nothing checked drops its filter.
                    cityId = "";
                    price = "";
                    cxName = "";
                    //判断哪类中id选中
                    for (BQListBean bqListBean : myDialog.bqLists) {
                        for (BQListBean bqListBean_ : myDialog.bqListBeans) {
                            if (bqListBean.getName().equals(bqListBean_.getName())) {
                                bqListBean = bqListBean_;
                            }
                        }
                    }
                    // If several items are checked, the last one in list order wins.
                    for (BQListBean bqListBean : myDialog.bqLists) {
                        for (BQBean bqBean : bqListBean.getList()) {
                            if (bqBean.getIsCheck() == 1) {
                                price = bqBean.getDictId();
                                cxName = bqBean.getDictName();
                            }
                        }
                    }
                    for (AreaBean areaBean : myDialog.areaLists) {
                        if (areaBean.getIsCheck() == 1) {
                            cityId = areaBean.getAreaId();
                            cityName = areaBean.getAreaName();
                        }
                    }
                    // A changed filter always restarts at page 1 so the list is replaced rather
                    // than appended.
                    pageNo = 1;
                    getData();

                    // Each button shows the chosen name and a selected state, or falls back to its
                    // default label when that filter is empty; cityName is only shown when cityId
                    // is set.
                    if (!StringUtils.isNullOrEmpty(cityId)) {
                        tv_search_1.setText(cityName);
                        ll_search_1.setSelected(true);
                    } else {
                        tv_search_1.setText(CommonIntent.topVillageScreen[0]);
                        ll_search_1.setSelected(false);
                    }
                    if (!StringUtils.isNullOrEmpty(cxName)) {
                        tv_search_2.setText(cxName);
                        ll_search_2.setSelected(true);
                    } else {
                        tv_search_2.setText(CommonIntent.topVillageScreen[1]);
                        ll_search_2.setSelected(false);
                    }
                    myDialog.dismiss();
                }
            });
            myDialog.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the area and price filters, while areaId from preferences or the area
                    // screen stays in effect.
                    cityId = "";
                    price = "";
                    //状态重置
                    for (BQListBean bqListBean : bqLists) {
                        for (BQBean bqBean : bqListBean.getList()) {
                            bqBean.setIsCheck(0);
                        }
                    }

                    for (AreaBean areaBean : areaLists) {
                        areaBean.setIsCheck(0);
                    }
                    pageNo = 1;
                    getData();
                    tv_search_1.setText(CommonIntent.topVillageScreen[0]);
                    tv_search_2.setText(CommonIntent.topVillageScreen[1]);
                    ll_search_1.setSelected(false);
                    ll_search_2.setSelected(false);
                    myDialog.dismiss();
                }
            });
        }
    }

    /**
     * 搜索与区域选择界面返回的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonIntent.INTENT_SEARCH && data != null) {
            // The returned keyword replaces title even when it is empty, which removes the name
            // filter from the next request.
            title = data.getStringExtra("title");
            if (!StringUtils.isNullOrEmpty(title)) {
                tv_search_keyword.setText(title);
            } else {
                tv_search_keyword.setText("输入区域/小区名称");
            }
            pageNo = 1;
            getData();
        }

        if (requestCode == CommonIntent.INTENT_AREA_CITY && data != null) {
            //获取区域界面返回数据
            AreaBean areaBean = (AreaBean) data.getSerializableExtra("areaBean");
            // A new top-level area clears the dialog's area and price choices, since those options
            // belong to the old area, then reloads page 1 and restores the default button labels.
            if (areaBean != null) {
                cityId = "";
                areaId = areaBean.getAreaId();
                price = "";
                pageNo = 1;
                getData();
                tv_search_1.setText(CommonIntent.topVillageScreen[0]);
                tv_search_2.setText(CommonIntent.topVillageScreen[1]);
                ll_search_1.setSelected(false);
                ll_search_2.setSelected(false);
                areaName = areaBean.getAreaName();
                tv_area.setText(areaName);
            }
        }

    }

    private void getData() {
        // Clearing the no-more-data state on page 1 lets load-more work again after a filter
        // change.
        if (pageNo == 1) {
            ((SmartRefreshLayout) findViewById(R.id.refresh)).resetNoMoreData();
        }
        map.clear();
        map.put("pageNum", pageNo + "");
        if (!StringUtils.isNullOrEmpty(title)) {
            map.put("name", title);
        }
        // A dialog area takes precedence over the saved area; for example, cityId "12" and areaId
        // "5" send areaId=12, while an empty cityId sends 5.
        if (!StringUtils.isNullOrEmpty(cityId)) {
            map.put("areaId", cityId);
        } else {
            if (!StringUtils.isNullOrEmpty(areaId)) {
                map.put("areaId", areaId);
            }
        }
        if (!StringUtils.isNullOrEmpty(price)) {
            map.put("price", price);
        }
        showLoading(null);
        presenter.getData(map);
    }


    @Override
    public void refreshSuccess(BaseResponse<HouseListBean.HousePayBean> response) {
        hideLoading();
        // Page number and total come from the response, so the server's values override the local
        // counter.
        pageNo = response.getData().getPageNum();
        total = response.getData().getTotal();
        // Filter options are rebuilt only from the first page, which leaves the dialog's options
        // unchanged while further pages load.
        if (pageNo <= 1) {
            //筛选
            areaLists.clear();
            bqLists.clear();
            price = response.getData().getPrice();
            areaLists.addAll(response.getData().getAreaList());
            getPrice();
            // Marks the price option whose dictId equals the server's price; for example, price
            // "2" checks the second entry.
            if (!StringUtils.isNullOrEmpty(price)) {
                for (BQBean bqBean : bqBeans) {
                    if (price.equals(bqBean.getDictId())) {
                        bqBean.setIsCheck(1);
                    }
                }
            }
            bqLists.add(new BQListBean("价格", bqBeans));
            // Checks the area the server reports as applied, so the dialog opens with that area
            // selected.
            for (AreaBean areaBean : areaLists) {
                if (response.getData().getAreaId().equals(areaBean.getAreaId())) {
                    areaBean.setIsCheck(1);
                }
            }
        }
        if (response.getData().getList() != null && response.getData().getList().size() > 0) {
            // Page 1 replaces the list and later pages append to it.
            if (pageNo <= 1) {
                villageList.clear();
            }
            villageList.addAll(response.getData().getList());
        } else {
            // An empty first page clears stale rows and shows a no-data toast; an empty later page
            // keeps the rows and shows a no-more-data toast.
            if (pageNo <= 1) {
                villageList.clear();
                new ToastView(mContext).builder("暂无数据").show();
            } else {
                new ToastView(mContext).builder("暂无更多数据").show();
            }
        }
        villageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFailed(String s) {
        hideLoading();
        showMsg(s);
        // A failed first page clears the list. A failed later page keeps the list and steps back
        // to the last loaded page.
        if (pageNo <= 1) {
            villageList.clear();
            villageListAdapter.notifyDataSetChanged();
        } else {
            pageNo--;
        }
    }

    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter's creation or attachView call in onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

/*
 * Shows a paged list of houses fetched through the presenter, narrowed by a keyword, an area and
 * filter choices made in a dialog. Each refresh or load-more rebuilds the shared params map from
 * the fields title, areaId, cityId, searchParam and pageNo. The presenter answers through
 * refreshSuccess, loadMoreSuccess or the failure and error callbacks. A successful refresh also
 * supplies the filter groups and areas, which the activity stores, marks as checked from the
 * returned search string, and hands to the dialog on every click. Confirming or resetting the
 * dialog, and returning from the search or area screens, set pageNo back to 1 before refreshing.
 */
package com.valdanix.yyhouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.BQListBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.PresenterHouseListActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.IViewHouseListActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListActivity extends BaseActivityWithPresenter<PresenterHouseListActivity> implements IViewHouseListActivity {

    AppBarLayout mAppBarLayout;
    LinearLayout ll_search_1;
    LinearLayout ll_search_2;
    LinearLayout ll_search_3;
    LinearLayout ll_search_4;
    TextView tv_search_1;
    TextView tv_search_2;
    TextView tv_search_3;
    TextView tv_search_4;
    TextView tv_search_keyword;
    TextView tv_area;
    Banner banner;
    RecyclerView rvShopList;
    private ShopListAdapter mShopListAdapter;
    List<HouseBean> houselist = new ArrayList<>();
    List<BQListBean> bqLists = new ArrayList<>();
    List<AreaBean> areaLists = new ArrayList<>();
    MyDialog myDialog = null;
    String title;
    /**
     * Area read from the "areaId" preference at start or taken from AreaCheckActivity's result; it
     * is sent as the request's areaId only when no district (cityId) is picked in the dialog, and
     * a new value is kept only in this field, not written back to the preferences here.
     */
    String areaId;
    String areaName;
    /**
     * Page to request: set to 1 before each refresh, increased by the load-more listener, then
     * overwritten with the page number the server returns.
     */
    int pageNo;
    /**
     * Compared with pageNo in the load-more listener, so it works as the number of pages, not of
     * houses.
     */
    int total;
    private SharedPreferences sharedArea;
    /**
     * Created once and reused; initParams clears it before each request, so no key from an earlier
     * request carries over.
     */
    private Map<String, String> params;
    /**
     * Concatenated dictIds of the checked filter items, kept without the "pg" page suffix that
     * initParams appends.
     */
    String searchParam;
    /**
     * District picked in the filter dialog; when non-empty it replaces areaId in the request.
     */
    String cityId; // 城区
    /**
     * Labels for the second, third and fourth tabs, built by the dialog's positive handler; an
     * empty value means the tab shows its default text from topScreen.
     */
    String cxName;
    String fxName;
    String gdName;
    String cityName;

    @Override
    protected PresenterHouseListActivity createPresenter() {
        return new PresenterHouseListActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_list;
    }

    @Override
    protected void initData() {
        // Keyword from the starting intent; when it is absent title stays null and initParams
        // sends no title.
        title = getIntent().getStringExtra("title");
        sharedArea = mContext.getSharedPreferences("areaInfo", Context.MODE_PRIVATE);//私有数据
        areaId = sharedArea.getString("areaId", "");
        pageNo = 1;
        refreshData();
        initScreenDoalog();
        init();
        // The area name and keyword text are set only after init(), because tv_area and
        // tv_search_keyword are looked up there.
        areaName = sharedArea.getString("areaName", "");
        tv_area.setText(areaName);
        if (!StringUtils.isNullOrEmpty(title)) {
            tv_search_keyword.setText(title);
        } else {
            tv_search_keyword.setText("输入区域/小区名称");
        }
    }

    private void init() {
        findViewById(R.id.iv_top_back).setOnClickListener(this::onClick);
        tv_search_keyword = (TextView) findViewById(R.id.tv_search_keyword);
        tv_search_keyword.setOnClickListener(this::onClick);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this::onClick);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        banner = (Banner) findViewById(R.id.home_banner);
        ll_search_1 = (LinearLayout) findViewById(R.id.ll_search_1);
        ll_search_2 = (LinearLayout) findViewById(R.id.ll_search_2);
        ll_search_3 = (LinearLayout) findViewById(R.id.ll_search_3);
        ll_search_4 = (LinearLayout) findViewById(R.id.ll_search_4);
        ll_search_1.setOnClickListener(this::onClick);
        ll_search_2.setOnClickListener(this::onClick);
        ll_search_3.setOnClickListener(this::onClick);
        ll_search_4.setOnClickListener(this::onClick);
        tv_search_1 = (TextView) findViewById(R.id.tv_search_1);
        tv_search_2 = (TextView) findViewById(R.id.tv_search_2);
        tv_search_3 = (TextView) findViewById(R.id.tv_search_3);
        tv_search_4 = (TextView) findViewById(R.id.tv_search_4);
        // Tabs start with the four default labels in CommonIntent.topScreen; the filter handlers
        // restore these same entries whenever a tab has no choice.
        tv_search_1.setText(CommonIntent.topScreen[0]);
        tv_search_2.setText(CommonIntent.topScreen[1]);
        tv_search_3.setText(CommonIntent.topScreen[2]);
        tv_search_4.setText(CommonIntent.topScreen[3]);
        initBanner();
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvShopList = (RecyclerView) findViewById(R.id.recycleview);
        rvShopList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvShopList.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));
        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houselist);
        rvShopList.setAdapter(mShopListAdapter);
        refreshLayout.setEnableRefresh(true);
        // Only load-more has a listener here, so page-1 reloads come from refreshData alone.
        refreshLayout.setHeaderHeight(0);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is bumped before the check so loadMoreData's params carry the next page.
                // E.g. after page 2 of total 3 it asks for page 3, and the next pull sees 4 > 3
                // and ends paging. finishLoadmore runs at once, not when the response arrives.
                pageNo += 1;
                if (pageNo <= total) {
                    loadMoreData();
                    refreshlayout.finishLoadmore();
                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }
        });
    }

    public void onClick(View v) {
        // Every click first hands the dialog the current areaLists and bqLists, since
        // refreshSuccess refills them after each page-1 load.
        myDialog.setData(areaLists, bqLists);
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_search_keyword:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("todo", 1);
                startActivityForResult(intent, CommonIntent.INTENT_SEARCH);
                break;
            case R.id.tv_area:
                startActivityForResult(new Intent(mContext, AreaCheckActivity.class), CommonIntent.INTENT_AREA_CITY);
                break;
            case R.id.ll_search_1:
                // Each filter tab collapses the app bar and passes its own index, 1 to 4, to
                // setDataType before showing the dialog.
                mAppBarLayout.setExpanded(false, true);
                myDialog.setDataType(1);
                myDialog.show();
                break;
            case R.id.ll_search_2:
                mAppBarLayout.setExpanded(false, true);
                myDialog.setDataType(2);
                myDialog.show();
                break;
            case R.id.ll_search_3:
                mAppBarLayout.setExpanded(false, true);
                myDialog.setDataType(3);
                myDialog.show();
                break;
            case R.id.ll_search_4:
                mAppBarLayout.setExpanded(false, true);
                myDialog.setDataType(4);
                myDialog.show();
                break;
            default:
                break;
        }

    }


    private void initScreenDoalog() {
        // The dialog and its two button listeners are built once; later calls leave them as they
        // are.
        if (myDialog == null) {
            myDialog = new MyDialog(mContext).builderScreen();
            myDialog.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All filter values are rebuilt from the dialog's checks, so the results of
                    // the previous confirm are cleared first.
                    searchParam = "";
                    cityId = "";
                    cxName = "";
                    fxName = "";
                    gdName = "";
                    //二维数组，最外面的list对应每一项，里面的list对应相应的 lable
                    // 1.循环每一项内容
                    for (BQListBean bqListBean : myDialog.bqLists) {
                        for (BQListBean bqListBean1 : myDialog.bqListBeans) {
                            //2. 判断是哪一类型对应的选项内容
                            if (bqListBean.getName().equals(bqListBean1.getName())) {
                                bqListBean = bqListBean1;
                            }
                        }
                    }
                    // Each checked item's dictId is appended with no separator; e.g. checked ids
                    // "a" then "b" give "ab".
                    for (BQListBean bqListBean : myDialog.bqLists) {
                        for (BQBean bqBean : bqListBean.getList()) {
                            //3. 判断是否被选中 是否被选中可是用IsCheck 判断
                            if (bqBean.getIsCheck() == 1) {
                                // 选中项的 id 依次拼接到 searchParam
                                searchParam += bqBean.getDictId();
                                // Group names must match those built in refreshSuccess. In each of
                                // the first two named groups, the first checked item's name
                                // becomes the label; a second checked item swaps it for the tab's
                                // default text, and further items keep that default. E.g. one
                                // orientation checked shows its name, while two show topScreen[1]
                                // and the tab is still marked selected. Every other group shares
                                // gdName, so one check across all of them shows its name and more
                                // show topScreen[3].
                                if (bqListBean.getName().equals("朝向选择")) {
                                    if (StringUtils.isNullOrEmpty(cxName) || CommonIntent.topScreen[1].equals(cxName)) {
                                        if (StringUtils.isNullOrEmpty(cxName)) {
                                            cxName = bqBean.getDictName();
                                        }
                                    } else {
                                        cxName = CommonIntent.topScreen[1];
                                    }
                                } else if (bqListBean.getName().equals("房型选择")) {
                                    if (StringUtils.isNullOrEmpty(fxName) || CommonIntent.topScreen[2].equals(fxName)) {
                                        if (StringUtils.isNullOrEmpty(fxName)) {
                                            fxName = bqBean.getDictName();
                                        }
                                    } else {
                                        fxName = CommonIntent.topScreen[2];
                                    }
                                } else {
                                    if (StringUtils.isNullOrEmpty(gdName) || CommonIntent.topScreen[3].equals(gdName)) {
                                        if (StringUtils.isNullOrEmpty(gdName)) {
                                            gdName = bqBean.getDictName();
                                        }
                                    } else {
                                        gdName = CommonIntent.topScreen[3];
                                    }
                                }


                            }
                        }
                    }
                    // If several areas are checked, the last one in list order sets cityId and
                    // cityName.
                    for (AreaBean areaBean : myDialog.areaLists) {
                        if (areaBean.getIsCheck() == 1) {
                            cityId = areaBean.getAreaId();
                            cityName = areaBean.getAreaName();
                        }
                    }
                    // The reload starts from page 1 with the new values before the tabs are
                    // relabeled.
                    pageNo = 1;
                    refreshData();
                    // A tab is marked selected only when it has a non-empty choice; otherwise its
                    // default text returns.
                    if (!StringUtils.isNullOrEmpty(cityId)) {
                        tv_search_1.setText(cityName);
                        ll_search_1.setSelected(true);
                    } else {
                        tv_search_1.setText(CommonIntent.topScreen[0]);
                        ll_search_1.setSelected(false);
                    }
                    if (!StringUtils.isNullOrEmpty(cxName)) {
                        tv_search_2.setText(cxName);
                        ll_search_2.setSelected(true);
                    } else {
                        tv_search_2.setText(CommonIntent.topScreen[1]);
                        ll_search_2.setSelected(false);
                    }
                    if (!StringUtils.isNullOrEmpty(fxName)) {
                        tv_search_3.setText(fxName);
                        ll_search_3.setSelected(true);
                    } else {
                        tv_search_3.setText(CommonIntent.topScreen[2]);
                        ll_search_3.setSelected(false);
                    }
                    if (!StringUtils.isNullOrEmpty(gdName)) {
                        tv_search_4.setText(gdName);
                        ll_search_4.setSelected(true);
                    } else {
                        tv_search_4.setText(CommonIntent.topScreen[3]);
                        ll_search_4.setSelected(false);
                    }
                    myDialog.dismiss();
                }
            });
            myDialog.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the request filters and unchecks every item in the activity's
                    // own lists, which onClick passes to the dialog the next time it opens.
                    searchParam = "";
                    cityId = "";
                    for (BQListBean bqListBean : bqLists) {
                        for (BQBean bqBean : bqListBean.getList()) {
                            bqBean.setIsCheck(0);
                        }
                    }
                    for (AreaBean areaBean : areaLists) {
                        areaBean.setIsCheck(0);
                    }
                    pageNo = 1;
                    refreshData();
                    tv_search_1.setText(CommonIntent.topScreen[0]);
                    tv_search_2.setText(CommonIntent.topScreen[1]);
                    tv_search_3.setText(CommonIntent.topScreen[2]);
                    tv_search_4.setText(CommonIntent.topScreen[3]);
                    ll_search_1.setSelected(false);
                    ll_search_2.setSelected(false);
                    ll_search_3.setSelected(false);
                    ll_search_4.setSelected(false);
                    myDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is visible: it starts in onStart and stops in
        // onStop.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    public void initBanner() {
        // Images come from GetDataUtil and the slides change every 3000 ms.
        banner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setImages(GetDataUtil.getBannerListImages())
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null data intent is checked, not resultCode; a cancel in SearchActivity
        // finishes without data and is ignored here.
        if (requestCode == CommonIntent.INTENT_SEARCH && data != null) {
            // An empty returned keyword clears the search, because initParams skips an empty
            // title.
            title = data.getStringExtra("title");
            if (!StringUtils.isNullOrEmpty(title)) {
                tv_search_keyword.setText(title);
            } else {
                tv_search_keyword.setText("输入区域/小区名称");
            }
            pageNo = 1;
            refreshData();
        }
        if (requestCode == CommonIntent.INTENT_AREA_CITY && data != null) {
            // A new area clears cityId and searchParam and resets all four tabs. The page-1 reload
            // then uses the new areaId, since cityId is now empty.
            AreaBean areaBean = (AreaBean) data.getSerializableExtra("areaBean");
            if (areaBean != null) {
                cityId = "";
                areaId = areaBean.getAreaId();
                searchParam = "";
                pageNo = 1;
                refreshData();
                tv_search_1.setText(CommonIntent.topScreen[0]);
                tv_search_2.setText(CommonIntent.topScreen[1]);
                tv_search_3.setText(CommonIntent.topScreen[2]);
                tv_search_4.setText(CommonIntent.topScreen[3]);
                ll_search_1.setSelected(false);
                ll_search_2.setSelected(false);
                ll_search_3.setSelected(false);
                ll_search_4.setSelected(false);
                areaName = areaBean.getAreaName();
                tv_area.setText(areaName);
            }
        }
    }

    private void initParams() {
        // The map is created on first use and cleared on later calls.
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        if (!StringUtils.isNullOrEmpty(title)) {
            params.put("title", title);
        }
        // cityId from the dialog takes precedence over areaId; when both are empty no areaId key
        // is sent.
        if (!StringUtils.isNullOrEmpty(cityId)) {
            params.put("areaId", cityId);
        } else if (!StringUtils.isNullOrEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        // The page is encoded inside searchParam, not as its own key: checked ids "x1" and "y2" on
        // page 3 give "x1y2pg3", and no filters on page 1 give "pg1".
        if (!StringUtils.isNullOrEmpty(searchParam)) {
            params.put("searchParam", searchParam + "pg" + pageNo);
        } else {
            params.put("searchParam", "pg" + pageNo);
        }
    }

    /**
     * Refresh and load-more both rebuild params from the current pageNo and differ in the
     * presenter call. A refresh is a new first page, so the list may page again.
     */
    private void refreshData() {
        ((SmartRefreshLayout) findViewById(R.id.refresh)).resetNoMoreData();
        initParams();
        showLoading(null);
        presenter.refreshData(params);
    }

    private void loadMoreData() {
        // Built like refreshData but with the increased pageNo, and the no-more-data state is not
        // reset.
        initParams();
        showLoading(null);
        presenter.loadMoreData(params);
    }

    @Override
    public void refreshSuccess(BaseResponse<HouseListBean.HousePayBean> data) {
        hideLoading();
        // The server's page number and total replace the local ones, so later paging follows what
        // the server reports.
        pageNo = data.getData().getPageNO();
        total = data.getData().getTotal();
        // Filter groups and areas are rebuilt on every successful refresh, which drops the
        // previous check marks.
        areaLists.clear();
        bqLists.clear();
        searchParam = data.getData().getSearchParam();
        if (!StringUtils.isNullOrEmpty(searchParam)) {
            // The returned string still carries the page suffix. Removing "pg" plus the page, e.g.
            // "x1y2pg1" to "x1y2", leaves only the ids, so the next request can append its own
            // page.
            searchParam = searchParam.replace("pg" + pageNo, "");
        }
        // Seven groups in a fixed order. Only the first two names are matched by the positive
        // handler, for tabs 2 and 3.
        bqLists.add(new BQListBean("朝向选择", data.getData().getCxList()));
        bqLists.add(new BQListBean("房型选择", data.getData().getHxList()));
        bqLists.add(new BQListBean("标签", data.getData().getBqList()));
        bqLists.add(new BQListBean("用途", data.getData().getFwlxList()));
        bqLists.add(new BQListBean("楼层", data.getData().getLcList()));
        bqLists.add(new BQListBean("装修", data.getData().getZxList()));
        bqLists.add(new BQListBean("权属", data.getData().getQsList()));
        areaLists.addAll(data.getData().getAreaList());
        for (BQListBean bqListBean : bqLists) {
            for (BQBean bqBean : bqListBean.getList()) {
                // An item is marked checked when its dictId occurs anywhere in the remaining
                // searchParam, so the dialog reopens with the server's current selection.
                if (searchParam.indexOf(bqBean.getDictId()) != -1) {
                    bqBean.setIsCheck(1);
                }
            }
        }
        for (AreaBean areaBean : areaLists) {
            // The server's areaId, not the local cityId, decides which area is shown as checked.
            if (data.getData().getAreaId().equals(areaBean.getAreaId())) {
                areaBean.setIsCheck(1);
            }
        }
        // A first page replaces the list. An empty result clears it and shows a message rather
        // than keeping the old houses.
        if (data.getData().getHouseList() != null && data.getData().getHouseList().size() > 0) {
            houselist.clear();
            houselist.addAll(data.getData().getHouseList());
        } else {
            houselist.clear();
            showMsg("暂无数据");
        }
        mShopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFailed(String message) {
        // The existing list is kept as it is; only the adapter is notified.
        hideLoading();
        showMsg(message);
        mShopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccess(BaseResponse<HouseListBean.HousePayBean> data) {
        hideLoading();
        pageNo = data.getData().getPageNO();
        total = data.getData().getTotal();
        // Later pages are appended to houselist; an empty page only shows a message and leaves the
        // list unchanged.
        if (data.getData().getHouseList() != null && data.getData().getHouseList().size() > 0) {
            houselist.addAll(data.getData().getHouseList());
        } else {
            showMsg("暂无更多数据");
        }
        mShopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreFailed(String message) {
        hideLoading();
        // The failed page is requested again on the next pull.
        pageNo -= 1;
        showMsg(message);
        mShopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInitError(Throwable throwable) {
        hideLoading();
        showMsg("请求失败");
        // Unlike the failure callbacks, an error on a first page empties the list. pageNo is still
        // the requested page here, so a later page's error keeps the pages already loaded.
        if (pageNo <= 1) {
            houselist.clear();
            mShopListAdapter.notifyDataSetChanged();
        }
    }
}

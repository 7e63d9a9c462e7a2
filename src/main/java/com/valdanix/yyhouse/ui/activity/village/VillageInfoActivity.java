/*
 * Shows one residential community's detail screen. onCreate reads the saved areaId and the "id"
 * extra, creates or reattaches the presenter, and sends two requests: one for other communities by
 * area and one for this community's info by uid. It then looks up views, waits for the banner's
 * first layout before hooking the scroll listener, and embeds a non-interactive Baidu map.
 * refreshSuccess fills the horizontal community list. infoSuccess stores the community and its
 * houses, and initViewData then fills the banner, the text rows, the two collapsible blocks and
 * the map marker.
 */
package com.valdanix.yyhouse.ui.activity.village;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.VillageInfo;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.village.PresenterVillageInfoActivity;
import com.valdanix.yyhouse.ui.activity.HouseListActivity;
import com.valdanix.yyhouse.ui.activity.house.VillageBaiduMapActivity;
import com.valdanix.yyhouse.ui.adapter.HVillageAdapter;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.village.IViewVillageInfoActivity;
import com.valdanix.yyhouse.utils.UIUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.ObservableScrollView;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view through IViewVillageInfoActivity and as the scroll view's listener,
 * which fades the header in over the banner's height.
 */
public class VillageInfoActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, IViewVillageInfoActivity {

    /** 存储于自定义view中的图片高度 */
    private int imageHeight;
    private LinearLayout headLayout;
    private View dividerView;

    private ImageView backIv;
    private TextView infoTitle;
    private ObservableScrollView scrollView;
    private Banner banner;
    String id;
    String content;
    TextView tv_house_title;
    TextView tv_expect_price;
    TextView tv_village_survey;
    TextView tv_village_intro;
    TextView tv_village_survey_open;
    TextView tv_village_intro_open;
    TextView tv_village_area;
    /**
     * These are two pairs of full and cut texts, filled by getLastIndexForLimit: notElipseStr and
     * elipseStr for the survey block (select 1), notElipseString and elipseString for the intro
     * block (select 0).
     */
    private SpannableString notElipseString;
    private SpannableString elipseString;
    private SpannableString notElipseStr;
    private SpannableString elipseStr;

    private SharedPreferences sharedArea;
    String areaId;
    private ShopListAdapter mShopListAdapter;
    private HVillageAdapter villageAdapter;

    RecyclerView mGoodsRecyclerview;
    RecyclerView recycleview;
    Intent intent;

    PresenterVillageInfoActivity presenter;
    private MapView mMapView = null;
    /**
     * getData replaces this map with a fresh instance for each request.
     */
    Map<String, String> map = new HashMap<>();

    List<VillageBean> villageList = new ArrayList<>();
    List<HouseBean> houseList = new ArrayList<>();
    VillageBean community = null;
    List<String> mBannerImages = new ArrayList<>();

    /**
     * Holds the parts of the community's coord string, split on commas; coordinates are used only
     * when there are exactly two parts.
     */
    List<String> ordinate = new ArrayList<>();
    RelativeLayout rl_mapview;

    /**
     * v_ordinate is the first coord part and h_ordinate the second; they go into LatLng as
     * longitude and latitude, and both stay null until a two-part coord arrives.
     */
    Double v_ordinate;
    Double h_ordinate;
    BaiduMap mBaiduMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_info);
        //获取sharedPreferences对象
        sharedArea = mContext.getSharedPreferences("areaInfo", Context.MODE_PRIVATE);
        // An absent value defaults to an empty string, so getData then leaves out the areaId key.
        areaId = sharedArea.getString("areaId", "");
        id = getIntent().getStringExtra("id");
        // The field has no initializer, so a new instance always builds its presenter; the else
        // branch only reattaches an existing one.
        if (presenter == null) {
            presenter = new PresenterVillageInfoActivity(this);
        } else {
            presenter.attachView(this);
        }
        // The requests are sent before init looks up the views, and the loading indicator is shown
        // inside getData.
        getData();
        //初始化view
        init();
        initListener();
        // Must follow init, because initBaiduMap adds the map into rl_mapview, which init finds.
        initBaiduMap();
    }

    private void initBaiduMap() {
        //百度地图相关声明
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();

        //仅设置地图用于加载的View,不与MapView控件同步
        baiduMapOptions
                .zoomGesturesEnabled(false)//不支持地图双击与触摸缩放
                .zoomControlsEnabled(false)//不支持放大器
                .scrollGesturesEnabled(false)//不能拖动
                .rotateGesturesEnabled(false);//不允许旋转
        //初始化百度地图
        mMapView = new MapView(mContext, baiduMapOptions);
        // The map view is built in code with the options above and placed into the layout's
        // container.
        rl_mapview.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        //设置百度地图图层点击事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(mContext, VillageBaiduMapActivity.class);
                intent.putExtra("h_ordinate", h_ordinate);
                intent.putExtra("v_ordinate", v_ordinate);
                startActivity(intent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                Intent intent = new Intent(mContext, VillageBaiduMapActivity.class);
                intent.putExtra("h_ordinate", h_ordinate);
                intent.putExtra("v_ordinate", v_ordinate);
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * Needs h_ordinate and v_ordinate to be non-null because LatLng unboxes them; initViewData
     * calls this method only after setting both.
     */
    private void dataBaiduMap() {
        //清楚之前的覆盖物
        mBaiduMap.clear();
        //定义Maker坐标点
        LatLng point = new LatLng(h_ordinate, v_ordinate);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        //设置地图显示的中心点和缩放
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .target(point)//中心点
                        .zoom(18)//设置缩放比例
                        .build());
        // Clearing first means a repeated info response leaves a single marker, and the camera
        // moves to it at zoom 18.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 初始化控件
     */
    public void init() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        backIv = (ImageView) findViewById(R.id.iv_back);
        // A method reference into onClick, which dispatches on the view id.
        backIv.setOnClickListener(this::onClick);
        infoTitle = (TextView) findViewById(R.id.tv_info_title);
        infoTitle.setText("小区详情");
        // Hides the follow icon, which this screen does not use.
        findViewById(R.id.iv_house_follow).setVisibility(View.GONE);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        dividerView = findViewById(R.id.divide_line);
        banner = (Banner) findViewById(R.id.info_banner);
        tv_house_title = (TextView) findViewById(R.id.tv_house_title);
        tv_expect_price = (TextView) findViewById(R.id.tv_expect_price);
        tv_village_survey = (TextView) findViewById(R.id.tv_village_survey);
        tv_village_survey_open = (TextView) findViewById(R.id.tv_village_survey_open);
        tv_village_intro = (TextView) findViewById(R.id.tv_village_intro);
        tv_village_intro_open = (TextView) findViewById(R.id.tv_village_intro_open);
        tv_village_area = (TextView) findViewById(R.id.tv_village_area);
        findViewById(R.id.tv_house_more).setOnClickListener(this::onClick);
        findViewById(R.id.tv_village_more).setOnClickListener(this::onClick);

        //猜你喜欢小区
        mGoodsRecyclerview = (RecyclerView) findViewById(R.id.super_goods_recyclerview);
        // The community list scrolls horizontally, while the house list below it scrolls
        // vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mGoodsRecyclerview.setLayoutManager(linearLayoutManager);
        mGoodsRecyclerview.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white));
        mGoodsRecyclerview.setItemAnimator(new DefaultItemAnimator());

        //猜你喜欢房屋
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager2);
        recycleview.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));
        recycleview.setItemAnimator(new DefaultItemAnimator());
        rl_mapview = (RelativeLayout) findViewById(R.id.rl_mapview);
    }

    /**
     * Does nothing until infoSuccess has set community; each call resets the banner images and
     * coordinates before refilling them.
     */
    private void initViewData() {
        if (community != null) {
            mBannerImages.clear();
            if (!StringUtils.isNullOrEmpty(community.getPics())) {
                // Removes spaces before splitting, so "a.jpg, b.jpg" becomes ["a.jpg","b.jpg"];
                // the banner is started even when the list is empty.
                List<String> split = Arrays.asList(community.getPics().replace(" ", "").split(","));
                mBannerImages.addAll(split);
            }
            initBanner();
            if (!StringUtils.isNullOrEmpty(community.getName())) {
                tv_house_title.setText(community.getName());
            }
            if (community.getAveragePrice() != null) {
                tv_expect_price.setText(community.getAveragePrice() + "元");
            }
            if (!StringUtils.isNullOrEmpty(community.getAddr())) {
                tv_village_area.setText("位置:"+community.getAddr());
            }
            // Each present field adds a line that begins with "\n". For example, years " 2005 "
            // becomes "\n建筑年代:2005年建成".
            content = "";
            if (community.getYears() != null && !StringUtils.isNullOrEmpty(community.getYears().trim())) {
                content += "\n建筑年代:" + community.getYears().trim() + "年建成";
            }
            if (!StringUtils.isNullOrEmpty(community.getBuildType())) {
                content += "\n建筑类型:" + community.getBuildType();
            }
            if (!StringUtils.isNullOrEmpty(community.getProFee())) {
                content += "\n物业费用:" + community.getProFee();
            }
            if (!StringUtils.isNullOrEmpty(community.getProCompany())) {
                content += "\n物业公司:" + community.getProCompany();
            }
            if (community.getDevelopers() != null && !StringUtils.isNullOrEmpty(community.getDevelopers().trim())) {
                content += "\n开发商:" + community.getDevelopers().trim();
            }
            if (!StringUtils.isNullOrEmpty(community.getTotleBuild())) {
                content += "\n楼栋总数:" + community.getTotleBuild() + "栋";
            }
            if (!StringUtils.isNullOrEmpty(community.getTotleRoom())) {
                content += "\n房屋总数:" + community.getTotleRoom() + "户";
            }
            if (community.getTotleArea() != null && !StringUtils.isNullOrEmpty(community.getTotleArea().trim())) {
                content += "\n总建筑面积:" + community.getTotleArea().trim() + "㎡";
            }
            if (!StringUtils.isNullOrEmpty(community.getPlotRatio())) {
                content += "\n容积率:" + community.getPlotRatio();
            }
            if (!StringUtils.isNullOrEmpty(community.getGreenRatio())) {
                content += "\n绿化率:" + community.getGreenRatio();
            }
            if (!StringUtils.isNullOrEmpty(community.getParkingNum())) {
                content += "\n停车位:" + community.getParkingNum();
            }
            if (!StringUtils.isNullOrEmpty(content)) {
                // Drops the leading newline of the first row; content is empty only when no field
                // is present, and then the survey text is left as it was.
                String result = content.substring(1, content.length());
                // Select 1 routes the full and cut texts into the survey fields, and the intro
                // call below passes 0.
                getLastIndexForLimit(tv_village_survey, tv_village_survey_open, 3, result, 1);
            }

            if (!StringUtils.isNullOrEmpty(community.getIntro())) {
                getLastIndexForLimit(tv_village_intro, tv_village_intro_open, 3, community.getIntro(), 0);
            }
            ordinate.clear();
            if (!StringUtils.isNullOrEmpty(community.getCoord())) {
                List<String> split = Arrays.asList(community.getCoord().replace(" ", "").split(","));
                ordinate.addAll(split);
            }
            // Double.valueOf throws NumberFormatException if either part is not numeric.
            if (ordinate.size() == 2) {
                v_ordinate = Double.valueOf(ordinate.get(0));
                h_ordinate = Double.valueOf(ordinate.get(1));
                dataBaiduMap();
            }
        }
    }

    /**
     * The banner's height is known only after layout, so the listener reads it once, removes
     * itself, and only then attaches the scroll listener. Scrolls before that moment are ignored,
     * and imageHeight is always the banner's measured height when onScrollChanged runs.
     */
    private void initListener() {
        //获取View绘画完成回调
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //记得移除观察者
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取imageview的height
                imageHeight = banner.getHeight();
                //设置观察者
                scrollView.setScrollViewListener(VillageInfoActivity.this);
            }
        });
    }

    /**
     * There are three ranges: at or above the top the header is transparent, within the banner
     * height it fades in, and past the banner it is opaque with the divider shown. The middle
     * range does not change the divider's visibility.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        //如果向下滑动距离 <=0
        if (y <= 0) {
            headLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            infoTitle.setTextColor(Color.TRANSPARENT);
            dividerView.setVisibility(View.GONE);
        } else if (y > 0 && y <= imageHeight) {
            // For example, with imageHeight 600 and y 300, scale is 0.5 and alpha is 127, so the
            // back button's background gets alpha 128.
            float scale = (float) y / imageHeight;
            int alpha = (int) (scale * 255);
            headLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            infoTitle.setTextColor(Color.argb(alpha, 1, 24, 28));
            backIv.getBackground().setAlpha(255 - alpha);
            // When scrolling down, the back icon switches to the dark variant; when scrolling up,
            // it switches back to the light one; with an equal offset it is left unchanged.
            if (oldy < y) {
                backIv.setImageResource(R.mipmap.ic_back_dark);
            } else if (oldy > y) {
                backIv.setImageResource(R.mipmap.ic_back);
            }
        } else {
            headLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            infoTitle.setTextColor(Color.BLACK);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_house_more:
                // Both "more" buttons open their list screens without extras.
                intent = new Intent(mContext, HouseListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_village_more:
                intent = new Intent(mContext, VillageListActivity.class);
                startActivity(intent);
                break;
            // The toggle's selected flag decides the next tap: when selected the full text
            // (notElipseStr) is shown with "收起" and the flag is cleared; when not selected the
            // cut text (elipseStr) is shown with "展开详情" and the flag is set.
            case R.id.tv_village_survey_open:
                // The selected flag is set by getLastIndexForLimit when the text is first cut, so
                // the first tap shows the full text.
                if (view.isSelected()) {
                    tv_village_survey.setText(notElipseStr);
                    tv_village_survey_open.setText("收起");
                    tv_village_survey_open.setSelected(false);
                } else {
                    tv_village_survey.setText(elipseStr);
                    tv_village_survey_open.setText("展开详情");
                    tv_village_survey_open.setSelected(true);
                }
                break;
            case R.id.tv_village_intro_open:
                if (view.isSelected()) {
                    tv_village_intro.setText(notElipseString);
                    tv_village_intro_open.setText("收起");
                    tv_village_intro_open.setSelected(false);
                } else {
                    tv_village_intro.setText(elipseString);
                    tv_village_intro_open.setText("展开详情");
                    tv_village_intro_open.setSelected(true);
                }
                break;
        }
    }

    /**
     * 初始化Banner
     */
    public void initBanner() {
        // Uses whatever is in mBannerImages and auto-plays, with 3000 ms between pages.
        banner.setBannerStyle(2)
                .setImageLoader(new GlideImageLoader())
                .setImages(mBannerImages)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            // Forwards the activity lifecycle to the map view, as the Baidu MapView requires.
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Measures content with a StaticLayout at the screen width minus 30dp, not at the view's own
     * width. When it needs more than limit lines, the full text is kept, the cut text is shown and
     * the toggle is made visible and selected. Otherwise the full text is shown and the toggle is
     * hidden with its listener removed.
     */
    private void getLastIndexForLimit(TextView textView, TextView textView2, int limit, String content, int select) {
        //测量textView
        TextPaint paint = textView.getPaint();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int textViewWidth = (int) (dm.widthPixels - UIUtil.dp2px(mContext, 30.0f));

        StaticLayout staticLayout = new StaticLayout(content, paint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        int lineCount = staticLayout.getLineCount();
        if (lineCount > limit) {
            textView2.setVisibility(View.VISIBLE);
            if (select == 1) {
                notElipseStr = new SpannableString(content);
            } else {
                notElipseString = new SpannableString(content);
            }
            //获取TextView第limit行之前的截取位置
            int start = staticLayout.getLineStart(limit) - 1;
            int end = start - 4;
            if (select == 1) {
                elipseStr = new SpannableString(content.substring(0, end));
                textView.setText(elipseStr);
            } else {
                elipseString = new SpannableString(content.substring(0, end));
                textView.setText(elipseString);
            }
            // The toggle only gets a click handler here, so it responds only when the text
            // overflows.
            textView2.setOnClickListener(this::onClick);
            // A selected toggle means the next tap expands the text, matching the branch in
            // onClick.
            textView2.setSelected(true);
            textView2.setText("展开详情");
        } else {
            textView.setText(content);
            textView2.setVisibility(View.GONE);
            textView2.setOnClickListener(null);
        }
    }

    /**
     * Each request gets a map of its own, since Retrofit reads it later on the io thread: the list
     * request carries only areaId and the info request only uid. Each key is left out when its
     * value is empty.
     */
    private void getData() {
        map = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(areaId)) {
            map.put("areaId", areaId);
        }
        // One loading indicator covers both requests. infoSuccess, refreshFailed and onInitError
        // hide it, but refreshSuccess does not.
        showLoading(null);
        presenter.getData(map);
        map = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(id)) {
            map.put("uid", id);
        }
        presenter.getInfoData(map);
    }

    @Override
    public void refreshSuccess(BaseResponse<List<VillageBean>> response) {
        // Replaces the list with the response's data and builds a new adapter on every call.
        villageList = response.getData();
        villageAdapter = new HVillageAdapter(mContext, R.layout.item_home_village, villageList);
        villageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a community opens another instance of this screen with that community's
                // uid as "id", so the instances stack.
                Intent intent = new Intent(mContext, VillageInfoActivity.class);
                intent.putExtra("id", villageAdapter.getData().get(position).getUid());
                startActivity(intent);
            }
        });
        mGoodsRecyclerview.setAdapter(villageAdapter);
    }

    @Override
    public void refreshFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void infoSuccess(BaseResponse<VillageInfo> response) {
        hideLoading();
        // houseList is cleared and refilled in place, and the new adapter is built on that same
        // list instance.
        houseList.clear();
        community = response.getData().getCommunity();
        houseList.addAll(response.getData().getList());
        // Runs before the house adapter is set, so the banner, text and map are filled first.
        initViewData();
        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houseList);
        recycleview.setAdapter(mShopListAdapter);
    }

    @Override
    public void onInitError(Throwable throwable) {
        hideLoading();
        // Shows a fixed failure message whatever the throwable is.
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            // Releases the map view and detaches the presenter together with the activity.
            mMapView.onDestroy();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

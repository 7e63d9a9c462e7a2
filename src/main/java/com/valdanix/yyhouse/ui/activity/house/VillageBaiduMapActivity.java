/*
 * Shows one location on a Baidu map and lets the user look up nearby places by category. onCreate
 * reads the coordinates from the intent, then init builds the map, the location marker and the POI
 * search, and initDatas fills the horizontal category row. The order matters because initDatas
 * sets the adapter on the RecyclerView and uses the search that init created. Tapping a category
 * sends a nearby search, and poiListener draws the reply, using the check flags in mDatas and the
 * mPendingSearches counter to decide whether the reply is still wanted. Every path that clears the
 * map re-adds the location marker held in option.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.IconTitleModel;
import com.valdanix.yyhouse.ui.adapter.BaiduIconAdapter;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class VillageBaiduMapActivity extends BaseActivity {

    TextView barTitleCenter;
    RecyclerView recycleview;
    private BaiduIconAdapter baiduIconAdapter;
    // 百度地图、UI
    private MapView mMapView;
    BaiduMap mBaiduMap;
    OverlayOptions option;
    ToastView toastView;
    PoiSearch mPoiSearch;
    /**
     * Count of nearby searches sent but not yet answered; it goes up only when searchNearby
     * reports the request was sent, and goes down once per reply. If the user taps the bank and
     * then the hospital before either answers, it reaches 2; the first reply drops it to 1 and is
     * ignored, and the second drops it to 0 and is drawn.
     */
    private int mPendingSearches;
    /**
     * The location marker's position, built in init from the two coordinates; it is also the
     * center of each nearby search.
     */
    LatLng point;
    Double h_ordinate;
    Double v_ordinate;
    /**
     * Category labels, one per row item; each title's index also picks its icons, and the title
     * itself is sent as the search keyword.
     */
    private String[] titles = {"公交 ", "地铁", "银行", "教育", "医院", "购物", "休闲"};
    private List<IconTitleModel> mDatas = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_baidu_map);
        toastView = new ToastView(mContext);
        // Both extras default to 0 when absent, which puts the marker at latitude 0, longitude 0.
        h_ordinate = getIntent().getDoubleExtra("h_ordinate",0);
        v_ordinate = getIntent().getDoubleExtra("v_ordinate",0);
        // init must run first because it creates recycleview, mBaiduMap and mPoiSearch, which
        // initDatas and its click handler use.
        init();
        initDatas();
    }

    private void initDatas() {
        mDatas.clear();
        for (int i = 0; i < titles.length; i++) {
            // Each item gets the checked icon ic_area_i and the unchecked icon ic_area_not_i from
            // mipmap for the same index i; getIdentifier yields 0 when no such resource exists.
            mDatas.add(new IconTitleModel(getResources().getIdentifier("ic_area_" + i, "mipmap", mContext.getPackageName()), getResources().getIdentifier("ic_area_not_" + i, "mipmap", mContext.getPackageName()), titles[i]));
        }
        baiduIconAdapter = new BaiduIconAdapter(R.layout.view_baidu_icon_title, mDatas);
        baiduIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (IconTitleModel item : mDatas) {
                    // Items are matched by title, so the titles must stay distinct for only the
                    // tapped item to change.
                    if (item.getTitle().equals(((IconTitleModel) baiduIconAdapter.getData().get(position)).getTitle())) {
                        // Tapping the checked category unchecks it and leaves only the location
                        // marker; a reply still pending for it is then dropped by the listener,
                        // because no category is checked.
                        if (item.getIsCheck() == 1) {
                            item.setIsCheck(0);
                            mBaiduMap.clear();
                            mBaiduMap.addOverlay(option);

                        } else {
                            // Only one category can be checked at a time, so all flags are reset
                            // before the tapped one is set.
                            for (IconTitleModel item1 : mDatas) {
                                item1.setIsCheck(0);
                            }
                            item.setIsCheck(1);
                            // Searches within 1000 m of point, nearest first, returning the first
                            // page of at most 10 results.
                            if (mPoiSearch.searchNearby((new PoiNearbySearchOption())
                                    .keyword(item.getTitle())
                                    .sortType(PoiSortType.distance_from_near_to_far)
                                    .location(point)
                                    .radius(1000)
                                    .pageCapacity(10)
                                    .pageNum(0))) {
                                mPendingSearches++;
                            }
                        }
                    }
                }
                // Redraws the row so the icons follow the new check flags.
                baiduIconAdapter.notifyDataSetChanged();
            }
        });
        recycleview.setAdapter(baiduIconAdapter);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("位置及周边");
        recycleview = findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycleview.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white));
        recycleview.setItemAnimator(new DefaultItemAnimator());

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // LatLng takes latitude then longitude, so h_ordinate is used as latitude and v_ordinate
        // as longitude.
        point = new LatLng(h_ordinate, v_ordinate);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_st);

        //构建MarkerOption，用于在地图上添加Marker

        option = new MarkerOptions().position(point).icon(bitmap);
        // The marker options are kept in option so the marker can be added again after each
        // mBaiduMap.clear(), which removes every overlay.
        mBaiduMap.addOverlay(option);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build());

        // Moves the camera to the location at zoom level 18.
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
        mPoiSearch = PoiSearch.newInstance();
        // poiListener is a field initializer, so it already exists when onCreate calls init.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

    }


    /**
     * Receives search replies for mPoiSearch; only onGetPoiResult changes the map, while the
     * detail and indoor callbacks just print what they get.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // Only the reply to the latest search is used, and only while a category is checked.
            mPendingSearches--;
            boolean anyChecked = false;
            for (IconTitleModel model : mDatas) {
                if (model.getIsCheck() == 1) {
                    anyChecked = true;
                }
            }
            if (mPendingSearches > 0 || !anyChecked) {
                return;
            }
            // A missing or empty reply keeps the category checked but shows a notice and resets
            // the map to the location marker.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                if (toastView == null)
                    toastView = new ToastView(mContext);
                toastView.builder("未找到结果").show();
                mBaiduMap.clear();
                mBaiduMap.addOverlay(option);
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result != null) {
                    mBaiduMap.clear();

                    // The overlay draws one marker per result; it is registered as the marker
                    // click listener so taps on those markers reach MyPoiOverlay.
                    PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result);
                    overlay.addToMap();
                    // Fits the camera to the drawn results, replacing the zoom-18 view set in
                    // init.
                    overlay.zoomToSpan();
                    // The location marker is added again after the results because the clear above
                    // removed it.
                    mBaiduMap.addOverlay(option);
                    return;
                } else {
                    mPoiSearch.destroy();
                }
            }
            // Errors other than no-result and success reach here: the category is unchecked and
            // only the location marker is left on the map.
            if (toastView == null)
                toastView = new ToastView(mContext);
            toastView.builder("搜索失败").show();
            for (IconTitleModel model : mDatas) {
                model.setIsCheck(0);
            }
            baiduIconAdapter.notifyDataSetChanged();
            mBaiduMap.clear();
            mBaiduMap.addOverlay(option);
            System.out.println(result);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            result.getAddress();
            System.out.println(result);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            System.out.println(result);
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {
            System.out.println(result);
        }
    };

    /**
     * The MapView is told of each pause, resume and destroy, as the Baidu map SDK requires.
     */
    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // Releases the POI search instance along with the map.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Returns true from onPoiClick after the base handling, marking the marker tap as handled.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            return true;
        }
    }
}

/*
 * Shows one listing's detail page: banner images, price and room facts, a two-column label grid, a
 * fee comparison, the seller contact and a small map. initData reads houseId, asks the presenter
 * for the listing, and wires the views, the banner-height listener and the map.
 * getHouseInfoSuccess stores the response in fields and then redraws everything through
 * initViewData. Calling, viewing the report and following depend on login, VIP state and whether
 * this listing is paid for. Those flows go through presenter callbacks that share the params map
 * and the onClick marker.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseImgs;
import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.house.PresenterHouseInfoActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.ui.activity.zx.TousuActivity;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewHouseInfoActivity;
import com.valdanix.yyhouse.utils.DoubleUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.HInfoDuibiView;
import com.valdanix.yyhouse.view.IosAlertDialog;
import com.valdanix.yyhouse.view.LaberInfoTitleView;
import com.valdanix.yyhouse.view.ObservableScrollView;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own scroll listener, fading the header, and its own IView, receiving each
 * presenter callback on this instance.
 */
public class HouseInfoActivity extends BaseActivityWithPresenter<PresenterHouseInfoActivity> implements ObservableScrollView.ScrollViewListener, IViewHouseInfoActivity {
    private ObservableScrollView scrollView;
    private ImageView backIv, followIv;
    private TextView infoTitle;
    private LinearLayout headLayout;
    private View dividerView;
    private ShopListAdapter mShopListAdapter;
    RecyclerView rvShopList;
    /**
     * This same list instance is handed to ShopListAdapter, so getHouseInfoSuccess clears and
     * refills it in place before initShopList builds the adapter.
     */
    List<HouseBean> houselist = new ArrayList<>();
    /**
     * Banner height in pixels, measured once after the first layout; it stays 0 until then.
     */
    private int imageHeight;
    TextView tv_house_title, tv_expect_price, tv_room, tv_house_acreage, tv_tese, tv_follow_num, tv_click_num, tv_user_name, tv_tv_user_phone, tv_not_name, tv_banner_not_name;
    ImageView iv_user_img;
    LinearLayout not_user_login, ll_isvip_user;
    LinearLayout LL_biaoqian_left, LL_biaoqian_right;
    /**
     * Both come from the response; coord is expected as two comma-separated numbers.
     */
    String coord, addr;
    /**
     * 轮播图展示
     */
    List<String> mBannerImages = new ArrayList<>();
    private Banner banner;
    List<HouseImgs> houseImageList = new ArrayList<>();
    private Map<String, String> params;
    private HouseBean houseInfo;
    /**
     * isBuy and isFollow use 1 for "yes"; any other value counts as "no".
     */
    private int isBuy, isFollow, followCount;
    /**
     * 商圈对比服务
     */
    LinearLayout ll_shq_duibi;
    TextView tv_all_sh_price, tv_house_sh_price;
    /**
     * 中介费 预计省下
     */
    Double leftAll, rightAll, ypinggu, sheng;
    /**
     * onClick records which button ("tv_call_phone" or "tv_is_vip") started the paid-access check,
     * so the success callbacks know which action to resume.
     */
    String houseId, isVip, onClick;

    /**
     * 地图相关
     */
    RelativeLayout rl_mapview;
    private MapView mMapView = null;
    BaiduMap mBaiduMap;
    /**
     * v_ordinate is the first part of coord and h_ordinate the second; LatLng receives h_ordinate
     * as its first argument.
     */
    Double v_ordinate, h_ordinate;
    List<String> ordinate = new ArrayList<>();

    @Override
    protected PresenterHouseInfoActivity createPresenter() {
        return new PresenterHouseInfoActivity(this);
    }

    @Override
    protected void initData() {
        houseId = getIntent().getStringExtra("houseId");
        // With no houseId no request is sent, but the views and map are still set up below.
        if (!StringUtils.isNullOrEmpty(houseId)) {
            getData();
        }
        // init must run before initListener and initBaiduMap, because they use banner and
        // rl_mapview, which it assigns.
        init();
        initListener();
        initBaiduMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_info;
    }

    private void initShopList() {
        // The view lookup and divider are done only on the first call, so later reloads don't
        // stack extra dividers; the layout manager and adapter are rebuilt each time.
        if (rvShopList == null) {
            rvShopList = findViewById(R.id.recycleview);
            rvShopList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        }
        rvShopList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        // A new adapter is built over the shared houselist on each load.
        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houselist);
        rvShopList.setAdapter(mShopListAdapter);
    }

    public void initViewData() {
        mBannerImages.clear();
        if (houseImageList != null && houseImageList.size() > 0) {
            for (HouseImgs bean : houseImageList) {
                // Spaces are removed from each URL before it is loaded.
                mBannerImages.add(bean.getImgUrl().replace(" ", ""));
            }
        }
        // The cover image always goes first, so the banner has at least one image even with no
        // extra images; houseInfo must be non-null here.
        mBannerImages.add(0, houseInfo.getHouseImg().replace(" ", ""));
        initBanner();
        tv_house_title.setText(houseInfo.getHouseTitle());
        if (houseInfo.getExpectPrice() != null) {
            //预期价
            tv_expect_price.setText(houseInfo.getExpectPrice() + "万");
        }

        // 室
        String houseRoomS = "";
        // Zero counts are skipped, e.g. 3 rooms, 2 halls, 0 toilets gives "3室2厅"; all zeros leave
        // the text empty.
        if (houseInfo.getHouseRoom() != 0) {
            houseRoomS = houseInfo.getHouseRoom() + "室";
        }
        if (houseInfo.getHouseHall() != 0) {
            houseRoomS += houseInfo.getHouseHall() + "厅";
        }
        if (houseInfo.getHouseToilet() != 0) {
            houseRoomS += houseInfo.getHouseToilet() + "卫";
        }
        tv_room.setText(houseRoomS);
        if (houseInfo.getHouseAcreage() != null) {
            //面积
            tv_house_acreage.setText(houseInfo.getHouseAcreage() + "㎡");
        }

        tv_tese.setText(houseInfo.getHouseInfo());
        tv_follow_num.setText(followCount + "次");
        tv_click_num.setText(houseInfo.getChinkNum() + "次");
        iv_user_img = findViewById(R.id.iv_user_img);
        tv_user_name.setText(houseInfo.getLinkmanName());

        // Only sets the red icon; a listing that isn't followed keeps whatever icon is already
        // shown.
        if (1 == isFollow) {
            followIv.setImageResource(R.mipmap.ic_follow_red);
        }
        isbuyView();
        getVillageData();
        getDataDuibi();

        if (!StringUtils.isNullOrEmpty(addr)) {
            tv_village_area.setVisibility(View.VISIBLE);
            tv_village_area.setText("位置:" + addr);
        } else {
            tv_village_area.setVisibility(View.GONE);
        }
        ordinate.clear();
        if (!StringUtils.isNullOrEmpty(coord)) {
            // Spaces are removed before splitting, so " 12.5, 34.5" becomes ["12.5", "34.5"].
            List<String> lists = Arrays.asList(coord.replace(" ", "").split(","));
            ordinate.addAll(lists);
        }
        // The map is shown only for exactly two parts; a part that isn't numeric makes
        // Double.valueOf throw NumberFormatException.
        if (ordinate.size() == 2) {
            rl_mapview.setVisibility(View.VISIBLE);
            v_ordinate = Double.valueOf(ordinate.get(0));
            h_ordinate = Double.valueOf(ordinate.get(1));
            dataBaiduMap();
        } else {
            rl_mapview.setVisibility(View.GONE);
        }
    }

    TextView tv_village_area, tv_tousu;

    /**
     * Fills two label columns in alternation, left then right, from houseInfo, which must already
     * be set.
     */
    private void getVillageData() {
        // Clearing first keeps a reload from appending a second set of labels.
        LL_biaoqian_left.removeAllViews();
        LL_biaoqian_right.removeAllViews();
        if (houseInfo.getExpectPrice() != null && houseInfo.getHouseAcreage() != null) {
            //单价
            LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "单价：", DoubleUtil.divide(houseInfo.getExpectPrice() * 10000.0, houseInfo.getHouseAcreage()) + "元/平"));
        } else {
            // Without both price and area, no unit price can be derived, so a placeholder is
            // shown.
            LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "单价：", "暂无定价"));
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getFloorLevel())) {
            // E.g. floor "5" with 18 floors shows "5/共18层"; without a floor level only the total
            // is shown.
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "楼层：", houseInfo.getFloorLevel() + "/共" + houseInfo.getAllFloor() + "层"));
        } else {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "楼层：", "共" + houseInfo.getAllFloor() + "层"));
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getVillageName())) {
            LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "小区：", houseInfo.getVillageName()));
        } else {
            // Falls back to the village id when no village name was returned.
            LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "小区：", houseInfo.getVillageId()));
        }
        LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "装修：", houseInfo.getHouseDecoration()));
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "朝向：", houseInfo.getHouseDirection()));
        LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "权属：", houseInfo.getOwnershipObligation()));
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "类型：", houseInfo.getHouseType()));
        // Only the value 1 counts as uploaded.
        if (houseInfo.getPropertyCertificate() == 1) {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "房产：", "已上传"));
        } else {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "房产：", "无"));
        }
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext, "年代：", houseInfo.getBuildingYears() + "年"));
        // Only the exact string "1" means an elevator; null, empty or anything else shows 无.
        if (!StringUtils.isNullOrEmpty(houseInfo.getIsElevator()) && "1".equals(houseInfo.getIsElevator())) {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "电梯：", "有"));
        } else {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext, "电梯：", "无"));
        }
    }

    /**
     * 对比服务
     */
    private void getDataDuibi() {
        // The comparison block appears only when there is an expected price; otherwise it is
        // hidden.
        if (houseInfo.getExpectPrice() != null) {
            findViewById(R.id.ll_duibi).setVisibility(View.VISIBLE);
            ll_shq_duibi.removeAllViews();
            //中介费
            leftAll = DoubleUtil.mul(houseInfo.getExpectPrice(), 270.0);
            leftAll = DoubleUtil.add(leftAll, 3500.0);
            ypinggu = DoubleUtil.mul(houseInfo.getExpectPrice(), 20.0);
            rightAll = DoubleUtil.add(ypinggu, 1720.0);
            sheng = DoubleUtil.sub(leftAll, rightAll);

            // expectPrice is in 万, so ×150 equals 1.5% in yuan, e.g. 100 gives 15000.
            ll_shq_duibi.addView(HInfoDuibiView.newInstance(mContext, "中介费(成交价1.5%)", DoubleUtil.mulString0(houseInfo.getExpectPrice(), 150.0) + "元", "一元房产只需(一季会员)", "20元"));
            ll_shq_duibi.addView(HInfoDuibiView.newInstance(mContext, "按揭服务费(贷款额1%)", DoubleUtil.mulString0(houseInfo.getExpectPrice(), 70.0) + "元", "贷款服务费(贷款服务费)", "800元"));
            ll_shq_duibi.addView(HInfoDuibiView.newInstance(mContext, "评估公司评估费(评估值0.5%)", DoubleUtil.mulString0(houseInfo.getExpectPrice(), 50.0) + "元", "评估公司评估费(0.2%)", DoubleUtil.toString0(ypinggu) + "元"));
            ll_shq_duibi.addView(HInfoDuibiView.newInstance(mContext, "金融代办费(金融代办费)", "1500元", "金融代办费(金融代办费)", "0元"));
            ll_shq_duibi.addView(HInfoDuibiView.newInstance(mContext, "过户代办费(过户代办费)", "2000元", "过户代办费(含工本费100元)", "900元"));
            // The totals row passes null labels and shows only the two sums.
            ll_shq_duibi.addView(HInfoDuibiView.newInstance(mContext, null, DoubleUtil.toString0(leftAll) + "元", null, DoubleUtil.toString0(rightAll) + "元"));
            tv_all_sh_price.setText("省掉" + DoubleUtil.toString0(sheng) + "元");
            tv_house_sh_price.setText("预计省中介费￥" + DoubleUtil.toString0(sheng));
        } else {
            findViewById(R.id.ll_duibi).setVisibility(View.GONE);
        }
    }

    private void isbuyView() {
        // The number is masked only when the listing is charged (isCharge 1) and not yet bought;
        // otherwise the full number is shown.
        if (isBuy != 1 && houseInfo.getIsCharge() == 1) {
            if (houseInfo.getLinkmanPhone() != null && houseInfo.getLinkmanPhone().length() > 4) {
                // Keeps the first 3 and last 4 digits, e.g. "12345678901" becomes "123****8901".
                // Numbers of 4 characters or fewer leave the text unchanged.
                tv_tv_user_phone.setText(houseInfo.getLinkmanPhone().substring(0, 3) + "****"
                        + houseInfo.getLinkmanPhone().substring(houseInfo.getLinkmanPhone().length() - 4, houseInfo.getLinkmanPhone().length()));
            }
        } else {
            tv_tv_user_phone.setText(houseInfo.getLinkmanPhone());
        }
    }

    public void init() {
        scrollView = findViewById(R.id.scrollView);

        backIv = findViewById(R.id.iv_back);
        // All clickable views share one onClick, which dispatches on the view id.
        backIv.setOnClickListener(this::onClick);

        infoTitle = findViewById(R.id.tv_info_title);
        infoTitle.setText("房源详情");

        followIv = findViewById(R.id.iv_house_follow);
        followIv.setOnClickListener(this::onClick);

        headLayout = findViewById(R.id.head_layout);
        dividerView = findViewById(R.id.divide_line);

        tv_house_title = findViewById(R.id.tv_house_title);
        tv_expect_price = findViewById(R.id.tv_expect_price);
        tv_room = findViewById(R.id.tv_room);
        tv_house_acreage = findViewById(R.id.tv_house_acreage);
        tv_tese = findViewById(R.id.tv_tese);
        tv_follow_num = findViewById(R.id.tv_follow_num);
        tv_click_num = findViewById(R.id.tv_click_num);
        iv_user_img = findViewById(R.id.iv_user_img);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_tv_user_phone = findViewById(R.id.tv_tv_user_phone);
        not_user_login = findViewById(R.id.not_user_login);
        ll_isvip_user = findViewById(R.id.ll_isvip_user);
        tv_not_name = findViewById(R.id.tv_not_name);
        tv_banner_not_name = findViewById(R.id.tv_banner_not_name);
        findViewById(R.id.tv_open_vip).setOnClickListener(this::onClick);
        findViewById(R.id.tv_is_vip).setOnClickListener(this::onClick);

        LL_biaoqian_left = findViewById(R.id.LL_biaoqian_left);
        LL_biaoqian_right = findViewById(R.id.LL_biaoqian_right);

        /**
         * 商圈对比
         * */
        ll_shq_duibi = findViewById(R.id.ll_shq_duibi);
        tv_all_sh_price = findViewById(R.id.tv_all_sh_price);
        tv_house_sh_price = findViewById(R.id.tv_house_sh_price);
        findViewById(R.id.tv_sheng_info).setOnClickListener(this::onClick);

        rl_mapview = findViewById(R.id.rl_mapview);

        /**
         * 投诉
         */
        findViewById(R.id.tv_tousu).setOnClickListener(this::onClick);
        tv_village_area = findViewById(R.id.tv_village_area);


        banner = findViewById(R.id.info_banner);


        /**
         * 拨打电话
         * */
        findViewById(R.id.tv_call_phone).setOnClickListener(this::onClick);
    }

    /**
     * Every gesture is off, so the embedded map is a fixed preview; any tap opens
     * VillageBaiduMapActivity with the stored coordinates.
     */
    private void initBaiduMap() {
        //设置空地图option参数
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomGesturesEnabled(false);
        options.zoomControlsEnabled(false);
        options.scrollGesturesEnabled(false);
        options.rotateGesturesEnabled(false);

        //加载地图
        mMapView = new MapView(mContext, options);
        rl_mapview.addView(mMapView);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //地图点击事件处理
                Intent intent = new Intent(mContext, VillageBaiduMapActivity.class);
                intent.putExtra("h_ordinate", h_ordinate);
                intent.putExtra("v_ordinate", v_ordinate);
                startActivity(intent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                //地图点击事件处理
                Intent intent = new Intent(mContext, VillageBaiduMapActivity.class);
                intent.putExtra("h_ordinate", h_ordinate);
                intent.putExtra("v_ordinate", v_ordinate);
                startActivity(intent);
                // Returning false does not mark the POI click as consumed.
                return false;
            }
        });
    }

    //添加覆盖物
    private void dataBaiduMap() {
        //添加覆盖物之前清除地图
        mBaiduMap.clear();
        //拿到地理坐标系
        LatLng point = new LatLng(h_ordinate, v_ordinate);
        //设置图片
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        //建立在一起
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        //添加上去
        mBaiduMap.addOverlay(option);

        //再拿一个缩放的
        MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(18f).build();
        //改变地图的状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // Zoom 18, centred on the marker. The earlier clear() removes the marker from a previous
        // load, so only one remains.
        mBaiduMap.animateMapStatus(mapStatusUpdate);

    }

    private void initListener() {
        // The listener removes itself after the first layout and only then registers the scroll
        // listener. As a result, onScrollChanged never runs before imageHeight is known.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = banner.getHeight();
                scrollView.setScrollViewListener(HouseInfoActivity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three zones: at the top the header is fully transparent, across the banner's height it
        // fades in, and past it the header is opaque with a divider.
        if (y <= 0) {
            headLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            infoTitle.setTextColor(0x00000000);
            dividerView.setVisibility(View.GONE);
        } else if (y > 0 && y <= imageHeight) {
            // E.g. y = 150 and imageHeight = 300 give scale 0.5 and alpha 127. The icon
            // backgrounds then get 255 − 127 = 128. While imageHeight is 0 this branch can't be
            // reached.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            headLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            infoTitle.setTextColor(Color.argb((int) alpha, 1, 24, 28));

            //根据透明度调整back图标
            Drawable background = backIv.getBackground();
            background.setAlpha(255 - (int) alpha);
            // A followed listing keeps its red icon and background untouched.
            if (1 != isFollow) {
                followIv.getBackground().setAlpha(255 - (int) alpha);
            }
            // Icons switch by scroll direction; when oldy equals y they are left as they are.
            if (oldy < y) {
                //向上滑加深
                backIv.setImageResource(R.mipmap.ic_back_dark);
                if (1 != isFollow) {
                    followIv.setImageResource(R.mipmap.ic_follow_black);
                }
            } else if (oldy > y) {
                //向下滑变淡
                backIv.setImageResource(R.mipmap.ic_back);
                if (1 != isFollow) {
                    followIv.setImageResource(R.mipmap.ic_follow_white);
                }
            }
        } else {
            headLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            infoTitle.setTextColor(Color.argb(255, 0, 0, 0));
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.iv_house_follow:
                //关注
                if (!User.getUserInstance().isLogin()) {
                    toJompLogin();
                } else {
                    followHouse();
                }
                break;
            case R.id.tv_call_phone:
                onClick = "tv_call_phone";
                // A charged listing that isn't bought needs login and VIP before the purchase
                // check. Otherwise the dialer opens directly.
                if (isBuy != 1 && houseInfo.getIsCharge() == 1) {
                    if (User.getUserInstance().isLogin()) {
                        if ("1".equals(isVip)) {
                            isPayCheck();
                        } else {
                            new ToastView(mContext).builder("您还不是会员，请先开通会员！").show();
                        }
                    } else {
                        toJompLogin();
                    }
                } else {
                    callPhone();
                }
                break;
            case R.id.tv_is_vip:
                onClick = "tv_is_vip";
                // Bought listings go straight to the report; others first pass the same purchase
                // check, which resumes here through onClick.
                if (isBuy == 1) {
                    toJompReport();
                } else {
                    isPayCheck();
                }
                break;
            case R.id.tv_open_vip:
                if (User.getUserInstance().isLogin()) {
                    if (!"1".equals(isVip)) {
                        // Request code 5; onActivityResult reloads on resultCode 1 or 5 and
                        // ignores the request code.
                        startActivityForResult(new Intent(mContext, OpenVipActivity.class), 5);
                    }
                } else {
                    toJompLogin();
                }
                break;
            case R.id.tv_tousu:
                startActivity(new Intent(mContext, TousuActivity.class));
                break;

        }
    }

    /**
     * One map is reused for every request and emptied first, so keys from an earlier request don't
     * carry over.
     */
    private void initParams() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
    }

    /**
     * 关注房源
     */
    private void followHouse() {
        initParams();
        params.put("houseId", houseId);
        params.put("userId", User.getUserInstance().getUid());
        showLoading("");
        presenter.submitHouseFollow(params);
    }

    /**
     * 去查看评估报告
     */
    private void toJompReport() {
        // An empty or null report address shows a message instead of downloading.
        if (houseInfo.getAppraisalReport() == null || "".equals(houseInfo.getAppraisalReport())) {
            showMsg("暂无报告");
        } else {
            // The download starts only when verifyStoragePermissions returns false; files go under
            // "/yiyuan/".
            if (!CommonIntent.verifyStoragePermissions(HouseInfoActivity.this)) {
                showLoading("");
                presenter.downLoadFile(HouseInfoActivity.this, houseInfo.getAppraisalReport(), "/yiyuan/");
            }
        }
    }

    /**
     * 去登录
     */
    private void toJompLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Uri data = Uri.parse("tel:" + houseInfo.getLinkmanPhone());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 初始化轮播图
     */
    public void initBanner() {
        // Auto-plays every 3000 ms over mBannerImages, which initViewData has filled.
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
        // Each lifecycle callback is forwarded to the MapView; the null check covers the time
        // before initBaiduMap has run.
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching the presenter keeps late callbacks from reaching a destroyed view.
            presenter.detachView();
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录或开通会员后重新请求数据
        if (resultCode == 1 || resultCode == 5) {
            getData();
        }
    }

    /**
     * 判断展示是否为会员
     */
    private void isVipView() {
        // All four groups are hidden first and then one is shown. Publish mode 1 takes precedence
        // over VIP state, and houseInfo may still be null after a failed load.
        tv_not_name.setVisibility(View.GONE);
        ll_isvip_user.setVisibility(View.GONE);
        not_user_login.setVisibility(View.GONE);
        tv_banner_not_name.setVisibility(View.GONE);

        if (houseInfo != null && houseInfo.getInfoPublishMode() == 1) {
            tv_not_name.setVisibility(View.VISIBLE);
            tv_banner_not_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(isVip)) {
            ll_isvip_user.setVisibility(View.VISIBLE);
        } else {
            not_user_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        initParams();
        params.put("houseId", houseId);
        // userId is sent only when logged in, so the response can include per-user fields such as
        // isBuy and isFollow.
        if (User.getUserInstance().isLogin()) {
            params.put("userId", User.getUserInstance().getUid());
        }
        showLoading("");
        presenter.getHouseInfo(params);
    }

    /**
     * 检查用户会员
     */
    private void isCheck() {
        // Logged-out users skip the server check and the page renders as non-VIP.
        if (User.getUserInstance().isLogin()) {
            initParams();
            params.put("userId", User.getUserInstance().getUid());
            presenter.checkUserVip(params);
        } else {
            isVipView();
        }
    }

    /**
     * 检查用户是否已购买查看该房源
     */
    private void isPayCheck() {
        // The result comes back through checkHouseIsLookSuccess, or through
        // checkHouseIsLookFailed, where code 2 opens the pay dialog.
        initParams();
        params.put("userId", User.getUserInstance().getUid());
        params.put("houseId", houseId);
        showLoading("");
        presenter.checkHouseIsLook(params);
    }

    /**
     * 支付
     */
    private void showPayDialog() {
        // The request is sent only on 确定; 取消 just closes the dialog.
        new IosAlertDialog(mContext).builder().setTitle("系统将扣除您1房豆？").setNegative("取消").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initParams();
                params.put("userId", User.getUserInstance().getUid());
                params.put("houseId", houseId);
                showLoading("");
                presenter.payHouseMoney(params);
            }
        }).show();
    }

    @Override
    public void getHouseInfoSuccess(BaseResponse<HouseInfoBean.HousePayBean> ret) {
        hideLoading();
        houselist.clear();
        houseImageList.clear();
        houselist.addAll(ret.getData().getHouseList());
        houseImageList.addAll(ret.getData().getHouseImageList());

        houseInfo = ret.getData().getHouseVo();
        isBuy = ret.getData().getIsBuy();
        followCount = ret.getData().getFollowCount();
        // isFollow comes from the listing itself, not from the outer response.
        isFollow = houseInfo.getIsFollow();
        addr = ret.getData().getAddr();
        coord = ret.getData().getCoord();

        initViewData();
        initShopList();
        isCheck();
    }

    @Override
    public void getHouseInfoFailed(String message) {
        // houseInfo keeps its previous value, which is null on a first failed load; isVipView
        // handles that case.
        hideLoading();
        houselist.clear();
        houseImageList.clear();
        showMsg(message);
        isCheck();
    }

    @Override
    public void houseFollowSuccess(BaseResponse ret) {
        hideLoading();
        showMsg(ret.getMsg());
        // The new state is decided by exact text; any message other than "关注房源成功" is treated as
        // unfollowed.
        if ("关注房源成功".equals(ret.getMsg())) {
            isFollow = 1;
            followIv.setImageResource(R.mipmap.ic_follow_red);
        } else {
            isFollow = 0;
            followIv.setImageResource(R.mipmap.ic_follow_white);
        }
    }

    @Override
    public void houseFollowFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void checkUserVipSuccess(BaseResponse ret) {
        hideLoading();
        // Any success marks the user as VIP, both here and in the stored User.
        isVip = "1";
        User.getUserInstance().setIsVip(1);
        User.getUserInstance().putUser();
        isVipView();
    }

    @Override
    public void checkUserVipFailed(String message) {
        hideLoading();
        isVipView();
    }

    @Override
    public void checkHouseIsLookSuccess(BaseResponse ret) {
        hideLoading();
        showMsg(ret.getMsg());
        // Access is granted: the full number is shown and the action recorded in onClick
        // continues.
        isBuy = 1;
        tv_tv_user_phone.setText(houseInfo.getLinkmanPhone());
        if (onClick != null && "tv_call_phone".equals(onClick)) {
            callPhone();
        }
        if (onClick != null && "tv_is_vip".equals(onClick)) {
            toJompReport();
        }
    }

    @Override
    public void checkHouseIsLookFailed(int code, String message) {
        hideLoading();
        // Code 1 shows the message, code 2 offers payment, and any other code does nothing beyond
        // hiding the loader.
        if (code == 1) {
            showMsg(message);
        } else if (code == 2) {
            showPayDialog();
        }
    }

    @Override
    public void payHouseMoneySuccess(BaseResponse ret) {
        hideLoading();
        showMsg(ret.getMsg());
        // Same continuation as checkHouseIsLookSuccess, once the payment has gone through.
        isBuy = 1;
        tv_tv_user_phone.setText(houseInfo.getLinkmanPhone());
        if (onClick != null && "tv_call_phone".equals(onClick)) {
            callPhone();
        }
        if (onClick != null && "tv_is_vip".equals(onClick)) {
            toJompReport();
        }
    }

    @Override
    public void payHouseMoneyFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void downloadSuccess(File file) {
        hideLoading();
        // Shows the absolute path of the saved report.
        showMsg("下载成功,文件已下载至" + file.getAbsolutePath() + "\n请在文件管理yiyuan路径下查看");
    }

    @Override
    public void downloadFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    @Override
    public void onInitError(Throwable throwable) {
        // Errors here are only printed to the log.
        throwable.printStackTrace();
    }

}

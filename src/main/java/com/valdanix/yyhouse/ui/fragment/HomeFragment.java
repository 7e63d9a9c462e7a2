/*
 * Runs the home screen: a vertical house list whose single header holds an image banner, a paged
 * icon grid, a news flipper and a horizontal row of recommended estates. Loading is a chain
 * through the presenter: getData requests houses, and both its success and failure callbacks call
 * getVillage; the estate callbacks call getZxData; the news callbacks call setData. The area comes
 * from the "areaInfo" preferences. When no areaId is stored, a background location read is handed
 * to handlerArea, which geocodes it and asks the server whether the city is open; the verifyCity
 * callbacks then store the area and start getData. All requests share one params map and one
 * progress dialog, which each request shows and its callbacks dismiss.
 */
package com.valdanix.yyhouse.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseFragment;
import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.IconTitleModel;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.fragment.PresenterHomeFragment;
import com.valdanix.yyhouse.ui.activity.HouseListActivity;
import com.valdanix.yyhouse.ui.activity.SearchActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.activity.about.JoinUsActivity;
import com.valdanix.yyhouse.ui.activity.agent.AgentHouseActivity;
import com.valdanix.yyhouse.ui.activity.agent.SaveAgentActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.ui.activity.village.VillageInfoActivity;
import com.valdanix.yyhouse.ui.activity.village.VillageListActivity;
import com.valdanix.yyhouse.ui.activity.zx.ZixunListActivity;
import com.valdanix.yyhouse.ui.adapter.GridViewAdapter;
import com.valdanix.yyhouse.ui.adapter.HVillageAdapter;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;
import com.valdanix.yyhouse.ui.adapter.ViewPagerAdapter;
import com.valdanix.yyhouse.ui.iview.fragment.IViewHomeFragment;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description : 首页
 */

public class HomeFragment extends BaseFragment implements IViewHomeFragment {
    View view;
    Context mContext;
    View headerView;
    TextView tv_area;
    RecyclerView rvShopList, mGoodsRecyclerview;
    /**
     * Backs mShopListAdapter; it is cleared and refilled in place so the adapter keeps pointing at
     * the same list.
     */
    List<HouseBean> houselist = new ArrayList<>();
    List<VillageBean> villageList = new ArrayList<>();
    Banner banner;
    Intent intent;
    private ViewFlipper vf;//新闻资讯轮播
    private HVillageAdapter villageAdapter;
    private ShopListAdapter mShopListAdapter;
    private ViewPager mPager;//页卡内容
    private List<View> mPagerList;//gridview
    private List<IconTitleModel> mDatas;//图标、标题数据源
    private LinearLayout mLlDot;
    private LocationManager locationManager;
    Map<String, Object> map = new HashMap<>();
    /**
     * One map reused by every request; initParams empties it first, so keys such as userId from
     * one request are not sent with the next.
     */
    private Map<String, String> params;
    MyProgressDialog pd;
    private PresenterHomeFragment presenter;
    private SharedPreferences sharedArea;
    /**
     * Area sent as "areaId"; it is set from preferences, from the area picker result or from the
     * verifyCity response, and null or empty means the key is left out.
     */
    String areaId;
    /**
     * Fourteen entries; entry i is paired with the mipmap "home_image_i" and with case i of the
     * grid click switch in init.
     */
    private String[] titles = {"二手房 ", "NET售楼中心", "一元租房", "会员中心",
            "一元资讯", "一元金服", "招贤纳士", "我是经纪人", "一元家装", "VIP商城",
            "物管服务", "合作加盟", "一元淘", "更多"};
    /**
     * With 14 titles and pageSize 8 this is ceil(1.75) = 2 pages.
     */
    private int pageCount;//总的页数
    private int pageSize = 8;//每页显示的个数
    /**
     * Pager page currently selected, set by onPageSelected and used to turn a grid position into
     * an index into titles.
     */
    private int curIndex = 0;//当前显示的是第几页

    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Stays 0 until a house response arrives, then holds response.getNum(); a nonzero value is
     * sent as "pageNum" by getData and getVillage.
     */
    private int pageNum;
    /**
     * Holds the geocoded locality name, not coordinates; it is saved under "latLong" and used as
     * areaName when the city check returns code 0.
     */
    String latLong;
    String areaName;
    List<ZixunBean> zixunList = new ArrayList<>();
    /**
     * One dot per pager page, created in setOvalLayout and recoloured on each page change.
     */
    private View[] ivPoints;  //小圆点图片的集合

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        mContext = getActivity();
        pd = new MyProgressDialog(mContext, "请稍候…");
        sharedArea = mContext.getSharedPreferences("areaInfo", Context.MODE_PRIVATE);
        areaId = sharedArea.getString("areaId", "");
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this::onClick);
        // The presenter field outlives the view; onDestroyView detaches it, so a recreated view
        // reattaches the existing instance instead of building another.
        if (presenter == null) {
            presenter = new PresenterHomeFragment(this);
        } else {
            presenter.attachView(this);
        }
        // With no stored areaId, the location path runs and the data load waits for the city
        // check; otherwise houses are loaded at once and the stored name is shown.
        if (StringUtils.isNullOrEmpty(areaId)) {
            getArea();
        } else {
            getData();
            areaName = sharedArea.getString("areaName", "");
            tv_area.setText(areaName);
        }
        // Must be inflated before init, which finds the banner, pager, dots, flipper and estate
        // list inside this header.
        headerView = View.inflate(mContext, R.layout.home_banner, null);
        init();
        return view;
    }

    /**
     * Gives every request an empty map, creating it on first use.
     */
    private void initParams(){
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
    }

    /**
     * Receives {latitude, longitude} from getArea and asks Geocoder for at most one address. If
     * the lookup throws or finds nothing, latLong keeps its earlier value, which is null on first
     * use. The result becomes areaName and is sent to getAreaData, which asks the server whether
     * the city is open. The label changes only when a locality was found.
     */
    private Handler handlerArea = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            double[] arr = (double[]) msg.obj;
            Geocoder gc = new Geocoder(mContext);
            List<Address> addresses = null;
            try {
                addresses = gc.getFromLocation(arr[0], arr[1], 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                // Each pass overwrites latLong, so the last address's locality wins; with a limit
                // of one there is only one.
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    latLong = address.getLocality();
                }
            }
            areaName = latLong;
            getAreaData();//获取该城市下是否有加盟城市
            System.out.println("**************经度：" + arr[0] + "\t纬度:" + arr[1] + "**********" + latLong);

            if (latLong != null) {
                tv_area.setText(latLong);
            }
            sharedArea.edit().putString("latLong", latLong).commit();
        }
    };

    /**
     * Reads the last known network location on a cached-pool thread and posts it to handlerArea.
     * If neither location permission is granted, it requests them with request code 1 and returns.
     * The same happens when no last location exists. In both cases no message is posted, so no
     * city check or data load starts from here.
     */
    private void getArea() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), CommonIntent.PERMISSIONS_LOCATION, 1);
                    return;
                }
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    double[] arr = {latitude, longitude};
                    Message msg = handlerArea.obtainMessage();
                    msg.obj = arr;
                    handlerArea.sendMessage(msg);

                }

            }
        });

    }

    /**
     * Builds one model per title, looking up its icon by the name "home_image_" plus index in the
     * mipmap resources of this package.
     */
    private void initDatas() {
        mDatas = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            int imageId = getResources().getIdentifier("home_image_" + i,
                    "mipmap", mContext.getPackageName());
            mDatas.add(new IconTitleModel(imageId, titles[i]));
        }
    }

    /**
     * Wires the header and list. It must run after headerView is inflated, and mShopListAdapter
     * exists only after it ends.
     */
    private void init() {
        view.findViewById(R.id.iv_top_back).setVisibility(View.GONE);
        view.findViewById(R.id.tv_search_keyword).setOnClickListener(this::onClick);//跳转搜索
        banner = (Banner) headerView.findViewById(R.id.home_banner);
        mPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        mLlDot = (LinearLayout) headerView.findViewById(R.id.ll_dot);
        headerView.findViewById(R.id.tv_village_more).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.tv_change).setOnClickListener(this::onClick);
        rvShopList = (RecyclerView) view.findViewById(R.id.recycleview);//房源列表
        initBanner();
        initDatas();
        //总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            //每个页面都是inflate出一个新实例
            GridView gridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.gridview, mPager, false);
            // Every page's adapter gets the whole list together with its page index i and
            // pageSize.
            gridView.setAdapter(new GridViewAdapter(mContext, mDatas, i, pageSize));
            mPagerList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For example, on the second page (curIndex 1) position 3 gives 3 + 1 * 8 =
                    // 11, which has no case and shows the in-development toast.
                    int pos = position + curIndex * pageSize;

                    switch (pos) {
                        case 0://二手房
                            intent = new Intent(mContext, HouseListActivity.class);
                            startActivity(intent);
                            break;
                        // Without a login it opens LoginActivity for a result; onActivityResult
                        // handles only the area request code, so nothing follows the login here.
                        case 3://会员中心
                            if(!User.getUserInstance().isLogin()){
                                intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
                            }else{
                                intent = new Intent(mContext, OpenVipActivity.class);
                                startActivity(intent);
                            }

                            break;
                        case 4://一元资讯
                            intent = new Intent(mContext, ZixunListActivity.class);
                            startActivity(intent);
                            break;
                        case 6://招贤纳士
                            intent = new Intent(mContext, JoinUsActivity.class);
                            startActivity(intent);
                            break;
                        case 7://我是经纪人
                            if(!User.getUserInstance().isLogin()){
                                intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, CommonIntent.INTENT_LOGIN);
                            }else {
                               // The checkIsAgent callbacks decide which agent screen opens.
                               getIsAgent();
                            }
                            break;
                        default:
                            new ToastView(mContext).builder("开发中，请耐心等待...").show();
                            break;
                    }

                }
            });
        }
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
        // Needs pageCount, mPager and mLlDot, all set above.
        setOvalLayout();
        //新闻轮播
        vf = (ViewFlipper) headerView.findViewById(R.id.vf);
        // Children are added later by setData, which also starts the flipping.
        vf.setFlipInterval(2000);
        headerView.findViewById(R.id.tv_home_zx).setOnClickListener(this::onClick);


        //推荐小区
        mGoodsRecyclerview = (RecyclerView) headerView.findViewById(R.id.super_goods_recyclerview);
        //设置布局管理器 列表横向铺满
        mGoodsRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //设置分割线
        mGoodsRecyclerview.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white));
        //设置增加或删除条目的动画
        mGoodsRecyclerview.setItemAnimator(new DefaultItemAnimator());
        //列表
        rvShopList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvShopList.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));
        mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, houselist);
        // Wrapping puts headerView at the top of rvShopList, so the banner, grid, news and estates
        // scroll with the house list.
        HeaderViewAdapter headerViewAdapter = new HeaderViewAdapter(mShopListAdapter);
        headerViewAdapter.addHeaderView(headerView);
        rvShopList.setAdapter(headerViewAdapter);

    }

    /**
     * Replaces the flipper's items with one two-line TextView per news item and starts it with the
     * 2000 ms interval set in init.
     */
    private void setData() {
        // Clearing first keeps repeated loads, such as a tap on tv_change, from stacking old
        // titles.
        vf.removeAllViews();
        //动态设置zixunlist
        if (zixunList != null && zixunList.size() > 0) {
            for (int i = 0; i < zixunList.size(); i++) {
                TextView tv = new TextView(mContext);
                tv.setMaxLines(2);
                tv.setGravity(4);
                tv.setEllipsize(TextUtils.TruncateAt.END);

                tv.setText(zixunList.get(i).getTitle());
                vf.addView(tv);
            }
        }
        vf.startFlipping();
    }

    /**
     * Adds one dot per page to mLlDot, marks the first with gray_radius and the rest with
     * shape_wirth, then listens for page changes to move that mark and update curIndex.
     */
    public void setOvalLayout() {
        //有多少个界面就有多少个点
        ivPoints = new View[pageCount];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and padding are pixel values, not dp.
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < pageCount; i++) {
            ivPoints[i] = new ImageView(mContext);
            if (i == 0) {
                ivPoints[i].setBackgroundResource(R.drawable.gray_radius);

            } else {
                ivPoints[i].setBackgroundResource(R.drawable.shape_wirth);
            }
            ivPoints[i].setLayoutParams(params);
            ivPoints[i].setPadding(8, 8, 8, 8);
            mLlDot.addView(ivPoints[i]);
        }

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curIndex = position;
                for (int i = 0; i < pageCount; i++) {
                    if (i == position) {
                        ivPoints[i].setBackgroundResource(R.drawable.gray_radius);
                    } else {
                        ivPoints[i].setBackgroundResource(R.drawable.shape_wirth);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Handles clicks from the views given this listener in onCreateView and init. tv_change
     * restarts the whole house, estate and news chain.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_keyword:
                intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_home_zx:
                intent = new Intent(mContext, ZixunListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_village_more:
                intent = new Intent(mContext, VillageListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_area:
                intent = new Intent(mContext, AreaCheckActivity.class);
                startActivityForResult(intent, CommonIntent.INTENT_AREA_CITY);
                break;
            case R.id.tv_change:
                getData();
                break;
        }

    }

    /**
     * Paired with onStop so the banner scrolls only while the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Loads images from GetDataUtil.getBannerImages and changes slides every 3000 ms.
     */
    public void initBanner() {
        banner.setBannerStyle(1)    //设置轮播图指示器样式
                .setImageLoader(new GlideImageLoader())     //设置图片加载器
                .setImages(GetDataUtil.getBannerImages())   //设置图片集合
                .setBannerAnimation(Transformer.Default)    //设置翻页动画
                .isAutoPlay(true)   //设置自动轮播
                .setDelayTime(3000)     //设置轮播时间
                .setIndicatorGravity(6)   //设置指示器位置
                .start();   //开始执行设置
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the area picker result is handled. The new area is shown and reloaded but not
        // written to preferences, which only the verifyCity callbacks do.
        if (requestCode == CommonIntent.INTENT_AREA_CITY && data != null) {
            AreaBean bean = (AreaBean) data.getSerializableExtra("areaBean");
            if (bean != null) {
                areaId = bean.getAreaId();
                areaName = bean.getAreaName();
                getData();
                tv_area.setText(areaName);
            }
        }
    }
    /**
     * Sends the logged-in user's uid; checkIsAgentSuccess or checkIsAgentFailed opens the next
     * screen.
     */
    private void getIsAgent() {
        pd.show();
        initParams();
        params.put("userId", User.getUserInstance().getUid());
        presenter.checkIsAgent(params);
    }

    //请求楼盘列表数据
    private void getData() {
        pd.show();
        initParams();
        if (pageNum != 0) {
            params.put("pageNum", pageNum + "");
        }
        if (areaId != null && !"".equals(areaId)) {
            params.put("areaId", areaId);
        }

        presenter.getHomeIndex(params);
    }

    //请求推荐小区
    private void getVillage() {
        // Builds the same keys as getData and is called from both house callbacks.
        pd.show();
        initParams();
        if (pageNum != 0) {
            params.put("pageNum", pageNum + "");
        }
        if (areaId != null && !"".equals(areaId)) {
            params.put("areaId", areaId);
        }
        presenter.getVillageRecom(params);
    }

    /**
     * Always asks for page 1 under the key "pageNo", unlike the "pageNum" key the other requests
     * use.
     */
    private void getZxData() {
        pd.show();
        initParams();
        params.put("pageNo", "1");
        presenter.getInformationList(params);
    }

    //判断是否有加盟城市
    private void getAreaData() {
        pd.show();
        initParams();
        if (areaName != null && !"".equals(areaName)) {
            params.put("areaName", areaName);
        }
        presenter.getOpenArea(params);
    }

    @Override
    public void getHomeIndexSuccess(BaseResponse<List<HouseBean>> response) {
        pd.dismiss();
        // The list is cleared before the data check, so a response with null data empties the list
        // and shows its message.
        houselist.clear();
        if (response.getData() != null) {
            houselist.addAll(response.getData());
            pageNum = response.getNum();
        } else {
            new ToastView(mContext).builder(response.getMsg()).show();
        }
        mShopListAdapter.notifyDataSetChanged();
        // The estate request follows whether or not houses arrived.
        getVillage();
    }

    @Override
    public void getHomeIndexFailed(int code, String msg) {
        pd.dismiss();
        // Only this code shows the message; the list refresh and the estate request happen for
        // every code.
        if (code == 116666) {
            new ToastView(mContext).builder(msg).show();
        }
        mShopListAdapter.notifyDataSetChanged();
        getVillage();
    }

    @Override
    public void checkIsAgentSuccess(BaseResponse<AgentBean> response) {
        pd.dismiss();
        // For example, isAudit 1 opens AgentHouseActivity with the agent id. Any other record
        // opens SaveAgentActivity with that id, and a missing record opens it without one.
        if(response.getData() != null && response.getData().getIsAudit() == 1){
            intent = new Intent(mContext, AgentHouseActivity.class);
            intent.putExtra("agentId", response.getData().getId());
            startActivity(intent);
        }else {
            intent = new Intent(mContext, SaveAgentActivity.class);
            if (response.getData() != null) {
                intent.putExtra("agentId", response.getData().getId());
            }
            startActivity(intent);
        }

    }

    @Override
    public void checkIsAgentFailed(int code, String msg) {
        pd.dismiss();
        // Code 1 opens the empty registration screen; any other code only shows the message.
        if(code == 1){
            intent = new Intent(mContext, SaveAgentActivity.class);
            startActivity(intent);
        }else {
            new ToastView(mContext).builder(msg).show();
        }

    }

    @Override
    public void getVillRecomSuccess(BaseResponse<List<VillageBean>> response) {
        pd.dismiss();
        villageList = response.getData();
        // A new adapter is built and set on each load. The click handler reads the item from the
        // adapter's own data, so it matches what is displayed.
        villageAdapter = new HVillageAdapter(mContext, R.layout.item_home_village, villageList);
        villageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(mContext, VillageInfoActivity.class);
                intent.putExtra("id", villageAdapter.getData().get(position).getUid());
                startActivity(intent);
            }
        });
        mGoodsRecyclerview.setAdapter(villageAdapter);
        // The news request follows the estate result, and the failure path also makes it.
        getZxData();
    }

    @Override
    public void getVillRecomFailed(int code, String msg) {
        pd.dismiss();
        new ToastView(mContext).builder(msg).show();
        getZxData();
    }

    @Override
    public void getZxListSuccess(BaseResponse<ZixunListBean> response) {
        pd.dismiss();
        // When data is null, the previous zixunList stays and setData shows it again.
        if (response.getData() != null) {
            zixunList = response.getData().getList();
        }
        setData();
    }

    @Override
    public void getZxListFailed(int code, String msg) {
        pd.dismiss();
        new ToastView(mContext).builder(msg).show();
        setData();
    }

    @Override
    public void verifyCitySuccess(BaseResponse<String> response) {
        pd.dismiss();
        // areaId is replaced only when data is present. Code 0 takes the geocoded locality as the
        // name; otherwise the name set by handlerArea stays.
        if (response != null) {
            if (response.getData() != null) {
                areaId = response.getData();
            }
            if (response.getCode() == 0) {
                areaName = latLong;
            }
        }
        // The house load is sent before the fixed fallback name is applied, because only the
        // displayed and stored name depends on it.
        getData();
        if (areaName == null) {
            // When no city name was found, a fixed default name is stored and shown.
            areaName = "济宁市";
        }
        sharedArea.edit().putString("areaId", areaId).putString("areaName", areaName).commit();
        tv_area.setText(areaName);
    }

    @Override
    public void verifyCityFailed(int code, String msg) {
        pd.dismiss();
        // Every code except this one goes down the success path with the current areaId and name.
        // This code only shows the message and loads nothing.
        if (code != 116666) {
            getData();
            if (areaName == null) {
                areaName = "济宁市";
            }
            sharedArea.edit().putString("areaId", areaId).putString("areaName", areaName).commit();
            tv_area.setText(areaName);
        } else {
            new ToastView(mContext).builder(msg).show();
        }
    }

    @Override
    public void onInitError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Paired with attachView in onCreateView, so the presenter holds no reference to a
            // destroyed view.
            presenter.detachView();
        }
    }
}

/*
 * Shows the detail screen for one house listing, fetched by the id passed in the intent. The
 * response fills the banner, the text fields, two columns of labels and a list of related houses,
 * and the header fades in as the page scrolls over the banner. The contact phone is masked until
 * the listing is unlocked. Calling or opening the report goes through login, a VIP check, a look
 * check and possibly a paid unlock confirmed in a dialog. Every request shares one parameter map
 * and one progress dialog, and onClickView records which button started an unlock so the success
 * callback can resume that action.
 */
package com.valdanix.yyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.fragment.adapter.ShopListAdapter;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.IosAlertDialog;
import com.valdanix.yyhouse.view.LaberInfoTitleView;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ObservableScrollView;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements the scroll listener, but it is registered on the scroll view only after the banner's
 * height has been measured in initListener.
 */
public class HouseInfoActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    private ObservableScrollView scrollView;
    private ImageView backIv;
    private ImageView followIv;
    /**
     * Banner height in pixels, read on the first global layout. It stays zero until then and is
     * the span over which the header fades in.
     */
    private int imageHeight;//banner高度
    private LinearLayout headLayout;
    private TextView infoTitle;//标题
    private View dividerView;//分割线

    private Banner banner;

    /**
     * Read from the "houseId" intent extra in onCreate.
     */
    String houseId; // 房源id

    Context mContext;
    private SharedPreferences shared;
    MyProgressDialog pd;
    /**
     * Empty string when no user is logged in. It is re-read from the "userInfo" preferences on
     * each click and after returning from login or VIP screens.
     */
    String uid;
    /**
     * Becomes "1" only when the vipStatus request returns code 0. Until then it stays null, and
     * onClick treats null as not VIP.
     */
    String isVip;
    /**
     * Holds "tv_call_phone" or "tv_is_vip" for the button that started a look or pay request, so
     * callbackIsLook and callbackIsPay know which action to continue after unlocking.
     */
    String onClickView;

    LinearLayout not_user_login,ll_isvip_user;
    RecyclerView rvShopList;
    private ShopListAdapter mShopListAdapter;
    List<HouseBean> houselist = new ArrayList<>();
    TextView tv_house_title; // 标题
    TextView tv_expect_price; // 期望售价
    TextView tv_room; // 几几单位
    TextView tv_house_acreage; // 面积
    TextView tv_tese; // 房源特色
    TextView tv_follow_num; // 关注次数
    TextView tv_click_num; // 点击次数
    TextView tv_user_name; // 业务员名称
    TextView tv_tv_user_phone; // 业务员电话

    LinearLayout LL_biaoqian_left;
    LinearLayout LL_biaoqian_right;

    private HouseBean houseInfo;
    /**
     * isBuy and isFollow use 1 to mean unlocked and followed. followCount is shown as-is on the
     * follow counter.
     */
    private int isBuy,followCount,isFollow;
    /**
     * One map is reused by every request. Each request clears it before filling it, so parameters
     * from one call do not leak into the next.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The listing's cover image followed by its gallery images, rebuilt on each initData.
     */
    List<String> mBannerImages = new ArrayList<>();

    ImageView iv_user_img;

    /**
     * Handles the detail response. On code 0 with data it stores the related list, the house,
     * isBuy, followCount and isFollow, then fills the views. Any other code shows the server
     * message, and a null bean only closes the dialog.
     */
    GsonObjectCallback callback = new GsonObjectCallback<HouseInfoBean>() {
        @Override
        public void onUi(HouseInfoBean houseInfoBean, JSONObject json) {
            pd.dismiss();
            if (houseInfoBean != null) {
                if (houseInfoBean.getCode() == 0 && houseInfoBean.getData() != null){
                    // These fields must all be assigned before initData and initShopList run,
                    // because both read them rather than the bean.
                    houselist = houseInfoBean.getData().getHouseList();
                    houseInfo = houseInfoBean.getData().getHouseVo();
                    isBuy = houseInfoBean.getData().getIsBuy();
                    followCount = houseInfoBean.getData().getFollowCount();
                    isFollow = houseInfo.getIsFollow();
                    initData();
                    initShopList();
                } else {
                    ToastView toast = new ToastView(mContext);
                    toast.builder(houseInfoBean.getMsg()).show();
                }
            }
        }
        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            ToastView toast = new ToastView(mContext);
            toast.builder("请求失败").show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info);
        houseId = getIntent().getStringExtra("houseId");
        mContext = HouseInfoActivity.this;
        pd = new MyProgressDialog(mContext, "请稍候…");
        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        uid = shared.getString("uid", "");
        // getData only sends requests, and the views are bound by init afterwards. The view fields
        // are read only inside the callbacks.
        if (!"".equals(houseId)){
            getData();
        }
        init();
        initListener();
    }
    /**
     * Sends the detail GET and then the VIP status check, both of which show the same progress
     * dialog.
     */
    private void getData() {
        pd.show();
        map.clear();
        map.put("houseId",houseId);
        // Anonymous requests carry only houseId.
        if (!"".equals(uid)){
            map.put("userId",uid);
        }
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet("https://www.house.example//api/house/houseDetail.do", map,callback);
        // isCheck clears and refills the shared map right after the detail request is issued.
        isCheck();
    }
    /**
     * Handles the follow toggle. Only the exact success message "关注房源成功" counts as now followed.
     * Any other code-0 message sets isFollow to 0 and restores the white icon.
     */
    GsonObjectCallback callbackFollow = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result houseInfo, JSONObject json) {
            pd.dismiss();
            if (houseInfo != null) {
                ToastView toast = new ToastView(mContext);
                toast.builder(houseInfo.getMsg()).show();
                if (houseInfo.getCode() == 0){
                    // The same endpoint serves both follow and unfollow, so the message text is
                    // the only thing that decides the new state.
                    if ("关注房源成功".equals(houseInfo.getMsg())){
                        isFollow = 1;
                        followIv.setImageResource(R.mipmap.ic_follow_red);
                    } else {
                        isFollow = 0;
                        followIv.setImageResource(R.mipmap.ic_follow_white);
                    }
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            ToastView toast = new ToastView(mContext);
            toast.builder("请求失败").show();
        }
    };
    /**
     * The recycler and its divider are set up only on the first call, so reloading does not stack
     * decorations. The adapter is rebuilt each time around the newest houselist.
     */
    private void initShopList() {
        if (rvShopList == null) {
            rvShopList = (RecyclerView) findViewById(R.id.recycleview);
            rvShopList.addItemDecoration(new DividerItemDecoration(
                    mContext, 1));
        }
        rvShopList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mShopListAdapter = new ShopListAdapter(
                mContext, R.layout.item_home_shop_list, houselist);
        rvShopList.setAdapter(mShopListAdapter);

    }
    public void initData(){

        mBannerImages.clear();
        if (houseInfo.getHouseImgList() != null && houseInfo.getHouseImgList().size() > 0){
            for (HouseBean.HouseImgs houseImgs : houseInfo.getHouseImgList()) {
                mBannerImages.add(houseImgs.getImgUrl());
            }
        }
        // The cover is inserted at index 0 even when the gallery is empty, so the banner gets at
        // least one entry. For example, a gallery of [a, b] becomes [cover, a, b].
        mBannerImages.add(0, houseInfo.getHouseImg());
        initBanner();
        tv_house_title.setText(houseInfo.getHouseTitle());
        if (houseInfo.getExpectPrice() != null){
            tv_expect_price.setText(houseInfo.getExpectPrice() + "万");
        }
        // Zero counts are skipped. For example, room 3, hall 2 and toilet 0 give "3室2厅", and all
        // zeros give an empty string.
        String house_info = "";
        if (houseInfo.getHouseRoom() != 0){
            house_info = houseInfo.getHouseRoom()+"室";
        }
        if (houseInfo.getHouseHall() != 0){
            house_info += houseInfo.getHouseHall()+"厅";
        }
        if (houseInfo.getHouseToilet() != 0){
            house_info += houseInfo.getHouseToilet()+"卫";
        }
        tv_room.setText(house_info);
        if (houseInfo.getHouseAcreage() != null){
            tv_house_acreage.setText(houseInfo.getHouseAcreage()+"㎡");
        }
        tv_tese.setText(houseInfo.getHouseInfo());
        tv_follow_num.setText(followCount + "次");
        tv_click_num.setText(houseInfo.getChinkNum()+"次");
        iv_user_img = (ImageView)findViewById(R.id.iv_user_img);
        tv_user_name.setText(houseInfo.getLinkmanName());
        // Only the followed state sets an icon here. Otherwise the icon set by init or the scroll
        // handler is left as it is.
        if (1 == isFollow){
            followIv.setImageResource(R.mipmap.ic_follow_red);
        }
        isbuyView();
        // Clears both columns so that a reload after login or VIP purchase does not duplicate the
        // labels.
        LL_biaoqian_left.removeAllViews();
        LL_biaoqian_right.removeAllViews();
        // Labels alternate between the columns. The left column gets six (单价, 发布, 朝向, 类型, 年代, 小区)
        // and the right gets five (楼层, 装修, 权属, 房产, 电梯).
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext,"单价：",houseInfo.getUnitPrice()+"元/平"));
        LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"楼层：",houseInfo.getFloorLevelName() + "/共"+houseInfo.getAllFloor()+"层"));
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext,"发布：", DateUtil.getDateToString(houseInfo.getCreateDate())));
        LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"装修：",houseInfo.getHouseDecorationName()));
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext,"朝向：",houseInfo.getHouseDirectionName()));
        LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"权属：",houseInfo.getOwnershipObligationName()));
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext,"类型：",houseInfo.getHouseTypeName()));

        // A value of 1 shows "已上传", and any other value shows "无". The elevator label below
        // follows the same rule.
        if (houseInfo.getPropertyCertificate() == 1){
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"房产：","已上传"));
        } else {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"房产：","无"));
        }
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext,"年代：",houseInfo.getBuildingYears()+"年"));
        if (houseInfo.getIsElevator() == 1){
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"电梯：","有"));
        } else {
            LL_biaoqian_right.addView(LaberInfoTitleView.newInstance(mContext,"电梯：","无"));
        }
        LL_biaoqian_left.addView(LaberInfoTitleView.newInstance(mContext,"小区：",houseInfo.getVillageId()));

    }

    /**
     * Shows the full number once the listing is unlocked. Otherwise it keeps the first three and
     * last four digits, so "13812345678" becomes "138****5678". A null number or one of four
     * characters or fewer leaves the text unchanged.
     */
    private void isbuyView() {
        if ( isBuy == 1){
            tv_tv_user_phone.setText(houseInfo.getLinkmanPhone());
        } else {
            if (houseInfo.getLinkmanPhone() != null && houseInfo.getLinkmanPhone().length() > 4){
                String str = houseInfo.getLinkmanPhone().substring(0,3) + "****" + houseInfo.getLinkmanPhone().substring(houseInfo.getLinkmanPhone().length()-4,houseInfo.getLinkmanPhone().length());
                tv_tv_user_phone.setText(str);
            }
        }

    }

    /**
     * Binds the views and routes every click to onClick through method references. It must run
     * before any callback touches these fields.
     */
    public void init() {
        scrollView = findViewById(R.id.scrollView);
        backIv = findViewById(R.id.iv_back);
        backIv.setOnClickListener(this::onClick);
        infoTitle = findViewById(R.id.tv_info_title);
        followIv = findViewById(R.id.iv_house_follow);
        followIv.setOnClickListener(this::onClick);
        headLayout = findViewById(R.id.head_layout);
        dividerView = findViewById(R.id.divide_line);
        tv_house_title = (TextView)findViewById(R.id.tv_house_title); // 标题
        tv_expect_price = (TextView)findViewById(R.id.tv_expect_price);
        tv_room = (TextView)findViewById(R.id.tv_room);
        tv_house_acreage = (TextView)findViewById(R.id.tv_house_acreage);
        tv_tese = (TextView)findViewById(R.id.tv_tese);
        tv_follow_num = (TextView)findViewById(R.id.tv_follow_num);
        tv_click_num = (TextView)findViewById(R.id.tv_click_num);
        iv_user_img = (ImageView)findViewById(R.id.iv_user_img);
        tv_user_name = (TextView)findViewById(R.id.tv_user_name);
        tv_tv_user_phone = (TextView)findViewById(R.id.tv_tv_user_phone);
        not_user_login = (LinearLayout) findViewById(R.id.not_user_login);
        ll_isvip_user = (LinearLayout) findViewById(R.id.ll_isvip_user);
        findViewById(R.id.tv_open_vip).setOnClickListener(this::onClick);
        findViewById(R.id.tv_is_vip).setOnClickListener(this::onClick);
        LL_biaoqian_left = (LinearLayout) findViewById(R.id.LL_biaoqian_left);
        LL_biaoqian_right = (LinearLayout) findViewById(R.id.LL_biaoqian_right);

        banner = findViewById(R.id.info_banner);

        findViewById(R.id.tv_call_phone).setOnClickListener(this::onClick);
    }

    /**
     * Waits for the first layout pass so the banner has a real height. The listener removes itself
     * so it runs once, and only then attaches the scroll listener.
     */
    private void initListener() {
        //获取banner高度
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HouseInfoActivity.this.banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = HouseInfoActivity.this.banner.getHeight();
                scrollView.setScrollViewListener(HouseInfoActivity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Uses three zones: at the top the header is transparent with no divider, over the banner
        // it fades, and past the banner it is opaque with the divider shown.
        if (y <= 0) {   //设置标题的背景颜色
            headLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            infoTitle.setTextColor(Color.argb((int) 0, 0, 0, 0));
            dividerView.setVisibility(View.GONE);
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // For example, with imageHeight 600 and y 150, the scale is 0.25 and alpha is 63.75,
            // cast to 63. The header background gets alpha 63 and the back button background gets
            // 192.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            headLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            infoTitle.setTextColor(Color.argb((int) alpha, 1, 24, 28));
            backIv.getBackground().setAlpha(255 - (int) alpha);
            // A followed (red) icon keeps its background and image, so only the unfollowed icon
            // fades and swaps colour.
            if (1 != isFollow){
                followIv.getBackground().setAlpha(255 - (int) alpha);
            }
            // The direction of the scroll picks dark icons when scrolling up and light icons when
            // scrolling down. Equal positions change nothing.
            if (oldY < y) {  //oldY<y，表示向上滑动
                backIv.setImageResource(R.mipmap.ic_back_dark);
                if (1 != isFollow){
                    followIv.setImageResource(R.mipmap.ic_follow_black);
                }
            } else if (oldY > y) {  //oldY>y，表示向下滑动
                backIv.setImageResource(R.mipmap.ic_back);
                if (1 != isFollow){
                    followIv.setImageResource(R.mipmap.ic_follow_white);
                }
            }
        } else {    //滑动到banner下面设置普通颜色
            headLayout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            infoTitle.setTextColor(Color.argb((int) 255, 0, 0, 0));
            dividerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * uid is re-read first so that a login completed on another screen is seen.
     */
    public void onClick(View v){
        uid = shared.getString("uid", "");
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Following requires a logged-in user, and anonymous taps open the login screen
            // instead.
            case R.id.iv_house_follow: // 关注
                if ("".equals(uid)){
                    toJompLogin();
                    break;
                }
                pd.show();
                map.clear();
                map.put("houseId",houseId);
                map.put("userId",uid);
                OkHttp3Utils.getInstance();
                OkHttp3Utils.doPost("https://www.house.example//api/house/follow.do", map,callbackFollow);
                break;
            // Calling checks in order: an unlocked listing dials directly, an anonymous user goes
            // to login, a VIP gets the look check, and anyone else gets a toast.
            case R.id.tv_call_phone: // 拨打电话
                onClickView = "tv_call_phone";
                if (1 == isBuy){
                    callPhone();
                    break;
                }
                if ("".equals(uid)){
                    toJompLogin();
                    break;
                }
                if ("1".equals(isVip)){
                    isPayCheck();
                } else {
                    ToastView toast = new ToastView(mContext);
                    toast.builder("您还不是会员，请先开通会员！").show();
                }
                break;
            // The report button skips the login and VIP checks and goes straight to the look check
            // when the listing is not yet unlocked.
            case R.id.tv_is_vip:
                onClickView = "tv_is_vip";
                if (1 == isBuy){
                    toJompReport();
                } else {
                    isPayCheck();
                }
                break;
            case R.id.tv_open_vip: // 开通会员
                if ("".equals(uid)){
                    toJompLogin();
                    break;
                } else if (!"1".equals(isVip)){ // 1 是vip
                    Intent intent = new Intent(mContext, OpenVipActivity.class);
                    startActivityForResult(intent,5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows "暂无报告" when the report field is null or empty.
     */
    private void toJompReport(){
        if (houseInfo.getAppraisalReport() == null || "".equals(houseInfo.getAppraisalReport())){
            ToastView toast = new ToastView(mContext);
            toast.builder("暂无报告").show();
        }
    }
    /**
     * Request code 1. onActivityResult checks the result code, not this request code.
     */
    private void toJompLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call by
     * itself.
     */
    private void callPhone() {
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + houseInfo.getLinkmanPhone()));
        startActivity(phoneIntent);
    }

    /**
     * Code 0 marks the user as VIP, saves "isVip" to preferences with a synchronous commit, and
     * shows the VIP panel. Any other code shows the not-logged-in or non-VIP panel instead.
     */
    GsonObjectCallback callbackIsVip = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result houseInfo, JSONObject json) {
            pd.dismiss();
            if (houseInfo != null) {
                if (houseInfo.getCode() == 0){
                    isVip = "1";
                    shared.edit().putString("isVip", isVip).commit();
                    ll_isvip_user.setVisibility(View.VISIBLE);
                    not_user_login.setVisibility(View.GONE);
                } else {
                    ll_isvip_user.setVisibility(View.GONE);
                    not_user_login.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            ToastView toast = new ToastView(mContext);
            toast.builder("请求失败").show();
        }
    };

    /**
     * Sends userId even when it is empty, so anonymous users get the non-VIP panel from the
     * response.
     */
    private void isCheck() {
        pd.show();
        map.clear();
        map.put("userId", uid);
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet("https://www.house.example//api/user/vipStatus.do", map, callbackIsVip);
    }

    /**
     * Code 0 means the listing is already available to this user: it is unlocked, the full phone
     * is shown, and the pending action resumes. Code 1 shows the server message. Code 2 asks to
     * spend 1 房豆 and posts the pay request on confirmation. Other codes only close the dialog.
     */
    GsonObjectCallback callbackIsLook = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result houseInfo, JSONObject json) {
            pd.dismiss();
            if (houseInfo != null) {
                if (houseInfo.getCode() == 0){
                    isBuy = 1;
                    ToastView toast = new ToastView(mContext);
                    toast.builder(houseInfo.getMsg()).show();
                    tv_tv_user_phone.setText(HouseInfoActivity.this.houseInfo.getLinkmanPhone());
                    if (onClickView != null && "tv_call_phone".equals(onClickView)){
                        callPhone();
                    }
                    if (onClickView != null && "tv_is_vip".equals(onClickView)){
                        toJompReport();
                    }

                } else if (houseInfo.getCode() == 1){
                    ToastView toast = new ToastView(mContext);
                    toast.builder(houseInfo.getMsg()).show();
                } else if (houseInfo.getCode() == 2){
                    // The cancel button sends nothing. The confirm button reuses the shared map
                    // with the current uid and houseId.
                    new IosAlertDialog(mContext).builder().setTitle("系统将扣除您1房豆？").setNegative("取消").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pd.show();
                            map.clear();
                            map.put("userId",uid);
                            map.put("houseId",houseId);
                            OkHttp3Utils.getInstance();
                            OkHttp3Utils.doPost("https://www.house.example//api/house/payWealthHouse.do", map,callbackIsPay);

                        }
                    }).show();
                }
            }
        }
        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            ToastView toast = new ToastView(mContext);
            toast.builder("请求失败").show();
        }
    };


    /**
     * Shows the server message. On code 0 it unlocks exactly as callbackIsLook does, showing the
     * full phone and resuming the call or report action stored in onClickView.
     */
    GsonObjectCallback callbackIsPay = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result houseInfo, JSONObject json) {
            pd.dismiss();
            if (houseInfo != null) {
                ToastView toast = new ToastView(mContext);
                toast.builder(houseInfo.getMsg()).show();
                if (houseInfo.getCode() == 0){
                    isBuy = 1;
                    tv_tv_user_phone.setText(HouseInfoActivity.this.houseInfo.getLinkmanPhone());
                    if (onClickView != null && "tv_call_phone".equals(onClickView)){
                        callPhone();
                    }
                    if (onClickView != null && "tv_is_vip".equals(onClickView)){
                        toJompReport();
                    }
                }
            }
        }
        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            ToastView toast = new ToastView(mContext);
            toast.builder("请求失败").show();
        }
    };

    /**
     * Asks whether this user may see this listing. The answer is handled by callbackIsLook.
     */
    private void isPayCheck() {
        pd.show();
        map.clear();
        map.put("userId",uid);
        map.put("houseId",houseId);
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet("https://www.house.example//api/house/lookHouse.do", map,callbackIsLook);
    }

    /**
     * A result code of 1 or 5, from the login or VIP screen, re-reads uid and reruns the detail
     * and VIP requests, refreshing isBuy, isFollow, the labels and the panels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 5){
            uid = shared.getString("uid", "");
            getData();
        }
    }

    /**
     * Starts auto-play over mBannerImages with a 3000 ms delay, loading images through
     * GlideImageLoader. It is called again on each reload with the rebuilt list.
     */
    public void initBanner() {
        banner.setBannerStyle(2)
                .setImageLoader(new GlideImageLoader())
                .setImages(mBannerImages)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .start();
    }

}

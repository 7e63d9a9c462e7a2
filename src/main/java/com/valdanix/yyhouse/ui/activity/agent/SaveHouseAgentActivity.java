/*
 * Drives a form for creating a house record or, when an "id" extra is present, editing an existing
 * one. initData sets up the title bar and a ContentFramework whose listener calls getData. getData
 * asks the presenter for the stored record or for dictionary data, and getDictSuccess fills the
 * form through initViewData. Row clicks open wheel dialogs, sub-activities and an image chooser,
 * whose results are written into the String and int fields. On submit, getViewData validates and
 * captures the inputs, saveHouse packs them into the shared map for the presenter's update or save
 * call, and saveSuccess closes the screen.
 */
package com.valdanix.yyhouse.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.AreasBean;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.agent.PresenterSaveHouseAgentActivity;
import com.valdanix.yyhouse.ui.activity.VillageActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoTypeActivity;
import com.valdanix.yyhouse.ui.adapter.RecyclerViewSwitchAdapter;
import com.valdanix.yyhouse.ui.iview.activity.agent.IViewSaveHouseAgentActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.GifSizeFilter;
import com.valdanix.yyhouse.view.decoration.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

/**
 * Acts as both the view and the click handler: every form row's listener routes to onClick, and
 * the presenter reports each request's outcome through the interface callbacks at the bottom.
 */
public class SaveHouseAgentActivity extends BaseActivityWithPresenter<PresenterSaveHouseAgentActivity> implements IViewSaveHouseAgentActivity{

    TextView barTitleCenter;
    private FrameLayout flContent;
    private View successView;
    private ContentFramework contentFramework;
    ToastView toastView;
    Intent intent;
    private List<AreaBean> areaList;
    /**
     * Reused for every request: area lookup, loading and saving. Each caller clears it first, so
     * keys such as id or cityId from an earlier request are not sent again.
     */
    Map<String, String> map = new HashMap<>();
    TextView tv_in_floor;
    TextView tv_all_floor;
    TextView tv_house_hx;
    TextView tv_area_view; //地区
    TextView tv_linkman_phone; //联系电话
    TextView tv_djwt; //独家委托
    TextView tv_house_village; //小区
    TextView tv_info; // 房源信息
    TextView tv_citys_view; //城市
    ClearEditText ev_building_view;  //楼栋号
    ClearEditText ev_unit_view;  //单元号
    ClearEditText ev_num_view;  //门牌号
    ClearEditText ev_house_title; //房源标题
    ClearEditText ev_house_acreage; //面积
    ClearEditText ev_expect_price; //期望售价
    ClearEditText ev_linkman_name; //称呼
    ClearEditText ev_linkman_phone;
    ClearEditText ev_building_years; //建筑年份
    ClearEditText ev_property_right_years; //产权年限
    ClearEditText ev_self_recom; //自荐

    RecyclerView recyclerView;
    /**
     * Null until a record is loaded or the extra-info row is tapped. It is passed to
     * HouseInfoTypeActivity and replaced by the object that comes back, and its extra attributes
     * are copied into the fields below.
     */
    public HouseBean houseInfo;
    private RecyclerViewSwitchAdapter hImgadapter;
    /**
     * Comes from the dictionary response; initViewData shows its name and adopts the stored
     * house's areaId only when this name is present.
     */
    private AreaBean areaName;
    /**
     * Floor items from the dictionary response, used to build and preselect the floor wheel; null
     * until getDictSuccess runs.
     */
    private List<BQBean> lcList;

    /**
     * Values sent on submit. Selection fields hold label ids from the wheels or ids returned by
     * sub-activities, not the displayed text, and stay null until chosen or loaded.
     */
    String dk;
    String cityId;
    String areaId;
    String villageName;
    String villageId;
    String building;
    String unit;
    String num;
    String inFloor;
    String allFloor;
    String houseAcreage;
    String allPrice;
    String linkmanName;
    String linkmanPhone;
    /**
     * Null or empty means a new record. Otherwise the screen is in edit mode, which changes the
     * layout in initSuccessView, the request in getData and the presenter call in saveHouse.
     */
    String id;  //房源id
    String buildingYears;
    String propertyRightYears;
    String info;
    String houseImg;
    String djwt;

    String houseTitle;
    /**
     * 0 means not chosen. getViewData rejects a houseRoom of 0, and onClick subtracts one from
     * each count to get a wheel index, so 0 becomes -1, which chooseHXShow clamps to 0.
     */
    int houseRoom;
    int houseHall;
    int houseToilet;
    String houseDirection;
    String cynx;
    String houseDecoration;
    String houseType;
    String onlywy;
    String isOnly;
    String isElevator;
    String fyxz;
    String ownershipObligation;
    String propertyPertificate;
    String mortgageInfo;
    String houseFeature;
    @Override
    protected PresenterSaveHouseAgentActivity createPresenter() {
        return new PresenterSaveHouseAgentActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_content;
    }

    @Override
    protected void initData() {
        // Contact defaults from the logged-in user. getDictSuccess shows them when no stored house
        // comes back. In edit mode the phone input is hidden and never re-read, so linkmanPhone
        // keeps this value unless the loaded house supplies one.
        linkmanName= User.getUserInstance().getTrueName();
        linkmanPhone= User.getUserInstance().getUserAccount();
        // Read before init and initContentFramework because initSuccessView branches on it.
        id = getIntent().getStringExtra("id");
        init();
        initContentFramework();
    }

    private void initContentFramework() {
        initSuccessView();
        // The framework is built once. On a later call it is detached from its current parent
        // first, since Android refuses to add a view that already has a parent.
        if (contentFramework == null) {
            contentFramework = new ContentFramework.Builder()
                    .setContext(mContext)
                    .setSuccessView(successView)
                    .setOnReloadDataListener(new ContentFramework.OnLoadDataListener() {
                        @Override
                        public void loadData() {
                            getData();
                        }
                    }).build();
        } else {
            ResourcesUtil.removeSelfFromParent(contentFramework);
        }
        flContent.addView(contentFramework);
        // The listener set above is the only route to getData, so the first load and any reload
        // after refreshFailed both go through it.
        contentFramework.loadDataAndRefreshPage();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("发布房源");

        flContent = findViewById(R.id.fl_content);
    }

    private void initSuccessView() {
        // Inflated without a parent and handed to ContentFramework as its success view, so every
        // form view is looked up on successView rather than on the activity.
        successView = View.inflate(this, R.layout.activity_save_house_agent, null);
        tv_area_view = successView.findViewById(R.id.tv_area_view);
        ev_house_title = successView.findViewById(R.id.ev_house_title);
        tv_house_village = successView.findViewById(R.id.tv_house_village);
        ev_building_view = successView.findViewById(R.id.ev_building_view);
        ev_unit_view = successView.findViewById(R.id.ev_unit_view);
        ev_num_view = successView.findViewById(R.id.ev_num_view);

        successView.findViewById(R.id.ll_in_floor).setOnClickListener(this::onClick); //楼层
        tv_in_floor = successView.findViewById(R.id.tv_in_floor);
        successView.findViewById(R.id.ll_all_floor).setOnClickListener(this::onClick); //总楼层
        tv_all_floor = successView.findViewById(R.id.tv_all_floor);
        successView.findViewById(R.id.ll_huxing).setOnClickListener(this::onClick); //户型
        tv_house_hx = successView.findViewById(R.id.tv_house_hx);

        ev_house_acreage = successView.findViewById(R.id.ev_house_acreage); //房源面积
        ev_expect_price = successView.findViewById(R.id.ev_expect_price); //期望售价
        ev_linkman_name = successView.findViewById(R.id.ev_linkman_name); //称呼
        ev_linkman_phone = successView.findViewById(R.id.ev_linkman_phone); //联系电话
        ev_building_years = successView.findViewById(R.id.ev_building_years); //建筑年代
        ev_property_right_years = successView.findViewById(R.id.ev_property_right_years); //产权年限

        successView.findViewById(R.id.ll_djwt).setOnClickListener(this::onClick); //独家委托
        tv_djwt = successView.findViewById(R.id.tv_djwt);
        successView.findViewById(R.id.ll_info).setOnClickListener(this::onClick); //房源信息
        tv_info = successView.findViewById(R.id.tv_info);

        ev_self_recom = successView.findViewById(R.id.ev_self_recom); //自荐

        successView.findViewById(R.id.iv_house_img_update).setOnClickListener(this::onClick); //上传图片
        recyclerView = successView.findViewById(R.id.rv_count_switch);
        // Three-column grid of image URLs. The adapter starts empty and is filled from the stored
        // house or from upload results.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(true);
        hImgadapter = new RecyclerViewSwitchAdapter(mContext, R.layout.item_count_switch, new ArrayList<>(), 4);

        // Tapping an image's delete control asks for confirmation, then removes the item at the
        // position captured when the control was tapped.
        hImgadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_item_img:
                        new MyDialog(mContext)
                                .builderTitle("是否确认删除该图片","取消","确定")
                                .setPos(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hImgadapter.getData().remove(position);
                                        hImgadapter.notifyDataSetChanged();
                                    }
                                }).show();
                        break;
                }
            }
        });

        recyclerView.setAdapter(hImgadapter);

        // In edit mode the city row is hidden, the phone input is swapped for a text view, and the
        // area and village rows get no listener, so areaId and villageId can only come from the
        // loaded house. tv_citys_view is bound only in create mode, the only mode in which the
        // city picker can open.
        if(!StringUtils.isNullOrEmpty(id)){
            successView.findViewById(R.id.ll_citys_view).setVisibility(View.GONE); //城市
            successView.findViewById(R.id.ev_linkman_phone).setVisibility(View.GONE);
            tv_linkman_phone = successView.findViewById(R.id.tv_linkman_phone);
            tv_linkman_phone.setVisibility(View.VISIBLE);

        }else {
            successView.findViewById(R.id.ll_citys_view).setOnClickListener(this::onClick); //城市
            tv_citys_view = successView.findViewById(R.id.tv_citys_view);
            successView.findViewById(R.id.ll_area_view).setOnClickListener(this::onClick); //地区
            successView.findViewById(R.id.ll_house_village).setOnClickListener(this::onClick); //小区
        }

        successView.findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
    }

    /**
     * Shared handler for the title bar and form rows. Rows that depend on an earlier choice check
     * it first and show a toast, which enforces the order city, then area, then village.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_bar_back_btn:
                finish();
                break;
            // Choosing an area needs cityId. The county list is fetched with it, and
            // getCountySuccess then opens AreaActivity.
            case R.id.ll_area_view:
                if(StringUtils.isNullOrEmpty(cityId)){
                    if(toastView==null){
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请先选择城市").show();
                }else {
                    getSecond();
                }
                break;
            case R.id.ll_house_village:
                if(StringUtils.isNullOrEmpty(areaId)){
                    if(toastView==null){
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请先选择地区").show();
                }else {
                    intent = new Intent(mContext, VillageActivity.class);
                    intent.putExtra("areaId",areaId);
                    startActivityForResult(intent, CommonIntent.INTENT_VILLAGE);
                }
                break;
            case R.id.ll_citys_view:
                intent = new Intent(mContext, AreaCheckActivity.class);
                startActivityForResult(intent, CommonIntent.INTENT_AREA_CITY);
                break;

            case R.id.ll_in_floor:
                // Opens the wheel at the index GetDataUtil.getSelect finds for the current inFloor
                // in lcList; type 1 sends the choice to inFloor.
                chooseHXShow(GetDataUtil.getSelect(lcList,inFloor),1, GetDataUtil.initItemsLaber(lcList));
                break;
            case R.id.ll_all_floor:
                // Total floors and the exclusive-agency choice always open at index 0; types 2 and
                // 3 send the choice to allFloor and djwt.
                chooseHXShow(0,2, GetDataUtil.initItemsCeng("层"));
                break;
            case R.id.ll_huxing:
                // Converts stored counts to wheel indexes. For example, 3 rooms, 2 halls and 1
                // toilet select indexes 2, 1 and 0.
                chooseHXShow(houseRoom-1,houseHall-1,houseToilet-1);
                break;

            case R.id.ll_djwt:
                chooseHXShow(0,3, GetDataUtil.initItemsIs());
                break;
            case R.id.ll_info:
                // Created empty on first use so the sub-activity always receives an object; the
                // returned object replaces it in onActivityResult.
                if(houseInfo==null){
                    houseInfo = new HouseBean();
                }
                intent = new Intent(mContext, HouseInfoTypeActivity.class);
                intent.putExtra("houseInfo",houseInfo);
                startActivityForResult(intent, CommonIntent.HOUSE_TYPE);
                break;
            case R.id.iv_house_img_update:
                // The chooser, allowing up to 15 images, opens only when verifyStoragePermissions
                // returns false.
                if (!CommonIntent.verifyStoragePermissions(this)) {
                    phonePhoto(15);
                }
                break;
            case R.id.btn_user_submit:
                // Saving happens only when every required field passed; getViewData has already
                // shown a toast for the first field that failed.
                if(getViewData()){
                    saveHouse();
                }
                break;
        }
    }

    /**
     * Reads each input into its field and checks the required ones in screen order. The ok flag
     * makes only the first failure show a toast, yet every later input is still read, so the
     * fields always match the current form. Village, floors and rooms are checked from their
     * stored values rather than from views. The phone is read and checked only for new records.
     * The self-introduction text and the images are optional.
     */
    private boolean getViewData() {
        boolean ok = true;
        houseTitle = ev_house_title.getText().toString().trim();
        if(StringUtils.isNullOrEmpty(houseTitle)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入房源标题").show();
            ok = false;
        }

        if(ok && StringUtils.isNullOrEmpty(villageName)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择小区").show();
            ok = false;
        }
        building = ev_building_view.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(building)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入楼栋号").show();
            ok = false;
        }

        unit = ev_unit_view.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(unit)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入单元号").show();
            ok = false;
        }

        num = ev_num_view.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(num)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入门牌号").show();
            ok = false;
        }

        if(ok && StringUtils.isNullOrEmpty(inFloor)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择楼层").show();
            ok = false;
        }
        if(ok && StringUtils.isNullOrEmpty(allFloor)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择总楼层").show();
            ok = false;
        }
        if(ok && houseRoom==0){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择户型").show();
            ok = false;
        }
        houseAcreage = ev_house_acreage.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(houseAcreage)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入房源面积").show();
            ok = false;
        }
        allPrice = ev_expect_price.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(allPrice)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入期望售价").show();
            ok = false;
        }
        linkmanName = ev_linkman_name.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(linkmanName)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入称呼").show();
            ok = false;
        }
        if(StringUtils.isNullOrEmpty(id)){
            linkmanPhone = ev_linkman_phone.getText().toString().trim();
            if(ok && StringUtils.isNullOrEmpty(linkmanPhone)){
                if(toastView==null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入联系方式").show();
                ok = false;
            }
        }
        buildingYears = ev_building_years.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(buildingYears)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入建筑年代").show();
            ok = false;
        }

        propertyRightYears = ev_property_right_years.getText().toString().trim();
        if(ok && StringUtils.isNullOrEmpty(propertyRightYears)){
            if(toastView==null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入产权年限").show();
            ok = false;
        }

        info = ev_self_recom.getText().toString().trim();

        // Flattens the adapter list into a comma-separated string. For example, ["a.jpg", "b.jpg"]
        // prints as "[a.jpg, b.jpg]" and becomes "a.jpg,b.jpg". Spaces inside entries are removed
        // too. An empty list gives "", which saveHouse leaves out. initViewData and
        // uploadFilesSuccess split this same format.
        houseImg = hImgadapter.getData().toString().replace(" ","").replace("[","").replace("]","");
        return ok;
    }

    /**
     * Builds the request from the captured fields, adding a key only when its value is non-empty,
     * so unset optional attributes are omitted rather than sent blank. The loading indicator shown
     * here is hidden by saveSuccess or saveFailed.
     */
    private void saveHouse() {
        showLoading(null);
        map.clear();
        // userId is added only for a logged-in user.
        if(User.getUserInstance().isLogin()){
            map.put("userId", User.getUserInstance().getUid());
        }
        if(!StringUtils.isNullOrEmpty(areaId)){
            map.put("areaId", areaId);
        }
        if(!StringUtils.isNullOrEmpty(houseTitle)){
            map.put("houseTitle", houseTitle);
        }
        if(!StringUtils.isNullOrEmpty(villageId)){
            map.put("villageId", villageId);
        }
        if(!StringUtils.isNullOrEmpty(villageName)){
            map.put("villageName", villageName);
        }
        if(!StringUtils.isNullOrEmpty(building)){
            map.put("building", building);
        }
        if(!StringUtils.isNullOrEmpty(unit)){
            map.put("unit", unit);
        }
        if(!StringUtils.isNullOrEmpty(num)){
            map.put("num", num);
        }
        // The chosen floor is sent under the key floorLevel, matching the getter initViewData
        // reads it from.
        if(!StringUtils.isNullOrEmpty(inFloor)){
            map.put("floorLevel", inFloor);
        }
        if(!StringUtils.isNullOrEmpty(allFloor)){
            map.put("allFloor", allFloor);
        }

        // Room, hall and toilet counts are always sent, as strings. getViewData has ensured
        // houseRoom is not 0, but houseHall and houseToilet are not checked.
        map.put("houseRoom", houseRoom+"");
        map.put("houseHall", houseHall+"");
        map.put("houseToilet", houseToilet+"");
        if(!StringUtils.isNullOrEmpty(houseAcreage)){
            map.put("houseAcreage", houseAcreage);
        }
        if(!StringUtils.isNullOrEmpty(allPrice)){
            map.put("allPrice", allPrice);
        }
        if(!StringUtils.isNullOrEmpty(linkmanName)){
            map.put("linkmanName", linkmanName);
        }
        if(!StringUtils.isNullOrEmpty(linkmanPhone)){
            map.put("linkmanPhone", linkmanPhone);
        }
        if(!StringUtils.isNullOrEmpty(buildingYears)){
            map.put("buildingYears", buildingYears);
        }
        if(!StringUtils.isNullOrEmpty(propertyRightYears)){
            map.put("propertyRightYears", propertyRightYears);
        }
        // The self-introduction text goes out under the key houseInfo, the same property
        // initViewData loads it from.
        if(!StringUtils.isNullOrEmpty(info)){
            map.put("houseInfo", info);
        }
        if(!StringUtils.isNullOrEmpty(houseImg)){
            map.put("houseImg", houseImg);
        }

        if(!StringUtils.isNullOrEmpty(houseDirection)){
            map.put("houseDirection", houseDirection);
        }
        if(!StringUtils.isNullOrEmpty(cynx)){
            map.put("cynx", cynx);
        }
        if(!StringUtils.isNullOrEmpty(dk)){
            map.put("dk", dk);
        }
        if(!StringUtils.isNullOrEmpty(houseDecoration)){
            map.put("houseDecoration", houseDecoration);
        }
        if(!StringUtils.isNullOrEmpty(houseType)){
            map.put("houseType", houseType);
        }
        if(!StringUtils.isNullOrEmpty(onlywy)){
            map.put("onlywy", onlywy);
        }
        if(!StringUtils.isNullOrEmpty(isOnly)){
            map.put("isOnly", isOnly);
        }
        if(!StringUtils.isNullOrEmpty(isElevator)){
            map.put("isElevator", isElevator);
        }
        if(!StringUtils.isNullOrEmpty(fyxz)){
            map.put("fyxz", fyxz);
        }
        if(!StringUtils.isNullOrEmpty(ownershipObligation)){
            map.put("ownershipObligation", ownershipObligation);
        }
        if(!StringUtils.isNullOrEmpty(propertyPertificate)){
            map.put("propertyPertificate", propertyPertificate);
        }
        if(!StringUtils.isNullOrEmpty(mortgageInfo)){
            map.put("mortgageInfo", mortgageInfo);
        }
        if(!StringUtils.isNullOrEmpty(houseFeature)){
            map.put("houseFeature", houseFeature);
        }
        if(!StringUtils.isNullOrEmpty(djwt)){
            map.put("djwt", djwt);
        }
        // With an id the request updates that record and includes the id; otherwise a new record
        // is saved. Both outcomes come back through saveSuccess or saveFailed.
        if(!StringUtils.isNullOrEmpty(id)){
            map.put("id", id);
            presenter.updataHouse( map);
        }else {
            presenter.saveAgentHouse(map);
        }
    }

    /**
     * Copies the loaded house into both the fields and the views, so a record submitted unchanged
     * sends the same values back. Text is applied only when non-empty and numbers only when
     * non-zero, leaving those fields null so getViewData still asks for them. Edit boxes get their
     * cursor moved to the end of the text. Requires houseInfo to be non-null and initSuccessView
     * to have run.
     */
    private void initViewData() {
        if(!StringUtils.isNullOrEmpty(houseInfo.getHouseTitle())){
            houseTitle = houseInfo.getHouseTitle();
            ev_house_title.setText(houseTitle);
            ev_house_title.setSelection(houseTitle.length());
        }
        if(!StringUtils.isNullOrEmpty(houseInfo.getVillageName())){
            villageName = houseInfo.getVillageName();
            villageId = houseInfo.getVillageId();
            tv_house_village.setText(houseInfo.getVillageName());
        }
        if(!StringUtils.isNullOrEmpty(houseInfo.getBuilding())){
            building = houseInfo.getBuilding();
            ev_building_view.setText(building);
            ev_building_view.setSelection(building.length());
        }
        if(!StringUtils.isNullOrEmpty(houseInfo.getUnit())){
            unit = houseInfo.getUnit();
            ev_unit_view.setText(unit);
            ev_unit_view.setSelection(unit.length());
        }
        if(!StringUtils.isNullOrEmpty(houseInfo.getNum())){
            num = houseInfo.getNum();
            ev_num_view.setText(num);
            ev_num_view.setSelection(num.length());
        }
        if(!StringUtils.isNullOrEmpty(houseInfo.getFloorLevel())){
            inFloor = houseInfo.getFloorLevel();
            tv_in_floor.setText(inFloor);
        }
        // 0 counts as unset. For example, 18 is stored as "18" and shown as "18层".
        if(houseInfo.getAllFloor()!=0){
            allFloor = houseInfo.getAllFloor()+"";
            tv_all_floor.setText(allFloor+"层");
        }

        houseRoom = houseInfo.getHouseRoom();
        houseHall = houseInfo.getHouseHall();
        houseToilet = houseInfo.getHouseToilet();
        // Shown even for zero counts. For example, 3, 2 and 1 give "3室2厅1卫".
        tv_house_hx.setText(houseRoom+"室"+houseHall+"厅"+houseToilet+"卫");

        // Converting the double to text keeps the decimal part: 89.5 stays "89.5" and 90 becomes
        // "90.0", and that text is what gets sent back.
        if(houseInfo.getHouseAcreage()!=0d){
            houseAcreage = houseInfo.getHouseAcreage()+"";
            ev_house_acreage.setText(houseAcreage);
            ev_house_acreage.setSelection(houseAcreage.length());
        }

        if(houseInfo.getAllPrice()!=0d){
            allPrice = houseInfo.getAllPrice()+"";
            ev_expect_price.setText(allPrice);
            ev_expect_price.setSelection(allPrice.length());
        }

        if(!StringUtils.isNullOrEmpty(houseInfo.getLinkmanName())){
            linkmanName = houseInfo.getLinkmanName();
            ev_linkman_name.setText(linkmanName);
            ev_linkman_name.setSelection(linkmanName.length());
        }

        if(!StringUtils.isNullOrEmpty(houseInfo.getLinkmanPhone())){
            linkmanPhone = houseInfo.getLinkmanPhone();
            // the read-only phone view only exists when editing an existing house
            if(tv_linkman_phone!=null){
                tv_linkman_phone.setText(linkmanPhone);
            }else {
                ev_linkman_phone.setText(linkmanPhone);
            }
        }

        // The area name comes from the response, not the house, and the house's areaId is adopted
        // only together with it.
        if(areaName!=null && !StringUtils.isNullOrEmpty(areaName.getAreaName())){
            areaId = houseInfo.getAreaId();
            tv_area_view.setText(areaName.getAreaName());
        }

        // A missing or 0 value leaves the field blank, so the required check still applies.
        buildingYears = presetText(houseInfo.getBuildingYears());
        if(!StringUtils.isNullOrEmpty(buildingYears)){
            ev_building_years.setText(buildingYears);
            ev_building_years.setSelection(buildingYears.length());
        }


        propertyRightYears = presetText(houseInfo.getPropertyRightYears());
        if(!StringUtils.isNullOrEmpty(propertyRightYears)){
            ev_property_right_years.setText(propertyRightYears);
            ev_property_right_years.setSelection(propertyRightYears.length());
        }
        djwt = houseInfo.getDjwt();
        // Only "1" is displayed as yes. Null, empty or any other value is displayed as no, while
        // djwt keeps the raw value for submission.
        if(!StringUtils.isNullOrEmpty(djwt) && "1".equals(djwt)){
            tv_djwt.setText("是");
        }else {
            tv_djwt.setText("否");
        }

        if(!StringUtils.isNullOrEmpty(houseInfo.getHouseInfo())){
            info = houseInfo.getHouseInfo();
            ev_self_recom.setText(info);
            ev_self_recom.setSelection(info.length());
        }

        if(!StringUtils.isNullOrEmpty(houseInfo.getHouseImg())){
            // The stored list is split back into entries after its spaces are removed. For
            // example, "a.jpg, b.jpg" gives two entries, which are appended to whatever the
            // adapter already holds.
            List<String> imgPath = Arrays.asList(houseInfo.getHouseImg().replace(" ","").split(","));
            if(imgPath.size()>0){
                hImgadapter.getData().addAll(imgPath);
                hImgadapter.notifyDataSetChanged();
            }
        }

        // The extra attributes are copied without checks, nulls included; saveHouse omits the
        // empty ones.
        houseDirection = houseInfo.getHouseDirection();
        cynx = houseInfo.getCynx();
        dk = houseInfo.getDk();
        houseDecoration = houseInfo.getHouseDecoration();
        houseType = houseInfo.getHouseType();
        onlywy = houseInfo.getOnlywy();
        isOnly = houseInfo.getIsOnly();
        isElevator = houseInfo.getIsElevator();
        fyxz = houseInfo.getFyxz();
        ownershipObligation = houseInfo.getOwnershipObligation();
        propertyPertificate = houseInfo.getPropertyPertificate();
        mortgageInfo = houseInfo.getMortgageInfo();
        houseFeature = houseInfo.getHouseFeature();
    }

    /**
     * Turns a stored number into form text, with 0 as blank: 1998 gives "1998" and 0 gives "".
     */
    private static String presetText(int value) {
        return value == 0 ? "" : value + "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning on null data means a picker that closed without an intent changes nothing.
        // Apart from the image chooser, results are not checked against resultCode.
        if(data==null){
            return;
        }
        if(requestCode==CommonIntent.HOUSE_TYPE){
            // The returned object replaces houseInfo, and the 13 extra attributes are copied from
            // it just as initViewData copies them, so saveHouse sends the edited values.
            houseInfo = (HouseBean) data.getSerializableExtra("houseInfo");
            houseDirection = houseInfo.getHouseDirection();
            cynx = houseInfo.getCynx();
            dk = houseInfo.getDk();
            houseDecoration = houseInfo.getHouseDecoration();
            houseType = houseInfo.getHouseType();
            onlywy = houseInfo.getOnlywy();
            isOnly = houseInfo.getIsOnly();
            isElevator = houseInfo.getIsElevator();
            fyxz = houseInfo.getFyxz();
            ownershipObligation = houseInfo.getOwnershipObligation();
            propertyPertificate = houseInfo.getPropertyPertificate();
            mortgageInfo = houseInfo.getMortgageInfo();
            houseFeature = houseInfo.getHouseFeature();
        }

        // Changing the city updates only cityId and its label; areaId and villageId keep their
        // earlier values.
        if(requestCode==CommonIntent.INTENT_AREA_CITY){
            AreaBean areaBean = (AreaBean) data.getSerializableExtra("areaBean");
            if(areaBean!=null){
                cityId = areaBean.getAreaId();
                tv_citys_view.setText(areaBean.getAreaName());
            }
        }
        if(requestCode==CommonIntent.INTENT_AREA){
            areaId = data.getStringExtra("areaId");
            tv_area_view.setText(data.getStringExtra("areaName"));
        }
        if(requestCode==CommonIntent.INTENT_VILLAGE){
            villageId = data.getStringExtra("villageId");
            villageName = data.getStringExtra("villageName");
            tv_house_village.setText(villageName);
        }
        // A single image goes through uploadOneFile and several go through uploadMoreFiles. Both
        // end in uploadFilesSuccess or uploadFilesFailed, which hide the loading indicator.
        if(requestCode == CommonIntent.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK){
            List<String> mSelected = Matisse.obtainPathResult(data);
            if(mSelected != null && mSelected.size() == 1){
                File file = new File(mSelected.get(0));
                showLoading("");
                presenter.uploadOneFile(file);
            }
            if (mSelected != null && mSelected.size() > 1) {
                showLoading("");
                presenter.uploadMoreFiles(mSelected);
            }
        }
    }

    /**
     * Opens the Matisse image chooser for up to num images, with camera capture enabled and
     * captured photos stored through the given FileProvider authority. Results arrive in
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    public void phonePhoto(int num) {
        Matisse.from((Activity) mContext)
                .choose(MimeType.ofImage(), true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider", "test"))
                .maxSelectable(num)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(CommonIntent.REQUEST_CODE_CHOOSE);
    }

    /**
     * Room, hall and toilet wheel. The arguments are starting indexes, with -1 clamped to 0. On
     * OK, the display texts of the three columns are joined for tv_house_hx, and each column's
     * label id is parsed as the new count.
     */
    public void chooseHXShow(int room, int hall, int toilet) {
        ColumnWheelDialog columnWheelDialog = new ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>(mContext);
        columnWheelDialog.show();
        columnWheelDialog.setCancelButton("取消", null);
        columnWheelDialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem,WheelItem,WheelItem,WheelItem,WheelItem>(){
            @Override
            public boolean callBack(View view, @Nullable WheelItem column1Item,
                                    @Nullable WheelItem column2Item,
                                    @Nullable WheelItem column3Item,
                                    @Nullable WheelItem column5Item,
                                    @Nullable WheelItem column6Item) {
                String msg = "";
                if (column1Item != null) {
                    msg += column1Item.getShowText();
                }
                if (column2Item != null) {
                    msg += column2Item.getShowText();
                }
                if (column3Item != null) {
                    msg += column3Item.getShowText();
                }
                houseRoom = Integer.valueOf(column1Item.getLabelId());
                houseHall = Integer.valueOf(column2Item.getLabelId());
                houseToilet = Integer.valueOf(column3Item.getLabelId());
                tv_house_hx.setText(msg);
                return false;
            }
        });
        // Only the first three columns are filled, each from GetDataUtil.initItemsShi with its own
        // unit; the last two get null.
        columnWheelDialog.setItems(GetDataUtil.initItemsShi("室"),
                GetDataUtil.initItemsShi("厅"),
                GetDataUtil.initItemsShi("卫"),
                null,
                null
        );

        columnWheelDialog.setSelected(room ==-1 ? 0 : room,
                hall ==-1 ? 0 : hall,
                toilet ==-1 ? 0 : toilet,
                0, 0);
    }

    /**
     * Single-column wheel shared by floor, total floors and exclusive agency. d is the starting
     * index, and type selects which field and view receive the chosen item's label id and text. A
     * null item array shows a failure message and no dialog.
     */
    public void chooseHXShow(int d, int type, WheelItem[] wheelItems) {
        if (wheelItems == null) {
            showMsg("请求失败");
            return;
        }
        ColumnWheelDialog columnWheelDialog = new ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>(mContext);
        columnWheelDialog.show();
        columnWheelDialog.setCancelButton("取消", null);
        columnWheelDialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem,WheelItem,WheelItem,WheelItem,WheelItem>(){
            @Override
            public boolean callBack(View view, @Nullable WheelItem column1Item,
                                    @Nullable WheelItem column2Item,
                                    @Nullable WheelItem column3Item,
                                    @Nullable WheelItem column5Item,
                                    @Nullable WheelItem column6Item) {
                switch (type){
                    case 1:
                        inFloor = column1Item.getLabelId();
                        tv_in_floor.setText(column1Item.getShowText());
                        break;
                    case 2:
                        allFloor = column1Item.getLabelId();
                        tv_all_floor.setText(column1Item.getShowText());
                        break;
                    case 3:
                        djwt = column1Item.getLabelId();
                        tv_djwt.setText(column1Item.getShowText());
                        break;
                }
                return false;
            }
        });
        columnWheelDialog.setItems(wheelItems,
                null,
                null,
                null,
                null
        );
        columnWheelDialog.setSelected(d,
                0, 0, 0, 0);
    }

    /**
     * Wraps the county list fetched by getSecond in an AreasBean and opens AreaActivity with it
     * and the current areaId; the choice returns under INTENT_AREA.
     */
    private void isClickqy() {
        AreasBean areasBean = new AreasBean();
        Intent intent = new Intent(mContext, AreaActivity.class);
        areasBean.setArea(areaList);
        intent.putExtra("areaId", areaId);
        intent.putExtra("areas", areasBean);
        startActivityForResult(intent, CommonIntent.INTENT_AREA);
    }

    /**
     * Clears the shared map and requests the counties of cityId. onClick calls this only after
     * checking cityId, so the key is always present here.
     */
    private void getSecond() {
        showLoading(null);
        map.clear();
        if(!StringUtils.isNullOrEmpty(cityId)){
            map.put("cityId", cityId);
        }
        presenter.getCounty(map);
    }
    /**
     * Called only by the ContentFramework listener. With an id it loads that record; without one
     * it loads the dictionary data for a new record.
     */
    private void getData() {
        map.clear();
        if(!StringUtils.isNullOrEmpty(id)){
            map.put("id", id);
            presenter.getHouse2Info(map);
        }else {
            presenter.getDict(map);
        }

    }
    /**
     * Marks the page loaded, then keeps the floor list and area name for later pickers. A returned
     * house prefills the whole form; without one, only the user's name and phone from initData are
     * shown.
     */
    @Override
    public void getDictSuccess(BaseResponse<HouseListBean.HousePayBean> response) {
        contentFramework.setPageState(ContentFramework.PageState.STATE_SUCCESS);
        lcList = response.getData().getLcList();
        areaName = response.getData().getAreaName();
        houseInfo = response.getData().getHousePre();
        if(houseInfo!=null){
            initViewData();
        }else {
            if(!StringUtils.isNullOrEmpty(linkmanName)){
                ev_linkman_name.setText(linkmanName);
                ev_linkman_name.setSelection(linkmanName.length());
            }
            if(!StringUtils.isNullOrEmpty(linkmanPhone)){
                ev_linkman_phone.setText(linkmanPhone);
                ev_linkman_phone.setSelection(linkmanPhone.length());
            }
        }
    }

    @Override
    public void refreshFailed(String s) {
        // Switching to the error state lets the framework's reload run getData again.
        contentFramework.setPageState(ContentFramework.PageState.STATE_ERROR);
        showMsg(s);
    }


    @Override
    public void getCountySuccess(BaseResponse<List<AreaBean>> response) {
        hideLoading();
        areaList = response.getData();
        isClickqy();
    }

    @Override
    public void getCountyFailed(String s) {
        hideLoading();
        showMsg(s);
    }

    /**
     * Hides loading and returns result code 12 with an empty intent to the caller before closing.
     */
    @Override
    public void saveSuccess(BaseResponse response) {
        hideLoading();
        intent = new Intent();
        setResult(12, intent);
        finish();
    }

    @Override
    public void saveFailed(String s) {
        hideLoading();
        showMsg(s);
    }

    /**
     * The server result is a comma-separated URL list. It is split the same way as stored images
     * and appended, so each upload adds to the earlier ones. An unsuccessful or missing bean shows
     * a generic failure message.
     */
    @Override
    public void uploadFilesSuccess(UploadPicBean bean) {
        hideLoading();
        if(bean!=null && bean.isSuccess()){
            showMsg("图片上传成功");
            String uli = bean.getResult();
            if(!StringUtils.isNullOrEmpty(uli))
            {
                List<String> imgPath = Arrays.asList(uli.replace(" ","").split(","));
                if(imgPath.size()>0){
                    hImgadapter.getData().addAll(imgPath);
                    hImgadapter.notifyDataSetChanged();
                }
            }
        }else{
            showMsg("请求失败");
        }
    }

    @Override
    public void uploadFilesFailed(String s) {
        hideLoading();
        showMsg(s);
    }

    /**
     * Hides the loading indicator and shows a generic failure message; the page state is left
     * unchanged.
     */
    @Override
    public void onInitError(Throwable throwable) {
        hideLoading();
        showMsg("请求失败");
    }
}

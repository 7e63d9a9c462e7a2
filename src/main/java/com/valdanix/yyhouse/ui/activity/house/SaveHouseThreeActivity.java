/*
 * Edits the property and document details of one house listing, showing more or fewer form
 * sections according to the integer "isIntact" extra. On start it reads the house id, wires the
 * visible sections, and asks the presenter for the stored house and its option lists; the view
 * callbacks keep those lists and prefill the form from them. Wheel dialogs, a date dialog, a
 * house-type screen and the Matisse picker write into shared string fields, and uploaded image
 * paths are routed by onclickImg into the id-card slot or one of three image grids. On submit,
 * getViewData checks and reads the inputs, then saveHouse picks one of three presenter calls by
 * isIntact; each save callback sets result code 12 and finishes.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonResultCallback;
import com.valdanix.yyhouse.presenter.activity.house.PresenterSaveHouseThreeActivity;
import com.valdanix.yyhouse.ui.activity.adver.WebViewActivity;
import com.valdanix.yyhouse.ui.adapter.RecyclerViewSwitchAdapter;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewSaveHouseThreeActivity;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.LaberImgUpdataView;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.GifSizeFilter;
import com.valdanix.yyhouse.view.decoration.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;
import jsc.kit.wheel.dialog.DateTimeWheelDialog;

import okhttp3.Call;

/**
 * Acts as the presenter's view: presenter calls come back through the IViewSaveHouseThreeActivity
 * callbacks further down, which hide the loading indicator and then update this screen or report
 * the message.
 */
public class SaveHouseThreeActivity extends BaseActivityWithPresenter<PresenterSaveHouseThreeActivity> implements IViewSaveHouseThreeActivity {
    RecyclerView rv_certificate_img;
    RecyclerView rv_house_contract;
    RecyclerView recyclerView;
    TextView tv_area_view;
    ClearEditText ev_house_title;
    TextView tv_house_village;
    TextView tv_house_hx;
    ClearEditText ev_house_acreage;
    ClearEditText ev_expect_price;
    ClearEditText ev_linkman_name;
    TextView tv_linkman_phone;
    ClearEditText ev_building_view;
    ClearEditText ev_unit_view;
    ClearEditText ev_num_view;
    TextView tv_zx_view;
    TextView tv_cx_view;
    TextView tv_in_floor;
    TextView tv_all_floor;
    TextView tv_fwlx_view;
    TextView tv_elevator_view;
    ClearEditText ev_self_recom;
    TextView tv_property_certificate;
    TextView tv_ownership_obligation;
    TextView tv_house_type;
    ClearEditText ev_building_years;
    ClearEditText ev_property_right_years;
    TextView tv_mortgage_info;
    TextView tv_cynx;
    TextView tv_is_only;
    TextView tv_property_date;
    TextView tv_info_publish;
    /**
     * Container that holds at most one id-card thumbnail; it is emptied before each new thumbnail
     * is added and again when that thumbnail is deleted.
     */
    LinearLayout ll_updata_shenfenzheng;

    /**
     * Form values kept as the strings sent to the server; each is filled from the loaded house,
     * from a wheel or date choice, or from an edit text when submitting, and an empty or null
     * value means "not chosen" to both validation and saveHouse.
     */
    String id, idcardFront, propertyCertificateImg, houseContract,
            propertyPertificate, ownershipObligation, houseType, propertyRightYears, isElevator, infoPublishMode,
            houseTitle, buildingYears, mortgageInfo, allPrice, cynx, isOnly, registerTime, linkmanName,
            houseAcreage, building, unit, houseImg;
    /**
     * Floor values hold wheel label ids, not display text; houseDirection and inFloor are looked
     * up in cxList and lcList to get the shown name.
     */
    String num, houseDirection, inFloor, allFloor;
    String houseDecoration,linkmanPhone;
    /**
     * Shared Intent reused for every launched screen and for the result set before finishing.
     */
    Intent intent;
    /**
     * Area returned with the house; only its name is displayed, in the isIntact == 4 layout.
     */
    private AreaBean areaName;
    /**
     * House loaded from the server; initViewData runs only when it is non-null, and saveHouse
     * reads its area id and village name back out.
     */
    private HouseBean houseInfo;
    /**
     * Option lists from the server used both to build wheel items and to turn stored label ids
     * back into names; they must be set before initViewData runs.
     */
    private List<BQBean> zxList;
    private List<BQBean> hxStList;
    private List<BQBean> cxList;
    private List<BQBean> qsList;
    private List<BQBean> fwlxList;
    private List<BQBean> lcList;
    /**
     * Room, hall and toilet counts; 0 for houseRoom counts as "layout not chosen" in getViewData,
     * and each is sent as its decimal string.
     */
    int houseRoom, houseHall, houseToilet;
    String huxingStructure;
    String userRecom;
    /**
     * Which upload slot the next picked images belong to: "idcardFront", "houseImg",
     * "propertyCertificateImg" or "houseContract"; set just before the picker opens and read in
     * uploadFilesSuccess.
     */
    String onclickImg;
    /**
     * Grids of image paths for property certificates, house contracts and house photos;
     * hImgadapter exists only after initTwo, which only the isIntact == 4 layout calls.
     */
    private RecyclerViewSwitchAdapter pCadapter, hCadapter, hImgadapter;
    /**
     * Layout mode from the launching Intent, 0 when absent: 5 hides the third section, 4 shows and
     * prefills all three sections, and any other value shows only the third section with
     * house-type selection enabled.
     */
    int isIntact;
    /**
     * Created lazily on first use and then reused for every toast on this screen.
     */
    ToastView toastView;
    /**
     * OkHttp-style callback that mirrors getHouseInfoSuccess: on success it stores the same lists
     * and prefills the form, otherwise it shows a toast.
     */
    GsonResultCallback callback = new GsonResultCallback<HouseListBean.HousePayBean>() {
        @Override
        public void onUi(int code, String msg, HouseListBean.HousePayBean bean) {
            hideLoading();
            // Code 0 with a body is treated as success; any other code shows the server message
            // instead.
            if (code == 0 && bean != null) {
                areaName = bean.getAreaName();
                houseInfo = bean.getHousePre();
                zxList = bean.getZxList();
                hxStList = bean.getHxStList();
                cxList = bean.getCxList();
                qsList = bean.getQsList();
                fwlxList = bean.getFwlxList();
                lcList = bean.getLcList();
                // Without a house record the lists are still kept, so the wheels work but nothing
                // is prefilled.
                if (houseInfo != null) {
                    initViewData();
                }
            } else {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder(msg).show();
            }
        }

        // Network failure: hides the loading indicator and shows a fixed "request failed" toast.
        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请求失败").show();
        }
    };

    @Override
    protected PresenterSaveHouseThreeActivity createPresenter() {
        return new PresenterSaveHouseThreeActivity(this);
    }

    /**
     * Entry point called by the base activity; init must come before getData because the loaded
     * data is written into views and adapters that init creates.
     */
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Defaults to 0 when the extra is missing, which selects the "third section only" layout.
        isIntact = getIntent().getIntExtra("isIntact", 0);

        init();
        getData();
    }

    /**
     * Shows the sections for the current isIntact mode, binds their views and click handlers, then
     * sets up the image areas present in every mode.
     */
    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        // Mode 5 hides the third section and the top hint, so only the id card and document images
        // remain; initThree is not called, so its views stay null.
        if (isIntact == 5) {
            findViewById(R.id.ll_house_three).setVisibility(View.GONE);
            findViewById(R.id.iv_top_hint).setVisibility(View.GONE);
        } else if (isIntact == 4) {
            findViewById(R.id.ll_house_one).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_house_two).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_top_hint).setVisibility(View.GONE);
            initOne();
            initTwo();
            initThree();
        } else {
            // House-type selection is clickable only in this mode; in mode 4 its value comes from
            // the loaded house.
            findViewById(R.id.ll_info_publish).setOnClickListener(this::onClick);
            initThree();
        }

        //图片上传部分
        findViewById(R.id.iv_updata_img).setOnClickListener(this::onClick);
        ll_updata_shenfenzheng=findViewById(R.id.ll_updata_shenfenzheng);
        findViewById(R.id.iv_house_certificate_img).setOnClickListener(this::onClick);
        rv_certificate_img = (RecyclerView) findViewById(R.id.rv_certificate_img);
        // Three thumbnails per row; each adapter starts with an empty list that loading and
        // uploads append to.
        rv_certificate_img.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_certificate_img.setHasFixedSize(true);
        pCadapter = new RecyclerViewSwitchAdapter(mContext, R.layout.item_count_switch, new ArrayList<>());
        // Tapping an item's delete label asks for confirmation before removing that image.
        pCadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_item_img) {
                    new MyDialog(mContext).builderTitle("是否确认删除该图片", "取消", "确定").setPos(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by the position captured when the dialog opened, then
                            // redraws the whole grid.
                            pCadapter.getData().remove(position);
                            pCadapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            }
        });
        rv_certificate_img.setAdapter(pCadapter);

        // Contract images work the same way as the certificate grid, with their own adapter.
        findViewById(R.id.iv_house_contract).setOnClickListener(this::onClick);
        rv_house_contract = (RecyclerView) findViewById(R.id.rv_house_contract);
        rv_house_contract.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_house_contract.setHasFixedSize(true);
        hCadapter = new RecyclerViewSwitchAdapter(mContext, R.layout.item_count_switch, new ArrayList<>());
        hCadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_item_img) {
                    new MyDialog(mContext).builderTitle("是否确认删除该图片", "取消", "确定").setPos(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hCadapter.getData().remove(position);
                            hCadapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            }
        });
        rv_house_contract.setAdapter(hCadapter);

        // These two links open a web page with a sample certificate or contract image; "isTop" is
        // passed as 1.
        findViewById(R.id.tv_fangchanzh).setOnClickListener(this::onClick);
        findViewById(R.id.tv_hetongzh).setOnClickListener(this::onClick);
        // Submit button; see onClick for the validate-then-save sequence.
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
    }

    /**
     * Copies the loaded house into the form. The full prefill runs only in mode 4, because only
     * that mode bound the first- and second-section views; the id card and document images are
     * prefilled in every mode.
     */
    private void initViewData() {
        if (isIntact == 4) {
            // Area name is shown only when present; the view otherwise keeps its layout text.
            if (areaName != null && !StringUtils.isNullOrEmpty(areaName.getAreaName())) {
                tv_area_view.setText(areaName.getAreaName());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getHouseTitle())) {
                houseTitle = houseInfo.getHouseTitle();
                // Each text field also moves the cursor to the end of the prefilled text.
                ev_house_title.setText(houseTitle);
                ev_house_title.setSelection(houseTitle.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getVillageName())) {
                tv_house_village.setText(houseInfo.getVillageName());
            }
            houseRoom = houseInfo.getHouseRoom();
            houseHall = houseInfo.getHouseHall();
            houseToilet = houseInfo.getHouseToilet();
            // Builds the layout label from the three counts, e.g. 3, 2 and 1 give "3室2厅1卫".
            tv_house_hx.setText(houseRoom + "室" + houseHall + "厅" + houseToilet + "卫");
            // An area of 0.0 is treated as unset, so the field stays empty and validation will ask
            // for it; 89.5 would show as "89.5".
            if (houseInfo.getHouseAcreage() != 0.0) {
                houseAcreage = houseInfo.getHouseAcreage() + "";
                ev_house_acreage.setText(houseAcreage);
                ev_house_acreage.setSelection(houseAcreage.length());
            }
            if (houseInfo.getAllPrice() != 0.0) {
                allPrice = houseInfo.getAllPrice() + "";
                ev_expect_price.setText(allPrice);
                ev_expect_price.setSelection(allPrice.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getLinkmanName())) {
                linkmanName = houseInfo.getLinkmanName();
                ev_linkman_name.setText(linkmanName);
                ev_linkman_name.setSelection(linkmanName.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getLinkmanPhone())) {
                linkmanPhone = houseInfo.getLinkmanPhone();
                // The phone is shown read-only; initOne hides the editable phone field.
                tv_linkman_phone.setText(linkmanPhone);
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getBuilding())) {
                building = houseInfo.getBuilding();
                ev_building_view.setText(building);
                ev_building_view.setSelection(building.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getUnit())) {
                unit = houseInfo.getUnit();
                ev_unit_view.setText(unit);
                ev_unit_view.setSelection(unit.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getNum())) {
                num = houseInfo.getNum();
                ev_num_view.setText(num);
                ev_num_view.setSelection(num.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getHouseDecoration())) {
                houseDecoration = houseInfo.getHouseDecoration();
                // Shows the option name for the stored id, or the id itself when the list has no
                // match.
                tv_zx_view.setText(getLaberText(zxList, houseDecoration));
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getHouseDirection())) {
                houseDirection = houseInfo.getHouseDirection();
                tv_cx_view.setText(getLaberText(cxList, houseDirection));
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getFloorLevel())) {
                inFloor = houseInfo.getFloorLevel();
                tv_in_floor.setText(getLaberText(lcList, inFloor));
            }
            // A total of 0 floors counts as unset; otherwise the field keeps the number and the
            // view appends "层", e.g. 18 shows "18层".
            if (houseInfo.getAllFloor() != 0) {
                allFloor = houseInfo.getAllFloor() + "";
                tv_all_floor.setText(allFloor+"层");
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getHuxingStructure())) {
                huxingStructure = houseInfo.getHuxingStructure();
                tv_fwlx_view.setText(getLaberText(hxStList, huxingStructure));
            }
            // Only "1" displays as having a lift; any other value, including null, displays the
            // "none" text while the field keeps the raw value, so an unset value is still caught
            // by getViewData.
            isElevator = houseInfo.getIsElevator();
            if (!StringUtils.isNullOrEmpty(isElevator) && "1".equals(isElevator)) {
                tv_elevator_view.setText("有");
            } else {
                tv_elevator_view.setText("无");
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getUserRecom())) {
                userRecom = houseInfo.getUserRecom();
                ev_self_recom.setText(userRecom);
                ev_self_recom.setSelection(userRecom.length());
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getHouseImg())) {
                // Stored images are one comma-separated string; spaces are removed before
                // splitting, so "a.jpg, b.jpg" becomes the items "a.jpg" and "b.jpg".
                List<String> imgList = Arrays.asList(houseInfo.getHouseImg().replace(" ", "").split(","));
                if (imgList.size() > 0) {
                    hImgadapter.getData().addAll(imgList);
                    hImgadapter.notifyDataSetChanged();
                }
            }
            // Same "1" versus anything-else display rule as the lift field, with the raw value
            // kept for validation and saving.
            propertyPertificate=houseInfo.getPropertyPertificate();
            if (!StringUtils.isNullOrEmpty(propertyPertificate) && "1".equals(propertyPertificate)) {
                tv_property_certificate.setText("有");
            } else {
                tv_property_certificate.setText("无");
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getOwnershipObligation())) {
                ownershipObligation = houseInfo.getOwnershipObligation();
                tv_ownership_obligation.setText(ownershipObligation);
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getHouseType())) {
                houseType = houseInfo.getHouseType();
                tv_house_type.setText(houseType);
            }
            // Numeric years are turned into strings by concatenation, so the check below only
            // skips null or empty results.
            buildingYears=houseInfo.getBuildingYears()+"";
            if (!StringUtils.isNullOrEmpty(buildingYears)) {
                ev_building_years.setText(buildingYears);
                ev_building_years.setSelection(buildingYears.length());
            }
            propertyRightYears=houseInfo.getPropertyRightYears()+"";
            if (!StringUtils.isNullOrEmpty(propertyRightYears)) {
                ev_property_right_years.setText(propertyRightYears);
                ev_property_right_years.setSelection(propertyRightYears.length());
            }
            mortgageInfo=houseInfo.getMortgageInfo();
            // "1" shows the "yes" text for mortgage; everything else shows "no".
            if (!StringUtils.isNullOrEmpty(mortgageInfo) && "1".equals(mortgageInfo)) {
                tv_mortgage_info.setText("是");
            } else {
                tv_mortgage_info.setText("否");
            }
            if (!StringUtils.isNullOrEmpty(houseInfo.getCynx())) {
                cynx = houseInfo.getCynx();
                tv_cynx.setText(cynx);
            }
            isOnly=houseInfo.getIsOnly();
            if (!StringUtils.isNullOrEmpty(isOnly) && "1".equals(isOnly)) {
                tv_is_only.setText("是");
            } else {
                tv_is_only.setText("否");
            }
            // The stored register date is formatted by DateUtil into the same string form the date
            // dialog produces and saveHouse sends.
            if (houseInfo.getRegisterTime() != null) {
                registerTime = DateUtil.getDateToString(houseInfo.getRegisterTime());
                tv_property_date.setText(registerTime);
            }
            // Publish mode is always a non-empty string here, 1 showing the anonymous-listing text
            // and any other number the verified-listing text.
            infoPublishMode=houseInfo.getInfoPublishMode()+"";
            if (1 == houseInfo.getInfoPublishMode()) {
                tv_info_publish.setText("匿名房源");
            } else {
                tv_info_publish.setText("认证房源");
            }
        }
        // Id card prefill runs in every mode; the container is cleared first so it never holds two
        // thumbnails.
        if (!StringUtils.isNullOrEmpty(houseInfo.getIdcardFront())) {
            idcardFront = houseInfo.getIdcardFront();
            ll_updata_shenfenzheng.removeAllViews();
            LaberImgUpdataView laberImgUpdataView= LaberImgUpdataView.newInstance(mContext,idcardFront,"删除");
            // Deleting clears both the stored path and the thumbnail, so saveHouse then leaves
            // "idcardFront" out of the request.
            laberImgUpdataView.tv_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idcardFront="";
                    ll_updata_shenfenzheng.removeAllViews();
                }
            });
            ll_updata_shenfenzheng.addView(laberImgUpdataView);
        }
        // Certificate and contract images are split the same way as house photos and appended to
        // their grids.
        if (!StringUtils.isNullOrEmpty(houseInfo.getPropertyCertificateImg())) {
            List<String> imgList = Arrays.asList(houseInfo.getPropertyCertificateImg().replace(" ", "").split(","));
            if (imgList.size() > 0) {
                pCadapter.getData().addAll(imgList);
                pCadapter.notifyDataSetChanged();
            }
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getHouseContract())) {
            List<String> imgList = Arrays.asList(houseInfo.getHouseContract().replace(" ", "").split(","));
            if (imgList.size() > 0) {
                hCadapter.getData().addAll(imgList);
                hCadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Single click handler for every bound view. Option rows open a wheel dialog through one of
     * the two chooseHXShow overloads, picked by the third argument: an int array of counts or a
     * WheelItem array.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_submit:
                // Saving starts only when every required field for the current mode passes
                // getViewData.
                if (getViewData()) {
                    saveHouse();
                }
                break;
            // Each image button records its target slot in onclickImg and opens the picker with a
            // limit: 3 for certificates and contracts, 15 for house photos, 1 for the id card. The
            // picker opens only when CommonIntent.verifyStoragePermissions returns false.
            case R.id.iv_house_certificate_img:
                if (!CommonIntent.verifyStoragePermissions(SaveHouseThreeActivity.this)) {
                    onclickImg = "propertyCertificateImg";
                    phonePhoto(3);
                }
                break;
            case R.id.iv_house_contract:
                if (!CommonIntent.verifyStoragePermissions(SaveHouseThreeActivity.this)) {
                    onclickImg = "houseContract";
                    phonePhoto(3);
                }
                break;
            case R.id.iv_house_img_update:
                if (!CommonIntent.verifyStoragePermissions(SaveHouseThreeActivity.this)) {
                    onclickImg = "houseImg";
                    phonePhoto(15);
                }
                break;
            case R.id.iv_updata_img:
                if (!CommonIntent.verifyStoragePermissions(SaveHouseThreeActivity.this)) {
                    onclickImg = "idcardFront";
                    phonePhoto(1);
                }
                break;
            // The second argument is the type code that the wheel callback switches on to decide
            // which field and view get the choice.
            case R.id.ll_all_floor:
                chooseHXShow(0, 2, GetDataUtil.initItemsCeng("层"));
                break;
            case R.id.ll_cx_view:
                // The preselected row comes from GetDataUtil.getSelect for the current id, so the
                // wheel opens on the stored choice.
                chooseHXShow(GetDataUtil.getSelect(cxList, houseDirection), 11, GetDataUtil.initItemsLaber(cxList));
                break;
            case R.id.ll_elevator_view:
                chooseHXShow(0, 3, GetDataUtil.initItemsProperty());
                break;
            case R.id.ll_fwlx_view:
                chooseHXShow(GetDataUtil.getSelect(hxStList, huxingStructure), 13, GetDataUtil.initItemsLaber(hxStList));
                break;
            case R.id.ll_huxing:
                // Counts are converted to zero-based rows; an unset count of 0 becomes -1, which
                // the dialog clamps to row 0.
                chooseHXShow(houseRoom-1, houseHall-1, houseToilet-1);
                break;
            case R.id.ll_in_floor:
                chooseHXShow(GetDataUtil.getSelect(lcList, inFloor), 1, GetDataUtil.initItemsLaber(lcList));
                break;
            // The chosen mode comes back through onActivityResult with request code HOUSE_TYPE.
            case R.id.ll_info_publish:                                              //选择房源类型
                intent = new Intent(mContext, HouseTypeActivity.class);
                startActivityForResult(intent, CommonIntent.HOUSE_TYPE);
                break;
            case R.id.ll_zx_view:
                chooseHXShow(GetDataUtil.getSelect(zxList, houseDecoration), 12, GetDataUtil.initItemsLaber(zxList));
                break;
            case R.id.ll_property_certificate:
                chooseHXShow(0, 31, GetDataUtil.initItemsProperty());
                break;
            case R.id.ll_ownership_obligation:
                chooseHXShow(GetDataUtil.getSelect(qsList, ownershipObligation), 34, GetDataUtil.initItemsLaber(qsList));
                break;
            case R.id.ll_house_type:
                chooseHXShow(GetDataUtil.getSelect(fwlxList, houseType), 35, GetDataUtil.initItemsLaber(fwlxList));
                break;
            case R.id.ll_mortgage_info:
                chooseHXShow(0, 32, GetDataUtil.initItemsIs());
                break;
            case R.id.ll_cynx:
                chooseHXShow(0, 36, GetDataUtil.initItemsCynx());
                break;
            case R.id.ll_is_only:
                chooseHXShow(0, 33, GetDataUtil.initItemsIs());
                break;
            case R.id.ll_property_certificate_date:
                // Opens the date wheel on today's date.
                createDialog(DateUtil.getDateToString(new Date()));
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.tv_fangchanzh:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url","https://img.house-app.example/upload/0jingtai/fangzheng.jpg");
                intent.putExtra("isTop",1);
                startActivity(intent);
                break;
            case R.id.tv_hetongzh:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url","https://img.house-app.example/upload/0jingtai/maihetong.jpg");
                intent.putExtra("isTop",1);
                startActivity(intent);
                break;
        }
    }


    /**
     * Reads the edit texts into the shared fields and checks the required values in a fixed order.
     * isSbumit turns false at the first missing value, so only that field's toast is shown, while
     * later fields are still read. Image grids are always flattened, even in mode 5.
     */
    private boolean getViewData() {
        boolean isSbumit=true;
        // Mode 5 skips all checks and always returns true.
        if (isIntact != 5) {
            if (isIntact == 4) {
                // First check needs no isSbumit guard because nothing before it can fail.
                houseTitle = ev_house_title.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(houseTitle)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入房源标题").show();
                    isSbumit=false;
                }
                // Only the room count is checked; 0 means the layout wheel was never confirmed and
                // the house had no room count.
                if (isSbumit&&houseRoom == 0) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择户型").show();
                    isSbumit=false;
                }
                houseAcreage = ev_house_acreage.getText().toString().trim();
                if (isSbumit&&StringUtils.isNullOrEmpty(houseAcreage)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入房源面积").show();
                    isSbumit=false;
                }
                allPrice = ev_expect_price.getText().toString().trim();
                if (isSbumit&&StringUtils.isNullOrEmpty(allPrice)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入期望售价").show();
                    isSbumit=false;
                }
                linkmanName = ev_linkman_name.getText().toString().trim();
                if (isSbumit&&StringUtils.isNullOrEmpty(linkmanName)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入称呼").show();
                    isSbumit=false;
                }
                building = ev_building_view.getText().toString().trim();
                if (isSbumit&&StringUtils.isNullOrEmpty(building)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入楼栋号").show();
                    isSbumit=false;
                }
                unit = ev_unit_view.getText().toString().trim();
                if (isSbumit&&StringUtils.isNullOrEmpty(unit)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入单元号").show();
                    isSbumit=false;
                }
                num = ev_num_view.getText().toString().trim();
                if (isSbumit&&StringUtils.isNullOrEmpty(num)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入门牌号").show();
                    isSbumit=false;
                }
                // Wheel-backed fields are not read here; they hold whatever the wheel callback or
                // initViewData stored.
                if (isSbumit&&StringUtils.isNullOrEmpty(houseDecoration)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择装修").show();
                    isSbumit=false;
                }
                if (isSbumit&&StringUtils.isNullOrEmpty(houseDirection)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择朝向").show();
                    isSbumit=false;
                }
                if (isSbumit&&StringUtils.isNullOrEmpty(inFloor)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择楼层").show();
                    isSbumit=false;
                }
                if (isSbumit&&StringUtils.isNullOrEmpty(allFloor)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择总楼层").show();
                    isSbumit=false;
                }
                if (isSbumit&&StringUtils.isNullOrEmpty(huxingStructure)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择户型结构").show();
                    isSbumit=false;
                }
                if (isSbumit&&StringUtils.isNullOrEmpty(isElevator)) {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请选择有无电梯").show();
                    isSbumit=false;
                }
                // Self-description and photos are optional: they are read but never checked.
                userRecom = ev_self_recom.getText().toString().trim();
                // Flattens the photo list to a comma string: ["a.jpg", "b.jpg"] prints as "[a.jpg,
                // b.jpg]", loses spaces and brackets, and becomes "a.jpg,b.jpg"; an empty list
                // becomes "".
                houseImg = hImgadapter.getData().toString().replace(" ", "").replace("[","").replace("]", "");
            }
            // These checks cover the third section, shared by mode 4 and the third-section-only
            // mode.
            if (isSbumit&&StringUtils.isNullOrEmpty(propertyPertificate)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择有无房产证").show();
                isSbumit=false;
            }
            if (isSbumit&&StringUtils.isNullOrEmpty(ownershipObligation)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择交易权属").show();
                isSbumit=false;
            }
            if (isSbumit&&StringUtils.isNullOrEmpty(houseType)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择房屋用途").show();
                isSbumit=false;
            }

            // Years are free text here, so any non-empty input passes.
            buildingYears = ev_building_years.getText().toString().trim();
            if (isSbumit&&StringUtils.isNullOrEmpty(buildingYears)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入建筑年代").show();
                isSbumit=false;
            }
            propertyRightYears= ev_property_right_years.getText().toString().trim();
            if (isSbumit&&StringUtils.isNullOrEmpty(propertyRightYears)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入产权年限").show();
                isSbumit=false;
            }
            if (isSbumit&&StringUtils.isNullOrEmpty(mortgageInfo)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择抵押信息").show();
                isSbumit=false;
            }
            if (isSbumit&&StringUtils.isNullOrEmpty(cynx)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择持有年限").show();
                isSbumit=false;
            }
            if (isSbumit&&StringUtils.isNullOrEmpty(isOnly)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择是否您名下唯一房产").show();
                isSbumit=false;
            }
            // Filled only by the date dialog or by a stored register date.
            if (isSbumit&&StringUtils.isNullOrEmpty(registerTime)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择登记日期").show();
                isSbumit=false;
            }
            // In mode 4 this was set from the loaded house and is never empty; in the other mode
            // it is set only by the house-type screen.
            if (isSbumit&&StringUtils.isNullOrEmpty(infoPublishMode)) {
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择房源类型").show();
                isSbumit=false;
            }
        }
        // Document grids are flattened the same way as photos; an empty grid gives "" and
        // saveHouse then omits the key.
        propertyCertificateImg = pCadapter.getData().toString().replace(" ", "").replace("[","").replace("]", "");
        houseContract = hCadapter.getData().toString().replace(" ", "").replace("[","").replace("]", "");
        return isSbumit;
    }

    /**
     * Builds the request from the shared fields and calls one presenter method: updateHouseId in
     * mode 5, updateHouse in mode 4, saveHouse otherwise. Empty values are left out rather than
     * sent blank; the matching success callback finishes the screen.
     */
    private void saveHouse() {
        // The loading indicator stays up until one of the save callbacks hides it.
        showLoading("");
        // Request parameters go into the inherited mParams map after initMparams, the same way
        // getData builds its request.
        initMparams();
        // The house id from the launching Intent is sent with every variant.
        mParams.put("id", id);
        if (!StringUtils.isNullOrEmpty(idcardFront)) {
            mParams.put("idcardFront", idcardFront);
        }
        if (!StringUtils.isNullOrEmpty(propertyCertificateImg)) {
            mParams.put("propertyCertificateImg", propertyCertificateImg);
        }
        if (!StringUtils.isNullOrEmpty(houseContract)) {
            mParams.put("houseContract", houseContract);
        }
        // Every variant sends "3" for isIntact, whatever mode this screen is in.
        mParams.put("isIntact", "3");
        // Mode 5 sends only the id, the images and this value.
        if (isIntact == 5) {
            presenter.updateHouseId(mParams);
        } else {
            // Third-section fields are added for both mode 4 and the third-section-only mode.
            if (!StringUtils.isNullOrEmpty(propertyPertificate)) {
                mParams.put("propertyPertificate", propertyPertificate);
            }
            if (!StringUtils.isNullOrEmpty(ownershipObligation)) {
                mParams.put("ownershipObligation", ownershipObligation);
            }
            if (!StringUtils.isNullOrEmpty(houseType)) {
                mParams.put("houseType", houseType);
            }
            if (!StringUtils.isNullOrEmpty(buildingYears)) {
                mParams.put("buildingYears", buildingYears);
            }
            if (!StringUtils.isNullOrEmpty(propertyRightYears)) {
                mParams.put("propertyRightYears", propertyRightYears);
            }
            if (!StringUtils.isNullOrEmpty(mortgageInfo)) {
                mParams.put("mortgageInfo", mortgageInfo);
            }
            if (!StringUtils.isNullOrEmpty(cynx)) {
                mParams.put("cynx", cynx);
            }
            if (!StringUtils.isNullOrEmpty(isOnly)) {
                mParams.put("isOnly", isOnly);
            }
            if (!StringUtils.isNullOrEmpty(registerTime)) {
                mParams.put("registerTime", registerTime);
            }
            if (!StringUtils.isNullOrEmpty(infoPublishMode)) {
                mParams.put("infoPublishMode", infoPublishMode);
            }
            if (isIntact == 4) {
                // Area id and village name are not editable here, so they are copied back from the
                // loaded house.
                if (houseInfo != null) {
                    if (!StringUtils.isNullOrEmpty(houseInfo.getAreaId())) {
                        mParams.put("areaId", houseInfo.getAreaId());
                    }
                    if (!StringUtils.isNullOrEmpty(houseInfo.getVillageName())) {
                        mParams.put("villageName", houseInfo.getVillageName());
                    }
                }
                if (!StringUtils.isNullOrEmpty(houseTitle)) {
                    mParams.put("houseTitle", houseTitle);
                }
                // Counts are always sent, even when 0.
                mParams.put("houseRoom", houseRoom+"");
                mParams.put("houseHall", houseHall+"");
                mParams.put("houseToilet", houseToilet + "");
                if (!StringUtils.isNullOrEmpty(houseAcreage)) {
                    mParams.put("houseAcreage", houseAcreage);
                }
                if (!StringUtils.isNullOrEmpty(allPrice)) {
                    mParams.put("allPrice", allPrice);
                }
                if (!StringUtils.isNullOrEmpty(linkmanName)) {
                    mParams.put("linkmanName", linkmanName);
                }
                if (!StringUtils.isNullOrEmpty(building)) {
                    mParams.put("building", building);
                }
                if (!StringUtils.isNullOrEmpty(unit)) {
                    mParams.put("unit", unit);
                }
                if (!StringUtils.isNullOrEmpty(num)) {
                    mParams.put("num", num);
                }
                if (!StringUtils.isNullOrEmpty(houseDecoration)) {
                    mParams.put("houseDecoration", houseDecoration);
                }
                if (!StringUtils.isNullOrEmpty(houseDirection)) {
                    mParams.put("houseDirection", houseDirection);
                }
                if (!StringUtils.isNullOrEmpty(inFloor)) {
                    // The in-floor choice is sent under the key "floorLevel", the same name it was
                    // loaded from.
                    mParams.put("floorLevel", inFloor);
                }
                if (!StringUtils.isNullOrEmpty(allFloor)) {
                    mParams.put("allFloor", allFloor);
                }
                if (!StringUtils.isNullOrEmpty(huxingStructure)) {
                    mParams.put("huxingStructure", huxingStructure);
                }
                if (!StringUtils.isNullOrEmpty(isElevator)) {
                    mParams.put("isElevator", isElevator);
                }
                if (!StringUtils.isNullOrEmpty(userRecom)) {
                    mParams.put("userRecom", userRecom);
                }
                if (!StringUtils.isNullOrEmpty(houseImg)) {
                    mParams.put("houseImg", houseImg);
                }
                presenter.updateHouse(mParams);
            } else {
                // Third-section-only mode sends no first- or second-section fields.
                presenter.saveHouse(mParams);
            }
        }
    }

    /**
     * Binds the first section; runs only in mode 4.
     */
    private void initOne() {
        // The city row is hidden, so the area is shown but cannot be changed.
        findViewById(R.id.ll_citys_view).setVisibility(View.GONE);
        tv_area_view = (TextView) findViewById(R.id.tv_area_view);       //市区
        ev_house_title = (ClearEditText) findViewById(R.id.ev_house_title);  //标题

        tv_house_village = (TextView) findViewById(R.id.tv_house_village);   //小区名称

        findViewById(R.id.ll_huxing).setOnClickListener(this::onClick);   //户型
        tv_house_hx = (TextView) findViewById(R.id.tv_house_hx);

        ev_house_acreage = (ClearEditText) findViewById(R.id.ev_house_acreage);   //房产面积

        ev_expect_price = (ClearEditText) findViewById(R.id.ev_expect_price);     //期望售价
        ev_linkman_name = (ClearEditText) findViewById(R.id.ev_linkman_name);     //称呼

        // The phone appears as fixed text instead of an editable field.
        findViewById(R.id.ev_linkman_phone).setVisibility(View.GONE);
        tv_linkman_phone = (TextView) findViewById(R.id.tv_linkman_phone);   //电话号码
        tv_linkman_phone.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the second section, its option rows and the house photo grid; runs only in mode 4.
     */
    private void initTwo() {
        ev_building_view = (ClearEditText) findViewById(R.id.ev_building_view); //楼栋号
        ev_unit_view = (ClearEditText) findViewById(R.id.ev_unit_view);         //单元号
        ev_num_view = (ClearEditText) findViewById(R.id.ev_num_view);           //门牌号

        findViewById(R.id.ll_zx_view).setOnClickListener(this::onClick);          //装修
        tv_zx_view = (TextView) findViewById(R.id.tv_zx_view);
        findViewById(R.id.ll_cx_view).setOnClickListener(this::onClick);           //朝向
        tv_cx_view = (TextView) findViewById(R.id.tv_cx_view);
        findViewById(R.id.ll_in_floor).setOnClickListener(this::onClick);          //所在楼层
        tv_in_floor = (TextView) findViewById(R.id.tv_in_floor);
        findViewById(R.id.ll_all_floor).setOnClickListener(this::onClick);        //总楼层
        tv_all_floor = (TextView) findViewById(R.id.tv_all_floor);

        findViewById(R.id.ll_fwlx_view).setOnClickListener(this::onClick);       //户型结构
        tv_fwlx_view = (TextView) findViewById(R.id.tv_fwlx_view);
        findViewById(R.id.ll_elevator_view).setOnClickListener(this::onClick);     //有无电梯
        tv_elevator_view = (TextView) findViewById(R.id.tv_elevator_view);

        ev_self_recom = (ClearEditText) findViewById(R.id.ev_self_recom);        //个人评价

        findViewById(R.id.iv_house_img_update).setOnClickListener(this::onClick);
        // House photos use the same three-column grid and delete confirmation as the document
        // grids.
        recyclerView = (RecyclerView) findViewById(R.id.rv_count_switch);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(true);
        hImgadapter = new RecyclerViewSwitchAdapter(mContext, R.layout.item_count_switch, new ArrayList<>());
        hImgadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_item_img) {
                    new MyDialog(mContext).builderTitle("是否确认删除该图片", "取消", "确定").setPos(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removal uses the position captured when the dialog opened.
                            hImgadapter.getData().remove(position);
                            hImgadapter.notifyDataSetChanged();
                        }
                    }).show();

                }
            }
        });
        recyclerView.setAdapter(hImgadapter);
    }

    /**
     * Binds the third-section views and option rows; called in every mode except 5.
     */
    private void initThree() {
        findViewById(R.id.ll_property_certificate).setOnClickListener(this::onClick);       //有无房产证
        tv_property_certificate = (TextView) findViewById(R.id.tv_property_certificate);
        findViewById(R.id.ll_ownership_obligation).setOnClickListener(this::onClick);     //交易权属
        tv_ownership_obligation = (TextView) findViewById(R.id.tv_ownership_obligation);

        findViewById(R.id.ll_house_type).setOnClickListener(this::onClick);              //房屋用途
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);

        ev_building_years = (ClearEditText) findViewById(R.id.ev_building_years);      //建筑年代
        ev_property_right_years = (ClearEditText) findViewById(R.id.ev_property_right_years);  //产权年限
        findViewById(R.id.ll_mortgage_info).setOnClickListener(this::onClick);            //抵押信息
        tv_mortgage_info = (TextView) findViewById(R.id.tv_mortgage_info);

        findViewById(R.id.ll_cynx).setOnClickListener(this::onClick);               //持有年限
        tv_cynx = (TextView) findViewById(R.id.tv_cynx);
        findViewById(R.id.ll_is_only).setOnClickListener(this::onClick);        //是否您名下唯一房产
        tv_is_only = (TextView) findViewById(R.id.tv_is_only);
        findViewById(R.id.ll_property_certificate_date).setOnClickListener(this::onClick);          //登记日期
        tv_property_date = (TextView) findViewById(R.id.tv_property_date);

        // Its click row is bound only in init, for the third-section-only mode.
        tv_info_publish = (TextView) findViewById(R.id.tv_info_publish);               //房源类型
    }

    /**
     * Handles the house-type screen and the image picker. A null Intent, as after a cancelled
     * picker, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The house-type result is read without checking the result code; only "1" and "0"
            // change the label, but any returned value is kept for saving.
            if (requestCode == CommonIntent.HOUSE_TYPE) {
                infoPublishMode = data.getStringExtra("infoPublishMode");
                if ("1".equals(infoPublishMode)) {
                    tv_info_publish.setText("匿名房源");
                }
                if ("0".equals(infoPublishMode)) {
                    tv_info_publish.setText("认证房源");
                }
            }
            // Picker results are uploaded at once: one path goes through uploadOneFile, several
            // through uploadMoreFiles, and an empty list uploads nothing. The reply arrives in
            // uploadFilesSuccess or uploadFilesFailed.
            if (requestCode == CommonIntent.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
                List<String> strings = Matisse.obtainPathResult(data);
                if (strings != null && strings.size() == 1) {
                    File file = new File(strings.get(0));
                    showLoading("");
                    presenter.uploadOneFile(file);
                }
                if (strings != null && strings.size() > 1) {
                    showLoading("");
                    presenter.uploadMoreFiles(strings);
                }
            }
        }
    }

    /**
     * Shows a date wheel limited to 1 January 1970 through now, opened on the given date string;
     * confirming stores the formatted date in registerTime and shows it.
     */
    private DateTimeWheelDialog createDialog(String date) {
        // Only year, month and day are set, so the start keeps the current time of day.
        Calendar dataStart = Calendar.getInstance();
        dataStart.set(Calendar.YEAR, 1970);
        dataStart.set(Calendar.MONTH, 0);
        dataStart.set(Calendar.DAY_OF_MONTH, 1);
        Date start = dataStart.getTime();
        final DateTimeWheelDialog dialog = new DateTimeWheelDialog(mContext);
        dialog.show();
        dialog.configShowUI(2);
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, @NonNull Date selected) {
                // Stores the date in DateUtil's string form, the same form saveHouse sends.
                registerTime = DateUtil.getDateToString(selected);
                tv_property_date.setText(registerTime + "");
                return false;
            }
        });
        // Range is set after the dialog is shown, and the selection after the range.
        dialog.setDateArea(start, new Date(), true);
        // The string is parsed back with DateUtil, so it must be in DateUtil's own format.
        dialog.updateSelectedDate(DateUtil.getStringToDate(date));
        return dialog;
    }

    /**
     * Three-wheel layout picker for rooms, halls and toilets; h, t and q are the zero-based rows
     * to preselect.
     */
    public void chooseHXShow(int h, int t, int q) {
        final ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem> dialog = new ColumnWheelDialog<>(mContext);
        dialog.show();
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(@Nullable View view, @Nullable WheelItem first, @Nullable WheelItem second, @Nullable WheelItem third, @Nullable WheelItem fourth, @Nullable WheelItem fifth) {
                // Display text joins the three shown texts, e.g. "3室" + "2厅" + "1卫".
                String titData = "";
                if (first != null) titData = titData + first.getShowText();
                if (second != null) titData = titData + second.getShowText();
                if (third != null) titData = titData + third.getShowText();
                // The stored counts come from each item's label id parsed as an integer, not from
                // the display text.
                houseRoom = Integer.valueOf(first.getLabelId());
                houseHall = Integer.valueOf(second.getLabelId());
                houseToilet = Integer.valueOf(third.getLabelId());
                tv_house_hx.setText(titData);
                return false;
            }
        });
        // The fourth and fifth wheels are passed as null, so only three columns are shown.
        dialog.setItems(GetDataUtil.initItemsShi("室"), GetDataUtil.initItemsShi("厅"), GetDataUtil.initItemsShi("卫"), null, null);
        // -1 comes from an unset count of 0 and is mapped to the first row.
        dialog.setSelected(h==-1?0:h, t==-1?0:t, q==-1?0:q, 0, 0);
    }

    /**
     * One-wheel picker for every other option row. h is the row to preselect and type selects
     * which field and label receive the choice.
     */
    public void chooseHXShow(int h, int type, WheelItem[] wItem) {
        // A missing option list, as before the house data arrives, shows a "request failed"
        // message instead of an empty dialog.
        if (wItem == null) {
            showMsg("请求失败");
            return;
        }
        final ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem> dialog = new ColumnWheelDialog<>(mContext);
        dialog.show();
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(@Nullable View view, @Nullable WheelItem first, @Nullable WheelItem second, @Nullable WheelItem third, @Nullable WheelItem fourth, @Nullable WheelItem fifth) {
                // Each case stores the chosen item's label id in the field that saveHouse sends
                // and shows its display text; a type with no case changes nothing.
                switch (type) {
                    //所在楼层
                    case 1:
                        inFloor=first.getLabelId();
                        tv_in_floor.setText(first.getShowText());
                        break;
                    //总楼层
                    case 2:
                        allFloor=first.getLabelId();
                        tv_all_floor.setText(first.getShowText());
                        break;
                    //有无电梯
                    case 3:
                        isElevator=first.getLabelId();
                        tv_elevator_view.setText(first.getShowText());
                        break;
                    //朝向
                    case 11:
                        houseDirection=first.getLabelId();
                        tv_cx_view.setText(first.getShowText());
                        break;
                    //装修
                    case 12:
                        houseDecoration=first.getLabelId();
                        tv_zx_view.setText(first.getShowText());
                        break;
                    //户型结构
                    case 13:
                        huxingStructure=first.getLabelId();
                        tv_fwlx_view.setText(first.getShowText());
                        break;
                    //有无房产证
                    case 31:
                        propertyPertificate=first.getLabelId();
                        tv_property_certificate.setText(first.getShowText());
                        break;
                    //抵押信息
                    case 32:
                        mortgageInfo=first.getLabelId();
                        tv_mortgage_info.setText(first.getShowText());
                        break;
                    //您名下是否唯一房产
                    case 33:
                        isOnly=first.getLabelId();
                        tv_is_only.setText(first.getShowText());
                        break;
                    //交易权属
                    case 34:
                        ownershipObligation=first.getLabelId();
                        tv_ownership_obligation.setText(first.getShowText());
                        break;
                    //房屋用途
                    case 35:
                        houseType=first.getLabelId();
                        tv_house_type.setText(first.getShowText());
                        break;
                    //持有年限
                    case 36:
                        cynx=first.getLabelId();
                        tv_cynx.setText(first.getShowText());
                        break;
                }
                return false;
            }
        });
        // Only the first wheel has items, which is why the callback reads only first.
        dialog.setItems(wItem, null, null, null, null);
        // The preselected row is used as given here; this overload does no -1 clamping.
        dialog.setSelected(h, 0, 0, 0, 0);
    }

    /**
     * Returns the name the wheel shows for a label id in the given option list, or the id itself
     * when no option matches.
     */
    private String getLaberText(List<BQBean> list, String labelId) {
        // A null list falls through and returns the id unchanged.
        if (list != null) {
            for (BQBean bean : list) {
                // Callers pass only non-empty ids, so calling equals on labelId is safe from their
                // side.
                if (labelId.equals(bean.getDictId())) {
                    return bean.getDictName();
                }
            }
        }
        // Example: with no option whose dict id is "7", the view shows "7".
        return labelId;
    }

    /**
     * Opens the Matisse picker for images, with camera capture, numbered selection and at most
     * maxSele items; the chosen paths arrive in onActivityResult under REQUEST_CODE_CHOOSE.
     */
    public void phonePhoto(int maxSele) {
        // The context is cast to Activity, so mContext must be this activity.
        Matisse.from(((Activity) mContext))
                .choose(MimeType.ofImage(), true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider", "test"))
                .maxSelectable(maxSele)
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
     * Loads the house and its option lists for the id from the Intent; the answer arrives in
     * getHouseInfoSuccess or getHouseInfoFailed.
     */
    private void getData() {
        // initMparams comes first, so the map holds only the id for this request.
        initMparams();
        mParams.put("id", id);
        showLoading("");
        presenter.getHouseInfo(mParams);
    }

    /**
     * Stores the area, house and option lists from the response, in that order, before the prefill
     * that reads them. Nothing is shown when the body or the house record is missing.
     */
    @Override
    public void getHouseInfoSuccess(BaseResponse<HouseListBean.HousePayBean> response) {
        hideLoading();
        if (response.getData() != null) {
            areaName = response.getData().getAreaName();
            houseInfo = response.getData().getHousePre();
            zxList = response.getData().getZxList();
            hxStList = response.getData().getHxStList();
            cxList = response.getData().getCxList();
            qsList = response.getData().getQsList();
            fwlxList = response.getData().getFwlxList();
            lcList = response.getData().getLcList();
            // initViewData requires a non-null houseInfo, which this check ensures.
            if (houseInfo != null) {
                initViewData();
            }
        }
    }

    @Override
    public void getHouseInfoFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    /**
     * Uses the slot in onclickImg to decide where the returned paths go. The id card replaces any
     * earlier one, while the three grids append the comma-separated paths.
     */
    @Override
    public void uploadFilesSuccess(UploadPicBean uploadPicBean) {
        hideLoading();
        if (uploadPicBean != null && uploadPicBean.isSuccess()) {
            showMsg("图片上传成功");
            String strHeadImg = uploadPicBean.getResult();
            // With no slot recorded or an empty result, the success message is shown but nothing
            // is stored.
            if (!StringUtils.isNullOrEmpty(onclickImg) && !StringUtils.isNullOrEmpty(strHeadImg)) {
               // Replaces the id card thumbnail the same way initViewData does, with the same
               // delete handler.
               if ("idcardFront".equals(onclickImg)) {
                    idcardFront = strHeadImg;
                    ll_updata_shenfenzheng.removeAllViews();
                    LaberImgUpdataView laberImgUpdataView= LaberImgUpdataView.newInstance(mContext,idcardFront,"删除");
                    laberImgUpdataView.tv_item_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            idcardFront="";
                            ll_updata_shenfenzheng.removeAllViews();
                        }
                    });
                    ll_updata_shenfenzheng.addView(laberImgUpdataView);
                }
                if ("houseImg".equals(onclickImg)) {
                    // Multi-file results can hold several paths, e.g. "a.jpg,b.jpg" appends two
                    // items.
                    List<String> imgList = Arrays.asList(strHeadImg.replace(" ", "").split(","));
                    if (imgList.size() > 0) {
                        hImgadapter.getData().addAll(imgList);
                        hImgadapter.notifyDataSetChanged();
                    }
                }
                if ("propertyCertificateImg".equals(onclickImg)) {
                    List<String> imgList = Arrays.asList(strHeadImg.replace(" ", "").split(","));
                    if (imgList.size() > 0) {
                        pCadapter.getData().addAll(imgList);
                        pCadapter.notifyDataSetChanged();
                    }
                }
                if ("houseContract".equals(onclickImg)) {
                    List<String> imgList = Arrays.asList(strHeadImg.replace(" ", "").split(","));
                    if (imgList.size() > 0) {
                        hCadapter.getData().addAll(imgList);
                        hCadapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // A missing reply or one not marked as successful shows a "request failed" message.
            showMsg("请求失败");
        }
    }

    @Override
    public void uploadFilesFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    /**
     * All three save callbacks return result code 12 with an empty Intent and close the screen, so
     * the caller can react the same way to any of them.
     */
    @Override
    public void houseUpdateIdSuccess(BaseResponse response) {
        hideLoading();
        intent = new Intent();
        setResult(12, intent);
        finish();
    }

    @Override
    public void houseUpdateIdFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void saveHouseSuccess(BaseResponse response) {
        hideLoading();
        intent = new Intent();
        setResult(12, intent);
        finish();
    }

    @Override
    public void saveHouseFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void updateHouseSuccess(BaseResponse response) {
        hideLoading();
        intent = new Intent();
        setResult(12, intent);
        finish();
    }

    @Override
    public void updateHouseFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    /**
     * Layout that holds all three sections; init decides which ones are visible.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_house_three;
    }
}

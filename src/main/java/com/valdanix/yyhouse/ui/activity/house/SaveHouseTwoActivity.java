/*
 * Runs the second step of adding or editing a house listing: it loads the listing whose id came in
 * the intent, fills the form, lets the user pick values in wheel dialogs, adds photos, and submits
 * the step. getData asks the presenter for the house info, and getHouseInfoSuccess stores both the
 * listing and the option lists that the pickers later read. Each picker writes a label id into a
 * String or int field, and the submit button reads those fields through getViewData and then
 * saveHouse. Photos go from phonePhoto to onActivityResult and then to an upload; uploadImgSuccess
 * adds the returned addresses to the image adapter, whose list later becomes houseImg. On a
 * successful save the screen hands the same id to SaveHouseThreeActivity and closes.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.valdanix.yyhouse.presenter.activity.house.PresenterSaveHouseTwoActivity;
import com.valdanix.yyhouse.ui.adapter.RecyclerViewSwitchAdapter;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewSaveHouseTwoActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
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
import java.util.List;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

/**
 * 新增/编辑房源二
 */
public class SaveHouseTwoActivity extends BaseActivityWithPresenter<PresenterSaveHouseTwoActivity> implements IViewSaveHouseTwoActivity {
    TextView tv_area_view, tv_house_village, tv_house_hx, tv_linkman_phone, tv_zx_view, tv_cx_view, tv_in_floor, tv_all_floor, tv_fwlx_view, tv_elevator_view;
    ClearEditText ev_house_title, ev_house_acreage, ev_expect_price, ev_linkman_name, ev_self_recom, ev_building_view, ev_unit_view, ev_num_view;
    RecyclerView recyclerView;
    private GridLayoutManager manager;
    private RecyclerViewSwitchAdapter hImgadapter;


    /**
     * Values sent by saveHouse; houseDecoration, houseDirection, inFloor, allFloor,
     * huxingStructure and isElevator hold the label ids of the chosen wheel items, not the text
     * shown in the views.
     */
    String id, houseTitle, houseAcreage, allPrice, linkmanName, linkmanPhone, houseDecoration, houseImg, houseDirection, inFloor, allFloor, huxingStructure, isElevator, userRecom, building, unit, num;
    /**
     * Room, hall and toilet counts; 0 means no choice has been made yet, and getViewData uses
     * houseRoom == 0 to block submission.
     */
    int houseRoom = 0, houseHall = 0, houseToilet = 0;
    /**
     * Area returned with the house info; only its name is displayed, because the city row is
     * hidden in init.
     */
    private AreaBean areaName;
    private HouseBean houseInfo;
    /**
     * Option lists from the house info response that feed the decoration, orientation, floor and
     * structure pickers; the total floor picker uses a list built by GetDataUtil instead.
     */
    private List<BQBean> zxList, cxList, lcList, hxStList;
    /**
     * Reused for the result intent and then for the intent that starts the next step.
     */
    Intent intent;
    /**
     * Created lazily on the first validation failure and reused for every later message.
     */
    ToastView toastView;


    @Override
    protected PresenterSaveHouseTwoActivity createPresenter() {
        return new PresenterSaveHouseTwoActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_house_two;
    }

    @Override
    protected void initData() {
        // Must be set before getData and init, because both use mContext for dialogs, the layout
        // manager and the adapter.
        mContext = this;
        // Id of the listing being edited; it is sent with the info request, with the save request
        // and to the next step.
        id = getIntent().getStringExtra("id");//修改房源传入id
        // The info request is issued before init looks up the views; getHouseInfoSuccess later
        // writes into those views through initViewData.
        getData();
        init();
    }

    private void init() {
        // Every clickable row in this screen routes to the single onClick switch below.
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        // Hides the city row, so the area is shown only as text from the loaded data.
        findViewById(R.id.ll_citys_view).setVisibility(View.GONE);
        tv_area_view = findViewById(R.id.tv_area_view);
        ev_house_title = findViewById(R.id.ev_house_title);
        tv_house_village = findViewById(R.id.tv_house_village);
        findViewById(R.id.ll_huxing).setOnClickListener(this::onClick);
        tv_house_hx = findViewById(R.id.tv_house_hx);
        ev_house_acreage = findViewById(R.id.ev_house_acreage);
        ev_expect_price = findViewById(R.id.ev_expect_price);
        ev_linkman_name = findViewById(R.id.ev_linkman_name);

        // Hides the editable phone field and shows a read-only TextView in its place; initViewData
        // fills it and saveHouse does not send a phone value.
        findViewById(R.id.ev_linkman_phone).setVisibility(View.GONE);
        tv_linkman_phone = findViewById(R.id.tv_linkman_phone);
        tv_linkman_phone.setVisibility(View.VISIBLE);
        ev_building_view = findViewById(R.id.ev_building_view);
        ev_unit_view = findViewById(R.id.ev_unit_view);
        ev_num_view = findViewById(R.id.ev_num_view);
        findViewById(R.id.ll_zx_view).setOnClickListener(this::onClick);
        tv_zx_view = findViewById(R.id.tv_zx_view);
        findViewById(R.id.ll_cx_view).setOnClickListener(this::onClick);
        tv_cx_view = findViewById(R.id.tv_cx_view);
        findViewById(R.id.ll_in_floor).setOnClickListener(this::onClick);
        tv_in_floor = findViewById(R.id.tv_in_floor);
        findViewById(R.id.ll_all_floor).setOnClickListener(this::onClick);
        tv_all_floor = findViewById(R.id.tv_all_floor);
        findViewById(R.id.ll_fwlx_view).setOnClickListener(this::onClick);
        tv_fwlx_view = findViewById(R.id.tv_fwlx_view);
        findViewById(R.id.ll_elevator_view).setOnClickListener(this::onClick);
        tv_elevator_view = findViewById(R.id.tv_elevator_view);
        ev_self_recom = findViewById(R.id.ev_self_recom);

        findViewById(R.id.iv_house_img_update).setOnClickListener(this::onClick);
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);

        //设置Recycleview
        recyclerView = findViewById(R.id.rv_count_switch);
        // Shows uploaded images three per row.
        manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // Starts empty; it is filled only by uploadImgSuccess, and its data list is the source of
        // houseImg on submit.
        hImgadapter = new RecyclerViewSwitchAdapter(mContext, R.layout.item_count_switch, new ArrayList<>());
        hImgadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_img:
                        new MyDialog(mContext).builderTitle("是否确认删除该图片", "取消", "确定")
                                .setPos(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes the item at the position captured when the
                                        // delete control was tapped, after the user confirms in
                                        // the dialog.
                                        hImgadapter.getData().remove(position);
                                        // Refreshes the whole grid, so positions shown for later
                                        // items update after the removal.
                                        hImgadapter.notifyDataSetChanged();
                                    }
                                }).show();
                        break;
                }
            }
        });
        recyclerView.setAdapter(hImgadapter);
    }


    /**
     * Copies the loaded listing into both the form views and the fields, so a field left untouched
     * still passes getViewData; it is called only when houseInfo is non-null.
     */
    private void initViewData() {
        if (areaName != null && !StringUtils.isNullOrEmpty(areaName.getAreaName())) {
            tv_area_view.setText(areaName.getAreaName());
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getHouseTitle())) {//标题
            houseTitle = houseInfo.getHouseTitle();
            ev_house_title.setText(houseTitle);
            // Moves the cursor to the end of the prefilled text; the same is done for area, price
            // and name below.
            ev_house_title.setSelection(houseTitle.length());
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getVillageName())) {//小区
            tv_house_village.setText(houseInfo.getVillageName());
        }
        //户型
        houseRoom = houseInfo.getHouseRoom();
        houseHall = houseInfo.getHouseHall();
        houseToilet = houseInfo.getHouseToilet();
        tv_house_hx.setText(houseRoom + "室" + houseHall + "厅" + houseToilet + "卫");
        // A stored area or price of 0 is treated as absent and leaves the field empty.
        if (houseInfo.getHouseAcreage() != 0) {//面积
            // Numbers are turned into text for the edit fields; for example, an area of 89 becomes
            // "89".
            houseAcreage = houseInfo.getHouseAcreage() + "";
            ev_house_acreage.setText(houseAcreage);
            ev_house_acreage.setSelection(houseAcreage.length());
        }
        if (houseInfo.getAllPrice() != 0) {//价格
            allPrice = houseInfo.getAllPrice() + "";
            ev_expect_price.setText(allPrice);
            ev_expect_price.setSelection(allPrice.length());
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getLinkmanName())) {//称呼
            linkmanName = houseInfo.getLinkmanName();
            ev_linkman_name.setText(linkmanName);
            ev_linkman_name.setSelection(linkmanName.length());
        }
        if (!StringUtils.isNullOrEmpty(houseInfo.getLinkmanPhone())) {//手机号
            linkmanPhone = houseInfo.getLinkmanPhone();
            tv_linkman_phone.setText(linkmanPhone);
        }
    }

    /**
     * Dispatches every click registered in init; rows with a fixed label list use the three-int
     * overload of chooseHXShow, and rows with generated items use the WheelItem[] overload.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.ll_huxing:
                // The wheels are indexed from 0 while the counts are stored from the label ids, so
                // each count is lowered by one; for example, 3 rooms selects index 2, and an unset
                // 0 becomes -1, which chooseHXShow turns into 0.
                chooseHXShow(houseRoom - 1, houseHall - 1, houseToilet - 1);
                break;
            case R.id.ll_cx_view:
                // The current label id is mapped back to its wheel position through
                // GetDataUtil.getSelect, so the dialog reopens on the previous choice.
                chooseHXShow(GetDataUtil.getSelect(cxList, houseDirection), 11, GetDataUtil.initItemsLaber(cxList));
                break;
            case R.id.ll_zx_view:
                chooseHXShow(GetDataUtil.getSelect(zxList, houseDecoration), 12, GetDataUtil.initItemsLaber(zxList));
                break;
            case R.id.ll_in_floor:
                chooseHXShow(GetDataUtil.getSelect(lcList, inFloor), 1, GetDataUtil.initItemsLaber(lcList));
                break;
            case R.id.ll_all_floor:
                // Total floors always open at the first item, whatever was chosen before.
                chooseHXShow(0, 2, GetDataUtil.initItemsCeng("层"));
                break;
            case R.id.ll_fwlx_view:
                chooseHXShow(GetDataUtil.getSelect(hxStList, huxingStructure), 13, GetDataUtil.initItemsLaber(hxStList));
                break;
            case R.id.ll_elevator_view:
                // The elevator picker also always opens at index 0, using items from
                // GetDataUtil.initItemsProperty.
                chooseHXShow(0, 3, GetDataUtil.initItemsProperty());
                break;
            case R.id.iv_house_img_update://户型图  实力图
                // The picker opens only when verifyStoragePermissions returns false; otherwise
                // nothing is started here.
                if (!CommonIntent.verifyStoragePermissions(this)) {
                    // Lets the user pick up to 15 images in one pass.
                    phonePhoto(15);
                }
                break;
            case R.id.btn_user_submit://保存
                // Nothing is sent unless every required value is present.
                if (getViewData()) {
                    saveHouse();
                }
                break;
        }
    }

    /**
     * Reads every text field into its String field, then checks the required values in the order
     * of the form. Each check after the first also requires check to still be true, so only the
     * first missing item raises a toast; for example, with an empty title and no layout chosen,
     * only "请输入房源标题" is shown. The edit fields are still read even after a failure.
     */
    private boolean getViewData() {
        boolean check = true;
        houseTitle = ev_house_title.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(houseTitle)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入房源标题").show();
        }
        // A layout counts as chosen only if the room count is non-zero, which the room wheel or
        // the loaded data sets.
        if (check && houseRoom == 0) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择户型").show();
        }

        houseAcreage = ev_house_acreage.getText().toString().trim();
        if (check && StringUtils.isNullOrEmpty(houseAcreage)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入房源面积").show();
        }

        allPrice = ev_expect_price.getText().toString().trim();
        if (check && StringUtils.isNullOrEmpty(allPrice)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入期望售价").show();
        }

        linkmanName = ev_linkman_name.getText().toString().trim();
        if (check && StringUtils.isNullOrEmpty(linkmanName)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入称呼").show();
        }

        building = ev_building_view.getText().toString().trim();
        if (check && StringUtils.isNullOrEmpty(building)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入楼栋号").show();
        }
        unit = ev_unit_view.getText().toString().trim();
        if (check && StringUtils.isNullOrEmpty(unit)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入单元号").show();
        }
        num = ev_num_view.getText().toString().trim();
        if (check && StringUtils.isNullOrEmpty(num)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请输入门牌号").show();
        }

        // These six values come from the pickers, not from text fields, so they stay empty until a
        // wheel dialog is confirmed or the loaded data sets them.
        if (check && StringUtils.isNullOrEmpty(houseDecoration)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择装修").show();
        }
        if (check && StringUtils.isNullOrEmpty(houseDirection)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择朝向").show();
        }
        if (check && StringUtils.isNullOrEmpty(inFloor)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择楼层").show();
        }
        if (check && StringUtils.isNullOrEmpty(allFloor)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择总楼层").show();
        }
        if (check && StringUtils.isNullOrEmpty(huxingStructure)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择户型结构").show();
        }
        if (check && StringUtils.isNullOrEmpty(isElevator)) {
            check = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择有无电梯").show();
        }
        // The self-introduction and images are optional and are read whether or not validation
        // passed.
        userRecom = ev_self_recom.getText().toString().trim();
        // List.toString gives "[a, b]"; removing the spaces and brackets leaves "a,b", the
        // comma-joined form the save request carries. An empty adapter gives "[]" and then an
        // empty string, which saveHouse omits.
        houseImg = hImgadapter.getData().toString();
        houseImg = houseImg.replace(" ", "").replace("[", "").replace("]", "");//去除空格和方括号
        return check;
    }

    private void saveHouse() {
        // Prepares mParams again so that values from earlier requests are not reused for this one.
        initMparams();//初始化请求
        // The id is always sent, even when it is null.
        mParams.put("id", id);
        if (!StringUtils.isNullOrEmpty(houseTitle)) {
            mParams.put("houseTitle", houseTitle);
        }
        // The counts are always sent as text, for example "3"; validation has already ensured
        // houseRoom is non-zero.
        mParams.put("houseRoom", houseRoom + "");
        mParams.put("houseHall", houseHall + "");
        mParams.put("houseToilet", houseToilet + "");
        // Empty values are left out of the request, so the server receives only the keys the user
        // filled.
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
            // The chosen floor is sent under the key floorLevel, not inFloor.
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
        // A fixed flag sent with every save from this step.
        mParams.put("isIntact", "2");
        // The loading indicator stays up until saveHouseTwoSuccess or saveHouseTwoFailed hides it.
        showLoading("");
        presenter.saveHouseTwo(mParams);
    }


    /**************************************        获取图片                *******************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and is ignored.
        if (data != null) {
            if (requestCode == CommonIntent.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
                List<String> path = Matisse.obtainPathResult(data);
                // A single path goes to the single-file upload and several paths go to the batch
                // upload; an empty result starts nothing and shows no loading.
                if (path != null && path.size() == 1) {
                    File imgFile = new File(path.get(0));
                    showLoading("");
                    presenter.uploadOneFile(imgFile);
                }
                if (path != null && path.size() > 1) {
                    showLoading("");
                    presenter.uploadMoreFiles(path);
                }
            }
        }
    }

    /**
     * 拍照获取图片
     *
     * @param maxSize 最多选择的图片
     */
    public void phonePhoto(int maxSize) {
        // Opens the Matisse image picker for images only, with camera capture through the app's
        // file provider, numbered selections and portrait orientation. GIFs pass through
        // GifSizeFilter with 320 by 320 and a size of 5 * Filter.K * Filter.K; the result returns
        // to onActivityResult under CommonIntent.REQUEST_CODE_CHOOSE.
        Matisse.from((Activity) mContext)
                .choose(MimeType.ofImage(), true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider", "test"))
                .maxSelectable(maxSize)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(CommonIntent.REQUEST_CODE_CHOOSE);
    }

    /**
     * 选择弹窗 户型
     *
     * @param selectedIndex
     * @param selectedOption2
     * @param selectedOption3
     */
    public void chooseHXShow(int selectedIndex, int selectedOption2, int selectedOption3) {
        // The dialog is shown before it is configured; its items and selection are set at the end
        // of this method.
        ColumnWheelDialog mDialog = new ColumnWheelDialog(mContext);
        mDialog.show();

        mDialog.setCancelButton("取消", null);
        mDialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, @Nullable WheelItem mWheelItem0, @Nullable WheelItem mWheelItem1, @Nullable WheelItem mWheelItem2, @Nullable WheelItem mWheelItem3, @Nullable WheelItem mWheelItem4) {
                // Builds the text shown in the layout view by joining the three labels, for
                // example "3室" + "2厅" + "1卫".
                String selectShow = "";
                if (mWheelItem0 != null) {
                    selectShow += mWheelItem0.getShowText();
                }
                if (mWheelItem1 != null) {
                    selectShow += mWheelItem1.getShowText();
                }
                if (mWheelItem2 != null) {
                    selectShow += mWheelItem2.getShowText();
                }
                // Label ids are parsed as integers and become the counts that saveHouse sends and
                // onClick uses to reopen the dialog.
                houseRoom = Integer.valueOf(mWheelItem0.getLabelId());
                houseHall = Integer.valueOf(mWheelItem1.getLabelId());
                houseToilet = Integer.valueOf(mWheelItem2.getLabelId());
                tv_house_hx.setText(selectShow);
                return false;
            }
        });
        // The three columns come from GetDataUtil.initItemsShi with the room, hall and toilet
        // suffixes; the last two columns are unused.
        mDialog.setItems(GetDataUtil.initItemsShi("室"), GetDataUtil.initItemsShi("厅"), GetDataUtil.initItemsShi("卫"), null, null);
        // Any -1 index, which comes from a count of 0, is clamped to the first item.
        mDialog.setSelected((selectedIndex == -1 ? 0 : selectedIndex), (selectedOption2 == -1 ? 0 : selectedOption2), (selectedOption3 == -1 ? 0 : selectedOption3), 0, 0);
    }


    /**
     * 选择弹窗 楼层，总楼层，电梯有无，朝向，装修，户型结构
     *
     * @param selectedIndex
     * @param type          1 楼层，2 总楼层，3 电梯有无，11 朝向，12 装修，13 户型结构
     */
    public void chooseHXShow(int selectedIndex, int type, WheelItem[] wheelItems) {
        // Without items no dialog is shown and the user sees a failure message instead.
        if (wheelItems == null) {
            showMsg("请求失败");
            return;
        }
        ColumnWheelDialog mDialog = new ColumnWheelDialog(mContext);
        mDialog.show();

        mDialog.setCancelButton("取消", null);
        mDialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, @Nullable WheelItem mWheelItem0, @Nullable WheelItem mWheelItem1, @Nullable WheelItem mWheelItem2, @Nullable WheelItem mWheelItem3, @Nullable WheelItem mWheelItem4) {
                // type picks which field and view the confirmed choice fills: 1 floor, 2 total
                // floors, 3 elevator, 11 orientation, 12 decoration, 13 structure. Only the first
                // wheel column is used, and the stored value is the item's label id.
                switch (type) {
                    case 1:
                        inFloor = mWheelItem0.getLabelId();
                        tv_in_floor.setText(mWheelItem0.getShowText());
                        break;
                    case 2:
                        allFloor = mWheelItem0.getLabelId();
                        tv_all_floor.setText(mWheelItem0.getShowText());
                        break;
                    case 3:
                        isElevator = mWheelItem0.getLabelId();
                        tv_elevator_view.setText(mWheelItem0.getShowText());
                        break;

                    case 11:
                        houseDirection = mWheelItem0.getLabelId();
                        tv_cx_view.setText(mWheelItem0.getShowText());
                        break;
                    case 12:
                        houseDecoration = mWheelItem0.getLabelId();
                        tv_zx_view.setText(mWheelItem0.getShowText());
                        break;
                    case 13:
                        huxingStructure = mWheelItem0.getLabelId();
                        tv_fwlx_view.setText(mWheelItem0.getShowText());
                        break;
                }
                return false;
            }
        });
        // A single column is filled; the others are passed as null.
        mDialog.setItems(wheelItems, null, null, null, null);
        // selectedIndex is passed through as given, with no clamping as in the layout overload.
        mDialog.setSelected((selectedIndex), 0, 0, 0, 0);
    }

    /*********************************************       网络请求       *****************************************************/


    private void getData() {
        // Sends only the id; the response carries the listing, its area and the picker option
        // lists.
        initMparams();
        mParams.put("id", id);
        showLoading("");
        presenter.getHouseInfo(mParams);
    }

    @Override
    public void getHouseInfoSuccess(BaseResponse<HouseListBean.HousePayBean> response) {
        hideLoading();
        // A response without data leaves the form empty and the option lists null.
        if (response.getData() != null) {
            areaName = response.getData().getAreaName();
            houseInfo = response.getData().getHousePre();
            // The option lists are stored even when the listing itself is missing, so the pickers
            // can still be filled.
            zxList = response.getData().getZxList();
            hxStList = response.getData().getHxStList();
            cxList = response.getData().getCxList();
            lcList = response.getData().getLcList();
            if (houseInfo != null) {
                initViewData();
            }
        }
    }

    @Override
    public void getHouseInfoFailed(String msg) {
        // Every failure callback hides the loading indicator before showing the message, so the
        // screen does not stay blocked.
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void uploadImgSuccess(UploadPicBean bean) {
        hideLoading();
        // A null bean or a bean that is not successful both give the same failure message.
        if (bean != null && bean.isSuccess()) {
            showMsg("图片上传成功");
            String data = bean.getResult();
            // 返回以逗号分隔的图片地址
            List<String> mData = Arrays.asList(data.split(","));
            if (mData.size() > 0) {
                hImgadapter.getData().addAll(mData);
                hImgadapter.notifyDataSetChanged();
            }
        } else {
            showMsg("请求失败");
        }
    }

    @Override
    public void uploadImgFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void saveHouseTwoSuccess(BaseResponse response) {
        hideLoading();

        intent = new Intent();
        // Result code 12 is set before finishing, so it reaches the caller of this screen once it
        // closes.
        setResult(12, intent);

        // Moves on to step three with the same listing id and then closes this step.
        intent = new Intent(mContext, SaveHouseThreeActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        finish();
    }

    @Override
    public void saveHouseTwoFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }
}

/*
 * First step of publishing a house listing: a form for city, area, village, layout, size, price,
 * contact and SMS code that is submitted through the presenter. The location choices are chained.
 * A city is picked in AreaCheckActivity. Choosing an area needs a city: its list is fetched
 * through the presenter and then picked in AreaActivity. Choosing a village needs an area and is
 * done in VillageActivity. onActivityResult clears a dependent choice when the choice above it
 * changes. The SMS token from the code request is kept on the User singleton and read back during
 * validation. After a successful save, a dialog clears the token and opens SaveHouseTwoActivity
 * with the new house id.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.AreasBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.house.PresenterSaveHouseOneActivity;
import com.valdanix.yyhouse.ui.activity.VillageActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewSaveHouseOneActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.utils.TimeCount;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

public class SaveHouseOneActivity extends BaseActivityWithPresenter<PresenterSaveHouseOneActivity> implements IViewSaveHouseOneActivity {

    TextView barTitleCenter;
    TextView tv_citys_view;
    TextView tv_area_view;
    TextView tv_house_village;
    TextView tv_house_hx;
    ClearEditText ev_house_title;
    ClearEditText ev_house_acreage;
    ClearEditText ev_expect_price;
    ClearEditText ev_linkman_name;
    ClearEditText ev_linkman_phone;
    Button btn_user_submit;
    ClearEditText ev_code;
    TextView tv_get_code;

    String areaId;// 地区areaId
    String cityId;// 城市id
    String villageId;// 小区villageId
    String villageName;// 小区名
    String houseTitle;// 房源标题
    String houseAcreage;// 房源面积
    String allPrice;// 房源总价
    String linkmanName;// 联系人姓名
    String linkmanPhone;// 电话
    String code;// 验证码
    String smsToken;// 验证码标示码
    /**
     * Room, hall and toilet counts stay 0 until the layout wheel is confirmed; validation treats
     * houseRoom == 0 as no layout chosen.
     */
    int houseRoom;
    int houseHall;
    int houseToilet;
    Intent intent;
    Map<String, Object> map = new HashMap<>();
    private List<AreaBean> areaList; // 地区列表
    /**
     * Countdown bound to the get-code label, 60000 ms in total with a tick every 1000 ms; it is
     * cancelled in onDestroy.
     */
    private TimeCount time;// 计时
    /**
     * Created in initData, yet every use re-checks for null before building a toast.
     */
    ToastView toastView;
    MyProgressDialog pd;

    @Override
    protected PresenterSaveHouseOneActivity createPresenter() {
        return new PresenterSaveHouseOneActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_house_one;
    }

    @Override
    protected void initData() {
        pd = new MyProgressDialog(mContext,"请稍候…");
        // The contact name and phone default to the logged-in user's stored real name and account.
        linkmanName = User.getUserInstance().getTrueName();
        linkmanPhone = User.getUserInstance().getUserAccount();
        init();
        // Built after init() because tv_get_code is only looked up there; before that it would be
        // null.
        time = new TimeCount(tv_get_code, 60000, 1000);
        toastView = new ToastView(mContext);

        if (!StringUtils.isNullOrEmpty(linkmanName)) {
            // A stored literal "null" name is treated as blank and persisted that way, so the
            // field is pre-filled with an empty string instead of the word.
            if ("null".equals(linkmanName)) {
                linkmanName = "";
                User.getUserInstance().setTrueName(linkmanName);
                User.getUserInstance().putUser();
            }
            ev_linkman_name.setText(linkmanName);
            // Places the cursor after the pre-filled text so typing appends to it.
            ev_linkman_name.setSelection(linkmanName.length());
        }
        if (!StringUtils.isNullOrEmpty(linkmanPhone)) {
            ev_linkman_phone.setText(linkmanPhone);
            ev_linkman_phone.setSelection(linkmanPhone.length());
        }
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("发布房源");
        tv_citys_view = (TextView) findViewById(R.id.tv_citys_view);
        tv_area_view = (TextView) findViewById(R.id.tv_area_view);
        ev_house_title = (ClearEditText) findViewById(R.id.ev_house_title);
        tv_house_village = (TextView) findViewById(R.id.tv_house_village);
        tv_house_hx = (TextView) findViewById(R.id.tv_house_hx);
        ev_house_acreage = (ClearEditText) findViewById(R.id.ev_house_acreage);
        ev_expect_price = (ClearEditText) findViewById(R.id.ev_expect_price);
        ev_linkman_name = (ClearEditText) findViewById(R.id.ev_linkman_name);
        ev_linkman_phone = (ClearEditText) findViewById(R.id.ev_linkman_phone);
        ev_code = (ClearEditText) findViewById(R.id.ev_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this::onClick);
        btn_user_submit = (Button) findViewById(R.id.btn_user_submit);
        btn_user_submit.setOnClickListener(this::onClick);
        findViewById(R.id.ll_area_view).setOnClickListener(this::onClick);
        findViewById(R.id.ll_citys_view).setOnClickListener(this::onClick);
        findViewById(R.id.ll_house_village).setOnClickListener(this::onClick);
        findViewById(R.id.ll_huxing).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.btn_user_submit:
                // Nothing is sent unless every check in getViewData passes.
                if(getViewData())
                    saveHouse();
                break;
            case R.id.ll_citys_view://选城市
                intent = new Intent(mContext, AreaCheckActivity.class);
                // The chosen city comes back in onActivityResult under INTENT_AREA_CITY.
                startActivityForResult(intent, CommonIntent.INTENT_AREA_CITY);
                break;
            case R.id.ll_area_view:
                // The area list is scoped by cityId, so a city must be chosen first. getSecond
                // fetches the list, and getAreaListSuccess then opens the picker.
                if(StringUtils.isNullOrEmpty(cityId)){
                    if(toastView == null){
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请先选择城市").show();
                    return;
                }
                getSecond();
                break;
            case R.id.ll_house_village://选小区
                // The village picker is scoped by areaId, so an area must be chosen first.
                if(StringUtils.isNullOrEmpty(areaId)){
                    if(toastView == null){
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请先选择地区").show();
                    return;
                }
                intent = new Intent(mContext, VillageActivity.class);
                intent.putExtra("areaId", areaId);
                startActivityForResult(intent, CommonIntent.INTENT_VILLAGE);
                break;
            case R.id.ll_huxing:// 选户型
                // The stored label ids minus one are used as wheel positions, so the wheel reopens
                // on the last choice. Before any choice they are 0, giving -1, which chooseHXShow
                // turns into position 0.
                chooseHXShow(houseRoom - 1, houseHall - 1, houseToilet - 1);
                break;
            case R.id.tv_get_code:// 获取验证码
                // The phone is re-read from the field, so an edited number is the one sent to.
                linkmanPhone = ev_linkman_phone.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(linkmanPhone)) {
                    if(toastView == null){
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请输入手机号").show();
                    return;
                }
                // The countdown starts as soon as the request is sent, without waiting for its
                // result.
                send();
                time.start();
                break;
        }
    }

    // 发布房源
    private void saveHouse() {
        initMparams();
        if (User.getUserInstance().isLogin()) {
            // The uid is added only for a logged-in user.
            mParams.put("uid", User.getUserInstance().getUid());
        }
        if (!StringUtils.isNullOrEmpty(areaId)) {
            mParams.put("areaId", areaId);
        }
        if (!StringUtils.isNullOrEmpty(houseTitle)) {
            mParams.put("houseTitle", houseTitle);
        }
        if (!StringUtils.isNullOrEmpty(villageId)) {
            mParams.put("villageId", villageId);
        }
        if (!StringUtils.isNullOrEmpty(villageName)) {
            mParams.put("villageName", villageName);
        }
        // Concatenating with "" turns each count into a string; for example, houseRoom 3 is sent
        // as "3". These three are always sent, even when 0.
        mParams.put("houseRoom", houseRoom+"");
        mParams.put("houseHall", houseHall+"");
        mParams.put("houseToilet", houseToilet+"");
        if (!StringUtils.isNullOrEmpty(houseAcreage)) {
            mParams.put("houseAcreage", houseAcreage);
        }
        if (!StringUtils.isNullOrEmpty(allPrice)) {
            mParams.put("allPrice", allPrice);
        }
        if (!StringUtils.isNullOrEmpty(linkmanName)) {
            mParams.put("linkmanName", linkmanName);
        }
        if (!StringUtils.isNullOrEmpty(linkmanPhone)) {
            mParams.put("linkmanPhone", linkmanPhone);
        }
        // Optional fields are added only when non-empty, so the request leaves out any key whose
        // value is blank.
        if (!StringUtils.isNullOrEmpty(code)) {
            mParams.put("code", code);
        }
        if (!StringUtils.isNullOrEmpty(smsToken)) {
            mParams.put("smsToken", smsToken);
        }
        showLoading("");
        presenter.saveHouseOne(mParams);
    }

    // 保存填写的信息
    private boolean getViewData(){
        // Each later check runs only while flag is still true, so only the first failing prompt is
        // shown. The field reads between checks still run every time, so all the text fields are
        // refreshed even when an earlier check fails.
        boolean flag = true;
        // areaId is set only after an area is picked, so a chosen city with no area also fails
        // here.
        if(StringUtils.isNullOrEmpty(areaId)){
            flag = false;
            if(toastView == null){
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择城市").show();
        }
        houseTitle = ev_house_title.getText().toString().trim();
        if(flag){// 标题
            if(StringUtils.isNullOrEmpty(houseTitle)){
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入房源标题").show();
            }
        }
        // The village is checked by its name, not by villageId.
        if(flag){// 小区
            if(StringUtils.isNullOrEmpty(villageName)){
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择小区").show();;
            }
        }
        // Only the room count is checked; the hall and toilet counts may still be 0.
        if(flag){// 户型
            if(houseRoom == 0){
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请选择户型").show();
            }
        }
        houseAcreage = ev_house_acreage.getText().toString().trim();
        if(flag){// 面积
            if(StringUtils.isNullOrEmpty(houseAcreage)){
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入房源面积").show();;
            }
        }
        allPrice = ev_expect_price.getText().toString().trim();
        if(flag){// 期望售价
            if(StringUtils.isNullOrEmpty(allPrice)){
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入期望售价").show();;
            }
        }
        linkmanName = ev_linkman_name.getText().toString().trim();
        if(flag){
            if(StringUtils.isNullOrEmpty(linkmanName)){// 联系人
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入称呼").show();
            }
        }
        linkmanPhone = ev_linkman_phone.getText().toString().trim();
        if(flag){
            if(StringUtils.isNullOrEmpty(linkmanPhone)){// 手机号
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入联系方式").show();
            }
        }
        code = ev_code.getText().toString().trim();
        if(flag){
            if(StringUtils.isNullOrEmpty(code)){// 验证码
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请输入验证码").show();
            }
        }
        // Set by getVerificationCodeSuccess after a code request; an empty token means no code was
        // requested since the last successful save.
        smsToken = User.getUserInstance().getSmsToken();
        if(flag){
            if(StringUtils.isNullOrEmpty(smsToken)){// 验证码标示码
                flag = false;
                if(toastView == null){
                    toastView = new ToastView(mContext);
                }
                toastView.builder("请获取验证码").show();
            }
        }
        return flag;
    }

    public void chooseHXShow(int one, int two, int three) {
        // Five generic columns are declared, but only the first three get items below.
        ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem> dialog = new ColumnWheelDialog<>(mContext);
        dialog.show();

        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, @Nullable WheelItem lv0, @Nullable WheelItem lv1, @Nullable WheelItem lv2, @Nullable WheelItem lv3, @Nullable WheelItem lv4) {
                // The label shown is the three show texts joined, with an empty start when the
                // first column has no item.
                String name;
                if (lv0 != null)
                    name = "" + lv0.getShowText();
                else
                    name = "";
                if (lv1 != null)
                    name += lv1.getShowText();
                if (lv2 != null)
                    name += "" + lv2.getShowText();
                // Label ids are parsed as integers and become the counts sent on submit.
                houseRoom = Integer.valueOf(lv0.getLabelId());
                houseHall = Integer.valueOf(lv1.getLabelId());
                houseToilet = Integer.valueOf(lv2.getLabelId());
                tv_house_hx.setText(name);
                return false;
            }

        });
        // The columns are rooms, halls and toilets, each built from the same helper with a
        // different unit.
        dialog.setItems(GetDataUtil.initItemsShi("室"),
                GetDataUtil.initItemsShi("厅"),
                GetDataUtil.initItemsShi("卫"),
                null, null);
        // A position of -1, which arises from a count of 0, is mapped to the first row.
        dialog.setSelected(one == -1 ? 0 : one, two == -1 ? 0 : two, three == -1 ? 0 : three, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, such as from leaving a picker without a result, changes nothing.
        if (data != null) {
            if (requestCode == CommonIntent.INTENT_AREA_CITY) { // 城市回调
                AreaBean areaBean = (AreaBean) data.getSerializableExtra("areaBean");
                if (areaBean != null) {
                    // Picking a different city clears the area. For example, cityId "A" followed
                    // by city "B" sets areaId to null and empties the area label. Picking the same
                    // city again keeps it.
                    if (cityId == null || !cityId.equals(areaBean.getAreaId())) {
                        areaId = null;
                        tv_area_view.setText("");
                    }
                    cityId = areaBean.getAreaId();
                    tv_citys_view.setText(areaBean.getAreaName());
                }
            }
            if (requestCode == CommonIntent.INTENT_AREA) { // 地区回调
                String newAreaId = data.getStringExtra("areaId");
                // Picking a different area clears the village id, the village name and the village
                // label.
                if (areaId == null || !areaId.equals(newAreaId)) {
                    villageId = null;
                    villageName = null;
                    tv_house_village.setText("");
                }
                areaId = newAreaId;
                tv_area_view.setText(data.getStringExtra("areaName"));
            }
            if (requestCode == CommonIntent.INTENT_VILLAGE) { // 小区回调
                villageId = data.getStringExtra("villageId");
                villageName = data.getStringExtra("villageName");
                tv_house_village.setText(villageName);
            }
        }
    }

    /**
     * Wraps the fetched area list in an AreasBean and passes the current areaId to the picker. The
     * choice comes back under INTENT_AREA.
     */
    private void isClickqy() {
        AreasBean areasBean = new AreasBean();
        Intent intent = new Intent(mContext, AreaActivity.class);
        areasBean.setArea(areaList);
        intent.putExtra("areaId", areaId);
        intent.putExtra("areas", areasBean);
        startActivityForResult(intent, CommonIntent.INTENT_AREA);
    }

    // 获取验证码
    private void send(){
        initMparams();
        // Uses the phone number read in the get-code click handler.
        mParams.put("mobile", linkmanPhone);
        showLoading("");
        presenter.getCode(mParams);
    }

    // 获取地区
    private void getSecond() {
        initMparams();
        // onClick already requires cityId, but the key is still added only when it is non-empty.
        if (!StringUtils.isNullOrEmpty(cityId))
            mParams.put("cityId", cityId);
        showLoading("");
        presenter.getAreaList(mParams);
    }

    @Override
    public void getVerificationCodeSuccess(BaseResponse<VerificationCodeBean> response) {
        hideLoading();
        showMsg(response.getMsg());
        // The token is stored and persisted only when the response carries data; otherwise
        // validation keeps asking for a code.
        if(response.getData() != null){
            User.getUserInstance().setSmsToken(response.getData().getSmsToken());
            User.getUserInstance().putUser();
        }

    }

    @Override
    public void getVerificationCodeFailed(String code) {
        hideLoading();
        showMsg(code);
    }

    @Override
    public void getAreaListSuccess(BaseResponse<List<AreaBean>> response) {
        hideLoading();
        // The list is kept as returned and handed straight to the area picker.
        areaList = response.getData();
        isClickqy();
    }

    @Override
    public void getAreaListFailed(String code) {
        hideLoading();
        showMsg(code);
    }

    @Override
    public void saveHouseOneSuccess(final BaseResponse<HouseBean> response) {
        hideLoading();
        // The form is not closed here; it stays open until the dialog's positive button is
        // pressed.
        new MyDialog(mContext).builderHint("您已成功提交房源基本信息，房产顾问马上与您取得联系，请继续完善房源相关信息","继续完善").setPos(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the stored token makes the next listing need a fresh code.
                User.getUserInstance().setSmsToken("");
                User.getUserInstance().putUser();
                intent = new Intent(mContext, SaveHouseTwoActivity.class);
                // The id of the newly saved house tells the next step which listing to continue.
                intent.putExtra("id",response.getData().getId());
                startActivity(intent);
                finish();
            }
        }).show();
    }

    @Override
    public void saveHouseOneFailed(String code) {
        hideLoading();
        showMsg(code);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it no longer ticks against this screen's label.
        time.cancel();
        super.onDestroy();
    }
}

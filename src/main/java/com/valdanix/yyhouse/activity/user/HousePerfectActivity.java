/*
 * Lets the user complete an existing house listing and send it back to the server. onCreate reads
 * the HouseBean passed in the intent and the stored uid, then starts a GET for the option lists
 * (areas, orientations, decoration levels, layout structures) and binds the views. The GET
 * callback then calls initData, which fills the form from the bean. Each form value is kept in a
 * string field: initData, the wheel dialogs, the area screen and the image-upload callback write
 * these fields, and the submit branch of onClick reads them into the POST map. onclickImg records
 * which image slot the next picked image belongs to, from the moment the picker opens until the
 * upload result comes back.
 */
package com.valdanix.yyhouse.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.AreaActivity;
import com.valdanix.yyhouse.activity.Glide4Engine;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.AreasBean;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.ResulReleaseHouse;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.GsonObjectImgCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.LaberImgView;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;
import jsc.kit.wheel.dialog.DateTimeWheelDialog;

import okhttp3.Call;

import org.json.JSONObject;

//完善房源信息
public class HousePerfectActivity extends BaseActivity {
    //参数
    String houseId, propertyCertificate, areaId, houseTitle, houseAddress,  houseDecoration, houseDirection, inFloor, allFloor, huxingStructure,
    isOnly, propertyCertificateDate, uid, houseInfo, houseImg,
    houseAllImg , identitycardCopyup, identitycardCopyback, propertyCertificateImg;
    /**
     * Reused for every submit; it is cleared before being filled, so values from an earlier
     * attempt are not sent again.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Read from the "houseInfo" intent extra. initData calls its getters without a null check, so
     * this screen expects that extra to be present.
     */
    HouseBean houseBean = null;
    /**
     * These four lists are assigned only when the options request returns code 0. Otherwise they
     * stay null, the label lookups return "", and the orientation, decoration and structure
     * pickers show a failure toast instead of opening.
     */
    private List<AreaBean> areaList;//区域
    private List<BQBean> cxList; //朝向
    private List<BQBean> zxList; //装修
    private List<BQBean> hxStList; //户型结构
    TextView tv_area_view, tv_cx_view, tv_zx_view, tv_in_floor, tv_all_floor, tv_fwlx_view, tv_is_only, tv_property_date, tv_property_certificate;
    ClearEditText ev_house_title, ev_house_address, ev_house_info;
    LinearLayout ll_house_img, ll_house_all_img, ll_identitycard_copyup_img, ll_identitycard_copyback_img, ll_property_certificate_img;

    /**
     * One progress dialog is shared by the options request, the submit and the uploads, and each
     * of their callbacks dismisses it.
     */
    MyProgressDialog  pd;
    private SharedPreferences shared;

    /**
     * Holds one of "houseImg", "houseAllImg", "identitycardCopyup", "identitycardCopyback" or
     * "propertyCertificateImg". It is set just before the picker opens and read by callImgback to
     * decide which field and which row get the uploaded URL.
     */
    String onclickImg;//点击的图片id
    /**
     * Passed to Matisse's forResult and matched in onActivityResult to recognise the picker's
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    Context mContext ;
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_house);
        mContext = HousePerfectActivity.this;
        // houseId stays null when there is no bean, and the submit puts that null into the map.
        houseBean = (HouseBean)getIntent().getSerializableExtra("houseInfo");//传参
        if(houseBean != null){
            houseId = houseBean.getHouseId();
        }
        shared =getSharedPreferences("userInfo", MODE_PRIVATE);
        // Defaults to "" when no uid is stored. Submit reads it again, so a value saved after this
        // screen opened is still used.
        uid = shared.getString("uid","");
        pd = new MyProgressDialog(mContext, "请稍候…");
        // The dialog is shown before the request starts. Both branches of callback dismiss it.
        pd.show();
        OkHttp3Utils.getInstance().doGet("https://www.house-app.example//api/user/house/release.second.todo", callback);
        // initData, which runs from the request callback, writes into the views bound here. These
        // views therefore have to be bound before that callback fills the form.
        init();//初始化
    }

    //提交房源信息回调
    GsonObjectCallback<Result> callbackSecond = new GsonObjectCallback<Result>() {
        // On a non-null result the server message is always toasted. Only code 0 moves on to
        // UserHouseActivity and closes this screen; any other code leaves the form open so the
        // user can edit and submit again.
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            pd.dismiss();
            if(result != null){
                new ToastView(mContext).builder(result.getMsg()).show();
                if(result.getCode() == 0){
                    //成功跳转到用户房源页面
                    Intent intent = new Intent(mContext, UserHouseActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    GsonObjectCallback<ResulReleaseHouse> callback = new GsonObjectCallback<ResulReleaseHouse>() {
        @Override
        public void onUi(ResulReleaseHouse result, JSONObject jsonObject) {
            pd.dismiss();
            if(result != null){

                // The lists come from the response data only on code 0.
                if(result.getCode() == 0){
                    areaList = result.getData().getAreaList();
                    zxList =  result.getData().getZxList();
                    hxStList = result.getData().getHxStList();
                    cxList = result.getData().getCxList();
                }else{
                    new ToastView(mContext).builder(result.getMsg()).show();
                }
                // initData runs for any non-null result, including a failure code. In that case
                // the labels for area, orientation, decoration and structure come out empty while
                // their ids are still stored. A null result leaves the form unfilled.
                initData();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    /**
     * Copies each set field of houseBean into its string field and its view. Stored ids are turned
     * into display names with chock and chockArea, which is why this must run after the lists are
     * assigned. Floors of 0 count as unset. A floor of 5 becomes inFloor "5" and the text "5层".
     */
    private void initData(){
        if(houseBean.getHouseTitle() != null){
            ev_house_title.setText(houseBean.getHouseTitle());
            // Moves the cursor to the end of the pre-filled text.
            ev_house_title.setSelection(houseBean.getHouseTitle().length());
        }
        if(houseBean.getHouseAddress() != null){
            ev_house_address.setText(houseBean.getHouseAddress());
            ev_house_address.setSelection(houseBean.getHouseAddress().length());
        }
        if(houseBean.getAreaId() != null){
            areaId = houseBean.getAreaId();
            tv_area_view.setText(chockArea(areaId, areaList));
        }
        if(houseBean.getHouseDirection() != null){
            houseDirection = houseBean.getHouseDirection();
            tv_cx_view.setText( chock(houseDirection, cxList));
        }
        if(houseBean.getHouseDecoration() != null){
            houseDecoration = houseBean.getHouseDecoration();
            tv_zx_view.setText(chock(houseDecoration ,zxList));
        }
        if(houseBean.getInFloor() != 0){
            inFloor = houseBean.getInFloor()+"";
            tv_in_floor.setText(inFloor + "层");
        }
        if(houseBean.getAllFloor() != 0){
            allFloor = houseBean.getAllFloor()+ "";
            tv_all_floor.setText(allFloor + "层");
        }
        if(houseBean.getHuxingStructure() != null){
            huxingStructure =  houseBean.getHuxingStructure() ;
            tv_fwlx_view.setText(chock(huxingStructure, hxStList));
        }
        // isOnly is always set from the int: 0 shows "否" and any other value shows "是". The raw
        // number is kept as a string, so 1 becomes "1", which matches the label ids of
        // initItemsIsOnly.
        isOnly = houseBean.getIsOnly()+"";
        if(houseBean.getIsOnly() == 0){
            tv_is_only.setText("否");
        }else{
            tv_is_only.setText("是");
        }
        if(houseBean.getPropertyCertificateDate() != null){
            // The numeric date is formatted by DateUtil, and that formatted string is what the
            // submit sends.
            propertyCertificateDate = DateUtil.getDateToString(houseBean.getPropertyCertificateDate().longValue());
            tv_property_date.setText(propertyCertificateDate);
        }
        // Same scheme as isOnly: 0 shows "无", anything else shows "有", and the number is stored as
        // a string.
        propertyCertificate = houseBean.getPropertyCertificate()+"";
        if(houseBean.getPropertyCertificate() == 0){
            tv_property_certificate.setText("无");
        }else{
            tv_property_certificate.setText("有");
        }
        if(houseBean.getHouseInfo() != null){
            houseInfo = houseBean.getHouseInfo() ;
            ev_house_info.setText(houseInfo);
            ev_house_info.setSelection(houseInfo.length());
        }
        if(houseBean.getHouseInfo() != null){
            houseInfo = houseBean.getHouseInfo() ;
            ev_house_info.setText(houseInfo);
            ev_house_info.setSelection(houseInfo.length());
        }
        //添加图片
        if(houseBean.getHouseImg()!= null &&  !"".equals(houseBean.getHouseImg())){
            houseImg = houseBean.getHouseImg();
            ll_house_img.addView(LaberImgView.newInstance(mContext,houseImg));
        }

        // init has already placed the add tile in this row, and each image is inserted at index 0,
        // ahead of it. For URLs a then b, houseAllImg becomes "a,b" and the row reads b, a, tile.
        if(houseBean.getHouseImgList()!= null && houseBean.getHouseImgList().size() > 0){
            for(HouseBean.HouseImgs  houseImgs: houseBean.getHouseImgList()){
                //用逗号拼接所有图片地址
                houseAllImg = (houseAllImg == null || "".equals(houseAllImg) ? "" : houseAllImg + ",") + houseImgs.getImgUrl();
                LaberImgView view = LaberImgView.newInstance(mContext, houseImgs.getImgUrl());
                ll_house_all_img.addView(view,0);//添加到最前
            }
        }
        if(houseBean.getIdentitycardCopyup()!= null &&  !"".equals(houseBean.getIdentitycardCopyup())){
            identitycardCopyup = houseBean.getIdentitycardCopyup();
            ll_identitycard_copyup_img.addView(LaberImgView.newInstance(mContext,identitycardCopyup));
        }
        if(houseBean.getIdentitycardCopyback()!= null &&  !"".equals(houseBean.getIdentitycardCopyback())){
            identitycardCopyback = houseBean.getIdentitycardCopyback();
            ll_identitycard_copyback_img.addView(LaberImgView.newInstance(mContext,identitycardCopyback));
        }
        if(houseBean.getPropertyCertificateImg()!= null &&  !"".equals(houseBean.getPropertyCertificateImg())){
            propertyCertificateImg = houseBean.getPropertyCertificateImg();
            ll_property_certificate_img.addView(LaberImgView.newInstance(mContext,propertyCertificateImg));
        }
    }

    /**
     * Binds the form views and sends every clickable row and upload button to onClick. It also
     * builds the gallery's add tile.
     */
    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
        ev_house_title = findViewById(R.id.ev_house_title);
        ev_house_address = findViewById(R.id.ev_house_address);
        ev_house_info = findViewById(R.id.ev_house_info);
        findViewById(R.id.ll_area_view).setOnClickListener(this::onClick);
        tv_area_view = findViewById(R.id.tv_area_view);
        findViewById(R.id.ll_cx_view).setOnClickListener(this::onClick);
        tv_cx_view = findViewById(R.id.tv_cx_view);
        findViewById(R.id.ll_zx_view).setOnClickListener(this::onClick);
        tv_zx_view = findViewById(R.id.tv_zx_view);
        findViewById(R.id.ll_in_floor).setOnClickListener(this::onClick);
        tv_in_floor = findViewById(R.id.tv_in_floor);
        findViewById(R.id.ll_all_floor).setOnClickListener(this::onClick);
        tv_all_floor = findViewById(R.id.tv_all_floor);
        findViewById(R.id.ll_fwlx_view).setOnClickListener(this::onClick);
        tv_fwlx_view = findViewById(R.id.tv_fwlx_view);
        findViewById(R.id.ll_is_only).setOnClickListener(this::onClick);
        tv_is_only = findViewById(R.id.tv_is_only);
        findViewById(R.id.ll_property_certificate_date).setOnClickListener(this::onClick);
        tv_property_date = findViewById(R.id.tv_property_date);
        findViewById(R.id.ll_property_certificate).setOnClickListener(this::onClick);
        tv_property_certificate = findViewById(R.id.tv_property_certificate);

        findViewById(R.id.iv_house_img_update).setOnClickListener(this::onClick);
        ll_house_img = findViewById(R.id.ll_house_img);
        ll_house_all_img = findViewById(R.id.ll_house_all_img);
        // A LaberImgView with an empty URL serves as the add tile. Its listener marks the slot as
        // "houseAllImg" and lets the picker take up to 15 images.
        LaberImgView view = LaberImgView.newInstance(mContext, "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickImg = "houseAllImg";//点击的是图片id
                phonePhoto(15);
            }
        });
        ll_house_all_img.addView(view);
        findViewById(R.id.iv_identitycard_copyup_img_update).setOnClickListener(this::onClick);
        ll_identitycard_copyup_img = findViewById(R.id.ll_identitycard_copyup_img);
        findViewById(R.id.iv_identitycard_copyback_img_update).setOnClickListener(this::onClick);
        ll_identitycard_copyback_img = findViewById(R.id.ll_identitycard_copyback_img);
        findViewById(R.id.iv_property_certificate_img_update).setOnClickListener(this::onClick);
        ll_property_certificate_img = findViewById(R.id.ll_property_certificate_img);
    }

    /**
     * Each selection row opens a dialog or screen that writes one field. The submit button gathers
     * every field into map and posts it.
     */
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.ll_area_view:
                // 行政区域弹窗
                AreasBean areabean = new AreasBean();
                Intent intent = new Intent(mContext, AreaActivity.class);
                areabean.setArea(areaList);
                intent.putExtra("areaId", areaId);
                intent.putExtra("areas", areabean);
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_cx_view:
                //朝向
                setBQShow(getSelect(cxList,houseDirection), 1, cxList);
                break;
            case R.id.ll_zx_view:
                //装修
                setBQShow(getSelect(zxList,houseDecoration), 2, zxList);
                break;
            case R.id.ll_in_floor:
                //所在楼层
                chooseHXShow(0, 1);
                break;
            case R.id.ll_all_floor:
                //总楼层
                chooseHXShow(0, 2);
                break;
            case R.id.ll_fwlx_view:
                //房屋结构
                setBQShow(getSelect(hxStList,huxingStructure), 3, hxStList);
                break;
            case R.id.ll_is_only:
                //是否唯一住房
                setBQShow(0,1);
                break;
            case R.id.ll_property_certificate_date:
                //不动产证时间
                createDialog(DateUtil.getDateToString(new Date()));
                break;
            case R.id.ll_property_certificate:
                //是否有不动产证
                setBQShow(0,2);
                break;
            case R.id.btn_user_submit:

                //参数
                houseTitle = ev_house_title.getText().toString().trim();
                houseAddress = ev_house_address.getText().toString().trim();
                houseInfo = ev_house_info.getText().toString().trim();

                uid = shared.getString("uid", "");

                pd.show();
                //参数
                map.clear();
                //参数
                map.put("houseId", houseId);
                map.put("userId", uid);

                if(houseTitle != null && !"".equals(houseTitle)){//房源标题
                    map.put("houseTitle", houseTitle);
                }
                if(houseAddress!= null && !"".equals(houseAddress)){//详细地址
                    map.put("houseAddress", houseAddress);
                }
                if(areaId!= null && !"".equals(areaId)){//区域
                    map.put("areaId", areaId);
                }
                if(houseDecoration!= null && !"".equals(houseDecoration)){//装修程度
                    map.put("houseDecoration", houseDecoration);
                }
                if(houseDirection!= null && !"".equals(houseDirection)){//朝向
                    map.put("houseDirection", houseDirection);
                }
                if(inFloor!= null && !"".equals(inFloor)){//所在楼层
                    map.put("inFloor", inFloor);
                }
                if(allFloor!= null && !"".equals(allFloor)){//总楼层
                    map.put("allFloor", allFloor);
                }
                if(huxingStructure!= null && !"".equals(huxingStructure)){//户型结构
                    map.put("huxingStructure", huxingStructure);
                }
                if(isOnly!= null && !"".equals(isOnly)){//是否是唯一住房
                    map.put("isOnly", isOnly);
                }
                if(propertyCertificateDate!= null && !"".equals(propertyCertificateDate)){//不动产证时间
                    map.put("propertyCertificateDate", propertyCertificateDate);
                }
                if(propertyCertificate!= null && !"".equals(propertyCertificate)){//是否有房产证
                    map.put("propertyCertificate", propertyCertificate);
                }
                if(houseInfo!= null && !"".equals(houseInfo)){//房源介绍
                    map.put("houseInfo", houseInfo);
                }
                if(houseImg!= null && !"".equals(houseImg)){//房源封面
                    map.put("houseImg", houseImg);
                }
                if(houseAllImg!= null && !"".equals(houseAllImg)){//房源所有图片，用逗号分隔 【前端】一对多
                    map.put("houseAllImg", houseAllImg);
                }
                if(identitycardCopyup!= null && !"".equals(identitycardCopyup)){//身份证正面
                    map.put("identitycardCopyup", identitycardCopyup);
                }
                if(identitycardCopyback!= null && !"".equals(identitycardCopyback)){//身份证背面
                    map.put("identitycardCopyback", identitycardCopyback);
                }
                if(propertyCertificateImg!= null && !"".equals(propertyCertificateImg)){//不动产证
                    map.put("propertyCertificateImg", propertyCertificateImg);
                }
                // callbackSecond dismisses the progress dialog shown above and decides whether to
                // leave the screen.
                OkHttp3Utils.getInstance().doPost("https://www.house-app.example//api/user/house/release.second.do", map, callbackSecond);
                //点击后关闭软键盘
                CloseKeyBoard();
                break;
            case R.id.iv_house_img_update://上传房源封面
                onclickImg = "houseImg";//点击的是图片id
                // The single-image slots let the picker take only one image. With one image,
                // onActivityResult takes the single-file upload path.
                phonePhoto(1);
                break;
            case R.id.iv_identitycard_copyup_img_update://身份证正面
                onclickImg = "identitycardCopyup";//点击的是图片id
                phonePhoto(1);
                break;
            case R.id.iv_identitycard_copyback_img_update://身份证反面
                onclickImg = "identitycardCopyback";//点击的是图片id
                phonePhoto(1);
                break;
            case R.id.iv_property_certificate_img_update://上传不动产证
                onclickImg = "propertyCertificateImg";//点击的是图片id
                phonePhoto(1);
                break;
            default:
                break;

        }
    }

    // 选择图片
    public void phonePhoto( int size){
        // Opens the Matisse image picker for images only. It allows camera capture through the
        // app's file provider, caps the selection at size, and filters GIFs with a 320×320, 5 MiB
        // limit. The casted context is this activity itself, and the chosen paths come back in
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from((Activity) mContext)
                .choose(MimeType.ofImage(), true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider","test"))
                .maxSelectable(size)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }
    //不动产证时间
    private DateTimeWheelDialog createDialog(String date) {
        // The selectable range starts on 1 January 1970, in the current time of day, and ends at
        // the current moment. That keeps future dates out of the property certificate date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date dateS = calendar.getTime();//设置年份
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(mContext);
        dialog.show();
        dialog.configShowUI(2);
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View v, @NonNull Date date) {
                // The chosen date is formatted with DateUtil, stored for submit and shown.
                propertyCertificateDate = DateUtil.getDateToString(date);
                tv_property_date.setText(propertyCertificateDate+"");
                return false;
            }
        });
        dialog.setDateArea(dateS, new Date(), true);//设置年份范围
        // The passed string is parsed back with DateUtil.getStringToDate, so it has to be in the
        // format that getDateToString produces.
        dialog.updateSelectedDate(DateUtil.getStringToDate(date));
        return dialog;
    }

    //id: 1:是否唯一住房  2:不动产证
    public void setBQShow(int selected, int id) {
        ColumnWheelDialog dialog = new jsc.kit.wheel.dialog.ColumnWheelDialog(mContext);
        dialog.show();
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, @Nullable WheelItem wheelItem1, @Nullable WheelItem wheelItem2, @Nullable WheelItem wheelItem3, @Nullable WheelItem wheelItem4, @Nullable WheelItem wheelItem5) {
                switch(id) {
                    case 1:
                        //是否唯一住房
                        isOnly = wheelItem1.getLabelId();
                        tv_is_only.setText(wheelItem1.getShowText());
                        break;
                    case 2:
                        //不动产证
                        propertyCertificate = wheelItem1.getLabelId();
                        tv_property_certificate.setText(wheelItem1.getShowText());
                        break;
                }
                return false;
            }
        });
        // Items are set only for id 1 or 2. Any other id shows a dialog with no items.
        if(id == 1){
            dialog.setItems(initItemsIsOnly(), null, null, null, null);
        }
        if(id == 2){
            dialog.setItems(initItemsProperty(), null, null, null, null);
        }
        dialog.setSelected(selected, 0, 0, 0, 0);
    }

    // id:1:朝向,2:装修,3:房屋结构
    public void setBQShow(int selected, int id,  List<BQBean> bqBeans) {
        if(bqBeans == null){
            new ToastView(mContext).builder("请求失败").show();
            return;
        }
        ColumnWheelDialog dialog = new jsc.kit.wheel.dialog.ColumnWheelDialog(mContext);
        dialog.show();
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, @Nullable WheelItem wheelItem1, @Nullable WheelItem wheelItem2, @Nullable WheelItem wheelItem3, @Nullable WheelItem wheelItem4, @Nullable WheelItem wheelItem5) {
                switch(id) {
                    case 1:
                        houseDirection = wheelItem1.getLabelId();
                        tv_cx_view.setText(wheelItem1.getShowText());
                        break;
                    case 2:
                        houseDecoration= wheelItem1.getLabelId();
                        tv_zx_view.setText(wheelItem1.getShowText());
                        break;
                    case 3:
                        //房屋结构
                        huxingStructure = wheelItem1.getLabelId();
                        tv_fwlx_view.setText(wheelItem1.getShowText());
                        break;
                }
                return false;
            }
        });
        dialog.setItems(initItemsShi(bqBeans), null, null, null, null);
        dialog.setSelected(selected, 0, 0, 0, 0);
    }

    /**
     * Entry i is built from list element i, with dictName as the text and dictId as the label id.
     * Because the indexes line up, getSelect's index can be passed straight to setSelected.
     */
    private WheelItem[] initItemsShi( List<BQBean> bqBeans) {
        WheelItem[] SHI = new WheelItem[bqBeans.size() ];
        for(int i = 0; i < bqBeans.size() ; i++){
            SHI[i] = new WheelItem(bqBeans.get(i).getDictName(), bqBeans.get(i).getDictId());
        }
        return SHI;
    }
    //是否唯一住房
    private WheelItem[] initItemsIsOnly() {
        // Index 0 is "0" and index 1 is "1", the same strings initData stores from the bean's int.
        WheelItem[] SHI = new WheelItem[] {
                new WheelItem("否", "0"),new WheelItem("是", "1")};
        return SHI;
    }

    //是否有不动产证
    private WheelItem[] initItemsProperty() {
        WheelItem[] SHI = new WheelItem[] {
                new WheelItem("无", "0"),new WheelItem("有", "1")};
        return SHI;
    }
    //点击后关闭软键盘
    public void CloseKeyBoard(){
        ev_house_title.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ev_house_title.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles the area screen's reply, which is recognised by result code 10 whatever the
        // request code is. It stores the returned id for submit and shows the returned name.
        if(resultCode == 10 && data != null){
            //区域
            areaId = data.getStringExtra("areaId");
            tv_area_view.setText(data.getStringExtra("areaName"));
        }
        // Only a successful picker result with a slot recorded leads to an upload. One path goes
        // through uploadPic and several go through upLoadFile. Both report to callImgback. An
        // empty or null path list uploads nothing and leaves the progress dialog hidden.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if(onclickImg != null){
                // 上传图片到服务器
                List<String> izeList = Matisse.obtainPathResult(data);
                if(izeList != null && izeList.size() == 1){//单张上传
                    File file = new File(izeList.get(0));
                    pd.show();
                    OkHttp3Utils.getInstance().uploadPic("https://www.house-app.example//uploadPicOSS", file, izeList.get(0), callImgback);
                }
                if(izeList != null && izeList.size() > 1){//多张
                    pd.show();
                    OkHttp3Utils.getInstance().upLoadFile("https://www.house-app.example//uploadFiles", izeList,  callImgback);
                }
            }
        }
        // The superclass still receives every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 图片上传回调
    GsonObjectImgCallback callImgback = new GsonObjectImgCallback() {

        @Override
        public void onUi(JSONObject jsonObject) {
            // On success the URL is read from the "result" key and routed by onclickImg. A missing
            // "success", a false value or a null object shows a failure toast. An empty URL
            // changes nothing.
            pd.dismiss();
            if(jsonObject != null && jsonObject.optBoolean("success")){
                new ToastView(mContext).builder("图片上传成功").show();
                String url = jsonObject.optString("result");
                if(onclickImg != null && url != null && !"".equals(url)){
                    if("houseImg".equals(onclickImg)){
                        //房源封面
                        houseImg = url;
                        // The single-image rows are cleared first, so a new upload replaces the
                        // old picture instead of adding to it.
                        ll_house_img.removeAllViews();
                        ll_house_img.addView(LaberImgView.newInstance(mContext, houseImg));
                    }
                    if("houseAllImg".equals(onclickImg)){
                        //房源所有图片，用逗号分隔 【前端】一对多
                        houseAllImg = (houseAllImg == null || "".equals(houseAllImg) ? "" : houseAllImg + ",") + url;
                        List<String> list= Arrays.asList(houseAllImg.split(","));
                        if(list.size() > 0){
                            // This also removes the add tile, so a new tile with the same listener
                            // as the one from init is created and added first. Every image is then
                            // inserted ahead of it.
                            ll_house_all_img.removeAllViews();
                            LaberImgView view = LaberImgView.newInstance(mContext, "");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onclickImg = "houseAllImg";//点击的是图片id
                                    phonePhoto(15);
                                }
                            });
                            ll_house_all_img.addView(view);
                            // Each URL, earlier ones included, is inserted at index 0, ahead of the
                            // tile, so the order is reversed. For example, "u1,u2" gives the row u2, u1, tile.
                            for(String id: list){
                                ll_house_all_img.addView(LaberImgView.newInstance(mContext, id), 0);//添加到最前
                            }
                        }
                    }
                    if("identitycardCopyup".equals(onclickImg)){
                        //身份证正面
                        identitycardCopyup = url;
                        ll_identitycard_copyup_img.removeAllViews();
                        ll_identitycard_copyup_img.addView(LaberImgView.newInstance(mContext, identitycardCopyup));
                    }
                    if("identitycardCopyback".equals(onclickImg)){
                        //身份证背面
                        identitycardCopyback = url;
                        ll_identitycard_copyback_img.removeAllViews();
                        ll_identitycard_copyback_img.addView(LaberImgView.newInstance(mContext, identitycardCopyback));
                    }
                    if("propertyCertificateImg".equals(onclickImg)){
                        //不动产证
                        propertyCertificateImg = url;
                        ll_property_certificate_img.removeAllViews();
                        ll_property_certificate_img.addView(LaberImgView.newInstance(mContext, propertyCertificateImg));
                    }
                }
            }else{
                new ToastView(mContext).builder("请求失败").show();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    //上楼层  下楼层   id层：  1:所在楼层，2:总楼层
    public void chooseHXShow(int selected, int id) {
        ColumnWheelDialog dialog = new jsc.kit.wheel.dialog.ColumnWheelDialog(mContext);
        dialog.show();
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, @Nullable WheelItem wheelItem1, @Nullable WheelItem wheelItem2, @Nullable WheelItem wheelItem3, @Nullable WheelItem wheelItem4, @Nullable WheelItem wheelItem5) {
                switch(id) {
                    case 1:
                        inFloor = wheelItem1.getLabelId();
                        tv_in_floor.setText(wheelItem1.getShowText());
                        break;
                    case 2:
                        // 总楼层
                        allFloor = wheelItem1.getLabelId();
                        tv_all_floor.setText(wheelItem1.getShowText());
                        break;
                }
                return false;
            }
        });
        dialog.setItems(initItemsShi("层"), null, null, null, null);
        dialog.setSelected(selected, 0, 0, 0, 0);
    }

    //朝向 装修 户型结构
    private String chock(String  key, List<BQBean> bqBeans) {
        if(key != null && bqBeans != null && bqBeans.size() > 0){
            for(BQBean bqBean: bqBeans){
                if(key.equals(bqBean.getDictId())){
                    return bqBean.getDictName();
                }
            }
        }
        return "";
    }

    //区域
    private String chockArea(String  key, List<AreaBean> bqBeans) {
        if(key != null && bqBeans != null && bqBeans.size() > 0){
            for(AreaBean areaBean: bqBeans){
                if(key.equals(areaBean.getAreaId())){
                    return areaBean.getAreaName();
                }
            }
        }
        return "";
    }

    //选中项下标
    private int getSelect( List<BQBean> bqBeans, String houseDirection) {
        int s = 0;
        if(bqBeans != null && houseDirection != null && !"".equals(houseDirection) && !"null".equals(houseDirection)){
            for(int i = 0; i < bqBeans.size(); i++){
                if(bqBeans.get(i).getDictId().equals(houseDirection) ){
                    return i ;
                }
            }
        }
        return s;
    }

    //楼层 1-50
    private WheelItem[] initItemsShi( String nameS) {
        WheelItem[] SHI = new WheelItem[50];
        for(int i = 1; i < 51 ; i++){
            SHI[i-1] = new WheelItem(i + nameS, i+"");
        }
        return SHI;
    }
}

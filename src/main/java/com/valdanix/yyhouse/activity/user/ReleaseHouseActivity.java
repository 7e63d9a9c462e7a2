/*
 * Collects the basic details of a house listing (community, room, hall and toilet counts, area,
 * expected price and contact) and posts them to the server as the first release step. onCreate
 * reads the user id and default contact from the "userInfo" SharedPreferences, or from a HouseBean
 * passed as the "houseInfo" extra when editing, then binds the views in init and, when editing,
 * fills them in initData. The community row starts VillageActivity with request code 1, and its
 * reply sets villageId in onActivityResult; the layout row opens a wheel dialog that sets the
 * three counts. Submit validates the text fields, builds the shared request map and posts it; on
 * code 0 the returned house is kept and the user is offered HousePerfectActivity.
 */
package com.valdanix.yyhouse.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.activity.VillageActivity;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.ResultHouseSave;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.utils.ValidatorUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.IosAlertDialog;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

import okhttp3.Call;

import org.json.JSONObject;

public class ReleaseHouseActivity extends BaseActivity {
    Context mContext;
    private SharedPreferences shared;

    String uid;
    String linkmanName;//联系人
    String linkmanPhone;//联系方式
    MyProgressDialog pd;

    /**
     * Request parameters filled on submit and passed to OkHttp3Utils.doPost; the reply goes to
     * callback.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Listing passed in for editing; null when a new house is being released.
     */
    HouseBean houseBean = null;
    /**
     * House returned by a successful submit, handed to HousePerfectActivity from saveOkShow.
     */
    HouseBean houseInfo = null;
    //基础信息
    TextView barTitleCenter;//标题
    String houseId;
    /**
     * Id of the chosen community, from the edit bean or from VillageActivity's result; the village
     * row shows this id as its text.
     */
    String villageId;
    TextView tv_house_village;
    TextView tv_house_hx;
    /**
     * Counts stay 0 until initData or the wheel dialog sets them, and are sent as they stand on
     * submit.
     */
    int houseRoom, houseHall, houseToilet;//房厅卫
    ClearEditText ev_house_acreage;
    String houseAcreage;//面积
    ClearEditText ev_expect_price;
    String expectPrice;//期望售价
    ClearEditText ev_linkman_name;
    ClearEditText ev_linkman_phone;
    Button btn_user_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_house);
        mContext = this;
        shared = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        // uid falls back to an empty string when no user is stored; it is sent as userId on
        // submit.
        uid = shared.getString("uid", "");
        // A non-null houseBean switches the title to edit mode and the button to "下一步", gives
        // the house id that the submit sends, and the contact details come from the bean instead
        // of SharedPreferences.
        houseBean = (HouseBean) getIntent().getSerializableExtra("houseInfo");
        if (houseBean != null) {
            houseId = houseBean.getHouseId();
            linkmanName = houseBean.getLinkmanName();
            linkmanPhone = houseBean.getLinkmanPhone();
        } else {
            // For a new listing the contact defaults to the stored true name, and the stored
            // account is used as the phone.
            linkmanName = shared.getString("trueName", "");
            linkmanPhone = shared.getString("userAccount", "");
        }
        pd = new MyProgressDialog(mContext, "请稍候…");
        // init must run before the title, button and fields are set below, because it looks up
        // those views.
        init();
        if (houseBean != null) {
            barTitleCenter.setText("修改房源");
            btn_user_submit.setText("下一步");
        } else {
            barTitleCenter.setText("发布房源");
        }
        if (houseBean != null) {
            initData();
        }
        // The literal string "null" is also skipped for the name, so such a stored value never
        // shows in the field.
        if (linkmanName != null && !"".equals(linkmanName) && !"null".equals(linkmanName)) {
            ev_linkman_name.setText(linkmanName);
            ev_linkman_name.setSelection(linkmanName.length());
        }
        if (linkmanPhone != null && !"".equals(linkmanPhone)) {
            ev_linkman_phone.setText(linkmanPhone);
            ev_linkman_phone.setSelection(linkmanPhone.length());
        }
    }

    /**
     * Fills the form from houseBean and is only called when it is non-null. The layout text skips
     * zero parts, e.g. 3 rooms, 0 halls, 1 toilet gives "3室1卫".
     */
    private void initData() {
        if (houseBean.getVillageId() != null && !"".equals(houseBean.getVillageId())) {
            villageId = houseBean.getVillageId();
            tv_house_village.setText(villageId);
        }
        String hx = "";
        houseRoom = houseBean.getHouseRoom();
        houseHall = houseBean.getHouseHall();
        houseToilet = houseBean.getHouseToilet();
        if (houseRoom != 0) {
            hx = houseRoom + "室";
        }
        if (houseHall != 0) {
            hx += houseHall + "厅";
        }
        if (houseToilet != 0) {
            hx += houseToilet + "卫";
        }
        tv_house_hx.setText(hx);
        // Area and price are appended to an empty string to turn them into text, and the cursor is
        // moved to the end of each field.
        if (houseBean.getHouseAcreage() != null) {
            houseAcreage = houseBean.getHouseAcreage() + "";
            ev_house_acreage.setText(houseAcreage);
            ev_house_acreage.setSelection(houseAcreage.length());
        }
        if (houseBean.getExpectPrice() != null) {
            expectPrice = houseBean.getExpectPrice() + "";
            ev_expect_price.setText(expectPrice);
            ev_expect_price.setSelection(expectPrice.length());
        }
    }

    /**
     * Looks up the views and sends clicks on the back button, submit button, community row and
     * layout row to onClick.
     */
    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);//返回
        barTitleCenter = findViewById(R.id.title_bar_title_center);
        tv_house_village = findViewById(R.id.tv_house_village);
        tv_house_hx = findViewById(R.id.tv_house_hx);
        ev_house_acreage = findViewById(R.id.ev_house_acreage);
        ev_expect_price = findViewById(R.id.ev_expect_price);
        ev_linkman_name = findViewById(R.id.ev_linkman_name);
        ev_linkman_phone = findViewById(R.id.ev_linkman_phone);
        btn_user_submit = findViewById(R.id.btn_user_submit);
        btn_user_submit.setOnClickListener(this::onClick);//提交
        findViewById(R.id.ll_house_village).setOnClickListener(this::onClick);
        findViewById(R.id.ll_huxing).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn://返回
                finish();
                break;
            case R.id.ll_house_village://小区
                Intent intent1 = new Intent(mContext, VillageActivity.class);
                // Request code 1 is matched in onActivityResult to read the chosen villageId.
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_huxing://户型
                // The current counts preselect the wheels, so reopening the dialog shows the last
                // choice.
                chooseHXShow(houseRoom, houseHall, houseToilet);
                break;
            case R.id.btn_user_submit://提交
                // Fields are read fresh on each submit, replacing any values set by onCreate or
                // initData.
                houseAcreage = ev_house_acreage.getText().toString().trim();
                expectPrice = ev_expect_price.getText().toString().trim();
                linkmanName = ev_linkman_name.getText().toString().trim();
                linkmanPhone = ev_linkman_phone.getText().toString().trim();
                // The checks run left to right and stop at the first failure, so only one toast
                // shows; e.g. a blank area shows the length message for 面积 and the other fields
                // are not checked.
                if (getPrice(houseAcreage, "面积") && getPrice(expectPrice, "期望售价") && getName(linkmanName) && getPhone(linkmanPhone)) {
                    pd.show();
                    map.put("userId", uid);
                    // houseId is only set when editing a passed-in house, so a new listing is
                    // posted without it.
                    if (houseId != null && !"".equals(houseId)) {
                        map.put("houseId", houseId);
                    }
                    if (villageId != null && !"".equals(villageId)) {
                        map.put("villageId", villageId);
                    }
                    // The counts are sent on every submit, as 0 when never chosen.
                    map.put("houseRoom", houseRoom);
                    map.put("houseHall", houseHall);
                    map.put("houseToilet", houseToilet);
                    if (houseAcreage != null && !"".equals(houseAcreage)) {
                        map.put("houseAcreage", houseAcreage);
                    }
                    if (expectPrice != null && !"".equals(expectPrice)) {
                        map.put("expectPrice", expectPrice);
                    }
                    if (linkmanName != null && !"".equals(linkmanName)) {
                        map.put("linkmanName", linkmanName);
                    }
                    if (linkmanPhone != null && !"".equals(linkmanPhone)) {
                        map.put("linkmanPhone", linkmanPhone);
                    }
                    OkHttp3Utils.getInstance();
                    // The progress dialog shown above is dismissed in callback, on success and on
                    // failure.
                    OkHttp3Utils.doPost("https://www.house-app.example//api/user/house/release.first.do", map, callback);
                }
                break;
            default:
                break;
        }
    }

    //验证
    public boolean getName(String name) {
        // Any non-empty name passes; otherwise a prompt is toasted and false stops the submit.
        if (name != null && name.length() > 0) {
            return true;
        } else {
            new ToastView(mContext).builder("请输入称呼").show();
            return false;
        }
    }

    public boolean getPhone(String phone) {
        // Any non-empty phone passes; its format is not checked here.
        if (phone != null && phone.length() > 0) {
            return true;
        } else {
            new ToastView(mContext).builder("请输入联系方式").show();
            return false;
        }
    }

    /**
     * A blank value or one of 10 or more characters gets the length message; a value of 1 to 9
     * characters that ValidatorUtil.isMoney rejects gets the format message. str names the field
     * in both toasts.
     */
    public boolean getPrice(String price, String str) {
        if (price != null && price.length() > 0 && price.length() < 10) {
            if (!ValidatorUtil.isMoney(price)) {
                new ToastView(mContext).builder(str + "格式有误，请重新输入").show();
                return false;
            }
            return true;
        } else {
            new ToastView(mContext).builder(str + "字符长度应在1-10之间").show();
            return false;
        }
    }

    /**
     * Shows a three-column wheel dialog for rooms (1 to 20), halls (0 to 20) and toilets (0 to
     * 20), preselected from r, h and t; OK writes the chosen counts back to the fields and the
     * layout text.
     */
    public void chooseHXShow(int r, int h, int t) {
        //创建一个dialog对象
        final ColumnWheelDialog dialog = new ColumnWheelDialog<>(mContext);
        //创建对话框
        dialog.show();
        dialog.setCancelButton("取消", null);//取消
        dialog.setOKButton("确定",  //弹窗显示的数据
                new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
                    @Override
                    public boolean callBack(View view, @Nullable WheelItem item1, @Nullable WheelItem item2
                            , @Nullable WheelItem item3, @Nullable WheelItem item4, @Nullable WheelItem item5) {
                        // The room part is always shown; hall and toilet parts only when their
                        // label id is not "0", e.g. 2 rooms, 0 halls, 1 toilet gives "2室1卫".
                        String sx = "";
                        if (item1 != null) {
                            sx += item1.getShowText();
                        }
                        if (item2 != null && !"0".equals(item2.getLabelId())) {
                            sx += item2.getShowText();
                        }
                        if (item3 != null && (!"0".equals(item3.getLabelId()))) {
                            sx += item3.getShowText();
                        }
                        // Each label id holds the number itself, so it parses straight to the
                        // count.
                        houseRoom = Integer.valueOf(item1.getLabelId());
                        houseHall = Integer.valueOf(item2.getLabelId());
                        houseToilet = Integer.valueOf(item3.getLabelId());
                        tv_house_hx.setText(sx);
                        return false;
                    }
                });
        // Only three columns are filled; the fourth and fifth are passed as null.
        dialog.setItems(initItemsShi("室"), initItems("厅"), initItems("卫"),
                null, null);
        // The room wheel starts at 1, so count r sits at index r-1 and 0 falls back to index 0;
        // hall and toilet wheels start at 0, so their counts are used as indexes. E.g. 3 rooms, 1
        // hall, 2 toilets selects indexes 2, 1, 2.
        dialog.setSelected(r > 0 ? r - 1 : 0, h, t, 0, 0);
    }

    //初始化1-20的下拉列表
    private WheelItem[] initItemsShi(String s) {
        WheelItem[] items = new WheelItem[20];
        for (int i = 1; i <= 20; i++) {
            // Each item shows the number plus the unit and keeps the number as its label id, e.g.
            // "5室" with id "5".
            items[i - 1] = new WheelItem(i + s, i + "");
        }
        return items;
    }
    //初始化0-20的下拉列表
    private WheelItem[] initItems(String s) {
        // 21 items cover 0 through 20 so that zero halls or zero toilets can be chosen.
        WheelItem[] items = new WheelItem[21];
        for (int i = 0; i < 21; i++) {
            items[i] = new WheelItem(i + s, i + "");
        }
        return items;
    }

    /**
     * Handles the submit reply: the progress dialog is hidden and, for a parsed reply, the server
     * message is toasted; only code 0 stores the returned house and asks about completing it.
     */
    GsonObjectCallback callback = new GsonObjectCallback<ResultHouseSave>() {
        @Override
        public void onUi(ResultHouseSave uABean, JSONObject o) {
            pd.dismiss();
            if (uABean != null) {
                new ToastView(mContext).builder(uABean.getMsg()).show();
                if (uABean.getCode() == 0) {
                    houseInfo = uABean.getData();
                    saveOkShow();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            // A network failure only toasts; the form keeps its values so the user can submit
            // again.
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };
    //是否去完善信息
    public void saveOkShow() {
        // The positive button opens HousePerfectActivity with the saved house from the reply; the
        // negative one only closes the dialog and this screen stays open.
        final MyDialog mDialog = new MyDialog(mContext, "提交成功！\n您是否要去完善信息？", "取消", "完善信息");
        mDialog.show();
        mDialog.positive.setOnClickListener(new View.OnClickListener() {//按钮的单击事件
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(mContext, HousePerfectActivity.class);
                intent.putExtra("houseInfo", houseInfo);
                startActivity(intent);
            }
        });
        mDialog.negative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1 is handled and resultCode is not checked, so any returned Intent
        // sets villageId, which is null if the extra is missing.
        switch (requestCode) {
            case 1://选择小区
                if (data != null) {
                    villageId = data.getStringExtra("villageId");
                    tv_house_village.setText(villageId);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirm dialog instead of default handling; other keys keep their
        // default handling. Only "放弃" finishes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        new IosAlertDialog(mContext).builder()
                .setTitle("确定要放弃发布房源？")
                .setPositive("继续编辑").setNegativeButton("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
        // Returning true marks the back key as handled, so the default back handling does not
        // finish the activity.
        return true;
    }
}

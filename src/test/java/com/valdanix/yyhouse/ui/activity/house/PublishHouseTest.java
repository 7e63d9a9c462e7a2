/*
 * An end-to-end Robolectric test publishes a house through SaveHouseOneActivity,
 * SaveHouseTwoActivity and SaveHouseThreeActivity in turn, then compares the newest "houses" row
 * on the server field by field. Two more tests walk each step's checks in the order their toasts
 * fire, and open steps two and three directly with an "id" extra for an existing house. choose
 * taps a row that opens a wheel and picks a zero-based index. For most fields the stored code is
 * one higher: for example, decoration index 2 is stored as zx3.
 */
package com.valdanix.yyhouse.ui.activity.house;

import static com.valdanix.yyhouse.AppTestSupport.fields;
import static com.valdanix.yyhouse.AppTestSupport.last;
import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.answer;
import static com.valdanix.yyhouse.ui.Steps.confirmDialog;
import static com.valdanix.yyhouse.ui.Steps.forResult;
import static com.valdanix.yyhouse.ui.Steps.grantPermissions;
import static com.valdanix.yyhouse.ui.Steps.pickCity;
import static com.valdanix.yyhouse.ui.Steps.pickDistrict;
import static com.valdanix.yyhouse.ui.Steps.pickPictures;
import static com.valdanix.yyhouse.ui.Steps.row;
import static com.valdanix.yyhouse.ui.Steps.says;
import static com.valdanix.yyhouse.ui.Steps.text;
import static com.valdanix.yyhouse.ui.Steps.type;
import static com.valdanix.yyhouse.ui.Steps.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.ui.activity.VillageActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我要卖房: the owner publishes a house in three steps, and the server keeps each step's fields. */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest {

    @Test
    public void ownerPublishesHouseInThreeSteps() {
        server();
        loggedInAs("10001", "13800000001");
        grantPermissions();
        // personTab returns MainActivity on the profile tab, where ll_maifang opens step one.
        MainActivity main = personTab();
        main.findViewById(R.id.ll_maifang).performClick();
        SaveHouseOneActivity one = next(main, SaveHouseOneActivity.class);

        one.findViewById(R.id.ll_citys_view).performClick();
        pickCity(one, "济宁市");
        one.findViewById(R.id.ll_area_view).performClick();
        // District index 0 of 济宁市 is what makes the stored areaId 370811.
        pickDistrict(one, 0);
        one.findViewById(R.id.ll_house_village).performClick();
        // forResult runs the lambda inside the village list. Row 0 comes back as villageId 1.
        forResult(one, VillageActivity.class, villages -> {
            RecyclerView list = villages.findViewById(R.id.recycleview);
            waitFor("the villages", () -> list.getAdapter() != null);
            row(list, 0).performClick();
        });
        type(one, R.id.ev_house_title, "运河花园 新挂三居");
        one.findViewById(R.id.ll_huxing).performClick();
        // There is one index per wheel column. Indexes 2, 1 and 0 are stored as houseRoom 3,
        // houseHall 2 and houseToilet 1.
        wheel(2, 1, 0);
        type(one, R.id.ev_house_acreage, "98.5");
        type(one, R.id.ev_expect_price, "120");
        type(one, R.id.ev_linkman_name, "张三");
        one.findViewById(R.id.tv_get_code).performClick();
        // Requesting a code stores an SMS token on the User singleton. The test waits for it, then
        // types the code the server last sent to that phone.
        waitFor("the SMS token", () -> !TextUtils.isEmpty(User.getUserInstance().getSmsToken()));
        type(one, R.id.ev_code, server().lastSmsCode("13800000001"));
        one.findViewById(R.id.btn_user_submit).performClick();
        // Saving step one shows a "继续完善" dialog, and confirming it starts step two.
        waitFor("step one saved", () -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续完善") != null);
        confirmDialog();
        SaveHouseTwoActivity two = next(one, SaveHouseTwoActivity.class);

        // Step two first loads step one's fields; the filled contact phone shows that this load is
        // done.
        waitFor("step one's fields", () -> ((TextView) two.findViewById(R.id.tv_linkman_phone)).length() > 0);
        type(two, R.id.ev_building_view, "3");
        type(two, R.id.ev_unit_view, "2");
        type(two, R.id.ev_num_view, "501");
        choose(two, R.id.ll_zx_view, 2);
        choose(two, R.id.ll_cx_view, 4);
        choose(two, R.id.ll_in_floor, 1);
        // All-floor index 17 is stored as 18, and in-floor index 1 is stored as lc2.
        choose(two, R.id.ll_all_floor, 17);
        choose(two, R.id.ll_fwlx_view, 0);
        choose(two, R.id.ll_elevator_view, 1);
        two.findViewById(R.id.iv_house_img_update).performClick();
        pickPictures(two, 2);
        RecyclerView photos = two.findViewById(R.id.rv_count_switch);
        waitFor("the photos uploaded", () -> photos.getAdapter().getItemCount() == 2);
        two.findViewById(R.id.btn_user_submit).performClick();
        // Step two finishes once it has saved and starts step three.
        waitFor("step two saved", two::isFinishing);
        SaveHouseThreeActivity three = next(two, SaveHouseThreeActivity.class);

        // Step three shows a dialog while its option lists load. Choosing before it closes would
        // find empty wheels.
        waitFor("the lists", () -> !ShadowDialog.getLatestDialog().isShowing());
        choose(three, R.id.ll_property_certificate, 1);
        choose(three, R.id.ll_ownership_obligation, 0);
        choose(three, R.id.ll_house_type, 1);
        type(three, R.id.ev_building_years, "2012");
        type(three, R.id.ev_property_right_years, "70");
        choose(three, R.id.ll_mortgage_info, 0);
        choose(three, R.id.ll_cynx, 2);
        choose(three, R.id.ll_is_only, 1);
        three.findViewById(R.id.ll_property_certificate_date).performClick();
        // wheel() with no indexes accepts the date wheel as it stands.
        wheel();
        three.findViewById(R.id.ll_info_publish).performClick();
        // Tapping option 0 in HouseTypeActivity is stored as infoPublishMode 0.
        forResult(three, HouseTypeActivity.class, type -> type.findViewById(R.id.tv_house_type_0).performClick());
        three.findViewById(R.id.iv_updata_img).performClick();
        pickPictures(three, 1);
        ViewGroup idCard = three.findViewById(R.id.ll_updata_shenfenzheng);
        waitFor("the ID card uploaded", () -> idCard.getChildCount() == 1);
        three.findViewById(R.id.iv_house_certificate_img).performClick();
        pickPictures(three, 2);
        RecyclerView certificate = three.findViewById(R.id.rv_certificate_img);
        waitFor("the certificate uploaded", () -> certificate.getAdapter().getItemCount() == 2);
        three.findViewById(R.id.iv_house_contract).performClick();
        pickPictures(three, 1);
        RecyclerView contract = three.findViewById(R.id.rv_house_contract);
        waitFor("the contract uploaded", () -> contract.getAdapter().getItemCount() == 1);
        three.findViewById(R.id.btn_user_submit).performClick();
        waitFor("step three saved", three::isFinishing);
        // When step three finishes after saving, it sets result code 12.
        assertEquals(12, shadowOf(three).getResultCode());

        // last returns the newest row. fields joins the named values with "|", so a mismatch shows
        // every field at once.
        Map<String, Object> h = last("houses");
        assertEquals("10001|370811|1|运河花园 新挂三居|3|2|1|98.5|120.0|张三|13800000001",
                fields(h, "ownerUid", "areaId", "villageId", "houseTitle", "houseRoom", "houseHall", "houseToilet",
                        "houseAcreage", "allPrice", "linkmanName", "linkmanPhone"));
        // houseImg is comma-separated, so splitting it counts the two uploaded photos.
        assertEquals("3|2|501|zx3|cx5|lc2|18|hxst1|1|2", fields(h, "building", "unit", "num", "houseDecoration",
                "houseDirection", "floorLevel", "allFloor", "huxingStructure", "isElevator")
                + "|" + h.get("houseImg").toString().split(",").length);
        // Here ownership index 0 is stored as qs1, house use index 1 as fwlx2, and holding-years
        // index 2 as cynx3.
        assertEquals("1|qs1|fwlx2|2012|70|0|cynx3|1|0|3", fields(h, "propertyPertificate", "ownershipObligation",
                "houseType", "buildingYears", "propertyRightYears", "mortgageInfo", "cynx", "isOnly", "infoPublishMode", "isIntact"));
        // The three picture fields are comma-separated lists holding the 1, 2 and 1 uploads made
        // in step three.
        assertEquals("1|2|1", h.get("idcardFront").toString().split(",").length + "|"
                + h.get("propertyCertificateImg").toString().split(",").length + "|" + h.get("houseContract").toString().split(",").length);
    }

    @Test
    public void stepOneChecksEachInput() {
        server();
        loggedInAs("10002", "13800000002");
        SaveHouseOneActivity one = Robolectric.buildActivity(SaveHouseOneActivity.class).setup().get();
        View submit = one.findViewById(R.id.btn_user_submit);
        // With nothing chosen, submit stops at the city. The area row needs a city first, and the
        // village row needs an area first.
        says(submit, "请选择城市");
        says(one.findViewById(R.id.ll_area_view), "请先选择城市");
        says(one.findViewById(R.id.ll_house_village), "请先选择地区");
        // The phone field is cleared so the code request stops at its missing-phone check.
        type(one, R.id.ev_linkman_phone, "");
        says(one.findViewById(R.id.tv_get_code), "请输入手机号");

        one.findViewById(R.id.ll_citys_view).performClick();
        AreaBean city = new AreaBean();
        city.setAreaId("370800");
        // The pickers are answered directly by request code: 11 for the city, 10 for the district
        // and 13 for the village.
        answer(one, 11, new Intent().putExtra("areaBean", city));
        one.findViewById(R.id.ll_area_view).performClick();
        waitFor("the districts", () -> shadowOf(one).peekNextStartedActivity() != null);
        answer(one, 10, new Intent().putExtra("areaId", "370812").putExtra("areaName", "兖州区"));
        says(submit, "请输入房源标题");
        type(one, R.id.ev_house_title, "兖州新城 两居");
        says(submit, "请选择小区");
        one.findViewById(R.id.ll_house_village).performClick();
        answer(one, 13, new Intent().putExtra("villageId", "3").putExtra("villageName", "兖州新城"));
        says(submit, "请选择户型");
        one.findViewById(R.id.ll_huxing).performClick();
        // Wheel indexes 1, 0 and 0 give a two-room layout, which clears the layout check.
        wheel(1, 0, 0);
        says(submit, "请输入房源面积");
        type(one, R.id.ev_house_acreage, "80");
        says(submit, "请输入期望售价");
        type(one, R.id.ev_expect_price, "70");
        type(one, R.id.ev_linkman_name, "");
        says(submit, "请输入称呼");
        type(one, R.id.ev_linkman_name, "李四");
        says(submit, "请输入联系方式");
        type(one, R.id.ev_linkman_phone, "13800000002");
        says(submit, "请输入验证码");
        type(one, R.id.ev_code, "123456");
        // Every field passes, but no code was requested, so there is no SMS token and submit asks
        // the user to get a code.
        says(submit, "请获取验证码");
    }

    @Test
    public void stepsTwoAndThreeCheckEachInputAndShowTheirSamples() {
        server();
        loggedInAs("10001", "13800000001");
        Intent house = new Intent().putExtra("id", "6");
        SaveHouseTwoActivity two = Robolectric.buildActivity(SaveHouseTwoActivity.class, house).setup().get();
        // House 6 is loaded into step two. A filled title shows the load is done, and that step
        // one's fields come prefilled.
        waitFor("the house", () -> ((TextView) two.findViewById(R.id.ev_house_title)).length() > 0);
        View submit = two.findViewById(R.id.btn_user_submit);
        int[] texts = {R.id.ev_house_title, R.id.ev_house_acreage, R.id.ev_expect_price, R.id.ev_linkman_name};
        String[] empty = {"请输入房源标题", "请输入房源面积", "请输入期望售价", "请输入称呼"};
        // Each prefilled field is emptied, submitted and restored in turn, so each message is
        // reached while the other fields stay valid.
        for (int i = 0; i < texts.length; i++) {
            TextView view = two.findViewById(texts[i]);
            String was = view.getText().toString();
            view.setText("");
            says(submit, empty[i]);
            view.setText(was);
        }
        says(submit, "请输入楼栋号");
        type(two, R.id.ev_building_view, "1");
        says(submit, "请输入单元号");
        type(two, R.id.ev_unit_view, "1");
        says(submit, "请输入门牌号");
        type(two, R.id.ev_num_view, "101");
        int[] wheels = {R.id.ll_zx_view, R.id.ll_cx_view, R.id.ll_in_floor, R.id.ll_all_floor, R.id.ll_fwlx_view, R.id.ll_elevator_view};
        String[] missing = {"请选择装修", "请选择朝向", "请选择楼层", "请选择总楼层", "请选择户型结构", "请选择有无电梯"};
        // Each message is asserted before its wheel is chosen, because a check is only reached
        // once every earlier one passes.
        for (int i = 0; i < wheels.length; i++) {
            says(submit, missing[i]);
            choose(two, wheels[i], 0);
        }

        // Step three is opened with the same "id" extra and needs no answer from step two.
        SaveHouseThreeActivity three = Robolectric.buildActivity(SaveHouseThreeActivity.class, house).setup().get();
        waitFor("the lists", () -> !ShadowDialog.getLatestDialog().isShowing());
        submit = three.findViewById(R.id.btn_user_submit);
        says(submit, "请选择有无房产证");
        choose(three, R.id.ll_property_certificate, 0);
        says(submit, "请选择交易权属");
        choose(three, R.id.ll_ownership_obligation, 0);
        says(submit, "请选择房屋用途");
        choose(three, R.id.ll_house_type, 0);
        says(submit, "请输入建筑年代");
        type(three, R.id.ev_building_years, "2000");
        says(submit, "请输入产权年限");
        type(three, R.id.ev_property_right_years, "70");
        says(submit, "请选择抵押信息");
        choose(three, R.id.ll_mortgage_info, 0);
        says(submit, "请选择持有年限");
        choose(three, R.id.ll_cynx, 0);
        says(submit, "请选择是否您名下唯一房产");
        choose(three, R.id.ll_is_only, 0);
        says(submit, "请选择登记日期");
        three.findViewById(R.id.ll_property_certificate_date).performClick();
        wheel();
        // Once the date is set, the only check left is the publish type, which this test never
        // chooses.
        says(submit, "请选择房源类型");

        // The two sample links start an activity whose "url" extra ends with the sample picture's
        // file name.
        three.findViewById(R.id.tv_fangchanzh).performClick();
        assertTrue(shadowOf(three).getNextStartedActivity().getStringExtra("url").endsWith("/fangzheng.jpg"));
        three.findViewById(R.id.tv_hetongzh).performClick();
        assertTrue(shadowOf(three).getNextStartedActivity().getStringExtra("url").endsWith("/maihetong.jpg"));
    }

    private static void choose(android.app.Activity screen, int id, int row) {
        screen.findViewById(id).performClick();
        wheel(row);
    }
}

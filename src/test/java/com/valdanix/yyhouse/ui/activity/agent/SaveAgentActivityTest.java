/*
 * Robolectric tests that drive the agent application screen, SaveAgentActivity, against the test
 * server and then read back what the server stored. The first test goes from Home through the
 * login prompt to a full submission, then reopens the screen for the saved row. The second walks
 * the form's checks in the order they fire. The third opens a rejected application and resubmits
 * it. Each test calls server() before it sets the login state or builds any activity. agentOf
 * finds the stored row by uid, so the tests can read it after a submit.
 */
package com.valdanix.yyhouse.ui.activity.agent;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.answer;
import static com.valdanix.yyhouse.ui.Steps.confirmDialog;
import static com.valdanix.yyhouse.ui.Steps.grantPermissions;
import static com.valdanix.yyhouse.ui.Steps.pickCity;
import static com.valdanix.yyhouse.ui.Steps.pickDistrict;
import static com.valdanix.yyhouse.ui.Steps.pickPictures;
import static com.valdanix.yyhouse.ui.Steps.says;
import static com.valdanix.yyhouse.ui.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我是经纪人 on Home: a user applies to be an agent; the application waits for review. */
@RunWith(RobolectricTestRunner.class)
public class SaveAgentActivityTest {

    @Test
    public void userAppliesAndTheApplicationWaitsForReview() {
        server();
        loggedOut();
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, tapping the Home item must lead to LoginActivity and not to the form;
        // next asserts which activity was started.
        AgentHomeItem.tap(main);
        next(main, LoginActivity.class);

        // The session is switched by loggedInAs instead of through the login screen, so the second
        // tap on the same MainActivity opens the form.
        loggedInAs("10002", "13800000002");
        AgentHomeItem.tap(main);
        SaveAgentActivity apply = AgentHomeItem.opened(main, SaveAgentActivity.class);
        ((TextView) apply.findViewById(R.id.ev_linkman_name)).setText("李四");
        // A district can only be picked after a city. District index 1 of 济宁市 is what makes the
        // stored areaId 370812, as asserted below.
        apply.findViewById(R.id.ll_citys_view).performClick();
        pickCity(apply, "济宁市");
        apply.findViewById(R.id.ll_area_view).performClick();
        pickDistrict(apply, 1);
        ((TextView) apply.findViewById(R.id.ev_house_address)).setText("兖州区建设路8号");
        apply.findViewById(R.id.iv_updata_img).performClick();
        pickPictures(apply, 1);
        ViewGroup idCard = apply.findViewById(R.id.ll_updata_shenfenzheng);
        // The picture container gains its child only after the upload answers, so the test polls
        // for exactly one child before it picks the next picture.
        waitFor("the ID card uploaded", () -> idCard.getChildCount() == 1);
        apply.findViewById(R.id.iv_updata_zhengshu).performClick();
        pickPictures(apply, 1);
        ViewGroup certificate = apply.findViewById(R.id.ll_updata_zhengshu);
        waitFor("the certificate uploaded", () -> certificate.getChildCount() == 1);
        apply.findViewById(R.id.btn_user_submit).performClick();
        // Success shows as a dialog with a "我知道了" button. Confirming that dialog is what finishes
        // the activity.
        waitFor("the application saved", () -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了") != null);
        confirmDialog();
        assertTrue(apply.isFinishing());

        Map<String, Object> agent = agentOf("10002");
        // Five fields are joined into one string so one assertion reports every mismatch. The
        // phone was never typed: 13800000002 comes from the logged-in user. An isAudit of 0 is the
        // waiting-for-review state.
        assertEquals("李四|13800000002|370812|兖州区建设路8号|0", agent.get("name") + "|" + agent.get("tel") + "|"
                + agent.get("areaId") + "|" + agent.get("addr") + "|" + agent.get("isAudit"));
        // The stored picture values are only checked to be non-empty, not compared with a given
        // path.
        assertFalse(agent.get("idcardFront").toString().isEmpty());
        assertFalse(agent.get("certificate").toString().isEmpty());

        AgentHomeItem.tap(main);
        SaveAgentActivity again = AgentHomeItem.opened(main, SaveAgentActivity.class);
        // Once an application exists, the Home item passes the saved row's id as the "agentId"
        // extra, so the screen loads that application rather than a blank form.
        assertEquals(agent.get("id"), again.getIntent().getStringExtra("agentId"));
        // A filled address marks the end of the load. A pending application leaves the rejection
        // text hidden.
        waitFor("the application", () -> ((TextView) again.findViewById(R.id.ev_house_address)).length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.tv_not_ok).getVisibility());
    }

    @Test
    public void formChecksEachInput() {
        server();
        loggedInAs("10001", "13800000001");
        SaveAgentActivity apply = Robolectric.buildActivity(SaveAgentActivity.class).setup().get();
        View submit = apply.findViewById(R.id.btn_user_submit);
        ((TextView) apply.findViewById(R.id.ev_linkman_phone)).setText("");
        says(submit, "请输入称呼");
        ((TextView) apply.findViewById(R.id.ev_linkman_name)).setText("张三");
        says(submit, "请输入联系方式");
        ((TextView) apply.findViewById(R.id.ev_linkman_phone)).setText("13800000001");
        says(submit, "请选择地区");
        // The district picker refuses to open before a city is chosen.
        says(apply.findViewById(R.id.ll_area_view), "请先选择城市");
        apply.findViewById(R.id.ll_citys_view).performClick();
        AreaBean city = new AreaBean();
        city.setAreaId("370800");
        // This skips the real picker: it answers request code 11 with an AreaBean for the city.
        // Request code 10 is then used for the district.
        answer(apply, 11, new Intent().putExtra("areaBean", city));
        apply.findViewById(R.id.ll_area_view).performClick();
        // The district click starts its picker only after asynchronous work, so the test waits for
        // a started activity before answering.
        waitFor("the districts", () -> shadowOf(apply).peekNextStartedActivity() != null);
        answer(apply, 10, new Intent().putExtra("areaId", "370811").putExtra("areaName", "任城区"));
        says(submit, "请输入您的详细地址");
    }

    /**
     * uid 10004 with agentId "2" is a stored application that already carries a rejection reason.
     */
    @Test
    public void rejectedApplicationShowsTheReasonAndIsSentAgain() {
        server();
        loggedInAs("10004", "13800000004");
        SaveAgentActivity edit = Robolectric.buildActivity(SaveAgentActivity.class,
                new Intent().putExtra("agentId", "2")).setup().get();
        waitFor("the application", () -> ((TextView) edit.findViewById(R.id.tv_not_ok)).length() > 0);
        assertEquals("证件照片不清晰，请重新上传", ((TextView) edit.findViewById(R.id.tv_not_ok)).getText().toString());
        // Loading a rejected application shows both the reason and a "修改认证信息" dialog. While
        // editing, the city row has no click listener, so the city cannot be changed.
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改认证信息"));
        assertFalse(edit.findViewById(R.id.ll_citys_view).hasOnClickListeners());
        confirmDialog();
        edit.findViewById(R.id.btn_user_submit).performClick();
        // Resubmitting sets isAudit back to 0. String.valueOf lets the check match whether the
        // server stores it as a number or as a string.
        waitFor("the application sent again", () -> "0".equals(String.valueOf(agentOf("10004").get("isAudit"))));
    }

    /**
     * This is a linear scan that returns the first row whose uid matches. A missing row fails the
     * test with the uid in the message instead of a null later on.
     */
    static Map<String, Object> agentOf(String uid) {
        for (Map<String, Object> a : server().rows("agents")) {
            if (uid.equals(a.get("uid"))) {
                return a;
            }
        }
        throw new AssertionError("no agent for " + uid);
    }
}

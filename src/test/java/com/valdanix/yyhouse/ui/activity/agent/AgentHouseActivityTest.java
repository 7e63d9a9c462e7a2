/*
 * Drives the agent's management screen, reached through Home's 我是经纪人 item by openAgentScreen,
 * which also checks the agentId passed in. tab returns the view of the fragment of a given class,
 * so rows can be found by their HouseBean through rowWhere. The tests cover taking down a
 * published listing, editing a draft, revealing a customer's phone, filtering customers, and the
 * empty-field checks of the listing form. Outcomes are read from the rows the stub server stored.
 */
package com.valdanix.yyhouse.ui.activity.agent;

import static com.valdanix.yyhouse.AppTestSupport.fields;
import static com.valdanix.yyhouse.AppTestSupport.last;
import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.stored;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.forResult;
import static com.valdanix.yyhouse.ui.Steps.grantPermissions;
import static com.valdanix.yyhouse.ui.Steps.label;
import static com.valdanix.yyhouse.ui.Steps.list;
import static com.valdanix.yyhouse.ui.Steps.rowWhere;
import static com.valdanix.yyhouse.ui.Steps.says;
import static com.valdanix.yyhouse.ui.Steps.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.activity.house.LowerShelfActivity;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.ui.fragment.AgentUserFragment;
import com.valdanix.yyhouse.ui.fragment.HouseFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The approved agent's screen: listings with 申请下架 and 编辑房源, intended customers, publishing behind VIP. */
@RunWith(RobolectricTestRunner.class)
public class AgentHouseActivityTest {

    @Test
    public void agentManagesListings() {
        AgentHouseActivity agent = openAgentScreen();
        View listings = tab(agent, HouseFragment.class);

        // House 8 is published, so its first button asks for a takedown.
        View published = rowWhere(listings, (HouseBean h) -> "8".equals(h.getHouseId()));
        assertEquals("已发布", label(published, R.id.tv_housr_btm_4));
        published.findViewById(R.id.tv_housr_btm_1).performClick();
        LowerShelfActivity down = next(agent, LowerShelfActivity.class);
        View send = down.findViewById(R.id.title_bar_title_right);
        // Sending with no reason is refused with this prompt before the reason is typed.
        says(send, "请输入该房源下架的原因");
        ((TextView) down.findViewById(R.id.ev_question_content)).setText("房东已自售");
        send.performClick();
        waitFor("the request sent", down::isFinishing);
        // fields joins the chosen columns with |, so the takedown row holds house 8, the typed
        // reason and status 0.
        assertEquals("8|房东已自售|0", fields(last("takedowns"), "houseId", "reason", "status"));

        View draft = rowWhere(listings, (HouseBean h) -> "9".equals(h.getHouseId()));
        // House 9 is a draft, so the same button opens the edit form.
        assertEquals("编辑房源", label(draft, R.id.tv_housr_btm_1));
        draft.findViewById(R.id.tv_housr_btm_1).performClick();
        forResult(agent, SaveHouseAgentActivity.class, edit -> {
            // Waits for house 9's saved data to fill the form before fields are changed.
            waitFor("house 9", () -> ((TextView) edit.findViewById(R.id.ev_house_title)).length() > 0);
            ((TextView) edit.findViewById(R.id.ev_building_view)).setText("2");
            ((TextView) edit.findViewById(R.id.ev_unit_view)).setText("1");
            ((TextView) edit.findViewById(R.id.ev_num_view)).setText("1101");
            ((TextView) edit.findViewById(R.id.ev_expect_price)).setText("115");
            edit.findViewById(R.id.ll_djwt).performClick();
            // The wheel choice made here is stored as djwt 1 below.
            wheel(1);
            edit.findViewById(R.id.btn_user_submit).performClick();
            waitFor("the edit saved", edit::isFinishing);
        });
        // The expected price 115 is stored as allPrice 115.0, and auditStatus is 0 after the edit.
        assertEquals("2|1101|115.0|1|0", fields(stored("houses", "9"), "building", "num", "allPrice", "djwt", "auditStatus"));

        // Publishing is gated: this agent is sent to the VIP screen instead of a form.
        agent.findViewById(R.id.iv_send_house).performClick();
        waitFor("the VIP check", () -> shadowOf(agent).peekNextStartedActivity() != null);
        next(agent, OpenVipActivity.class);
    }

    @Test
    public void agentFiltersCustomersAndGetsTheirNumber() {
        AgentHouseActivity agent = openAgentScreen();
        View customers = tab(agent, AgentUserFragment.class);

        View lead = rowWhere(customers, (HouseBean h) -> "1".equals(h.getConsumeId()));
        // A customer not yet taken shows a masked phone, and tapping 获取信息 must replace it with the
        // full number.
        assertEquals("138****0002", label(lead, R.id.tv_housr_btm_3));
        assertEquals("获取信息", label(lead, R.id.tv_housr_btm_1));
        lead.findViewById(R.id.tv_housr_btm_1).performClick();
        // The row is looked up again on each poll rather than reusing lead, so the check reads
        // whichever view holds customer 1 at that moment.
        waitFor("the customer's number", () -> "13800000002".equals(
                label(rowWhere(customers, (HouseBean h) -> "1".equals(h.getConsumeId())), R.id.tv_housr_btm_3)));

        customers.findViewById(R.id.ll_agent_search).performClick();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // tv_get_user_0 keeps only customers whose isAgentGet is 0, as the wait below checks.
        filter.findViewById(R.id.tv_get_user_0).performClick();
        filter.findViewById(R.id.tv_dialog_ok).performClick();
        waitFor("the customers not yet taken", () -> {
            List<?> shown = ((BaseQuickAdapter<?, ?>) list(customers).getAdapter()).getData();
            for (Object h : shown) {
                if (((HouseBean) h).getIsAgentGet() != 0) {
                    return false;
                }
            }
            return true;
        });
        // Customer 1 was just taken, so it must not appear in the filtered list.
        for (Object h : ((BaseQuickAdapter<?, ?>) list(customers).getAdapter()).getData()) {
            assertFalse("1".equals(((HouseBean) h).getConsumeId()));
        }
    }

    @Test
    public void listingFormChecksEachInput() {
        AgentHouseActivity agent = openAgentScreen();
        rowWhere(tab(agent, HouseFragment.class), (HouseBean h) -> "9".equals(h.getHouseId()))
                .findViewById(R.id.tv_housr_btm_1).performClick();
        SaveHouseAgentActivity edit = next(agent, SaveHouseAgentActivity.class);
        waitFor("house 9", () -> ((TextView) edit.findViewById(R.id.ev_house_title)).length() > 0);
        // inputs and empty are paired by index: clearing inputs[i] must make submit show empty[i].
        int[] inputs = {R.id.ev_house_title, R.id.ev_building_view, R.id.ev_unit_view, R.id.ev_num_view, R.id.ev_house_acreage,
                R.id.ev_expect_price, R.id.ev_linkman_name, R.id.ev_building_years, R.id.ev_property_right_years};
        String[] empty = {"请输入房源标题", "请输入楼栋号", "请输入单元号", "请输入门牌号", "请输入房源面积", "请输入期望售价",
                "请输入称呼", "请输入建筑年代", "请输入产权年限"};
        for (int i = 0; i < inputs.length; i++) {
            TextView input = edit.findViewById(inputs[i]);
            String was = input.getText().toString();
            input.setText("");
            says(edit.findViewById(R.id.btn_user_submit), empty[i]);
            // Restores the field, or puts 1 into one that was empty, so this field does not block
            // the check of the next one.
            input.setText(was.isEmpty() ? "1" : was);
        }
    }

    private static AgentHouseActivity openAgentScreen() {
        server();
        loggedInAs("10003", "13800000003");
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgentHomeItem.tap(main);
        AgentHouseActivity agent = AgentHomeItem.opened(main, AgentHouseActivity.class);
        // The agent screen is opened with agentId 1 for this logged-in agent.
        assertEquals("1", agent.getIntent().getStringExtra("agentId"));
        // Runs pending main-looper work so the tabs have their data before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return agent;
    }

    private static View tab(AgentHouseActivity agent, Class<? extends Fragment> kind) {
        // Searches the fragments attached to the screen and fails the test when none is of the
        // class.
        for (Fragment f : agent.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + kind.getSimpleName());
    }
}

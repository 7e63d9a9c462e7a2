/*
 * Drives the feedback screens through Robolectric and then reads back the "consults" rows the
 * backend stored. The first test starts on the profile tab, goes through the feedback list to the
 * form, and submits a typed entry. It then checks the stored row and sees the entry listed. The
 * second test opens user 10002's one thread, posts a reply in the reply box, and checks the reply
 * row and the grown thread. The third test checks the form's two input prompts, shows that an
 * empty reply stores nothing, and shows that thread "1" has no reply box.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import static com.valdanix.yyhouse.AppTestSupport.last;
import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.hand;
import static com.valdanix.yyhouse.ui.Steps.list;
import static com.valdanix.yyhouse.ui.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.ui.adapter.FankuiQuickAdapter;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** 意见反馈 from the profile tab: a new entry is stored and listed; a thread takes a reply. */
@RunWith(RobolectricTestRunner.class)
public class FankuiTest {

    @Test
    public void newEntryIsStoredAndListed() {
        BackendServer server = server();
        loggedInAs("10004", "13800000004");
        MainActivity main = personTab();
        // The click opens a new screen, and next returns it by its expected class.
        main.findViewById(R.id.ll_zx_fankui).performClick();
        FankuiListActivity list = next(main, FankuiListActivity.class);
        list.findViewById(R.id.ll_save_fk).performClick();
        SaveFankuiActivity form = next(list, SaveFankuiActivity.class);
        // text picks the chip in the flex box that shows "交易订单". Clicking it chooses the type that
        // the stored row's consulType is checked against below.
        text(form.findViewById(R.id.flex_box_layout), "交易订单").performClick();
        ((EditText) form.findViewById(R.id.ev_question_content)).setText("订单一直没有确认");
        form.findViewById(R.id.btn_submit).performClick();
        // Once the form is finishing, the save is taken as done, so the row is read only after
        // this point.
        waitFor("the saved entry", form::isFinishing);
        Map<String, Object> row = last("consults");
        assertEquals("10004", row.get("userId"));
        assertEquals("交易订单", row.get("consulType"));
        // parentId "0" marks a new top-level entry, while the reply in the second test is stored
        // under its thread's id "4".
        assertEquals("0", row.get("parentId"));

        // The list must hold exactly one entry after this single save, so user 10004 starts with
        // none.
        hand(list, form);
        RecyclerView rows = list(list.findViewById(R.id.fl_content));
        // Each poll goes through entries, which drains the main looper so adapter updates posted
        // by the load are applied first.
        waitFor("the listed entry", () -> entries(rows).size() == 1);
        assertEquals("订单一直没有确认", entries(rows).get(0).getContent());
    }

    @Test
    public void threadShowsItsEntriesAndStoresAReply() {
        BackendServer server = server();
        loggedInAs("10002", "13800000002");
        FankuiListActivity list = Robolectric.buildActivity(FankuiListActivity.class).setup().get();
        RecyclerView rows = list(list.findViewById(R.id.fl_content));
        // The test waits for a laid-out child as well as the data, because getChildAt(0) on the
        // next step returns null before layout.
        waitFor("the user's threads", () -> entries(rows).size() == 1 && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        FankuiActivity thread = next(list, FankuiActivity.class);
        RecyclerView items = thread.findViewById(R.id.recyclerview);
        // Thread for user 10002 starts with two entries.
        waitFor("the thread", () -> thread.zixunList.size() == 2);
        // The reply box is part of the adapter's footer view, not of the activity's own layout, so
        // it is found through footerView.
        View box = thread.footerView.findViewById(R.id.ll_save_fk);
        assertEquals(View.VISIBLE, box.getVisibility());

        ((EditText) box.findViewById(R.id.ev_question_content)).setText("工作日下午都可以");
        box.findViewById(R.id.tv_ok).performClick();
        // Three entries means the original two plus the reply just posted.
        waitFor("the thread with the reply", () -> thread.zixunList.size() == 3);
        Map<String, Object> row = last("consults");
        // The reply is stored under the opened thread's id "4" and carries type 经纪人, although no
        // type is picked on this screen.
        assertEquals("4", row.get("parentId"));
        assertEquals("经纪人", row.get("consulType"));
        assertEquals("工作日下午都可以", row.get("content"));
        // The adapter counts one more than the three entries in zixunList.
        assertEquals(4, items.getAdapter().getItemCount());
    }

    @Test
    public void checksTypeAndTextAndShowsNoReplyBoxOnAHandledThread() {
        BackendServer server = server();
        loggedInAs("10002", "13800000002");
        // The count is taken before either failed attempt, so the last assertion proves neither of
        // them added a row.
        int stored = server.rows("consults").size();
        SaveFankuiActivity form = Robolectric.buildActivity(SaveFankuiActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ev_question_content)).setText("有问题");
        // With text present but no type chosen, the type prompt appears, so the type is checked
        // first.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择咨询反馈类型", ShadowToast.getTextOfLatestToast());
        text(form.findViewById(R.id.flex_box_layout), "其他").performClick();
        ((EditText) form.findViewById(R.id.ev_question_content)).setText("  ");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请描述您遇到的相关问题", ShadowToast.getTextOfLatestToast());

        // Thread "4" is opened directly through the "id" extra, without the list.
        FankuiActivity open = Robolectric.buildActivity(FankuiActivity.class, new Intent().putExtra("id", "4")).setup().get();
        waitFor("the open thread", () -> open.zixunList.size() >= 2);
        // The reply prompt has the same text as the form's last toast, so the toast is reset to
        // make the assertion prove that this click raised it.
        ShadowToast.reset();
        open.footerView.findViewById(R.id.tv_ok).performClick();
        assertEquals("请描述您遇到的相关问题", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.rows("consults").size());

        // Thread "1" is a handled one, so its reply box is GONE while an open thread's box is
        // visible.
        FankuiActivity handled = Robolectric.buildActivity(FankuiActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor("the handled thread", () -> handled.zixunList.size() == 2);
        assertEquals(View.GONE, handled.footerView.findViewById(R.id.ll_save_fk).getVisibility());
    }

    /**
     * Drains the main looper before reading the adapter's data, so a waitFor condition built on it
     * sees updates that were posted but not yet run.
     */
    private static List<ZixunBean> entries(RecyclerView rows) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FankuiQuickAdapter) rows.getAdapter()).getData();
    }
}

/*
 * Checks the job application flow against a stub backend. One test goes from Home's grid to the
 * job list, opens the first job's form, picks a time and an attachment, submits, and then reads
 * the stored row from the server. The other test opens the form directly and submits with each
 * required field missing in turn. Results are checked on what the backend stored through last and
 * server.rows, not only on the screen.
 */
package com.valdanix.yyhouse.ui.activity.about;

import static com.valdanix.yyhouse.AppTestSupport.last;
import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.pickPictures;
import static com.valdanix.yyhouse.ui.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** 招贤纳士 from Home: the jobs, and an application for one with a picked attachment. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    @Test
    public void homeListsTheJobsAndAnApplicationWithAnAttachmentIsStored() {
        BackendServer server = server();
        loggedInAs("10004", "13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
        // Clicks the item at position 6 of the grid's first page; getView builds the cell so the
        // click has a view to pass.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        JoinUsActivity jobs = next(main, JoinUsActivity.class);
        RecyclerView rows = jobs.findViewById(R.id.rv_job_list);
        // Idles the main looper so the job rows are laid out before the first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络推广专员", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_job_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.iv_job_pre).performClick();
        JoinActivity join = next(jobs, JoinActivity.class);
        assertEquals("网络推广专员", ((TextView) join.findViewById(R.id.tv_job_work)).getText().toString());
        // The phone field starts filled with the logged-in user's number, which later reaches the
        // stored row as tel.
        assertEquals("13800000004", ((EditText) join.findViewById(R.id.ev_job_phone)).getText().toString());

        join.findViewById(R.id.ll_job_time).performClick();
        // Confirms the time picker with its default value, and the text the screen then shows is
        // kept to compare with the stored time.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String time = ((TextView) join.findViewById(R.id.tv_job_time)).getText().toString();
        ((EditText) join.findViewById(R.id.ev_job_name)).setText("赵六");

        join.findViewById(R.id.iv_img_updata).performClick();
        // One picked picture must become one uploaded attachment in the file list.
        pickPictures(join, 1);
        RecyclerView files = join.findViewById(R.id.rv_count_switch);
        waitFor("the uploaded attachment", () -> files.getAdapter().getItemCount() == 1);

        join.findViewById(R.id.btn_user_submit).performClick();
        waitFor("the stored application", join::isFinishing);
        Map<String, Object> row = last("applications");
        assertEquals("网络推广专员", row.get("title"));
        assertEquals(time, row.get("time"));
        assertEquals("赵六", row.get("name"));
        assertEquals("13800000004", row.get("tel"));
        // The attachment is stored as a URL on the stub server; with a single file it holds no
        // comma, so no separator is added.
        assertTrue(row.get("file").toString().startsWith(server.url()));
        assertFalse(row.get("file").toString().contains(","));
    }

    @Test
    public void checksTimeNameAndPhone() {
        BackendServer server = server();
        loggedOut();
        int stored = server.rows("applications").size();
        // Built straight from an Intent carrying the job extra, skipping Home and the job list.
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, new Intent().putExtra("job", "销售经理")).setup().get();
        ((EditText) join.findViewById(R.id.ev_job_name)).setText("赵六");
        ((EditText) join.findViewById(R.id.ev_job_phone)).setText("13800000009");
        // With name and phone filled but no time chosen, submitting is refused first.
        join.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        join.findViewById(R.id.ll_job_time).performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) join.findViewById(R.id.ev_job_name)).setText(" ");
        join.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请输入称呼", ShadowToast.getTextOfLatestToast());

        ((EditText) join.findViewById(R.id.ev_job_name)).setText("赵六");
        ((EditText) join.findViewById(R.id.ev_job_phone)).setText("");
        join.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // After the three refusals, pending work is run before checking that the screen stayed
        // open and no row was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(join.isFinishing());
        assertEquals(stored, server.rows("applications").size());
    }
}

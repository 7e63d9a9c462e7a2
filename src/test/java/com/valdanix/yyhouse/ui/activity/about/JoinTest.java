package com.valdanix.yyhouse.ui.activity.about;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.zhihu.matisse.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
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
    public void homeListsTheJobsAndAnApplicationWithAnAttachmentIsStored() throws IOException {
        BackendServer server = server();
        loggedInAs("10004", "13800000004");
        Files.write(new File(Environment.getExternalStorageDirectory(), "resume.png").toPath(), new byte[]{1, 2, 3});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        JoinUsActivity jobs = next(main, JoinUsActivity.class);
        RecyclerView rows = jobs.findViewById(R.id.rv_job_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络推广专员", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_job_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.iv_job_pre).performClick();
        JoinActivity join = next(jobs, JoinActivity.class);
        assertEquals("网络推广专员", ((TextView) join.findViewById(R.id.tv_job_work)).getText().toString());
        assertEquals("13800000004", ((EditText) join.findViewById(R.id.ev_job_phone)).getText().toString());

        join.findViewById(R.id.ll_job_time).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String time = ((TextView) join.findViewById(R.id.tv_job_time)).getText().toString();
        ((EditText) join.findViewById(R.id.ev_job_name)).setText("赵六");

        join.findViewById(R.id.iv_img_updata).performClick();
        MatisseActivity picker = next(join, MatisseActivity.class);
        GridView images = find(picker.getWindow().getDecorView(), GridView.class, null);
        images.performItemClick(null, 1, 1);
        click(picker.getWindow().getDecorView(), "确定(1/10)");
        shadowOf(join).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView files = join.findViewById(R.id.rv_count_switch);
        waitFor("the uploaded attachment", () -> files.getAdapter().getItemCount() == 1);

        join.findViewById(R.id.btn_user_submit).performClick();
        waitFor("the stored application", join::isFinishing);
        List<Map<String, Object>> stored = server.rows("applications");
        Map<String, Object> row = stored.get(stored.size() - 1);
        assertEquals("网络推广专员", row.get("title"));
        assertEquals(time, row.get("time"));
        assertEquals("赵六", row.get("name"));
        assertEquals("13800000004", row.get("tel"));
        assertTrue(row.get("file").toString().startsWith(server.url()));
        assertFalse(row.get("file").toString().contains(","));
    }

    @Test
    public void checksTimeNameAndPhone() {
        BackendServer server = server();
        loggedOut();
        int stored = server.rows("applications").size();
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, new Intent().putExtra("job", "销售经理")).setup().get();
        ((EditText) join.findViewById(R.id.ev_job_name)).setText("赵六");
        ((EditText) join.findViewById(R.id.ev_job_phone)).setText("13800000009");
        join.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        join.findViewById(R.id.ll_job_time).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) join.findViewById(R.id.ev_job_name)).setText(" ");
        join.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请输入称呼", ShadowToast.getTextOfLatestToast());

        ((EditText) join.findViewById(R.id.ev_job_name)).setText("赵六");
        ((EditText) join.findViewById(R.id.ev_job_phone)).setText("");
        join.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(join.isFinishing());
        assertEquals(stored, server.rows("applications").size());
    }

    private static void click(View root, String text) {
        find(root, TextView.class, text).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

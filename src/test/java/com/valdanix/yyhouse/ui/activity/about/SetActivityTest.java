/*
 * Exercises the settings screen. It covers logging out and handing the result back to Home's
 * profile tab, the about page, the question form with picture upload (which asks for a login
 * first), and the version row. Each test starts the stub server and sets the session before
 * building an activity, and checks results both on views and on rows the server stored.
 */
package com.valdanix.yyhouse.ui.activity.about;

import static com.valdanix.yyhouse.AppTestSupport.last;
import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.click;
import static com.valdanix.yyhouse.ui.Steps.pickPictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from the profile tab: log out, 关于我们, 常见问题 (the question form) and the version row. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void logoutAfterConfirmingShowsTheProfileTabLoggedOut() {
        server();
        loggedInAs("10001", "13800000001");
        MainActivity main = personTab();
        // Waits until the profile has loaded, shown by the phone row becoming visible, before
        // opening settings.
        waitFor("the profile", () -> main.findViewById(R.id.tv_user_phone).getVisibility() == View.VISIBLE);
        click(main, R.id.iv_set_btn);
        SetActivity set = next(main, SetActivity.class);

        click(set, R.id.tv_out_login);
        // Confirming the dialog logs out at once and hides the logout row while settings is still
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertFalse(User.getUserInstance().isLogin());
        assertEquals(View.GONE, set.findViewById(R.id.tv_out_login).getVisibility());
        click(set, R.id.title_bar_back_btn);
        assertTrue(set.isFinishing());

        // Robolectric does not deliver activity results by itself, so the result that settings
        // finished with is handed to Home along with the intent Home started it with.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Home then shows the not-logged-in block in place of the phone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_phone).getVisibility());
    }

    @Test
    public void aboutUsAndTheQuestionFormWithPictures() {
        server();
        loggedOut();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // While logged out, 常见问题 leads to login, but 关于我们 opens without a login.
        click(set, R.id.ll_question);
        next(set, LoginActivity.class);
        click(set, R.id.ll_about);
        AboutActivity about = next(set, AboutActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_bar_title_center)).getText().toString());

        loggedInAs("10001", "13800000001");
        click(set, R.id.ll_question);
        // After logging in, the same row opens AboutActivity as the question form.
        AboutActivity question = next(set, AboutActivity.class);
        LinearLayout pictures = question.findViewById(R.id.ll_question_img);
        pictures.getChildAt(0).performClick();
        pickPictures(question, 2);
        // The picture row starts with one child, and after two pictures are picked and uploaded it
        // holds three.
        waitFor("the uploaded pictures", () -> pictures.getChildCount() == 3);

        ((TextView) question.findViewById(R.id.ev_question)).setText("无法上传图片");
        ((TextView) question.findViewById(R.id.ev_question_content)).setText("选择图片后没有反应");
        click(question, R.id.btn_submit);
        waitFor("the question answer", question::isFinishing);
        Map<String, Object> sent = last("questions");
        assertEquals("10001", sent.get("userId"));
        assertEquals("无法上传图片", sent.get("title"));
        assertEquals("选择图片后没有反应", sent.get("content"));
        // Picture URLs are stored comma-separated, so two pictures give two parts.
        assertEquals(2, sent.get("img").toString().split(",").length);
    }

    @Test
    public void versionRowShowsTheInstalledVersionIsTheLatest() {
        server();
        loggedOut();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // With the installed version left unchanged, the row shows V1.0, and a tap reports that it
        // is already the latest.
        assertEquals("V1.0", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());
        click(set, R.id.ll_version);
        assertEquals("您安装的已经是最新版本了！", ShadowToast.getTextOfLatestToast());
    }
}

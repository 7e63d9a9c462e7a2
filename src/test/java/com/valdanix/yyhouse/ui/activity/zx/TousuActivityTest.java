/*
 * Opens the complaint screen by tapping the complaint link on house "1"'s detail page, fills in a
 * title and a body, and taps the title bar's right-hand view to submit. A filled complaint closes
 * the screen and leaves a "complaints" row with the logged-in user's id and the body. A blank
 * title or a blank body each shows its own prompt, keeps the screen open and adds no row.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.says;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我要投诉, opened from a house's detail: its two checks, and a complaint stored with the user who filed it. */
@RunWith(RobolectricTestRunner.class)
public class TousuActivityTest {

    @Test
    public void aFilledComplaintIsStoredWithTheUserAndTheScreenCloses() {
        server();
        loggedInAs("10002", "13800000002");
        TousuActivity tousu = fromHouseDetail();
        fill(tousu, "房源信息不实", "实际面积与描述不符");
        // The title bar's right-hand view is the submit action.
        tousu.findViewById(R.id.title_bar_title_right).performClick();
        waitFor("the screen to close", tousu::isFinishing);
        // The row is found by its title rather than by position, so rows stored earlier don't
        // affect the check; if no row matches, orElseThrow fails the test.
        Map<String, Object> complaint = server().rows("complaints").stream()
                .filter(c -> "房源信息不实".equals(c.get("title"))).findFirst().orElseThrow(AssertionError::new);
        assertEquals("10002", complaint.get("userId"));
        assertEquals("实际面积与描述不符", complaint.get("content"));
    }

    @Test
    public void anEmptyTitleOrBodyIsAskedFor() {
        server();
        loggedInAs("10002", "13800000002");
        TousuActivity tousu = fromHouseDetail();
        // The count is taken before both attempts, so the final equality covers the two of them.
        int stored = server().rows("complaints").size();
        // A title of only spaces counts as empty; the body is filled so that only the title prompt
        // can appear.
        fill(tousu, "  ", "实际面积与描述不符");
        says(tousu.findViewById(R.id.title_bar_title_right), "请描述您遇到的问题");
        fill(tousu, "房源信息不实", " ");
        // The title and body prompts differ, so each failed check can be told apart.
        says(tousu.findViewById(R.id.title_bar_title_right), "请您详细描述您遇到的问题");
        assertFalse(tousu.isFinishing());
        assertEquals(stored, server().rows("complaints").size());
    }

    private static TousuActivity fromHouseDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("houseId", "1");
        HouseInfoActivity house = Robolectric.buildActivity(HouseInfoActivity.class, intent).setup().get();
        house.findViewById(R.id.tv_tousu).performClick();
        return next(house, TousuActivity.class);
    }

    /**
     * Both fields are overwritten on every call, so the second check starts from a valid title.
     */
    private static void fill(TousuActivity tousu, String title, String body) {
        ((TextView) tousu.findViewById(R.id.ev_question_title)).setText(title);
        ((TextView) tousu.findViewById(R.id.ev_question_content)).setText(body);
    }
}

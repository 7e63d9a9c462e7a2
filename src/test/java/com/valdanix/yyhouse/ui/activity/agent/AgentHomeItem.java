/*
 * Helpers for the agent tests. tap finds the grid cell labelled 我是经纪人 on any page of Home's icon
 * pager and clicks it. opened then waits until Home has started a screen and returns it as the
 * expected type. tap must come first, since opened waits on the activity that tap's click starts.
 */
package com.valdanix.yyhouse.ui.activity.agent;

import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.row;
import static com.valdanix.yyhouse.ui.Steps.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;

/** Home's 我是经纪人 grid item, and the screen its agent check opens. */
final class AgentHomeItem {
    private AgentHomeItem() {
    }

    static void tap(MainActivity main) {
        // The icon pager sits in the first row of Home's recycler.
        ViewPager pager = row(main.findViewById(R.id.recycleview), 0).findViewById(R.id.viewpager);
        for (int page = 0; page < pager.getChildCount(); page++) {
            GridView grid = (GridView) pager.getChildAt(page);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each cell is built with getView instead of read from on-screen children, so
                // cells on pages not yet laid out are found too.
                if (text(grid.getAdapter().getView(i, null, grid), "我是经纪人") != null) {
                    // Shows that page first, then clicks by position without a view.
                    pager.setCurrentItem(page);
                    grid.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Fails the test when no page holds the item.
        throw new AssertionError("no 我是经纪人 on Home");
    }

    static <T extends Activity> T opened(MainActivity main, Class<T> screen) {
        // The agent check answers before any screen starts, so the wait polls until some activity
        // has been started.
        waitFor("the agent check", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, screen);
    }
}

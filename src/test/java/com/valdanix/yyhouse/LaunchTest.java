/*
 * Drives the launcher path with Robolectric and the backend replacement that server() starts.
 * StartActivity must first get its version answer from that server, then the main looper's clock
 * is pushed forward so the splash and the ad move on by themselves, and next() builds each started
 * screen from the intent it sent. The second test switches to the person tab, recreates
 * MainActivity and counts the fragments in main_container, expecting both tabs restored, only one
 * of them visible, and that one Home.
 */
package com.valdanix.yyhouse;

import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import com.valdanix.yyhouse.ui.activity.adver.AdvertActivity;
import com.valdanix.yyhouse.ui.activity.adver.StartActivity;
import com.valdanix.yyhouse.ui.fragment.HomeFragment;
import com.valdanix.yyhouse.ui.fragment.PersonFragment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher goes by itself from the splash to the ad to MainActivity, whose two tabs open, one at a time, also after a rotation. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHomeAndEachTabOpens() {
        server();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The version is saved from an answer that arrives on another thread, so waitFor polls
        // while idling the main looper; without it the splash would be judged before it had its
        // answer.
        waitFor("the version answer", () -> start.getSharedPreferences("appInfo", 0).contains("version"));
        // Advancing the paused looper's clock by 6 seconds runs messages posted with a delay,
        // which is what lets the splash finish and start the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(start.isFinishing());

        AdvertActivity advert = next(start, AdvertActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainActivity main = next(advert, MainActivity.class);

        Fragment home = main.getFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());

        main.findViewById(R.id.tab_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment person = findVisible(main);
        assertTrue(person instanceof PersonFragment);
        assertFalse(home.isVisible());

        main.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findVisible(main) instanceof HomeFragment);
    }

    @Test
    public void aRecreatedHomeShowsOneTabAtATime() {
        server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity from its saved state, so the fragment
        // manager brings both tab fragments back; the checks below catch duplicates or two tabs
        // showing at once.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = main.getFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_container).collect(Collectors.toList());
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.stream().filter(Fragment::isVisible).count());
        assertTrue(findVisible(main) instanceof HomeFragment);
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible,
     * which makes the instanceof checks fail instead of throwing.
     */
    private static Fragment findVisible(MainActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}

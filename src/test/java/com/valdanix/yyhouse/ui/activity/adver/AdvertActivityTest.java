/*
 * Checks the splash ad screen with a logged-in user. Tapping the ad image must lead the stub
 * server to store a push record carrying this device's registration ID and the user's phone. The
 * skip button must then start Home and finish the ad screen.
 */
package com.valdanix.yyhouse.ui.activity.adver;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash ad: a tap reports this device's push registration with the user's phone; "跳过" goes home. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

    @Test
    public void tapReportsThePushRegistrationAndSkipGoesHome() {
        server();
        loggedInAs("10002", "13800000002");
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        String registration = JPushInterface.getRegistrationID(advert);
        // The registration ID must not be empty, or the server check below could match a blank
        // entry.
        assertFalse(registration.isEmpty());

        advert.findViewById(R.id.splash_img).performClick();
        // Polls the server's pushes rows because the report is not in place right after the tap;
        // both fields must match on the same row.
        waitFor("the push registration", () -> server().rows("pushes").stream().anyMatch(
                p -> registration.equals(p.get("registrationId")) && "13800000002".equals(p.get("tel"))));

        advert.findViewById(R.id.tv_right).performClick();
        next(advert, MainActivity.class);
        assertTrue(advert.isFinishing());
    }
}

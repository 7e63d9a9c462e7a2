/*
 * Broadcasts an intent shaped like JPush's notification-opened one, with its action, this package
 * and its extras, then idles the main looper so the receiver runs. It then checks that the
 * application started AdImgFromJPushActivity as a new task, builds that screen from the same
 * intent, and checks that its back button finishes it.
 */
package com.valdanix.yyhouse.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.ui.activity.adver.AdImgFromJPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An opened push notification, broadcast as JPush sends it, opens the pushed ad. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void openedNotificationOpensThePushedAd() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts so the next started activity read below is the one this broadcast
        // caused.
        shadowOf(app).clearNextStartedActivities();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Limits delivery to this app and sets its package name as the category, as the JPush
        // intent carries it.
        opened.setPackage(app.getPackageName());
        opened.addCategory(app.getPackageName());
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        opened.putExtra("cn.jpush.android.ALERT", "新房源上线");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"ad\"}");
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();

        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdImgFromJPushActivity.class.getName(), ad.getComponent().getClassName());
        // The start comes from a receiver rather than an activity, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AdImgFromJPushActivity screen = Robolectric.buildActivity(AdImgFromJPushActivity.class, ad).setup().get();
        screen.findViewById(R.id.title_bar_back_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}

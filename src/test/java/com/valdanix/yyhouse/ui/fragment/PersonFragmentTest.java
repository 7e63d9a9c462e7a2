/*
 * Tests the "我的" tab. Logged out, it shows the login and register entries and hides the phone.
 * Logged in as 10002, it shows a masked phone, a follow count equal to that user's rows in
 * "follows", a free count of "0", a wealth of "0.00" and no VIP. The second test logs in as 10001
 * and taps wealth, which leads to the VIP screen showing 未开通 instead of a wealth screen.
 */
package com.valdanix.yyhouse.ui.fragment;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "我的" tab: logged out its entries, logged in the server's counts and VIP state. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static MainActivity loadedProfile(String uid, String phone) {
        loggedInAs(uid, phone);
        MainActivity main = personTab();
        // The phone view becoming visible is the sign that the profile load has finished.
        waitFor("the profile", () -> main.findViewById(R.id.tv_user_phone).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void loggedOutShowsEntriesAndLoggedInShowsCountsAndVipState() {
        server();
        loggedOut();
        MainActivity out = personTab();
        assertEquals(View.VISIBLE, out.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.tv_register).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.tv_user_phone).getVisibility());

        MainActivity main = loadedProfile("10002", "13800000002");
        // The follow count is computed from the server's rows, so the check follows whatever the
        // backend holds for user 10002.
        long follows = server().rows("follows").stream().filter(f -> "10002".equals(f.get("userId"))).count();
        // The phone "13800000002" is shown with its first three and last four digits kept and the
        // middle four masked.
        assertEquals("138****0002", text(main, R.id.tv_user_phone));
        assertEquals(String.valueOf(follows), text(main, R.id.tv_follow_num));
        assertEquals("0", text(main, R.id.tv_free_num));
        assertEquals("0.00", text(main, R.id.tv_wealth_num));
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_vip_super).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_user_login).getVisibility());
        assertEquals(0, User.getUserInstance().getIsVip());
    }

    @Test
    public void wealthStopsAtTheVipCheck() {
        server();
        MainActivity main = loadedProfile("10001", "13800000001");
        main.findViewById(R.id.ll_user_wealth).performClick();
        OpenVipActivity vip = next(main, OpenVipActivity.class);
        TextView hint = vip.findViewById(R.id.tv_open_vip_hint);
        // The VIP check shows a dialog while it runs; its closing marks the result as being in.
        waitFor("the VIP state", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未开通", hint.getText().toString());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_open_vip).getVisibility());
        assertEquals(0, User.getUserInstance().getIsVip());
    }
}

/*
 * Opens 钻石管理 directly with isWealth set to 1, the extra 我的财富 sends, for seeded non-VIP user 10001,
 * and checks how it treats a non-VIP and the withdrawal amount field. The server's VIP message is
 * toasted on opening and again on 提现, with no dialog and no next screen; the amount field flags 1
 * as over the limit and clears a lone decimal point.
 */
package com.valdanix.yyhouse.ui.activity.user;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 钻石管理, opened as 我的财富 opens it: a non-VIP gets the server's VIP message, again on 提现. */
@RunWith(RobolectricTestRunner.class)
public class WealthMagActivityTest {

    @Test
    public void diamondsStopAtTheVipCheckWithItsMessage() {
        WealthMagActivity mag = diamonds();
        // The VIP message comes from the server as the screen loads, so it is polled.
        waitForToast("您还不是会员");

        ((TextView) mag.findViewById(R.id.et_cash_price)).setText("1");
        // An amount of 1 is already over this user's limit, and the hint shows it as soon as the
        // text changes, without idling the looper.
        assertEquals("提现金额超限", ((TextView) mag.findViewById(R.id.tv_hint_error)).getText().toString());
        // Clearing toasts first means the message asserted below comes from the 提现 click, not from
        // opening the screen.
        ShadowToast.reset();
        mag.findViewById(R.id.btn_cash_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还不是会员", ShadowToast.getTextOfLatestToast());
        // The check stops the withdrawal before any showing dialog or new screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(mag).getNextStartedActivity());
        assertEquals(0, User.getUserInstance().getIsVip());
    }

    @Test
    public void aLoneDecimalPointIsTakenBackWithoutACrash() {
        WealthMagActivity mag = diamonds();
        TextView amount = mag.findViewById(R.id.et_cash_price);
        // A lone decimal point is removed from the field and no error hint is set.
        amount.setText(".");
        assertEquals("", amount.getText().toString());
        assertEquals("", ((TextView) mag.findViewById(R.id.tv_hint_error)).getText().toString());
    }

    /** 钻石管理 for a seeded non-VIP user, opened with the extra 我的财富 sends. */
    private static WealthMagActivity diamonds() {
        server();
        loggedInAs("10001", "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WealthMagActivity.class).putExtra("isWealth", 1);
        return Robolectric.buildActivity(WealthMagActivity.class, intent).setup().get();
    }
}

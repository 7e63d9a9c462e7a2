/*
 * Follows the payment paths from the profile tab's VIP entry: opening VIP with Alipay, and
 * recharging 房豆 first with WeChat and then with Alipay. openVip logs a seeded user in and waits
 * for the VIP screen's dialog to close; pay confirms the pay dialog and returns the latest stored
 * order; alipayEndsUnpaid carries the Alipay screen's result back to the calling screen by hand
 * and expects the 支付失败 toast. Each order's fields are checked as stored, and after the failed
 * payment its status stays 0.
 */
package com.valdanix.yyhouse.ui.activity.user;

import static com.valdanix.yyhouse.AppTestSupport.last;
import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.ui.activity.pay.ToAlixPayActivity;
import com.valdanix.yyhouse.ui.activity.pay.ToWxPayActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opening VIP and recharging 房豆 from the profile tab: the order is made, the payment ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    private static OpenVipActivity openVip(String uid, String phone) {
        server();
        loggedInAs(uid, phone);
        MainActivity main = personTab();
        main.findViewById(R.id.tv_open_vip).performClick();
        OpenVipActivity vip = next(main, OpenVipActivity.class);
        // Clicks are held back until the latest dialog is hidden, which the test takes as the VIP
        // check being done.
        waitFor("the VIP check", () -> !ShadowDialog.getLatestDialog().isShowing());
        return vip;
    }

    /** Confirms the pay dialog (after tapping choice, if any) and returns the order it made. */
    private static Map<String, Object> pay(Activity screen, int choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A choice of 0 keeps the dialog's default; the orders made that way record payment 0,
        // while choosing ll_wx_pay records payment 1.
        if (choice != 0) {
            dialog.findViewById(choice).performClick();
        }
        dialog.findViewById(R.id.btn_confirm_pay).performClick();
        // The order is read only after the screen has started the pay screen, so last("orders")
        // returns the order made for this payment.
        waitFor("the pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return last("orders");
    }

    /** Alipay answers, the screen gets the pay screen's result and shows its own message. */
    private static void alipayEndsUnpaid(Activity screen) {
        // Robolectric does not return results on its own, so the intent sent to the pay screen is
        // kept to pair with the Alipay screen's result below.
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ToAlixPayActivity alipay = next(screen, ToAlixPayActivity.class);
        waitFor("the Alipay answer", alipay::isFinishing);
        // Passing the Alipay screen's own result code and intent lets the calling screen react as
        // it does in the app.
        shadowOf(screen).receiveResult(sent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        waitForToast("支付失败");
    }

    @Test
    public void openVipByAlipayEndsUnpaid() {
        OpenVipActivity vip = openVip("10001", "13800000001");
        vip.findViewById(R.id.tv_open_vip).performClick();
        Map<String, Object> order = pay(vip, 0);
        assertEquals("10001", order.get("userId"));
        // Opening VIP stores payType 1 and 20.00, while the recharge below stores payType 2, so
        // payType tells the two kinds of order apart.
        assertEquals("1", order.get("payType"));
        assertEquals("0", order.get("payment"));
        assertEquals("20.00", order.get("payMoney"));
        alipayEndsUnpaid(vip);

        // The failed payment leaves the order at status 0 and the user not VIP.
        assertEquals(0, last("orders").get("status"));
        assertEquals(0, User.getUserInstance().getIsVip());
    }

    @Test
    public void rechargeByWeChatNeedsWeChatThenAlipayEndsUnpaid() {
        OpenVipActivity vip = openVip("10002", "13800000002");
        vip.findViewById(R.id.tv_house_dou).performClick();
        RechargeWealthActivity recharge = next(vip, RechargeWealthActivity.class);
        // ll_recharge_4 comes to 50.00 and ll_recharge_1 to 3.00, as the stored orders below show.
        recharge.findViewById(R.id.ll_recharge_4).performClick();
        Map<String, Object> order = pay(recharge, R.id.ll_wx_pay);
        assertEquals("2", order.get("payType"));
        assertEquals("1", order.get("payment"));
        assertEquals("50.00", order.get("payMoney"));
        ToWxPayActivity weChat = next(recharge, ToWxPayActivity.class);
        // Without WeChat installed, the WeChat pay screen toasts and stays open; the test then
        // goes on from the recharge screen.
        waitForToast("没有安装微信");
        assertFalse(weChat.isFinishing());

        recharge.findViewById(R.id.ll_recharge_1).performClick();
        // A second payment on the same screen makes a new order, which last("orders") now returns.
        order = pay(recharge, 0);
        assertEquals("0", order.get("payment"));
        assertEquals("3.00", order.get("payMoney"));
        alipayEndsUnpaid(recharge);
        assertEquals(0, last("orders").get("status"));
    }
}

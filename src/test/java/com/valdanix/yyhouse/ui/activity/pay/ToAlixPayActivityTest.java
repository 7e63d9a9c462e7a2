/*
 * Launches the Alipay payment screen directly with an order_info extra and checks that, when the
 * payment cannot complete, the screen finishes itself and returns result code 100 with pay_result
 * set to fail.
 */
package com.valdanix.yyhouse.ui.activity.pay;

import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** With no Alipay here a payment cannot complete: the screen hands its caller the failure result. */
@RunWith(RobolectricTestRunner.class)
public class ToAlixPayActivityTest {

    @Test
    public void paymentEndsUnpaid() {
        // A minimal order string; the test checks only the result, not the order fields.
        Intent intent = new Intent().putExtra("order_info", "out_trade_no=1&total_amount=20.00");
        ToAlixPayActivity pay = Robolectric.buildActivity(ToAlixPayActivity.class, intent).setup().get();
        // The answer comes after setup returns, so the finish is polled.
        waitFor("the Alipay SDK's answer", pay::isFinishing);
        ShadowActivity shadow = shadowOf(pay);
        assertEquals(100, shadow.getResultCode());
        assertEquals("fail", shadow.getResultIntent().getStringExtra("pay_result"));
    }
}

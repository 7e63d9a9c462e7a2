/*
 * Checks registration reached from the profile tab's register link: an SMS code is requested, the
 * account is created and logged in, and the profile tab updates once it receives the register
 * screen's result. openRegister prepares the server and a logged-out user and keeps both the main
 * activity and the register screen, because the main test carries the result from one to the other
 * by hand. The click helper drains the main looper after each click so toasts can be read at once.
 * inputChecks walks the field rules in the order the screen applies them.
 */
package com.valdanix.yyhouse.ui.activity.login;

import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the profile tab's "注册": the new user is logged in and the tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Kept as a field because the main test delivers the register screen's result to it.
     */
    private MainActivity main;
    private RegisterActivity register;

    @Before
    public void openRegister() {
        server();
        loggedOut();
        main = personTab();
        main.findViewById(R.id.tv_register).performClick();
        register = next(main, RegisterActivity.class);
    }

    private void type(int id, String text) {
        ((TextView) register.findViewById(id)).setText(text);
    }

    private void click(int id) {
        register.findViewById(id).performClick();
        // Draining the main looper lets the screen's toasts be read right after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerLogsInAndTheProfileTabShowsTheUser() {
        type(R.id.ev_user_phone, "13912340001");
        click(R.id.tv_get_user_code);
        // The SMS token on the User instance marks the code request as answered; submitting before
        // it exists would stop at the 请先获取手机验证码 check.
        waitFor("the SMS token", () -> User.getUserInstance().getSmsToken() != null);
        type(R.id.ev_user_code, server().lastSmsCode("13912340001"));
        // abc123 passes the password format that rejects abc_123 in inputChecks.
        type(R.id.et_account_psd, "abc123");
        click(R.id.btn_user_submit);
        waitFor("the register answer", register::isFinishing);
        assertTrue(User.getUserInstance().isLogin());
        assertEquals("13912340001", User.getUserInstance().getUserAccount());

        // The register screen reports the login through a boolean login extra in its result
        // intent.
        Intent result = shadowOf(register).getResultIntent();
        assertTrue(result.getBooleanExtra("login", false));
        // Robolectric does not deliver activity results on its own, so the test takes the intent
        // main started for a result and feeds it the register screen's result code and intent.
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(sent, shadowOf(register).getResultCode(), result);
        TextView phone = main.findViewById(R.id.tv_user_phone);
        // The tab shows the phone masked: 13912340001 appears as 139****0001, with the middle four
        // digits replaced; it is polled because the profile shows up after the result is handled.
        waitFor("the profile", () -> phone.getVisibility() == View.VISIBLE && "139****0001".contentEquals(phone.getText()));
        // Once the user is shown, the not-logged-in block must be hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_login).getVisibility());
    }

    @Test
    public void inputChecks() {
        // Each click is answered by the next unmet rule: phone, code, code format (12345 is one
        // digit short of the six in 123456), password, password format (abc_123 has an
        // underscore), then the missing SMS token.
        click(R.id.tv_get_user_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.ev_user_phone, "13912340002");
        click(R.id.btn_user_submit);
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.ev_user_code, "12345");
        click(R.id.btn_user_submit);
        assertEquals("验证码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.ev_user_code, "123456");
        click(R.id.btn_user_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_account_psd, "abc_123");
        click(R.id.btn_user_submit);
        assertEquals("密码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.et_account_psd, "abc123");
        click(R.id.btn_user_submit);
        assertEquals("请先获取手机验证码", ShadowToast.getTextOfLatestToast());
        // None of the failed checks closes the screen.
        assertFalse(register.isFinishing());
    }
}

/*
 * Drives the login screen as a user reaches it, from the profile tab's login link, and checks each
 * way in: password, SMS code and WeChat, plus the checks made on the typed fields. Every test
 * starts from openLogin, which prepares the server and a logged-out user before clicking through
 * to the screen. The type helper fills a field, and submit presses the submit button and then
 * drains the main looper so that toasts can be read at once. Success is judged by the screen
 * finishing with result code 1 and by the uid held on the User instance.
 */
package com.valdanix.yyhouse.ui.activity.login;

import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the profile tab's "登录": by password, by SMS code, and by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The login screen opened in openLogin; every test acts on this instance.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        server();
        loggedOut();
        MainActivity main = personTab();
        // The screen is reached by clicking the tab's link, and next hands back the LoginActivity
        // that click started, so the tests go the way a user would rather than launching the
        // screen directly.
        main.findViewById(R.id.tv_login).performClick();
        login = next(main, LoginActivity.class);
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void submit() {
        login.findViewById(R.id.btn_user_submit).performClick();
        // Running the looper's pending work lets inputChecks read the latest toast straight after
        // each submit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordLoginShowsServerMessageForWrongPasswordThenLogsIn() {
        // Switches to password login; without this, submit checks the SMS-code fields, as the
        // first half of inputChecks shows.
        login.findViewById(R.id.tv_account_login).performClick();
        type(R.id.ev_user_phone, "13800000001");
        type(R.id.ev_user_psd, "b123456");
        submit();
        // The wrong password b123456 gets the server's message as a toast and leaves the screen
        // open, so the same screen can try again.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());

        // Only the password changes here; the phone typed earlier stays, and a123456 is the
        // password accepted for account 10001.
        type(R.id.ev_user_psd, "a123456");
        submit();
        // Polled with waitFor instead of asserted right after submit, because the login answer
        // comes back after the click.
        waitFor("the login answer", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("10001", User.getUserInstance().getUid());
    }

    @Test
    public void smsCodeLogin() {
        type(R.id.ev_user_phone, "13800000002");
        login.findViewById(R.id.tv_get_user_code).performClick();
        // An SMS token on the User instance marks the code request as answered; submitting before
        // it exists stops at the 请先获取手机验证码 check seen in inputChecks.
        waitFor("the SMS token", () -> User.getUserInstance().getSmsToken() != null);
        // The code typed is the last one the server holds for this phone, so the test needs no
        // fixed code.
        type(R.id.ev_user_code, server().lastSmsCode("13800000002"));
        submit();
        waitFor("the login answer", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("10002", User.getUserInstance().getUid());
    }

    @Test
    public void codeButtonStaysFreeWithNoPhone() {
        TextView getCode = login.findViewById(R.id.tv_get_user_code);
        // The label is kept so the test can show it did not change after a click with no phone
        // typed.
        String label = getCode.getText().toString();
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The button stays clickable, so the user can ask again once a phone is typed.
        assertTrue(getCode.isClickable());
        assertEquals(label, getCode.getText().toString());
    }

    @Test
    public void weChatLoginShowsTheSignInFailure() {
        login.findViewById(R.id.iv_weixin_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the WeChat sign-in does not succeed, the screen must toast the failure, stay open
        // and leave the user logged out.
        assertEquals("授权登陆失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(User.getUserInstance().isLogin());
    }

    @Test
    public void inputChecks() {
        // Each submit meets the next unmet rule in order: phone, code, code format, then a
        // requested SMS token; each field change between submits moves it one step along.
        submit();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.ev_user_phone, "13800000002");
        submit();
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        // 12a456 fails the code format because of the letter; 123456 passes it, but no code was
        // requested, so the token check stops it.
        type(R.id.ev_user_code, "12a456");
        submit();
        assertEquals("验证码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.ev_user_code, "123456");
        submit();
        assertEquals("请先获取手机验证码", ShadowToast.getTextOfLatestToast());

        // Password mode skips the code rules and keeps the phone typed earlier, so the first
        // message is about the missing password, and a12 then fails the password format.
        login.findViewById(R.id.tv_account_login).performClick();
        submit();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(R.id.ev_user_psd, "a12");
        submit();
        assertEquals("密码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}

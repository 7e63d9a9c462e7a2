/*
 * Robolectric tests for the password reset screen, ForgotPsdActivity, reached from Login's "忘记密码"
 * and from Settings' "修改密码", each followed by a password login that proves the new password works.
 * reset fills the phone, requests a code, waits for the SMS token, types the server's last code
 * and the new password, and expects the screen to finish with RESULT_OK. The second test walks the
 * input checks in the order their toasts appear.
 */
package com.valdanix.yyhouse.ui.activity.login;

import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.click;
import static com.valdanix.yyhouse.ui.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.ui.activity.about.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login password reset with an SMS code, from Login's "忘记密码" and from Settings' "修改密码". */
@RunWith(RobolectricTestRunner.class)
public class ForgotPsdActivityTest {
    /**
     * This phone belongs to uid 10004, which logIn asserts after each login.
     */
    private static final String PHONE = "13800000004";

    private static LoginActivity loginFromProfileTab() {
        loggedOut();
        MainActivity main = personTab();
        // The user is logged out first, so the profile tab offers the login entry.
        click(main, R.id.tv_login);
        return next(main, LoginActivity.class);
    }

    private static void reset(ForgotPsdActivity forgot, String password) {
        type(forgot, R.id.ev_user_phone, PHONE);
        click(forgot, R.id.tv_get_user_code);
        // Once the code request answers, the token is non-null; only then can the typed code be
        // sent.
        waitFor("the SMS token", () -> User.getUserInstance().getSmsToken() != null);
        type(forgot, R.id.ev_user_code, server().lastSmsCode(PHONE));
        type(forgot, R.id.et_account_psd, password);
        click(forgot, R.id.btn_user_submit);
        waitFor("the reset answer", forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
    }

    private static void logIn(LoginActivity login, String password) {
        // This switches Login to the password mode before filling the phone and password.
        click(login, R.id.tv_account_login);
        type(login, R.id.ev_user_phone, PHONE);
        type(login, R.id.ev_user_psd, password);
        click(login, R.id.btn_user_submit);
        waitFor("the login answer", login::isFinishing);
        assertEquals("10004", User.getUserInstance().getUid());
    }

    @Test
    public void resetFromLoginAndFromSettingsThenTheNewPasswordLogsIn() {
        server();
        LoginActivity login = loginFromProfileTab();
        click(login, R.id.tv_get_user_psd);
        reset(next(login, ForgotPsdActivity.class), "b654321");
        logIn(login, "b654321");

        MainActivity main = personTab();
        click(main, R.id.iv_set_btn);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.ll_up_psd);
        reset(next(set, ForgotPsdActivity.class), "a123456");
        // A fresh login screen is opened after logging out, so the second password is checked from
        // scratch.
        logIn(loginFromProfileTab(), "a123456");
    }

    @Test
    public void inputChecks() {
        server();
        LoginActivity login = loginFromProfileTab();
        click(login, R.id.tv_get_user_psd);
        ForgotPsdActivity forgot = next(login, ForgotPsdActivity.class);
        click(forgot, R.id.tv_get_user_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.ev_user_phone, PHONE);
        click(forgot, R.id.btn_user_submit);
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        // A seven-digit code fails the format check, while six digits pass on to the password
        // checks.
        type(forgot, R.id.ev_user_code, "1234567");
        click(forgot, R.id.btn_user_submit);
        assertEquals("验证码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.ev_user_code, "123456");
        click(forgot, R.id.btn_user_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A five-character password fails the format check, while "b654321" passes.
        type(forgot, R.id.et_account_psd, "12345");
        click(forgot, R.id.btn_user_submit);
        assertEquals("密码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_account_psd, "b654321");
        click(forgot, R.id.btn_user_submit);
        // With every format valid but no code ever requested, submit stops here and the screen
        // stays open.
        assertEquals("请先获取手机验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }
}

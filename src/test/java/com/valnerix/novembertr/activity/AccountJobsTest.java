/*
 * Drives the login, register and reset-password screens end to end against the shared server,
 * checking toasts, AppPrefs and whether each screen finishes. The helpers type into fields, click,
 * and then wait for the next toast or for the code button's countdown text, because every request
 * completes asynchronously. All tests share one AppPrefs and one server, so each test uses its own
 * phone number and resets the login flag before acting.
 */
package com.valnerix.novembertr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.fragment.Fragment_Personal;
import com.valnerix.novembertr.util.AppPrefs;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * This field initializer makes sure the server runs and api.server is set before any activity
     * in a test is built.
     */
    private final StandInServer server = StandIn.server();

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, including the reset of
        // ButterKnife's click debounce, so the next click in the same test is not dropped.
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types phone and password and taps 登录; returns the toast. */
    private static String login(LoginActivity login, String phone, String pw) {
        // Clearing old toasts first makes the wait below return on this attempt's toast rather
        // than a leftover one.
        ShadowToast.reset();
        type(login, R.id.l_put_phone, phone);
        type(login, R.id.l_put_pw, pw);
        click(login, R.id.l_login);
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps 获取验证码 and waits for the countdown; returns the code the server sent. */
    private String sendCode(Activity a, int codeButton, String phone) {
        click(a, codeButton);
        TextView button = a.findViewById(codeButton);
        // Waiting for the countdown label ensures the send request has been answered before the
        // code is read back from the server.
        StandIn.waitFor(() -> button.getText().toString().equals("60秒后可重发"));
        return server.smsCode(phone);
    }

    @Test
    public void loginFromThePersonalTab() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLogin(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        shadowOf(getMainLooper()).idle();
        // The fragment is found by type among the attached fragments, so the tap on go_login does
        // not depend on the pager's page order.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Personal) f.getView().findViewById(R.id.go_login).performClick();
        }
        LoginActivity login = StandIn.follow(main, LoginActivity.class);

        // An empty phone is rejected locally. The wrong password then reaches the server and must
        // leave the user logged out with the screen still open.
        assertEquals("请输入手机号", login(login, "", "123456"));
        assertEquals("手机号或密码错误", login(login, "13800000000", "wrong"));
        assertFalse(prefs.isLogin() || login.isFinishing());
        assertEquals("登录成功", login(login, "13800000000", "123456"));
        assertTrue(prefs.isLogin() && login.isFinishing());
        assertEquals("13800000000", prefs.getNick());
        Field saved = AppPrefs.class.getDeclaredField("userInfoPrefs"); // AppPrefs keeps the first test's context
        saved.setAccessible(true);
        String info = ((SharedPreferences) saved.get(prefs)).getString("info", "");
        // The stored info must begin with the phone and must not contain the typed password text.
        assertTrue(info.startsWith("13800000000") && !info.contains("123456"));
    }

    /** Fills phone, code and password and taps the button; returns the toast. */
    private static String submit(Activity a, int button, int phone, int code, int pw) {
        ShadowToast.reset();
        type(a, phone, "13800000000");
        type(a, code, "123456");
        type(a, pw, "123456");
        click(a, button);
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anErrorStatusShowsTheNetworkErrorOnEachAccountScreen() {
        // Every request under this address gets a non-2xx status, which each screen must show as
        // 网络异常. The previous address comes back afterwards even if an assertion fails.
        StandIn.at(System.getProperty("api.server") + "/down", () -> { // every path answers 404
            assertEquals("网络异常", login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000000", "123456"));
            assertEquals("网络异常", submit(Robolectric.buildActivity(RegisterActivity.class).setup().get(),
                    R.id.r_register, R.id.r_put_phone, R.id.r_put_code, R.id.r_put_pw));
            assertEquals("网络异常", submit(Robolectric.buildActivity(ForgetPwActivity.class).setup().get(),
                    R.id.f_register, R.id.f_put_account, R.id.f_verification_code, R.id.f_put_pw));
        });
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        String phone = "13977710001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.l_register);
        RegisterActivity reg = StandIn.follow(login, RegisterActivity.class);
        AppPrefs prefs = AppPrefs.getInstance(reg);
        prefs.setLogin(false);
        type(reg, R.id.r_put_phone, phone);
        type(reg, R.id.r_put_pw, "pw0001");
        String code = sendCode(reg, R.id.r_get_code, phone);

        // Picks a six-digit code that always differs from the one sent: 999999, or 999998 when the
        // sent code is itself 999999.
        type(reg, R.id.r_put_code, code.equals("999999") ? "999998" : "999999");
        click(reg, R.id.r_register);
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must neither log the user in nor close the register screen.
        assertFalse(prefs.isLogin() || reg.isFinishing());

        type(reg, R.id.r_put_code, code);
        click(reg, R.id.r_register);
        // Success is detected by the screen finishing. Registering also logs the user in and saves
        // the phone as the nick.
        StandIn.waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isLogin());
        assertEquals(phone, prefs.getNick());

        // Logging out before the login screen opens makes the final assertTrue depend on this
        // login rather than on the registration.
        prefs.setLogin(false);
        click(reg, R.id.r_go_login);
        LoginActivity again = StandIn.follow(reg, LoginActivity.class);
        assertEquals("登录成功", login(again, phone, "pw0001"));
        assertTrue(prefs.isLogin());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        String phone = "13977710002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.l_register);
        RegisterActivity reg = StandIn.follow(login, RegisterActivity.class);
        type(reg, R.id.r_put_phone, phone);
        type(reg, R.id.r_put_pw, "old001");
        type(reg, R.id.r_put_code, sendCode(reg, R.id.r_get_code, phone));
        click(reg, R.id.r_register);
        StandIn.waitFor(reg::isFinishing);

        // The cleared flag and the nick someone let the asserts below show that the reset itself
        // logs in and rewrites the nick to the phone.
        AppPrefs prefs = AppPrefs.getInstance(login);
        prefs.setLogin(false);
        prefs.saveNick("someone");
        click(login, R.id.l_forget);
        ForgetPwActivity forget = StandIn.follow(login, ForgetPwActivity.class);
        type(forget, R.id.f_put_account, phone);
        type(forget, R.id.f_verification_code, sendCode(forget, R.id.f_get_the_verification_code, phone));
        type(forget, R.id.f_put_pw, "new001");
        click(forget, R.id.f_register);
        StandIn.waitFor(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isLogin());
        assertEquals(phone, prefs.getNick());

        // After the reset, the old password must be refused and the new one accepted for the same
        // phone.
        assertEquals("手机号或密码错误", login(login, phone, "old001"));
        assertEquals("登录成功", login(login, phone, "new001"));
    }
}

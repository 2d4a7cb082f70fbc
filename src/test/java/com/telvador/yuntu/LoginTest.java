package com.telvador.yuntu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in: LoginActivity's checks, the service's answer, the session kept in the
 * preferences, the push alias MainActivity sets, and the new-message receiver.
 */
public class LoginTest extends ServiceTestBase {

    /** A wrong password shows the service's message; the right one opens the main screen with a live session. */
    @Test
    public void loginWithPhoneAndPasswordOpensMainWithTheSession() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, PHONE, "654321");
        waitUntil("the refusal toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, PHONE, PASSWORD);
        waitUntil("LoginActivity to start MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, PreferencesUtils.getString(login, "KEY_USERNAME"));
        assertEquals(server.url(), PreferencesUtils.getString(login, "KEY_SERVER"));
        String token = PreferencesUtils.getString(login, "KEY_DEVICE_TOKEN");
        assertEquals("1", server.sessionAccount(token).optString("stuId"));

        // MainActivity reads the student with that session and sets the push alias to its id
        Robolectric.buildActivity(MainActivity.class, main).setup();
        waitUntil("the push alias", () -> "1".equals(
                login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null)));

        // a pushed message reaching the login screen is shown
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.sendBroadcast(new Intent(LoginActivity.MESSAGE_RECEIVED_ACTION).putExtra(LoginActivity.KEY_MESSAGE, "明天停课"));
        idleMain();
        assertEquals("收到消息：message : 明天停课\n", ShadowToast.getTextOfLatestToast());
    }

    /** A blank phone or one shorter than 11 characters (the field takes no more), or a blank password, is refused before any request. */
    @Test
    public void loginChecksRefuseBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {
                {"", PASSWORD, "请正确输入手机号"},
                {"1380000000", PASSWORD, "请正确输入手机号"},
                {PHONE, " ", "请正确输入密码"},
        };
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            idleMain();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // no request started: its loading dialog never showed and no session was opened
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(PreferencesUtils.getString(login, "KEY_DEVICE_TOKEN"));
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etLoginPassCode)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
    }
}

/*
 * Runs Robolectric tests of the account screens against the service that ServiceTestBase provides.
 * The log-out test walks 我的 → 设置 → 账号管理 by reading each activity started for result and building
 * it. After log-out it hands each result code back by hand with receiveResult, then checks the
 * server session, the stored preferences and the login screen. The about test checks the URL the
 * WebView loaded and the text of the bundled asset.
 */
package com.telvador.yuntu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.activity.mine.AboutMeActivity;
import com.telvador.yuntu.activity.mine.AccountActivity;
import com.telvador.yuntu.activity.mine.SettingActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.PreferencesUtils;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The account screen reached from "我的" → 设置 → 账号管理, logging out back to login, and
 * the about page.
 */
public class AccountTest extends ServiceTestBase {

    /** 我的 → 设置 → 账号管理 shows the phone; 退出登录 ends the session, clears the preferences and returns to login. */
    @Test
    public void logOutFromTheAccountScreenEndsTheSessionAndReturnsToLogin() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        // Read before log-out, so the server session for this token can be checked afterwards.
        final String token = PreferencesUtils.getString(main, "KEY_DEVICE_TOKEN");
        // The student's data arrives after a request and stores KEY_MOBILE, which log-out must
        // keep.
        waitUntil("the student's data", () -> PreferencesUtils.getString(main, "KEY_MOBILE") != null);

        main.findViewById(R.id.rlMineSetting).performClick();
        // Taken as started for result because its intent is needed later to feed the result back.
        ShadowActivity.IntentForResult toSetting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), toSetting.intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting.intent).setup().get();

        setting.findViewById(R.id.rlSettingAccount).performClick();
        ShadowActivity.IntentForResult toAccount = shadowOf(setting).getNextStartedActivityForResult();
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount.intent).setup().get();
        final TextView mobile = (TextView) account.findViewById(R.id.tvAccountMobile);
        // The account screen fills in the phone only after its own request completes.
        waitUntil("the account's phone", () -> PHONE.equals(mobile.getText().toString()));
        assertEquals("zhangxm@example.com", ((TextView) account.findViewById(R.id.tvAccountEmail)).getText().toString());

        account.findViewById(R.id.tvLogOut).performClick();
        waitUntil("the account screen to close", account::isFinishing);
        // The server no longer knows the session for the old token.
        assertNull(server.sessionAccount(token));
        assertEquals(2001, shadowOf(account).getResultCode());

        // the result travels back: 设置 clears the preferences but the phone, 我的 opens login
        shadowOf(setting).receiveResult(toAccount.intent, 2001, shadowOf(account).getResultIntent());
        // The settings screen finishes itself when it gets the account screen's result.
        assertTrue(setting.isFinishing());
        assertNull(PreferencesUtils.getString(main, "KEY_DEVICE_TOKEN"));
        assertNull(PreferencesUtils.getString(main, "KEY_USERNAME"));
        assertEquals(PHONE, PreferencesUtils.getString(main, "KEY_MOBILE"));
        // Passes on whatever result the settings screen finished with, which makes 我的 open login.
        shadowOf(main).receiveResult(toSetting.intent, shadowOf(setting).getResultCode(),
                shadowOf(setting).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the login screen offers the kept phone again
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The phone kept in the preferences is filled into the login form.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.etLoginPhone)).getText().toString());
    }

    /** 我的 → 关于我们 shows the page bundled in the assets. */
    @Test
    public void aboutShowsTheBundledPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        main.findViewById(R.id.rlMineAbout).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class, about).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The WebView is pointed at the asset file, not at a remote page.
        assertEquals("file:///android_asset/about.html", shadowOf(webView).getLastLoadedUrl());
        // Reads the asset itself to check its content, since the URL check alone doesn't show that
        // the file is bundled.
        try (InputStream page = activity.getAssets().open("about.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("云途实习"));
        }
    }
}

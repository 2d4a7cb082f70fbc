/*
 * Tests the HTTP rules the app relies on, running on Robolectric against the service set up by
 * ServiceTestBase. The first two tests call JSONStatus and LHttpLib directly with fixed input. The
 * last two drive activities and check the shared preferences, the toasts and the next started
 * activity. The yuntu.service system property picks the server address, so the routing test
 * restores it to server.url() when it is done.
 */
package com.telvador.yuntu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.activity.mine.AccountActivity;
import com.telvador.yuntu.activity.mine.SettingActivity;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the launch, login, main and account jobs rest on: how JSONStatus reads an answer,
 * where LHttpLib sends a request, and BaseLHttpHandler's logout on error_no 40011/40012.
 */
public class HttpRulesTest extends ServiceTestBase {

    @Test
    public void jsonStatusReadsResultErrorNoAndMessage() throws Exception {
        JSONStatus ok = new JSONStatus().parse(new JSONObject(
                "{\"result\":\"1\",\"error_no\":0,\"token\":\"t\",\"userType\":\"student\",\"visitUrl\":\"http://v\",\"data\":[{}]}"));
        assertTrue(ok.isSuccess);
        assertEquals("t", ok.token);
        assertEquals("student", ok.userType);
        assertEquals("http://v", ok.visitUrl);
        // A JSON array under data goes to dataArray and leaves data null; a JSON object goes to
        // data instead, as the refused case shows.
        assertNull(ok.data);
        assertEquals(1, ok.dataArray.length());

        // message wins over error_msg; a blank error_no is 0
        JSONStatus refused = new JSONStatus().parse(new JSONObject(
                "{\"result\":\"0\",\"error_no\":\"40011\",\"error_msg\":\"旧\",\"message\":\"登录已失效\",\"data\":{}}"));
        assertFalse(refused.isSuccess);
        // error_no arrives as the string "40011" and is read as the int 40011.
        assertEquals(40011, refused.error_no);
        assertEquals("登录已失效", refused.error_msg);
        assertNotNull(refused.data);
        // With no message key, error_msg is kept as sent.
        JSONStatus bare = new JSONStatus().parse(new JSONObject("{\"result\":\"0\",\"error_no\":\"\",\"error_msg\":\"错\"}"));
        assertEquals(0, bare.error_no);
        assertEquals("错", bare.error_msg);

        // the login message counts as success whatever result says
        assertTrue(new JSONStatus().parse(new JSONObject("{\"result\":\"0\",\"message\":\"登录成功\"}")).isSuccess);
    }

    @Test
    public void requestsGoUnderTheOneServiceAddress() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("/app/commonUtilService/stuLogin", LHttpLib.path(API.LOGIN_STU));
        assertEquals("/login.app?actionMethod=LoginWithSeesion", LHttpLib.path(API.LOGIN_WITH_SEESION));
        assertEquals("/loginApi/login", LHttpLib.path(API.LOGIN));
        assertEquals("/signInApi/signIn", LHttpLib.path(API.SIGNIN));

        // The override ends in a slash and the path starts with one, yet the result has a single
        // slash, so url() joins them without doubling it.
        System.setProperty("yuntu.service", "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/loginApi/login", LHttpLib.url(app, API.LOGIN));
        System.clearProperty("yuntu.service");
        // With the property cleared, url() falls back to the service_url string resource followed
        // by the path.
        try {
            assertEquals(app.getString(R.string.service_url) + "/interactions.app?actionMethod=questionDetail",
                    LHttpLib.url(app, API.GET_QUESTION_DETAIL));
        } finally {
            // System properties are shared by the whole process, so the finally block puts the
            // address back even when the assertion above fails.
            System.setProperty("yuntu.service", server.url());
        }
    }

    /** A session ended by a login elsewhere: the next answer (40011) clears the preferences and returns to login. */
    @Test
    public void endedSessionLogsOut() {
        login();
        server.openSession("1"); // the same student logs in on another device
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The logout follows the answer to the screen's own request, so the test waits for the
        // activity to finish rather than checking right away.
        waitUntil("the logout", account::isFinishing);
        assertEquals("账号在别处登录", ShadowToast.getTextOfLatestToast());
        assertNull(PreferencesUtils.getString(account, "KEY_DEVICE_TOKEN"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The mobile field stays empty because the account data never arrived.
        assertEquals("", ((TextView) account.findViewById(R.id.tvAccountMobile)).getText().toString());
    }

    /** 40012 logs out too, also without a message; another code only shows a toast. */
    @Test
    public void onlySessionCodesLogOut() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferencesUtils.putString(screen, "KEY_DEVICE_TOKEN", "t");
        BaseLHttpHandler handler = new BaseLHttpHandler(screen, false, true);

        // error_no 0 with a blank message gives the fixed prefix plus the exception's message, so
        // "timeout" becomes the shown toast.
        handler.onFailure(new Exception("timeout"), 0, "");
        assertEquals("出错啦timeout", ShadowToast.getTextOfLatestToast());
        handler.onFailure(new Exception("x"), 1, "手机号或密码错误");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // Neither code above removed the token or closed the screen.
        assertEquals("t", PreferencesUtils.getString(screen, "KEY_DEVICE_TOKEN"));
        assertFalse(screen.isFinishing());

        // Both the message and the exception text are blank here, yet the fixed logout toast still
        // appears.
        handler.onFailure(new Exception(""), 40012, "");
        assertEquals("账号在别处登录", ShadowToast.getTextOfLatestToast());
        assertNull(PreferencesUtils.getString(screen, "KEY_DEVICE_TOKEN"));
        assertTrue(screen.isFinishing());
    }
}

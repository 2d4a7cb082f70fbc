/*
 * Drives the account screens against the test server: registration with a sent code, a
 * forgotten-password reset, a password change, the checks that tie a code to its phone, and the
 * format checks on phones, e-mails and ID numbers. Each flow types and taps, then waits on a
 * toast, a dialog, a disabled button or a finishing screen before checking the server's records or
 * trying a login. Server data last for the whole class, so each test uses phone numbers of its
 * own.
 */
package com.telvador.yuntu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.activity.complete.EditCompletePersonActivity;
import com.telvador.yuntu.activity.complete.RegActivity;
import com.telvador.yuntu.activity.complete.RegInputNameActivity;
import com.telvador.yuntu.activity.complete.RegSetPassActivity;
import com.telvador.yuntu.activity.mine.EditPassActivity;
import com.telvador.yuntu.activity.mine.ForgetPassActivity;
import com.telvador.yuntu.activity.mine.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password, change password; and the code checks. */
public class AccountJobsTest extends AccountTestBase {

    @Test
    public void registerWithTheSentCodeThenLogInAndSetThePassword() {
        // A number no other test registers, since a registration left in the shared server data
        // would make the send refuse the phone as taken.
        String phone = "13912340001";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(login, R.id.tvReg);
        RegActivity reg = open(RegActivity.class, shadowOf(login).getNextStartedActivity());
        type(reg, R.id.etRegMobile, phone);
        tap(reg, R.id.tvRegSendCode);
        // The send button turning disabled is taken as the sign the send went through; the code
        // then comes from server.lastCode.
        waitUntil("the code to be sent", () -> !reg.findViewById(R.id.tvRegSendCode).isEnabled());
        String code = server.lastCode(phone);

        // A wrong code that surely differs: if the real code is 000000 the test types 111111,
        // otherwise 000000.
        type(reg, R.id.etRegCode, code.equals("000000") ? "111111" : "000000");
        tap(reg, R.id.tvRegSubmit);
        // Registration refuses a wrong code with a dialog and starts no next screen.
        assertEquals("验证码输入不正确", dialogMessage());
        assertNull(shadowOf(reg).getNextStartedActivity());
        type(reg, R.id.etRegCode, code);
        tap(reg, R.id.tvRegSubmit);

        // The next start is read straight after the tap with no wait, so accepting the right code
        // and starting the name screen both happen within the click.
        RegInputNameActivity name = open(RegInputNameActivity.class, shadowOf(reg).getNextStartedActivity());
        type(name, R.id.etRegNickName, "李新");
        type(name, R.id.etRegPass, "abc123");
        type(name, R.id.etRegConfirmPass, "abc123");
        tap(name, R.id.tvRegInputSubmit);
        // Finishing marks the save's answer; the new record then holds the typed name and an
        // approveStatus of 0.
        waitUntil("the account to be saved", name::isFinishing);
        JSONObject stu = student(phone);
        assertEquals("李新", stu.optString("stuName"));
        assertEquals("0", stu.optString("approveStatus"));
        // The login proves the chosen password and leaves the session that RegSetPassActivity,
        // opened below with no extras, works with.
        login(phone, "abc123");

        RegSetPassActivity setPass = Robolectric.setupActivity(RegSetPassActivity.class);
        type(setPass, R.id.etRegNewPass, "newpass1");
        type(setPass, R.id.etRegConfirmPass, "newpass1");
        tap(setPass, R.id.tvRegNewStep);
        waitUntil("the password to be set", setPass::isFinishing);
        // A successful set finishes with result code 100001, after which only the new password
        // logs in.
        assertEquals(100001, shadowOf(setPass).getResultCode());
        assertEquals("手机号或密码错误", loginRefused(phone, "abc123"));
        login(phone, "newpass1");
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() {
        String phone = "13912340002";
        newStudent(phone, "oldpass2");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(login, R.id.tvForgetPass);
        ForgetPassActivity forget = open(ForgetPassActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.etForgetPassMobile, phone);
        tap(forget, R.id.tvForgetPassSendCode);
        waitToast("发送成功");
        String code = server.lastCode(phone);

        type(forget, R.id.etForgetPassCode, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.etForgetPassNewPass, "newpass2");
        type(forget, R.id.etForgetPassConfirmPass, "newpass2");
        tap(forget, R.id.tvForgetPassSubmit);
        // Here a wrong code is refused with a toast, not a dialog as in registration.
        waitToast("验证码不正确");
        type(forget, R.id.etForgetPassCode, code);
        tap(forget, R.id.tvForgetPassSubmit);
        waitUntil("the password to be reset", forget::isFinishing);

        assertEquals("手机号或密码错误", loginRefused(phone, "oldpass2"));
        login(phone, "newpass2");
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        String phone = "13912340003";
        newStudent(phone, "oldpass3");
        login(phone, "oldpass3");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        tap(setting, R.id.rlSettingEditPass);
        EditPassActivity edit = open(EditPassActivity.class, shadowOf(setting).getNextStartedActivity());

        // With every field empty the old password is asked for first; the toasts below follow the
        // order of checks: old password, confirmation present, the two new ones equal, then the
        // old password judged by the server.
        tap(edit, R.id.tvEditPassSubmit);
        waitToast("请输入旧密码");
        type(edit, R.id.etEditPassOld, "oldpass3");
        type(edit, R.id.etEditPassNew, "newpass3");
        tap(edit, R.id.tvEditPassSubmit);
        waitToast("请再次输入新密码");
        type(edit, R.id.etEditPassNewConfirm, "newpass4");
        tap(edit, R.id.tvEditPassSubmit);
        waitToast("两次密码输入不一致");
        type(edit, R.id.etEditPassOld, "wrongpw3");
        type(edit, R.id.etEditPassNewConfirm, "newpass3");
        tap(edit, R.id.tvEditPassSubmit);
        waitToast("旧密码不正确");
        // After the server's refusal the stored password is still the old one.
        assertEquals("oldpass3", student(phone).optString("password"));

        // Only the old field changes; the new and confirm fields already hold newpass3 from the
        // previous step.
        type(edit, R.id.etEditPassOld, "oldpass3");
        tap(edit, R.id.tvEditPassSubmit);
        waitUntil("the password to be changed", edit::isFinishing);
        assertEquals("手机号或密码错误", loginRefused(phone, "oldpass3"));
        login(phone, "newpass3");
    }

    @Test
    public void codesAreCheckedForTheirPhone() {
        // registration: a registered phone gets no code; a phone never sent one is not saved
        RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        // PHONE is the seed student's number, already registered, so no code is sent and none is
        // recorded.
        type(reg, R.id.etRegMobile, PHONE);
        tap(reg, R.id.tvRegSendCode);
        waitToast("该手机号已注册，请直接登录");
        assertNull(server.lastCode(PHONE));
        // Opened directly with a mobile extra for a phone that never asked for a code, skipping
        // RegActivity.
        RegInputNameActivity name = Robolectric.buildActivity(RegInputNameActivity.class,
                new Intent().putExtra("mobile", "13912340004")).setup().get();
        type(name, R.id.etRegNickName, "王五");
        type(name, R.id.etRegPass, "abc123");
        type(name, R.id.etRegConfirmPass, "abc123");
        tap(name, R.id.tvRegInputSubmit);
        waitToast("请先获取手机验证码");
        assertNull(student("13912340004"));

        // forgotten password: the screen wants 4 characters; a code sent to another phone fails
        newStudent("13912340005", "oldpass5");
        newStudent("13912340006", "oldpass6");
        ForgetPassActivity forget = Robolectric.setupActivity(ForgetPassActivity.class);
        type(forget, R.id.etForgetPassMobile, "13912340005");
        tap(forget, R.id.tvForgetPassSendCode);
        waitToast("发送成功");
        // Three characters, one short of the four the screen wants, so it is refused with a toast.
        type(forget, R.id.etForgetPassCode, "123");
        type(forget, R.id.etForgetPassNewPass, "newpass5");
        type(forget, R.id.etForgetPassConfirmPass, "newpass5");
        tap(forget, R.id.tvForgetPassSubmit);
        waitToast("请输入验证码");
        // Switching the phone while keeping the code sent to the other one must fail, and the
        // switched-to account keeps its password.
        type(forget, R.id.etForgetPassMobile, "13912340006");
        type(forget, R.id.etForgetPassCode, server.lastCode("13912340005"));
        tap(forget, R.id.tvForgetPassSubmit);
        waitToast("验证码不正确");
        assertEquals("oldpass6", student("13912340006").optString("password"));
    }

    @Test
    public void screensRefuseMalformedPhonesEmailsAndIdNumbers() {
        RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        // Empty, 10 digits, 12 digits, second digit 2, first digit 2 and a trailing letter; both
        // send and submit must refuse each.
        for (String phone : new String[]{"", "1391234000", "139123400011", "12912340001", "23912340001", "1391234000x"}) {
            for (int button : new int[]{R.id.tvRegSendCode, R.id.tvRegSubmit}) {
                // Counting shown dialogs before each tap proves every tap adds exactly one dialog,
                // so dialogMessage never reads a stale one.
                int shown = ShadowDialog.getShownDialogs().size();
                type(reg, R.id.etRegMobile, phone);
                tap(reg, button);
                assertEquals(phone, shown + 1, ShadowDialog.getShownDialogs().size());
                assertEquals(phone, "手机号输入不正确", dialogMessage());
            }
        }
        // The send button would be disabled after a send, as in the first test, so staying enabled
        // shows none went through.
        assertTrue("no code was asked for", reg.findViewById(R.id.tvRegSendCode).isEnabled());

        // the profile editor: ID number (1000/2), e-mail (1000/3), guardian's mobile (2000/2)
        assertEquals("ok", editor(1000, 2, "330106200305121234"));
        assertEquals("ok", editor(1000, 2, "33010620030512123x"));
        assertEquals("身份证号不合法", editor(1000, 2, "33010620030512123"));
        assertEquals("身份证号不合法", editor(1000, 2, "330106200313121234"));
        assertEquals("身份证号不合法", editor(1000, 2, "330106200305321234"));
        assertEquals("ok", editor(1000, 3, "zhang.san@example.com"));
        assertEquals("邮箱不合法", editor(1000, 3, "zhang@example"));
        assertEquals("邮箱不合法", editor(1000, 3, "zhang.example.com"));
        assertEquals("ok", editor(2000, 2, "13900001111"));
        assertEquals("手机号不合法", editor(2000, 2, "1390000111"));
        assertEquals("手机号不合法", editor(2000, 2, "12900001111"));
    }

    /** Submits the text in EditCompletePersonActivity: "ok" when it is handed back, else the refusal. */
    private static String editor(int type, int editType, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCompletePersonActivity.class)
                .putExtra("type", type).putExtra("EDIT_TYPE", editType).putExtra("content", "");
        EditCompletePersonActivity e = Robolectric.buildActivity(EditCompletePersonActivity.class, intent).setup().get();
        type(e, R.id.etEditUserContent, text);
        // The toast count before the tap tells a new refusal from a toast left by an earlier case.
        int toasts = ShadowToast.shownToastCount();
        tap(e, R.id.tvEditCompleteSubmit);
        // Accepted means the screen finished with result 3000 and handed back the same text as
        // content.
        if (e.isFinishing() && shadowOf(e).getResultCode() == 3000
                && text.equals(shadowOf(e).getResultIntent().getStringExtra("content"))) {
            return "ok";
        }
        // Answers 'nothing' when the text was neither handed back nor refused with a new toast.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "nothing";
    }
}

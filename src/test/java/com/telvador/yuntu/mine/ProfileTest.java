/*
 * Exercises the profile screens against the test service: the info screen and every field editor,
 * the avatar upload and its big view, the phone change with a code, and the address editor. It
 * also covers the input checks of EditUserIinfoActivity and the password and code steps of
 * EditTeacherNameActivity. Each save is checked in the student's record, read through student().
 * Editors are opened either from the info screen for a result, so returnResult can hand their
 * result back, or straight from an Intent built by editor(). Two tests change the phone, so
 * restorePhone puts PHONE back after every test.
 */
package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.PhotoActivity;
import com.telvador.yuntu.activity.mine.BigImageActivity;
import com.telvador.yuntu.activity.mine.EditTeacherNameActivity;
import com.telvador.yuntu.activity.mine.EditUserIinfoActivity;
import com.telvador.yuntu.activity.mine.UserInfoActivity;
import com.telvador.yuntu.util.Constants;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My profile — view, edit each field, avatar, phone change; and the editors' checks. */
public class ProfileTest extends MineTestBase {

    @After
    public void restorePhone() {
        // This runs after each test, failing ones too, and writes under the store's lock so the
        // number always returns to PHONE.
        synchronized (server.store()) {
            com.telvador.yuntu.server.Store.set(student(), "phone", PHONE);
        }
    }

    private static Intent editor(String type, String content) {
        // type is one of the Constants editor types and content is the current value, both given
        // as extras.
        return new Intent(RuntimeEnvironment.getApplication(), EditUserIinfoActivity.class)
                .putExtra("type", type).putExtra("content", content);
    }

    @Test
    public void profileFieldsAvatarAndPhoneAreSaved() throws Exception {
        login();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Polls because the name arrives from the service after the screen is built.
        waitText(info, R.id.tvUserInfoName, "张晓明");
        assertEquals("软件2201班", text(info, R.id.tvUserInfoGradeClass));

        // every row opens the editor with its field type; the value goes to the student's record
        Object[][] rows = {
                {R.id.rlUserInfoName, "张小明", "stuName"},
                {R.id.rlUserInfoSex, null, "gender"},
                {R.id.rlUserInfoNickName, "明明", "nickName"},
                {R.id.rlUserInfoIdCard, "11010819990101123X", "identification"},
                {R.id.rlUserInfoNumber, "2022010199", "stuNum"},
                {R.id.rlUserInfoGuardianName, "李华", "guardianName"},
                {R.id.rlUserInfoGuardianMobile, "13912345678", "guardianPhone"}};
        // Each row repeats the same order: tap, keep the request, fill in, submit, wait for the
        // editor to finish, hand its result back, and read the record.
        for (Object[] row : rows) {
            tap(info, (Integer) row[0]);
            Intent[] request = new Intent[1];
            EditUserIinfoActivity edit = openForResult(info, EditUserIinfoActivity.class, request);
            // The sex row has no text to type, so a null value means tapping the woman option
            // instead.
            if (row[1] == null) tap(edit, R.id.tvSexWoman);
            else type(edit, R.id.etEditUserContent, (String) row[1]);
            tap(edit, R.id.tvEditUserInfoSubmit);
            waitUntil("the editor to save " + row[2], edit::isFinishing);
            returnResult(info, request[0], edit);
            // Choosing woman is stored as "1"; every other value is stored as typed.
            assertEquals(row[1] == null ? "1" : row[1], student().optString((String) row[2]));
        }
        // The guardian mobile is the last field edited, so waiting for it covers the info screen's
        // reload before the earlier fields are read.
        waitText(info, R.id.tvUserInfoGuardianMobile, "13912345678");
        assertEquals("女", text(info, R.id.tvUserInfoSex));
        assertEquals("明明", text(info, R.id.tvUserInfoNickName));

        // avatar: PhotoActivity hands the album's picture back as Base64, the screen uploads it
        tap(info, R.id.rlUserInfoAvatar);
        Intent[] request = new Intent[1];
        PhotoActivity photo = openForResult(info, PhotoActivity.class, request);
        // PhotoActivity is answered with the album pick only; no crop is expected here, unlike the
        // feedback and appraisal pickers.
        pickFromAlbum(photo);
        returnResult(info, request[0], photo);
        // headimgurl stays empty until the upload is stored, so its first value marks the upload
        // as done.
        waitUntil("the avatar upload", () -> !student().optString("headimgurl").isEmpty());
        // Everything up to "fileId=" is dropped, so "/app/images/upload?fileId=7" leaves "7".
        String fileId = student().optString("headimgurl").replaceAll(".*fileId=", "");
        assertTrue(isJpeg(fileBytes(fileId)));

        // the big picture screen shows it from the service, once the profile shows the new avatar
        // (the profile clears the image caches each time it shows the student)
        ImageView avatar = info.findViewById(R.id.ivUserInfoAvatar);
        // The image loader's rounded drawable appearing shows that the new avatar has loaded.
        waitUntil("the new avatar", () -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        Intent big = new Intent(info, BigImageActivity.class).putExtra("imageUrl", server.url() + student().optString("headimgurl"));
        ImageView image = open(BigImageActivity.class, big).findViewById(R.id.image);
        waitUntil("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
        byte[] stored = fileBytes(fileId);
        // Comparing the decoded stored JPEG's width with the shown bitmap's width ties the big
        // picture to the uploaded file.
        assertEquals(BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth(),
                ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // phone number: a code to the new number, then the change
        EditUserIinfoActivity phone = open(EditUserIinfoActivity.class, editor(Constants.EDIT_USER_MOBILE, ""));
        type(phone, R.id.etEditUserNewPhone, "13811112222");
        tap(phone, R.id.tvEditPhoneSendCode);
        // lastCode answers the code the server sent to a number, and stays null until it has been
        // sent.
        waitUntil("the code", () -> server.lastCode("13811112222") != null);
        type(phone, R.id.etEditUserCode, server.lastCode("13811112222"));
        tap(phone, R.id.tvEditUserInfoSubmit);
        waitUntil("the phone change", phone::isFinishing);
        assertEquals("13811112222", student().optString("phone"));

        // the address editor: the area shown and the address typed go to the home address
        EditUserIinfoActivity address = open(EditUserIinfoActivity.class, editor(Constants.EDIT_USER_ADDRESS, "文三路100号")
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("area", "西湖区"));
        type(address, R.id.etEditUserAddress, "文三路90号");
        tap(address, R.id.tvEditUserInfoSubmit);
        waitUntil("the address change", address::isFinishing);
        // The province, city and area extras are joined to the typed address with no separators
        // between them.
        assertEquals("浙江省杭州市西湖区文三路90号", student().optString("homeAddress"));
    }

    @Test
    public void editorRefusesMalformedInput() {
        login();
        String id = student().optString("identification");
        String guardian = student().optString("guardianPhone");
        EditUserIinfoActivity idCard = open(EditUserIinfoActivity.class, editor(Constants.EDIT_USER_ID_NUMBER, id));
        // The three bad values are one digit short, a month of 13 in the date digits, and letters.
        for (String bad : new String[]{"33010620030512123", "330106200313121234", "abc"}) {
            type(idCard, R.id.etEditUserContent, bad);
            assertEquals("身份证格式不正确", toastAfter(() -> tap(idCard, R.id.tvEditUserInfoSubmit)));
        }
        EditUserIinfoActivity mobile = open(EditUserIinfoActivity.class, editor(Constants.EDIT_USER_GUARDIAN_MOBILE, guardian));
        // The three bad values are ten digits, a number starting with 12, and a number with
        // dashes.
        for (String bad : new String[]{"1391234567", "12912345678", "139-1234-5678"}) {
            type(mobile, R.id.etEditUserContent, bad);
            assertEquals("家长手机格式不正确", toastAfter(() -> tap(mobile, R.id.tvEditUserInfoSubmit)));
        }
        // the phone change: the code first, then the number; a malformed number gets no code
        EditUserIinfoActivity phone = open(EditUserIinfoActivity.class, editor(Constants.EDIT_USER_MOBILE, ""));
        // On submit, the code is checked before the new number, which is why the code is typed
        // first.
        assertEquals("请输入你收到的验证码", toastAfter(() -> tap(phone, R.id.tvEditUserInfoSubmit)));
        type(phone, R.id.etEditUserCode, "123456");
        assertEquals("请输入需要修改的新手机号", toastAfter(() -> tap(phone, R.id.tvEditUserInfoSubmit)));
        // Sending a code checks for an empty number before its format, so both toasts appear in
        // that order.
        assertEquals("请输入手机号", toastAfter(() -> tap(phone, R.id.tvEditPhoneSendCode)));
        type(phone, R.id.etEditUserNewPhone, "1381111");
        assertEquals("手机号格式不正确", toastAfter(() -> tap(phone, R.id.tvEditPhoneSendCode)));

        // No refused input may close an editor or change the record, and the three fields are
        // still checked against their start values.
        for (Activity a : new Activity[]{idCard, mobile, phone}) assertFalse(a.isFinishing());
        assertEquals(id, student().optString("identification"));
        assertEquals(guardian, student().optString("guardianPhone"));
        assertEquals(PHONE, student().optString("phone"));
    }

    @Test
    public void teacherEditorChecksPasswordAndCodeThenSaves() {
        login();
        Intent nick = new Intent(RuntimeEnvironment.getApplication(), EditTeacherNameActivity.class)
                .putExtra("type", Constants.EDIT_TEA_USER_NICK).putExtra("content", "晓明");
        EditTeacherNameActivity name = open(EditTeacherNameActivity.class, nick);
        type(name, R.id.etEditUserContent, "小明");
        tap(name, R.id.tvEditUserInfoSubmit);
        waitUntil("the nickname", name::isFinishing);
        assertEquals("小明", student().optString("nickName"));

        Intent mobile = new Intent(RuntimeEnvironment.getApplication(), EditTeacherNameActivity.class)
                .putExtra("type", Constants.EDIT_TEA_USER_MOBILE).putExtra("content", "");
        EditTeacherNameActivity phone = open(EditTeacherNameActivity.class, mobile);
        // The original password is asked for before anything else.
        assertEquals("请输入原密码", toastAfter(() -> tap(phone, R.id.tvEditUserInfoSubmit)));
        type(phone, R.id.etEditUserPass, PASSWORD);
        assertEquals("验证码输入错误", toastAfter(() -> tap(phone, R.id.tvEditUserInfoSubmit)));
        type(phone, R.id.etEditUserPhone, "13800000001");
        // A code is only sent to the number currently bound, and this one differs from PHONE.
        assertEquals("请输入当前绑定的手机号", toastAfter(() -> tap(phone, R.id.tvEditPhoneSendCode)));
        type(phone, R.id.etEditUserPhone, PHONE);
        tap(phone, R.id.tvEditPhoneSendCode);
        // The latest dialog right after the tap is the sending prompt. Its closing marks the
        // service's answer, after which lastCode can be read.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitUntil("the code's answer", () -> !sending.isShowing());
        String code = server.lastCode(PHONE);
        // A wrong code is picked that always differs from the real one: "111111" if the real code
        // is "000000", otherwise "000000".
        type(phone, R.id.etEditUserCode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码输入错误", toastAfter(() -> tap(phone, R.id.tvEditUserInfoSubmit)));
        type(phone, R.id.etEditUserCode, code);
        // With the right code but no new number, the editor still refuses, and the stored phone
        // stays PHONE.
        assertEquals("请输入需要修改的新手机号", toastAfter(() -> tap(phone, R.id.tvEditUserInfoSubmit)));
        assertEquals(PHONE, student().optString("phone"));

        type(phone, R.id.etEditUserNewPhone, "13811113333");
        tap(phone, R.id.tvEditUserInfoSubmit);
        waitUntil("the phone change", phone::isFinishing);
        // Only with the password, the code and a new number all given does the editor finish and
        // store the new phone.
        assertEquals("13811113333", student().optString("phone"));
    }
}

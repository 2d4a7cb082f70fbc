/*
 * Tests attendance from the student's side, signing in, the calendar and list of records, applying
 * for an exemption and sending an SOS, each through its screens against the service's in-process
 * store and the AMap SDKs. Location comes from GPS fixes pushed into Robolectric's LocationManager
 * by fixAt, which first shifts the target so AMap's conversion lands on it, and locatedAt reads
 * back where the app thinks it is. internshipAtCompany runs before each test: it clears the
 * sign-in and exemption tables, opens the plan's hours to the whole day and makes sure seed
 * student 1 has an approved application at COMPANY. The job tests open screens as a user reaches
 * them; the rule tests call LHttpLib directly and check codes, distances and dates, while sign and
 * exempt insert records without the service.
 */
package com.telvador.yuntu.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.roomorama.caldroid.CaldroidFragment;
import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.activity.ExemptionActivity;
import com.telvador.yuntu.activity.SOSActivity;
import com.telvador.yuntu.activity.home.SignCalActivity;
import com.telvador.yuntu.activity.home.SignInActivity;
import com.telvador.yuntu.activity.home.SignListActivity;
import com.telvador.yuntu.adapter.ExemptionEndDateAdapter;
import com.telvador.yuntu.adapter.ExemptionStartDateAdapter;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Attendance;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.SignInfo;
import com.telvador.yuntu.server.Store;
import com.telvador.yuntu.util.Constants;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sign-in, the attendance calendar and list, exemption and SOS through their screens, the
 * AMap SDKs and the service, with Robolectric's LocationManager as the device.
 */
public class AttendanceTest extends ServiceTestBase {
    /** The seed company (enterprise 1) in AMap's coordinates; the student's internship is there. */
    private static final LatLng COMPANY = new LatLng(30.2797, 120.1364);

    /**
     * The store is shared by all tests, so each one starts from empty sign-in and exemption tables
     * and an attendance window of 00:00 to 23:59, which any clock time falls in.
     */
    @Before
    public void internshipAtCompany() throws Exception {
        // a new device: AMap hands a new client the process's last GPS fix while it looks under
        // 5 s old, and the clock restarts with each test
        ReflectionHelpers.setStaticField(Class.forName("com.loc.g"), "j", null);
        ReflectionHelpers.setStaticField(Class.forName("com.loc.g"), "y", null);
        // Both location permissions are granted before any screen asks for a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Store store = server.store();
        synchronized (store) {
            store.table("signIns").clear();
            store.table("exemptions").clear();
            JSONObject plan = store.find("practicePlans", "planId", "1");
            plan.put("shouldStartTime", "00:00").put("shouldEndTime", "23:59");
            // Application 90 is added only when an earlier test has not already put it there; it
            // carries the company's address and COMPANY's coordinates as strings.
            if (store.find("applications", "appId", "90") == null) {
                store.insert("applications", "appId", new JSONObject().put("appId", "90").put("stuId", "1")
                        .put("planId", "1").put("status", "1").put("canceled", false)
                        .put("startDate", plan.optString("startTime")).put("endDate", plan.optString("endTime"))
                        .put("enpId", "1").put("enpName", "杭州云帆软件有限公司").put("jobName", "Java开发实习生")
                        .put("detailAddress", "浙江省杭州市西湖区文三路90号")
                        .put("addresslat", "" + COMPANY.latitude).put("addresslon", "" + COMPANY.longitude));
            }
        }
    }

    // ---- the jobs

    /** Home tab → sign-in screen; no fix → said so; at the company → signed in range, once. */
    @Test
    public void signInAtTheCompany() {
        SignInActivity screen = openSignIn();
        TextView submit = screen.findViewById(R.id.tvSignInSubmit);
        // Tapped before any fix, the button only toasts the location failure and records nothing.
        submit.performClick();
        assertEquals("定位失败，请开启定位或重试", ShadowToast.getTextOfLatestToast());
        assertTrue(signIns().isEmpty());

        // fixAt keeps feeding the company position until the app's stored location is within 30 m
        // of it.
        fixAt(COMPANY, () -> locatedAt(COMPANY));
        submit.performClick();
        // The service's answer turns the button to 已签到; the record then holds today's date and
        // code SIGN_OK.
        waitUntil("the sign-in to be recorded and shown", () -> submit.getText().toString().equals("已签到"));
        List<JSONObject> signs = signIns();
        assertEquals(1, signs.size());
        JSONObject sign = signs.get(0);
        assertEquals(Store.day(0), sign.optString("date"));
        assertEquals("1", sign.optString("inRange"));
        // distance is the sign range less the distance to the company, as the range test shows:
        // about 0 m from the company with a 500 m range gives near 500, above 400.
        assertTrue(Double.parseDouble(sign.optString("distance")) > 400);
        assertEquals(Constants.SIGN_OK, sign.optString("regStatus"));
        // The coordinates sent are those the app stored in its preferences, not COMPANY itself.
        assertEquals(PreferencesUtils.getString(screen, "KEY_LOCATION_LAT"), sign.optString("latitude"));
        assertEquals(PreferencesUtils.getString(screen, "KEY_LOCATION_LNG"), sign.optString("longitude"));
        assertEquals("签到地址：" + sign.optString("address"),
                ((TextView) screen.findViewById(R.id.tvSignInAddress)).getText().toString());
        // The record's time is epoch ms; the screen shows it as HH:mm in local time.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(sign.optString("time")))),
                ((TextView) screen.findViewById(R.id.tvSignInDate)).getText().toString());

        // a second tap the same day sends nothing (the service would refuse it with a toast)
        int toasts = ShadowToast.shownToastCount();
        submit.performClick();
        // Sleeping and idling gives any request time to run; no new toast and still one record
        // show nothing was sent.
        sleepIdle(300);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, signIns().size());
    }

    /** Sign-in screen → 考勤记录 calendar → 列表: signed, missed and excused days from the records. */
    @Test
    public void calendarAndListShowTheRecords() throws Exception {
        // Two weekdays before today: the nearer one is missed with an application in state "0",
        // the earlier one has an application in state "1".
        String missed = weekdayBefore(Store.day(0));
        String excused = weekdayBefore(missed);
        // Today is signed with SIGN_ADDRESS_ERROR, so the calendar opens on an abnormal day with
        // 申请豁免 offered.
        sign(Store.day(0), Constants.SIGN_ADDRESS_ERROR);
        exempt(missed, "0");
        exempt(excused, "1");

        SignInActivity signIn = openSignIn();
        signIn.findViewById(R.id.tv_right).performClick();
        SignCalActivity cal = Robolectric.buildActivity(SignCalActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        TextView status = cal.findViewById(R.id.tvSignStatus);
        TextView apply = cal.findViewById(R.id.tvApplyExemption);
        // The calendar opens on today; its status text waits on the month's records from the
        // service.
        waitUntil("today's record", () -> status.getText().toString().equals("签到异常（位置异常）"));
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertEquals("申请豁免", apply.getText().toString());

        // The missed day shows 未签到 and, as its application exists, the button says it was
        // submitted.
        select(cal, missed);
        assertEquals("未签到", status.getText().toString());
        assertEquals("已提交豁免申请", apply.getText().toString());
        // A day whose application is in state "1" shows as signed and hides the button.
        select(cal, excused);
        assertEquals("已签到", status.getText().toString());
        assertEquals(View.INVISIBLE, apply.getVisibility());

        cal.findViewById(R.id.tv_right).performClick();
        // The list screen is kept as a controller so it can be paused and resumed later.
        ActivityController<SignListActivity> listScreen = Robolectric.buildActivity(SignListActivity.class,
                shadowOf(cal).getNextStartedActivity()).setup();
        SignListActivity list = listScreen.get();
        ListView rows = list.findViewById(R.id.listSignAll);
        // The list is newest first: today's abnormal sign-in, the missed day with its pending
        // application, then the excused day counted as SIGN_OK at its own date.
        waitUntil("the list", () -> signInfos(rows).size() >= 3);
        List<SignInfo> all = signInfos(rows);
        assertEquals(Constants.SIGN_ADDRESS_ERROR, all.get(0).attendanStatus);
        assertEquals("0", all.get(1).exemptStatus);
        assertEquals(Constants.SIGN_NO, all.get(1).attendanStatus);
        assertEquals(Constants.SIGN_OK, all.get(2).attendanStatus);
        assertEquals(excused, day(all.get(2).attendanTime));
        // The 未签到 tab reloads the list; it has switched once its first row carries code "0".
        list.findViewById(R.id.tvTopTabSignNo).performClick();
        waitUntil("the missed days", () -> !signInfos(rows).isEmpty() && signInfos(rows).get(0).attendanStatus.equals("0"));
        List<SignInfo> missedDays = signInfos(rows);
        for (SignInfo info : missedDays) assertEquals(Constants.SIGN_NO, info.attendanStatus);

        // a missed day's 提交申请豁免 opens the form for that day
        SignInfo open = missedDays.get(1);
        assertEquals("", open.exemptStatus);
        // The ListView wraps its adapter for a header or footer; row views come from the wrapped
        // adapter, whose index 1 is the second SignInfo.
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        adapter.getView(1, null, rows).findViewById(R.id.tvSignAllSubmit).performClick();
        ExemptionActivity form = Robolectric.buildActivity(ExemptionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(day(open.attendanTime), ((TextView) form.findViewById(R.id.tvExemptionTime)).getText().toString());
        assertEquals("未签到", ((TextView) form.findViewById(R.id.tvExemptionSignTime)).getText().toString());

        // the next page, then back from the form: each day is listed once
        loadMore(rows);
        waitUntil("the next page", () -> signInfos(rows).size() > missedDays.size());
        int shown = signInfos(rows).size();
        listScreen.pause().resume();
        waitUntil("the list again", () -> signInfos(rows).size() != shown);
        Set<String> days = new HashSet<>();
        // HashSet.add returns false for a day already seen, failing with that day's time as the
        // message.
        for (SignInfo info : signInfos(rows)) assertTrue(info.attendanTime, days.add(info.attendanTime));
    }

    /** Calendar → 申请豁免 → reason → submit: stored, and the calendar shows it. */
    @Test
    public void exemptionIsStoredAndShown() throws Exception {
        // A sign-in with SIGN_ADDRESS_ERROR today is what makes 申请豁免 visible.
        sign(Store.day(0), Constants.SIGN_ADDRESS_ERROR);
        SignInActivity signIn = openSignIn();
        signIn.findViewById(R.id.tv_right).performClick();
        SignCalActivity cal = Robolectric.buildActivity(SignCalActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        TextView apply = cal.findViewById(R.id.tvApplyExemption);
        waitUntil("today's record", () -> apply.getVisibility() == View.VISIBLE);
        apply.performClick();
        Intent request = shadowOf(cal).getNextStartedActivity();
        ExemptionActivity form = Robolectric.buildActivity(ExemptionActivity.class, request).setup().get();
        // The form is for today, the day selected when the calendar opened.
        assertEquals(Store.day(0), ((TextView) form.findViewById(R.id.tvExemptionTime)).getText().toString());
        // Reason 4 is stored as its text 定位不准.
        form.findViewById(R.id.tvExemptionReason4).performClick();
        form.findViewById(R.id.tvExemptionSubmit).performClick();
        waitUntil("the form to close", form::isFinishing);
        // The form finishes only after the service accepts the application, with result code 1001.
        assertEquals(1001, shadowOf(form).getResultCode());
        List<JSONObject> exemptions = server.store().table("exemptions");
        assertEquals(1, exemptions.size());
        assertEquals(Store.day(0), exemptions.get(0).optString("date"));
        assertEquals("定位不准", exemptions.get(0).optString("reason"));
        // The application is linked to today's sign-in record by its signId.
        assertEquals(signIns().get(0).optString("signId"), exemptions.get(0).optString("signId"));

        // Handing the 1001 result back makes the calendar refresh and show the submitted state.
        shadowOf(cal).receiveResult(request, 1001, null);
        waitUntil("the calendar to show the application", () -> apply.getText().toString().equals("已提交豁免申请"));
    }

    /** Home → SOS; nothing sent before the message; with a fix the message is composed and sent. */
    @Test
    public void sosComposesAndSendsTheHelpMessage() {
        // openHome waits for the home tab's data; the SOS entry is then visible.
        MainActivity main = openHome();
        View sos = main.findViewById(R.id.tvMainSos);
        assertEquals(View.VISIBLE, sos.getVisibility());
        sos.performClick();
        SOSActivity screen = Robolectric.buildActivity(SOSActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView content = screen.findViewById(R.id.tvSosContent);
        int before = server.store().table("messagePushes").size();
        int toasts = ShadowToast.shownToastCount();
        // Two submits, one with the content the screen started with and one with a single space,
        // must both be ignored: no pushed message and no toast after the wait.
        screen.findViewById(R.id.tvSosSubmit).performClick();
        content.setText(" ");
        screen.findViewById(R.id.tvSosSubmit).performClick();
        sleepIdle(300);
        assertEquals(before, server.store().table("messagePushes").size());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The content is set to the screen's waiting text; it changes once a location fix lets the
        // screen compose the message.
        content.setText("消息内容获取中...");
        fixAt(COMPANY, () -> !content.getText().toString().equals("消息内容获取中..."));
        String text = content.getText().toString();
        // The composed message names the seed student, a phone number and the company of the
        // internship.
        assertTrue(text, text.contains("张晓明") && text.contains("13800000000") && text.contains("杭州云帆软件有限公司"));
        screen.findViewById(R.id.tvSosSubmit).performClick();
        waitUntil("the help message to be sent", screen::isFinishing);
        // The newest message push of student 1 is the one just sent, carrying the composed text
        // and the SOS theme.
        List<JSONObject> messages = server.store().where("messagePushes", "stuId", "1");
        JSONObject sent = messages.get(messages.size() - 1);
        assertEquals(text, sent.optString("msgContent"));
        assertEquals("紧急求助", sent.optString("theme"));
    }

    // ---- the rules

    /** In or out of the sign range as SignInActivity computes it from loginStu's company and range. */
    @Test
    public void inRangeIsTheDistanceToTheCompanyWithinTheSignRange() {
        // 300 m north of the company with a 500 m range: distance is 500 − ~300 ≈ 200, checked
        // between 150 and 250 to allow for AMap's coordinate shift.
        signInAt(near(COMPANY, 300));
        JSONObject inside = signIns().get(0);
        assertEquals("1", inside.optString("inRange"));
        float left = Float.parseFloat(inside.optString("distance"));
        assertTrue("500 m less about 300 m: " + left, left > 150 && left < 250);

        // Cleared so the next record is the only one and get(0) finds it.
        server.store().table("signIns").clear();
        // 800 m north: 500 − ~800 ≈ −300, out of range, so inRange is "0" and the code is
        // SIGN_ADDRESS_ERROR.
        signInAt(near(COMPANY, 800));
        JSONObject outside = signIns().get(0);
        assertEquals("0", outside.optString("inRange"));
        float over = Float.parseFloat(outside.optString("distance"));
        assertTrue("500 m less about 800 m: " + over, over < -250 && over > -350);
        assertEquals(Constants.SIGN_ADDRESS_ERROR, outside.optString("regStatus"));
    }

    /** The codes the service gives a day are the sign codes of Constants. */
    @Test
    public void signCodesAreThoseOfConstants() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        login();
        Calendar now = Calendar.getInstance();
        // attendance hours that leave out now
        String off = now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0 ? "23:59" : "00:00";
        // Each case is inRange as sent, whether now is within the hours, and the code the service
        // must give.
        Object[][] cases = {
                {"1", true, Constants.SIGN_OK},
                {"0", true, Constants.SIGN_ADDRESS_ERROR},
                {"1", false, Constants.SIGN_TIME_ERROR},
                {"0", false, Constants.SIGN_ADDRESS_TIME_ERROR},
        };
        JSONObject plan = server.store().find("practicePlans", "planId", "1");
        for (Object[] c : cases) {
            server.store().table("signIns").clear();
            // Inside means the whole day; outside means the single minute off.
            plan.put("shouldStartTime", (Boolean) c[1] ? "00:00" : off).put("shouldEndTime", (Boolean) c[1] ? "23:59" : off);
            JSONStatus[] answer = new JSONStatus[1];
            // signIn is called straight through LHttpLib with the company's coordinates, the
            // case's inRange and an empty address.
            new LHttpLib().signIn(app, "", "120.1364", "30.2797", (String) c[0], "0", handler(app, answer));
            waitUntil("the sign-in answer", () -> answer[0] != null);
            // The code must agree in the stored record and in the answer.
            assertEquals(c[2], signIns().get(0).optString("regStatus"));
            assertEquals(c[2], answer[0].data.optString("regStatus"));
        }
        // a weekday missed before today
        String missed = weekdayBefore(Store.day(0));
        // Calendar.MONTH is zero-based, so one is added; a missed day in January is asked for as
        // month 1.
        Calendar m = Calendar.getInstance();
        m.setTimeInMillis(Store.millis(missed));
        JSONStatus[] month = new JSONStatus[1];
        new LHttpLib().calendarRegistration(app, "" + m.get(Calendar.YEAR), "" + (m.get(Calendar.MONTH) + 1), handler(app, month));
        waitUntil("the calendar answer", () -> month[0] != null);
        Attendance day = null;
        // The month's signList is scanned for the entry whose regDateTimestamp falls on the missed
        // day.
        for (int i = 0; i < month[0].data.optJSONArray("signList").length(); i++) {
            Attendance a = new Attendance().parse(month[0].data.optJSONArray("signList").optJSONObject(i));
            if (day(a.regDateTimestamp).equals(missed)) day = a;
        }
        assertNotNull(day);
        // A day with no record comes back as SIGN_NO with an empty attendanTime.
        assertEquals(Constants.SIGN_NO, day.attendanStatus);
        assertEquals("", day.attendanTime);
    }

    /** The day ExemptionActivity shows and applies for, the service's date checks, and the date lists. */
    @Test
    public void exemptionDates() throws Exception {
        login();
        String missed = weekdayBefore(Store.day(0));
        // The missed day is passed as its epoch ms string; the form shows it as yyyy-MM-dd.
        Attendance day = new Attendance("", Constants.SIGN_NO, "", "岗位地址", "" + Store.millis(missed), "", "0", "09:00", "18:00", 0);
        ExemptionActivity form = exemptionForm(day);
        assertEquals(missed, ((TextView) form.findViewById(R.id.tvExemptionTime)).getText().toString());
        assertEquals("未签到", ((TextView) form.findViewById(R.id.tvExemptionSignTime)).getText().toString());
        // With no reason chosen the form refuses on its own, before any request.
        form.findViewById(R.id.tvExemptionSubmit).performClick();
        assertEquals("请选择或输入豁免理由", ShadowToast.getTextOfLatestToast());
        // Reason 5 needs typed text; chosen alone it gets the same refusal.
        form.findViewById(R.id.tvExemptionReason5).performClick();
        form.findViewById(R.id.tvExemptionSubmit).performClick(); // 其他理由, nothing typed yet
        assertEquals("请选择或输入豁免理由", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.etExemptionContent)).setText("医院复诊");
        // With text typed, the application is sent and the text stored as the reason.
        form.findViewById(R.id.tvExemptionSubmit).performClick();
        waitUntil("the application", form::isFinishing);
        assertEquals("医院复诊", server.store().find("exemptions", "date", missed).optString("reason"));

        // the same day again, a day to come, a day signed normally: refused with the service's reason
        sign(Store.day(0), Constants.SIGN_OK);
        String[][] refused = {
                {missed, "该日已提交过豁免申请"},
                {Store.day(1), "该日期不是考勤日"},
                {Store.day(0), "该日考勤正常，无需申请豁免"},
        };
        for (String[] r : refused) {
            // Each form gets a fresh Attendance for the case's day; reason 1 passes the form's own
            // check, so the toast awaited is the service's.
            ExemptionActivity again = exemptionForm(new Attendance("", "0", "", "", "" + Store.millis(r[0]), "", "0", "", "", 0));
            again.findViewById(R.id.tvExemptionReason1).performClick();
            again.findViewById(R.id.tvExemptionSubmit).performClick();
            waitUntil("the refusal " + r[1], () -> r[1].equals(ShadowToast.getTextOfLatestToast()));
            // A refused form stays open.
            assertFalse(again.isFinishing());
        }
        // Only the first application reached the store.
        assertEquals(1, server.store().table("exemptions").size());

        // the date pickers: epoch ms shown as yyyy-MM-dd, one date checked at a time
        ExemptionStartDateAdapter starts = new ExemptionStartDateAdapter(form, R.layout.item_date);
        ExemptionEndDateAdapter ends = new ExemptionEndDateAdapter(form, R.layout.item_date);
        for (int i = 0; i < 3; i++) {
            String ms = "" + Store.millis(Store.day(i));
            starts.getDataList().add(form.new ExemptionDate().parse(new JSONObject().put("exemptionDate", ms)));
            ends.getDataList().add(form.new ExemptionDelayDate().parse(new JSONObject().put("exemptionDelayDate", ms)));
        }
        // Tapping day 2 then day 1 checks that a tap moves the check: after each tap only that
        // index has isCheck true in both lists.
        for (int tap : new int[]{2, 1}) {
            TextView start = starts.getView(tap, null, null).findViewById(R.id.tvDate);
            TextView end = ends.getView(tap, null, null).findViewById(R.id.tvDate);
            assertEquals(Store.day(tap), start.getText().toString());
            assertEquals(Store.day(tap), end.getText().toString());
            start.performClick();
            end.performClick();
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tap, starts.getDataList().get(i).isCheck);
                assertEquals(i == tap, ends.getDataList().get(i).isCheck);
            }
        }
    }

    // ---- helpers

    /** Logs in and opens the main screen, once its home tab has the student's data. */
    private MainActivity openHome() {
        // The main screen is built from the Intent login answers; the home fragment's private
        // userInfo, read by reflection, is set once the student's data has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_frag_home_student);
        waitUntil("the home tab's student data", () -> ReflectionHelpers.getField(home, "userInfo") != null);
        return main;
    }

    /** The sign-in screen as the home tab's 签到 opens it. */
    private SignInActivity openSignIn() {
        MainActivity main = openHome();
        // 签到 on the home tab starts SignInActivity; the Intent is checked before the screen is
        // built from it.
        main.findViewById(R.id.tvHomeStudentSign).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    /** Signs in on the sign-in screen with the device at the position. */
    private void signInAt(LatLng position) {
        // time for the walk from the last fix: AMap drops a fix too far from the one before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        SignInActivity screen = openSignIn();
        // The fix is fed until the app's location is within 30 m of the position, and only then is
        // the button tapped.
        fixAt(position, () -> locatedAt(position));
        screen.findViewById(R.id.tvSignInSubmit).performClick();
        // Done once a record exists and the button reads 已签到.
        waitUntil("the sign-in", () -> !signIns().isEmpty()
                && ((TextView) screen.findViewById(R.id.tvSignInSubmit)).getText().toString().equals("已签到"));
    }

    /**
     * Feeds the LocationManager a GPS fix that AMap maps onto the position (AMap shifts GPS
     * coordinates into its own), a round a second, until the condition holds.
     */
    private static void fixAt(LatLng position, BooleanSupplier until) {
        // AMap converts a GPS coordinate into its own, so the fix sent must be the point that
        // converts to position. Each round moves the guess by the gap between position and where
        // the guess lands: with a constant shift d, position maps to position+d, the next guess is
        // position−d, which maps to position. Three rounds are made.
        LatLng gps = position;
        for (int i = 0; i < 3; i++) {
            LatLng mapped = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gps).convert();
            gps = new LatLng(gps.latitude + position.latitude - mapped.latitude,
                    gps.longitude + position.longitude - mapped.longitude);
        }
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // At most 30 rounds; each sleeps, sends one fix, sleeps, checks until, and otherwise moves
        // the main looper's clock a second on.
        for (int round = 0; round < 30; round++) {
            sleepIdle(100);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(gps.latitude);
            fix.setLongitude(gps.longitude);
            fix.setAccuracy(10);
            // a receiver's fix: AMap takes one without satellites, height, bearing or speed for a mock
            fix.setAltitude(12);
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            // Both timestamps are now, wall clock and elapsed realtime, so the fix counts as
            // current.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            sleepIdle(100);
            if (until.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Reached only when no round satisfied the condition.
        throw new AssertionError("no location fix arrived");
    }

    /** Whether the app's current location (KEY_LOCATION_LAT/LNG) is within 30 m of the position. */
    private static boolean locatedAt(LatLng position) {
        Context app = RuntimeEnvironment.getApplication();
        String lat = PreferencesUtils.getString(app, "KEY_LOCATION_LAT");
        String lng = PreferencesUtils.getString(app, "KEY_LOCATION_LNG");
        // Blank preferences mean no location yet and are checked before parsing; the distance is
        // AMap's straight-line metres.
        return !StringUtils.isBlank(lat) && !StringUtils.isBlank(lng) && AMapUtils.calculateLineDistance(position,
                new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))) < 30;
    }

    /** The position the given metres north of p. */
    private static LatLng near(LatLng p, double metres) {
        // One degree of latitude is taken as 111,195 m; 300 m adds 300 / 111195 ≈ 0.0027° with the
        // longitude unchanged.
        return new LatLng(p.latitude + metres / 111_195.0, p.longitude);
    }

    private static void sleepIdle(long ms) {
        // The real sleep gives background threads, such as requests and the location client, time
        // to deliver; idleMain then runs what they posted to the main looper.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt is restored rather than lost.
            Thread.currentThread().interrupt();
        }
        idleMain();
    }

    /** Shows the date's month in the calendar and taps the date. */
    private static void select(SignCalActivity cal, String date) {
        CaldroidFragment fragment = (CaldroidFragment) cal.getSupportFragmentManager().findFragmentById(R.id.calendar);
        Date d = new Date(Store.millis(date));
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Caldroid's month is 1-based and Calendar's 0-based; the month is moved only when it
        // differs, with pauses around the wait for the view to redraw.
        if (fragment.getMonth() != c.get(Calendar.MONTH) + 1) {
            fragment.moveToDate(d);
            sleepIdle(500);
            waitUntil("the month of " + date, () -> fragment.getMonth() == c.get(Calendar.MONTH) + 1);
            sleepIdle(500);
        }
        // The date is selected by calling the fragment's listener directly, with no cell view.
        fragment.getCaldroidListener().onSelectDate(d, null);
    }

    private static List<JSONObject> signIns() {
        // Every record here belongs to seed student 1.
        return server.store().where("signIns", "stuId", "1");
    }

    /** A sign-in record of the seed student on the date with the code. */
    private static void sign(String date, String code) throws Exception {
        // The record is timed 09:00 on the date; inRange is "0" for codes "2" and "4" and "1"
        // otherwise, with distance 0.
        server.store().insert("signIns", "signId", new JSONObject().put("stuId", "1").put("planId", "1")
                .put("date", date).put("time", "" + (Store.millis(date) + 9 * 3600_000L))
                .put("address", "浙江省杭州市西湖区文三路90号").put("longitude", "120.1364").put("latitude", "30.2797")
                .put("inRange", code.equals("2") || code.equals("4") ? "0" : "1").put("distance", "0").put("regStatus", code));
    }

    /** An exemption application of the seed student for the date in the given state. */
    private static void exempt(String date, String state) throws Exception {
        // An empty signId links the application to no sign-in record.
        server.store().insert("exemptions", "exemptId", new JSONObject().put("stuId", "1").put("planId", "1")
                .put("date", date).put("reason", "请假").put("signId", "").put("exemptStatus", state));
    }

    /** The last Monday-to-Friday before the date (yyyy-MM-dd). */
    private static String weekdayBefore(String date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Store.millis(date));
        // The loop steps back at least once, so today is never answered; from a Monday it steps
        // back over Sunday and Saturday to the Friday.
        do {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Formats epoch ms as yyyy-MM-dd in local time, the form Store.day answers.
     */
    private static String day(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }

    private static List<SignInfo> signInfos(ListView rows) {
        List<SignInfo> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // Header and footer items are not SignInfo and are skipped.
            if (item instanceof SignInfo) out.add((SignInfo) item);
        }
        return out;
    }

    /**
     * The Attendance travels as the extra attendance, as a screen would pass it.
     */
    private ExemptionActivity exemptionForm(Attendance day) {
        return Robolectric.buildActivity(ExemptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExemptionActivity.class).putExtra("attendance", day)).setup().get();
    }

    private static BaseLHttpHandler handler(Context context, JSONStatus[] answer) {
        // A failure answer is raised as an AssertionError with the service's message; success only
        // stores the status for the caller to poll.
        return new BaseLHttpHandler(context, false) {
            @Override
            public void onSuccess(JSONStatus status) {
                answer[0] = status;
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                throw new AssertionError(strMsg);
            }
        };
    }
}

/*
 * Logs the seed student in and waits for MainActivity's private userInfo, which some screens need
 * as an extra. Table rows are opened first, in their order; every other activity the manifest
 * declares follows with no extras. Each screen is built from its Intent, then settled until
 * LHttpLib's executor and the main looper are both quiet, then paused, stopped and destroyed. Any
 * Throwable becomes one line from describe, and all the lines end up in a single failure.
 */
package com.telvador.yuntu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Attendance;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Every activity of the manifest opens under Robolectric (setup, then the service's first answers
 * handled) without a missing resource, an inflate error or another exception, for the seed
 * student logged in. Each screen gets the extras one of its real callers passes, with the seed's
 * records; one run reports every screen that threw.
 */
public class ScreensTest extends ServiceTestBase {

    @Test
    public void everyScreenOpens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        // userInfo is private and set only once the service answers, so waitUntil keeps idling the
        // looper until it is non-null; the SignIn, SignCal and PracticeRecord rows read it.
        waitUntil("MainActivity to load the student", () -> field(MainActivity.class, main, "userInfo") != null);
        UserInfo user = field(MainActivity.class, main, "userInfo");
        // One summary parsed from the seed row with summId 1, shared by the five rows that pass
        // SUMMARY_DETAIL.
        PracticeSummaryDetail summary = new PracticeSummaryDetail()
                .parse(server.store().find("practiceSummaries", "summId", "1"));
        Attendance day = new Attendance("", "0", "1", "浙江省杭州市西湖区文三路90号",
                String.valueOf(System.currentTimeMillis()), "", "0", "09:00", "18:00", 0);

        // screen (under com.telvador.yuntu.activity), then its caller's extras; pickers after the
        // parent screen that loads their list. The manifest's other screens follow with no extras.
        Object[][] table = {
                {"MessageDetailActivity", "ID", "1"},                                      // MessageActivity
                {"ExemptionActivity", "attendance", day},                                  // SignCalActivity
                {"active.QuestionDetailActivity", "ID", "1"},                              // SearchQuestionActivity
                {"active.SupplyAndAnswerQuestionActivity", "ID", "1"},                     // WebViewQuestionActivity
                {"active.QuestionTypeMoreActivity", "TYPES", "1,2"},                       // AskQuestionActivity
                {"common.ChooseSchoolActivity", "proId", "330000", "cityId", "330100"},    // BindSchoolActivity
                {"common.ChooseSchoolDepActivity", "schoolId", "1"},
                {"common.ChooseSchoolMajorActivity", "depId", "1"},
                {"common.ChooseSchoolClassActivity", "professionId", "1", "grade", "2022"},
                {"common.ChooseCityActivity", "proId", "330000", "province", "浙江省"},      // ChooseProvinceActivity
                {"common.ChooseAreaActivity", "proId", "330000", "province", "浙江省",
                        "cityId", "330100", "city", "杭州市"},                              // ChooseCityActivity
                {"common.IndustryParentActivity"},
                {"common.IndustryChildActivity", "ID", "1", "province", "信息传输、软件和信息技术服务业"},
                {"common.WantJobParentActivity"},
                {"common.WantJobMiddleActivity", "ID", "1", "province", "技术"},
                {"common.WantJobChildActivity", "parentID", "1", "ID", "11", "province", "技术",
                        "city", "后端开发"},
                {"common.MapActivity", "lat", 30.2799, "lng", 120.1302, "mapTitle", "杭州云帆软件有限公司",
                        "mapContent", "浙江省杭州市西湖区文三路90号"},                            // PracticeCompanyActivity
                {"common.WebViewActivity", "title", "公告", "params", "noticeId=1", "webViewType", 1}, // NoticeActivity
                {"common.WebViewQuestionActivity", "title", "讨论详情", "msgOrQueId", "1", "canDel", "0",
                        "params", "queId=1&status=1", "webViewType", 11},                  // QuestionFragment
                {"common.WebViewWeeklyActivity", "title", "周报", "params", "isrId=1", "isrId", "1",
                        "subStatus", "2"},                                                 // WeeklyMineAdapter
                {"weekly.WeeklyWriteActivity", "isrId", "1", "type", "edit"},              // WebViewWeeklyActivity
                {"weekly.WeeklyDetailActivity", "WEEKLY_ID", "2"},                         // WeeklyMineAdapter
                {"complete.RegInputNameActivity", "mobile", "13900000001"},               // RegActivity
                {"complete.EditCompletePersonActivity", "type", 2000, "EDIT_TYPE", 1,
                        "content", ""},                                                    // CompleteFamilyActivity
                {"home.SignInActivity", "userInfo", user},                                 // HomeStudentFragment
                {"home.SignCalActivity", "userInfo", user},                                // SignInActivity
                {"home.PracticeRecordActivity", "practiceStatus", user.practiceStatus},    // HomeStudentFragment
                {"home.EditPracticeActivity", "appId", "1"},                               // WebViewActivity
                {"home.PracticeSummaryDetailActivity", "SUMMARY_DETAIL", summary, "type", "0"}, // PracticeSummaryActivity
                {"home.SummaryWriteJobActivity", "SUMMARY_DETAIL", summary},               // the step before each
                {"home.SummaryWriteProcessActivity", "SUMMARY_DETAIL", summary},
                {"home.SummaryWriteSuggestActivity", "SUMMARY_DETAIL", summary},
                {"home.SummaryWriteContentActivity", "SUMMARY_DETAIL", summary},
                {"mine.BigImageActivity", "imageUrl", server.abs("/app/images/upload?fileId=1")}, // MyCommentAdapter
                {"mine.CompanyCommentActivity", "isComment", "0"},                         // PracticeCompanyActivity
                {"mine.EditUserIinfoActivity", "type", "2", "content", "张晓明"},           // UserInfoActivity
                {"mine.EditTeacherNameActivity", "type", "20", "content", "晓明"},          // (no caller)
        };
        // LinkedHashMap keeps insertion order, so pickers open after the parent rows listed above
        // them, and manifest-only screens open last.
        Map<String, Object[]> screens = new LinkedHashMap<>();
        for (Object[] row : table) screens.put("com.telvador.yuntu.activity." + row[0], row);
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : declared) {
            // MainActivity was already opened with the login Intent. putIfAbsent keeps the table
            // row when the manifest also lists that screen; a row added here holds only the name,
            // so the extras loop runs zero times for it.
            if (!info.name.equals(MainActivity.class.getName())) screens.putIfAbsent(info.name, new Object[] {info.name});
        }

        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Object[]> screen : screens.entrySet()) {
            Object[] row = screen.getValue();
            // Class.forName sits outside the try, so a name that does not resolve ends the test at
            // once instead of joining the list.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen.getKey()));
            // Walks the key/value pairs: for ChooseSchoolActivity's row of length 5, i takes 1
            // (proId), then 3 (cityId), and stops at 5.
            for (int i = 1; i < row.length; i += 2) {
                // Integers are unboxed so getIntExtra finds them, as with webViewType 1; the user,
                // the Attendance, the summary and the Double coordinates go through the
                // Serializable overload, and a value that is not Serializable throws here, outside
                // the try.
                if (row[i + 1] instanceof String) intent.putExtra((String) row[i], (String) row[i + 1]);
                else if (row[i + 1] instanceof Integer) intent.putExtra((String) row[i], (int) (Integer) row[i + 1]);
                else intent.putExtra((String) row[i], (Serializable) row[i + 1]);
            }
            // Building, settling and teardown all sit inside the try, so an exception at any of
            // these steps is charged to this screen.
            try {
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> controller = Robolectric
                        .buildActivity((Class<? extends Activity>) Class.forName(screen.getKey()), intent).setup();
                // Lets the first requests return and their callbacks run, so an error while
                // handling the service's answers is caught here too.
                settle();
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                // Keeps the part after the last dot, so '…activity.home.SignInActivity' is listed
                // as 'SignInActivity: ' followed by describe's text.
                failures.add(screen.getKey().substring(screen.getKey().lastIndexOf('.') + 1) + ": " + describe(t));
            }
        }
        if (!failures.isEmpty()) fail(failures.size() + " screen(s) threw:\n" + String.join("\n", failures));
    }

    /** Runs the main looper until no request of LHttpLib is under way and nothing is due (at most ~3 s). */
    private static void settle() throws Exception {
        // EXECUTOR is a static field, read by reflection with a null target; field wraps any
        // lookup error in an IllegalStateException.
        ThreadPoolExecutor http = field(LHttpLib.class, null, "EXECUTOR");
        // 300 rounds with a 10 ms sleep each give about 3 s plus idling time; running out just
        // returns, so settle itself fails no screen.
        for (int i = 0; i < 300; i++) {
            // The pool is sampled before and after the idle, because a callback run by idleMain
            // can start another request; returning needs both samples at zero and nothing due on
            // the looper.
            boolean quiet = http.getActiveCount() == 0;
            idleMain();
            if (quiet && http.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            Thread.sleep(10);
        }
    }

    /** The exception, its root cause and the app's frame nearest to where it was thrown. */
    private static String describe(Throwable t) {
        // Follows getCause to the innermost exception, stopping at one that names itself as its
        // own cause.
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        String at = "";
        // Frames run from the throw point outward, so the first match is nearest to it; this
        // test's own package also matches, so the test's frame is named when no app frame lies
        // above it.
        for (StackTraceElement e : root.getStackTrace()) {
            if (e.getClassName().startsWith("com.telvador.yuntu")) {
                at = " at " + e;
                break;
            }
        }
        // For example 'java.lang.RuntimeException: a <-
        // android.content.res.Resources$NotFoundException: b at …'; the ' <- root' part appears
        // only when the root differs from t.
        return t + (root != t ? " <- " + root : "") + at;
    }
}

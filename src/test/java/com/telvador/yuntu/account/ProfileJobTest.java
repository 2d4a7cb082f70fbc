/*
 * Walks a new student through the profile steps as a first run chains them, person, then family,
 * then MainActivity, and then the internship purpose, which is afterwards reopened from the 我的 tab
 * and edited. Rows are tapped by adapter position and each opens the field editor or a picker for
 * a result, handled through the base class's edit, pick and returnResult. Pickers not under test
 * are answered directly with a result code and extras. The end checks the stored purpose record
 * and the person and family fields loginStu returns for the account.
 */
package com.telvador.yuntu.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.ChooseWantMoneyActivity;
import com.telvador.yuntu.activity.common.IndustryParentActivity;
import com.telvador.yuntu.activity.common.WantJobParentActivity;
import com.telvador.yuntu.activity.complete.CompleteFamilyActivity;
import com.telvador.yuntu.activity.complete.CompletePersonActivity;
import com.telvador.yuntu.activity.complete.CompletePracticeActivity;
import com.telvador.yuntu.activity.complete.EditPracticeActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.http.LHttpLib;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Complete the profile — person, family, internship purpose. */
public class ProfileJobTest extends AccountTestBase {

    @Test
    public void completeThePersonTheFamilyAndThePurpose() {
        String phone = "13912340011";
        newStudent(phone, "pass11");
        login(phone, "pass11");

        CompletePersonActivity person = Robolectric.setupActivity(CompletePersonActivity.class);
        ListView rows = person.findViewById(R.id.list);
        // The person list is filled from the service after setup, so rows are tapped only once it
        // holds more than one.
        waitUntil("the person rows", () -> rows.getAdapter().getCount() > 1);
        tapRow(person, 0);
        edit(person, "小新");
        tapRow(person, 1);
        edit(person, "33010620030512123X");
        tapRow(person, 2);
        edit(person, "xiaoxin@example.com");
        // Row 5 is the area; its province picker is answered with names, not ids, and the city
        // reaches loginStu at the end.
        tapRow(person, 5);
        Intent area = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(ChooseProvinceActivity.class.getName(), area.getComponent().getClassName());
        shadowOf(person).receiveResult(area, 101, new Intent().putExtra("province", "浙江省").putExtra("city", "宁波市"));
        ((EditText) rows.getAdapter().getView(6, null, rows).findViewById(R.id.etDetailAddress)).setText("鄞州区学府路8号");
        tap(person, R.id.tvNext);
        // Next saves the person data and starts the family screen, so waitStarted polls for that
        // start.
        CompleteFamilyActivity family = open(CompleteFamilyActivity.class, waitStarted(person, CompleteFamilyActivity.class));
        // The family list is ready once it has its four rows; the first three are filled and the
        // fourth is left as it is.
        waitUntil("the family rows", () -> ((ListView) family.findViewById(R.id.list)).getAdapter().getCount() == 4);
        tapRow(family, 0);
        edit(family, "李建国");
        tapRow(family, 1);
        edit(family, "13900001111");
        tapRow(family, 2);
        edit(family, "父亲");
        tap(family, R.id.tvNext);
        // The family screen's Next ends the first run at MainActivity.
        waitStarted(family, MainActivity.class);

        // the purpose, first as the first run asks it, then edited
        CompletePracticeActivity practice = Robolectric.setupActivity(CompletePracticeActivity.class);
        // The industry picker is answered directly with ids 1 and 101 and a label in the extra
        // named city; row 1 later shows another label, so what it shows is not that extra.
        tapRow(practice, 1);
        Intent industry = shadowOf(practice).getNextStartedActivityForResult().intent;
        assertEquals(IndustryParentActivity.class.getName(), industry.getComponent().getClassName());
        shadowOf(practice).receiveResult(industry, 101,
                new Intent().putExtra("parentId", "1").putExtra("childId", "101").putExtra("city", "软件开发"));
        // The job picker is answered the same way, with three levels of ids and the label 技术 in
        // the extra named province, which row 3 later shows.
        tapRow(practice, 3);
        Intent job = shadowOf(practice).getNextStartedActivityForResult().intent;
        assertEquals(WantJobParentActivity.class.getName(), job.getComponent().getClassName());
        shadowOf(practice).receiveResult(job, 101, new Intent().putExtra("largeDreamJob", "1")
                .putExtra("middleDreamJob", "11").putExtra("smallDreamJob", "111").putExtra("province", "技术"));
        // Row 5 is the wanted company; this first value is replaced in the edit below and only the
        // second is stored.
        tapRow(practice, 5);
        edit(practice, "杭州云帆软件有限公司");
        tap(practice, R.id.tvNext);
        // Next on the purpose screen starts MainActivity, opened here to reach the 我的 tab.
        MainActivity main = open(MainActivity.class, waitStarted(practice, MainActivity.class));

        // 我的 → 实习意向 shows the saved wishes; a new salary is shown again after reopening
        ((ViewGroup) main.findViewById(R.id.bottom)).getChildAt(2).performClick();
        // Idling runs the switch to the bottom bar's third tab, so the 我的 fragment's view is in
        // place before purposeFromMine searches it.
        idleMain();
        EditPracticeActivity purpose = purposeFromMine(main);
        ListView purposeRows = purpose.findViewById(R.id.list);
        assertEquals("信息传输、软件和信息技术服务业", rowText(purposeRows, 1, R.id.tvPersonInfoItem));
        assertEquals("技术", rowText(purposeRows, 3, R.id.tvPersonInfoItem));
        // Row 4 is the salary; the fourth choice of its picker is stored as 1500-2000, as the
        // reopened screen shows.
        tapRow(purpose, 4);
        Intent salary = shadowOf(purpose).getNextStartedActivityForResult().intent;
        ChooseWantMoneyActivity money = open(ChooseWantMoneyActivity.class, salary);
        ((ListView) money.findViewById(R.id.listUserProvinceCity)).performItemClick(null, 3, 3);
        returnResult(purpose, salary, money);
        tapRow(purpose, 5);
        edit(purpose, "杭州星河网络科技有限公司");
        tap(purpose, R.id.tvNext);
        // Saving is asynchronous and the screen closes only then; a second purposeFromMine opens a
        // new editor that loads from the service, so its row 4 proves the salary was stored.
        waitUntil("the purpose to be saved", purpose::isFinishing);
        assertEquals("1500-2000", rowText(purposeFromMine(main).findViewById(R.id.list), 4, R.id.tvPersonInfoItem));

        // The purpose record is looked up by the account's stuId; the field names are the
        // service's own.
        JSONObject saved = server.store().find("practicePurposes", "stuId", student(phone).optString("stuId"));
        assertEquals("101", saved.optString("smallInderstyId"));
        assertEquals("111", saved.optString("smallDreamJobId"));
        assertEquals("杭州星河网络科技有限公司", saved.optString("dreamEnterprise"));
        // loginStu shows the person and family fields as typed, and userMsgStep "0" after the
        // whole run.
        JSONObject user = call((c, h) -> new LHttpLib().loginStu(c, h));
        assertEquals("小新", user.optString("nickName"));
        assertEquals("33010620030512123X", user.optString("identification"));
        assertEquals("xiaoxin@example.com", user.optString("email"));
        assertEquals("宁波市", user.optString("city"));
        assertEquals("鄞州区学府路8号", user.optString("homeAddress"));
        assertEquals("李建国", user.optString("guardianName"));
        assertEquals("13900001111", user.optString("guardianPhone"));
        assertEquals("父亲", user.optString("relation"));
        assertEquals("0", user.optString("userMsgStep"));
    }

    /** Taps the "我的" tab's row 实习意向; answers the screen once it shows the saved wishes. */
    private static EditPracticeActivity purposeFromMine(MainActivity main) {
        // The editor is opened with the Intent startedBy answers for the 实习意向 row of fragment 2's
        // view, and returned once its list has the six rows of the saved purpose.
        EditPracticeActivity purpose = open(EditPracticeActivity.class,
                startedBy(main, MainActivity.fragments[2].getView().findViewById(R.id.rlMinePurpose)));
        ListView rows = purpose.findViewById(R.id.list);
        waitUntil("the saved purpose", () -> rows.getAdapter().getCount() == 6);
        return purpose;
    }
}

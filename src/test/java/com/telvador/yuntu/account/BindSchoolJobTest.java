/*
 * Drives the two ways a student binds to a school, through the real screens against the service's
 * in-process store, then reads the result back from the store and from the client's own requests.
 * The first test fills BindSchoolActivity field by field, each choice coming from a picker opened
 * for a result and handed back with returnResult. The second starts unbound on a question page,
 * follows its prompt into CompleteSchoolActivity, meets two refusals, then binds and checks that
 * the page now lets the student answer. Each test registers its own phone number, so the two
 * accounts in the shared store stay apart.
 */
package com.telvador.yuntu.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.SupplyAndAnswerQuestionActivity;
import com.telvador.yuntu.activity.common.ChooseGradeActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolClassActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolDepActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolMajorActivity;
import com.telvador.yuntu.activity.common.WebViewQuestionActivity;
import com.telvador.yuntu.activity.complete.BindSchoolActivity;
import com.telvador.yuntu.activity.complete.CompleteSchoolActivity;
import com.telvador.yuntu.activity.complete.EditCompletePersonActivity;
import com.telvador.yuntu.http.LHttpLib;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Bind a school. */
public class BindSchoolJobTest extends AccountTestBase {

    @Test
    public void anUnboundStudentBindsWithThePickers() {
        String phone = "13912340021";
        // The new account is unbound and carries the name newStudent gives it, which the form
        // shows before anything is typed.
        newStudent(phone, "pass21");
        login(phone, "pass21");

        // the binding form, as the home tab opens it for approveStatus "0"
        BindSchoolActivity bind = Robolectric.setupActivity(BindSchoolActivity.class);
        EditText name = bind.findViewById(R.id.etBindSchoolName);
        // The form fills itself from the service after setup; waiting for the registered name to
        // appear makes the name typed next the last one set, not one a late answer replaces.
        waitUntil("the form to be filled", () -> "测试学生".equals(name.getText().toString()));
        name.setText("张小北");
        type(bind, R.id.etBindSchoolNumber, "2022010299");
        tap(bind, R.id.llBindSchoolSex);
        // The sex row opens EditCompletePersonActivity for a result; choosing 男 here is stored as
        // gender "0", as the check further down shows.
        Intent sexRequest = shadowOf(bind).getNextStartedActivityForResult().intent;
        EditCompletePersonActivity sex = open(EditCompletePersonActivity.class, sexRequest);
        tap(sex, R.id.tvSexMan);
        tap(sex, R.id.tvEditCompleteSubmit);
        returnResult(bind, sexRequest, sex);

        tap(bind, R.id.llBindSchool);
        Intent area = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(ChooseProvinceActivity.class.getName(), area.getComponent().getClassName());
        // The province picker is not driven: its result is given directly, with result code 101
        // and the province and city ids the school list is then drawn for.
        shadowOf(bind).receiveResult(area, 101, new Intent().putExtra("proId", "330000").putExtra("cityId", "330100"));
        // From here each field is chosen in its own picker, opened by tapping the form's row and
        // answered by pick once the service has listed the label.
        pick(bind, ChooseSchoolActivity.class, "杭州云途职业技术学院");
        tap(bind, R.id.llBindSchoolDep);
        pick(bind, ChooseSchoolDepActivity.class, "信息工程学院");
        tap(bind, R.id.llBindSchoolPro);
        pick(bind, ChooseSchoolMajorActivity.class, "软件技术");
        tap(bind, R.id.llBindSchoolGrade);
        pick(bind, ChooseGradeActivity.class, "2022");
        tap(bind, R.id.llBindSchoolClass);
        pick(bind, ChooseSchoolClassActivity.class, "软件2202");
        // Submitting goes through the service and the form finishes only after its answer, hence
        // the wait; it reports result code 100001 to the activity that started it.
        tap(bind, R.id.tvBindSchoolSubmit);
        waitUntil("the binding", bind::isFinishing);
        assertEquals(100001, shadowOf(bind).getResultCode());

        // The store record now has approveStatus "1", class "2" as stored for 软件2202, and gender
        // "0" from the 男 choice.
        JSONObject stu = student(phone);
        assertEquals("1", stu.optString("approveStatus"));
        assertEquals("2", stu.optString("classId"));
        assertEquals("0", stu.optString("gender"));
        // loginStu and getStudentBaseInfoById, run through call, show the binding from the
        // client's side: the bound flag, school, grade, the new name and the class name.
        JSONObject user = call((c, h) -> new LHttpLib().loginStu(c, h));
        assertEquals("1", user.optString("binding"));
        assertEquals("杭州云途职业技术学院", user.optString("schoolName"));
        assertEquals("2022", user.optString("grade"));
        JSONObject base = call((c, h) -> new LHttpLib().getStudentBaseInfoById(c, h));
        assertEquals("1", base.optString("approveStatus"));
        assertEquals("张小北", base.optString("name"));
        assertEquals("软件2202", base.optString("className"));
    }

    @Test
    public void aQuestionPagePromptsAndTheChoicesMustBelongTogether() {
        String phone = "13912340022";
        newStudent(phone, "pass22");
        login(phone, "pass22");
        // BaseActivity's prompt, as a question's page shows it on "answer" while not bound
        Intent question = new Intent(RuntimeEnvironment.getApplication(), WebViewQuestionActivity.class)
                .putExtra("title", "讨论详情").putExtra("msgOrQueId", "1").putExtra("canDel", "0")
                .putExtra("params", "queId=1&status=1").putExtra("webViewType", 11);
        // The page is built directly from an Intent carrying a question's extras rather than
        // reached through a list.
        WebViewQuestionActivity page = Robolectric.buildActivity(WebViewQuestionActivity.class, question).setup().get();
        // Setup shows a loading dialog while the page fetches the student's base information; once
        // it hides, the page knows the account is unbound.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the student's base information", () -> !loading.isShowing());
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "answer://");
        assertEquals("您尚未绑定学校，绑定学校后就可以使用这个功能啦", dialogMessage());
        // Confirming the prompt starts CompleteSchoolActivity for a result with request code 100;
        // the form is opened from that same Intent so its result can later go back to the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPromptConfirm).performClick();
        ShadowActivity.IntentForResult toSchool = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CompleteSchoolActivity.class.getName(), toSchool.intent.getComponent().getClassName());
        assertEquals(100, toSchool.requestCode);

        CompleteSchoolActivity form = open(CompleteSchoolActivity.class, toSchool.intent);
        // The form's rows are fixed positions: 0 school, 1 name, 2 sex, 3 age, 4 student number, 5
        // department, 6 grade, 7 major, 8 class; the school is picked with no area chosen first.
        tapRow(form, 0);
        pick(form, ChooseSchoolActivity.class, "杭州云途职业技术学院");
        tapRow(form, 1);
        edit(form, "赵小南");
        tapRow(form, 2);
        Intent sexRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        EditCompletePersonActivity sex = open(EditCompletePersonActivity.class, sexRequest);
        tap(sex, R.id.tvSexWoman);
        tap(sex, R.id.tvEditCompleteSubmit);
        returnResult(form, sexRequest, sex);
        tapRow(form, 2);
        edit(form, null); // the editor opens on 女 and keeps it
        tapRow(form, 3);
        edit(form, "20");
        tapRow(form, 4);
        edit(form, "2022010101");
        tapRow(form, 5);
        pick(form, ChooseSchoolDepActivity.class, "信息工程学院");
        tapRow(form, 6);
        pick(form, ChooseGradeActivity.class, "2023");
        tapRow(form, 7);
        pick(form, ChooseSchoolMajorActivity.class, "软件技术");
        tapRow(form, 8);
        // The grade chosen on row 6 must travel to the class picker; it is read from the request
        // still pending, before pick takes it.
        assertEquals("the class picker's grade", "2023",
                shadowOf(form).peekNextStartedActivityForResult().intent.getStringExtra("grade"));
        pick(form, ChooseSchoolClassActivity.class, "软件2301");
        // 2022010101 is refused by the service as already bound, so the toast comes and the form
        // stays open.
        tap(form, R.id.tvNext);
        waitToast("该学号已被绑定");
        // A free student number replaces the refused one.
        tapRow(form, 4);
        edit(form, "2022010188");
        tapRow(form, 6);
        pick(form, ChooseGradeActivity.class, "2022");
        tap(form, R.id.tvNext);
        waitToast("带＊为必填项，请填写完整"); // another grade clears the class
        // Neither refusal changed the account: it is still unbound, approveStatus "0".
        assertEquals("0", student(phone).optString("approveStatus"));

        // With 软件2201, a class of grade 2022, the form submits; it finishes with result code 3000
        // and the store holds class "1", the new number and gender "1" for 女.
        tapRow(form, 8);
        pick(form, ChooseSchoolClassActivity.class, "软件2201");
        tap(form, R.id.tvNext);
        waitUntil("the binding", form::isFinishing);
        assertEquals(3000, shadowOf(form).getResultCode());
        JSONObject stu = student(phone);
        assertEquals("1", stu.optString("approveStatus"));
        assertEquals("1", stu.optString("classId"));
        assertEquals("2022010188", stu.optString("stuNum"));
        assertEquals("1", stu.optString("gender"));

        // back on the page: bound now, "answer" opens the answer screen
        returnResult(page, toSchool.intent, form);
        // The page may need a moment after the result to learn the account is bound, so the link
        // is fired again on every round until an answer screen is started for a result.
        waitUntil("the answer screen on \"answer\"", () -> {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "answer://");
            ShadowActivity.IntentForResult next = shadowOf(page).peekNextStartedActivityForResult();
            return next != null && SupplyAndAnswerQuestionActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
    }
}

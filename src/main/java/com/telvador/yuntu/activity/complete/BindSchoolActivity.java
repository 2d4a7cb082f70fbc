/*
 * Shows a form in which a student binds to a school. It prefills the form from the server's
 * student record, lets the user choose school, department, profession, grade and class through
 * picker activities, and submits everything in one request. Picks form a chain: each pick clears
 * every field below it, and the department, profession and class pickers refuse to open until
 * their parent values are set. Picker results return through onActivityResult, matched by request
 * code, into the private fields that load sends. A successful submit stores two preference flags,
 * sets a result code and closes the activity.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.ChooseGradeActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolClassActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolDepActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolMajorActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import org.json.JSONObject;

/**
 * Relies on BaseActivity for the layout hook, initView and initData callbacks, mContext, prompt
 * and the lHandler field that load passes to the HTTP call.
 */
public class BindSchoolActivity extends BaseActivity {

    /**
     * These fields are filled by the matching ViewBinder from the IDs in the annotations; unbind
     * sets them back to null.
     */
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.etBindSchoolName)
    EditText etBindSchoolName;
    @Bind(R.id.tvBindSchoolSex)
    TextView tvBindSchoolSex;
    @Bind(R.id.etBindSchoolNumber)
    EditText etBindSchoolNumber;
    @Bind(R.id.tvBindSchool)
    TextView tvBindSchool;
    @Bind(R.id.tvBindSchoolDep)
    TextView tvBindSchoolDep;
    @Bind(R.id.tvBindSchoolGrade)
    TextView tvBindSchoolGrade;
    @Bind(R.id.tvBindSchoolPro)
    TextView tvBindSchoolPro;
    @Bind(R.id.tvBindSchoolClass)
    TextView tvBindSchoolClass;

    /**
     * These string fields are the form's state, and load sends exactly these values. The views
     * only display them, except that name, number and gender are read back from the views on
     * submit.
     */
    private String schoolId;
    private String schoolName;
    private String stuName;
    private String gender;
    private String stuNum;
    private String depId;
    private String depName;
    /**
     * This default survives only until load_student or a school, department or profession pick
     * overwrites or clears it.
     */
    private String grade = "2016";
    private String professionId;
    private String profession;
    private String classId;
    private String className;

    @Override
    protected int getContentView() {
        return R.layout.ac_bind_school;
    }

    @Override
    protected void initView() {
        // Sets the title and hides the left bar icon, so the bar offers no back button. Leaving
        // the form goes through the jump view instead.
        topBar.setText(R.id.tv_title, "绑定学校");
        topBar.hideView(R.id.iv_left);
    }

    @Override
    protected void initData() {
        // Assigns the inherited lHandler used by load, so this must happen before any submit. The
        // success branch runs only for the bind request; load_student uses its own handler.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Both flags are stored as the string "1" under their keys, for other screens to
                // read.
                PreferencesUtils.putString(mContext, "KEY_BINDDING", "1");
                PreferencesUtils.putString(mContext, "KEY_REG_CHECK_STATUS", "1");
                prompt("绑定成功");
                // The caller started this activity for a result and receives 100001 on a
                // successful bind.
                setResult(100001);
                finish();

            }
        };
        // Prefills the form as soon as data setup runs, so a returning student sees existing
        // values rather than an empty form.
        load_student();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 for request 11 is the province picker's answer. Rather than fill a field, it
        // immediately opens the school picker, so choosing a school takes two screens in a row.
        if (resultCode == 101) {
            if (requestCode == 11) {
                String proId = "";
                String cityId = "";
                // Blank extras fall back to the empty strings set above, so the school picker
                // always gets both keys.
                if (!StringUtils.isBlank(data.getExtras().getString("proId"))) {
                    proId = data.getExtras().getString("proId");
                }
                if (!StringUtils.isBlank(data.getExtras().getString("cityId"))) {
                    cityId = data.getExtras().getString("cityId");
                }
                // Opened with request code 1, so the chosen school comes back through case 1
                // below.
                Intent intent = new Intent(mContext, ChooseSchoolActivity.class);
                intent.putExtra("proId", proId);
                intent.putExtra("cityId", cityId);
                startActivityForResult(intent, 1);
            }
        }
        // Pickers report a selection with result 3000. The null check skips a picker closed
        // without returning data.
        if (resultCode == 3000 && null != data) {
            // Only the gender case uses the generic content extra; the other cases read their own
            // keys.
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case 1:
                    schoolId = data.getStringExtra("schoolId");
                    schoolName = data.getStringExtra("schoolName");

                    tvBindSchool.setText(schoolName);

                    // A new school invalidates department, profession, grade and class, so all
                    // four are cleared along with their labels.
                    setupAllSubLevelData();
                    break;
                case 3:
                    // The gender text is shown as returned. On submit it is read back from the
                    // label and converted by getSexCode in load.
                    gender = content;

                    tvBindSchoolSex.setText(gender);
                    break;
                case 6:
                    depId = data.getStringExtra("depId");
                    depName = data.getStringExtra("depName");

                    tvBindSchoolDep.setText(depName);

                    // A new department clears profession, grade and class but leaves the school.
                    setupDepSubLevelData();
                    break;
                case 7:
                    // Example: a returned "2016" is stored as is and shown as "2016年".
                    grade = data.getStringExtra("grade");
                    tvBindSchoolGrade.setText(grade + "年");

                    // A new grade clears only the class, since classes are looked up by profession
                    // and grade.
                    setupGradeSubLevelData();
                    break;
                case 8:
                    // Here the extra key proId carries the profession's ID. It is the same key the
                    // province picker uses under request 11, but in a different result.
                    professionId = data.getStringExtra("proId");
                    profession = data.getStringExtra("proName");

                    tvBindSchoolPro.setText(profession);
                    // A new profession clears grade and class, so grade must be picked again after
                    // the profession.
                    setupProSubLevelData();
                    break;
                case 9:
                    classId = data.getStringExtra("classId");
                    className = data.getStringExtra("className");
                    // The class label gets a suffix appended to the name, just as grade does.
                    tvBindSchoolClass.setText(className + "班");

                    break;
            }
        }
    }

    /**
     * Sends every form field in one bind request. The response goes to lHandler from initData,
     * which must already be assigned.
     */
    private void load() {
        new LHttpLib().stuBindingSchoolApp(mContext, schoolId, schoolName, stuName, depId, depName,
                new UserInfo().getSexCode(gender), stuNum, grade, professionId, profession, classId, className,
                lHandler);
    }

    void load_student(){
        // Uses its own handler so that a successful prefill does not trigger the bind-success
        // steps of lHandler.
        new LHttpLib().getStudentBaseInfoById(mContext, new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                final JSONObject user = jsonStatus.data;
                // Field writes and view updates are posted to the UI thread, since widgets must be
                // changed on the main thread.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                // optString yields an empty string for a missing key, so absent server values
                // become blank fields. Pickers gated on schoolId or depId then stay locked until
                // those are chosen.
                schoolId = user.optString("schoolId");
                schoolName = user.optString("schoolName");
                stuName = user.optString("name");
                stuNum = user.optString("stuNum");
                depName = user.optString("depName");
                depId = user.optString("depId");
                grade = user.optString("grade");
                profession = user.optString("proName");
                professionId = user.optString("proId");
                className = user.optString("className");
                classId = user.optString("classId");


        etBindSchoolName.setText(stuName);
        etBindSchoolNumber.setText(stuNum);
        // Gender is shown through UserInfo.getSex but is not stored in the gender field. Submit
        // reads it back from the label instead.
        tvBindSchoolSex.setText(new UserInfo().getSex(user.optString("gender")));
        tvBindSchool.setText(schoolName);
        tvBindSchoolDep.setText(depName);
        // With an empty grade or class name the labels show only the suffix characters.
        tvBindSchoolGrade.setText(grade + "年");
        tvBindSchoolPro.setText(profession);
        tvBindSchoolClass.setText(className + "班");
        }
        });
            }
        });
    }

    /**
     * One handler serves all eight views and dispatches on view ID. The request codes used here
     * must match the cases in onActivityResult.
     */
    @OnClick({R.id.llBindSchoolSex, R.id.llBindSchool, R.id.llBindSchoolDep, R.id.llBindSchoolGrade, R.id.llBindSchoolPro, R.id.llBindSchoolClass, R.id.tvBindSchoolSubmit, R.id.tvBindSchoolJump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBindSchoolSex: {
                Intent emailIntent = new Intent(mContext, EditCompletePersonActivity.class);
                // The person editor is opened with type 4000 and EDIT_TYPE 3, and under request
                // code 3 its content extra becomes the gender.
                emailIntent.putExtra("type", 4000);
                emailIntent.putExtra("EDIT_TYPE", 3);
                startActivityForResult(emailIntent, 3);
            }
            break;
            case R.id.llBindSchool:
                // Shows a prompt first and then opens the province picker under request 11, whose
                // result chains on to the school picker.
                prompt("请先选择您所在的省市");
                Intent intent = new Intent(mContext, ChooseProvinceActivity.class);
                startActivityForResult(intent, 11);
                break;
            case R.id.llBindSchoolDep: {
                // The department list depends on the school, so it stays locked until schoolId is
                // set.
                if (StringUtils.isBlank(schoolId)) {
                    prompt("请先选择学校");
                } else {
                    Intent st5 = new Intent(mContext, ChooseSchoolDepActivity.class);
                    st5.putExtra("schoolId", schoolId);
                    startActivityForResult(st5, 6);
                }
            }
            break;
            case R.id.llBindSchoolGrade: {
                Intent st6 = new Intent(mContext, ChooseGradeActivity.class);
                startActivityForResult(st6, 7);
            }
            break;
            case R.id.llBindSchoolPro: {
                // Profession needs both school and department, checked in that order so the prompt
                // names the first missing one.
                if (StringUtils.isBlank(schoolId)) {
                    prompt("请先选择学校");
                }
                else if(StringUtils.isBlank(depId)){
                    prompt("请先选择院系");
                }
                else {
                    Intent st7 = new Intent(mContext, ChooseSchoolMajorActivity.class);
                    st7.putExtra("depId", depId);
                    startActivityForResult(st7, 8);
                }
            }
            break;
            case R.id.llBindSchoolClass: {
                if (StringUtils.isBlank(schoolId)) {
                    prompt("请先选择学校");
                }
                else if(StringUtils.isBlank(depId)){
                    prompt("请先选择院系");
                }
                else if(StringUtils.isBlank(professionId) && StringUtils.isBlank(grade)){
                    prompt("请先选择专业或年级");
                }
                else {
                    Intent st8 = new Intent(mContext, ChooseSchoolClassActivity.class);
                    st8.putExtra("professionId", professionId);
                    st8.putExtra("grade", grade);
                    startActivityForResult(st8, 9);
                }
            }
            break;
            case R.id.tvBindSchoolSubmit:
                // Name, number and gender are taken from the views at submit time, so edits typed
                // into the form override the prefilled values.
                stuName = etBindSchoolName.getText().toString();
                stuNum = etBindSchoolNumber.getText().toString();
                gender = tvBindSchoolSex.getText().toString();

                // All twelve values go to StringUtils.isBlank. When it reports blank, a prompt is
                // shown and no request is sent.
                if (StringUtils.isBlank(schoolId, schoolName, stuName, gender, stuNum, depId, depName, grade, professionId, profession, classId, className)) {
                    prompt("所有项都是必填项");
                } else {
                    load();
                }
                break;
            case R.id.tvBindSchoolJump: {
                // Closes without binding and without setting a result code.
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs after a school pick. It clears both the field and the label of every level below the
     * school, so nothing stale stays on screen or in the request.
     */
    void setupAllSubLevelData() {
        depId = "";
        depName = "";
        tvBindSchoolDep.setText("");
        professionId = "";
        profession = "";
        tvBindSchoolPro.setText("");
        grade = "";
        tvBindSchoolGrade.setText("");
        classId = "";
        className = "";
        tvBindSchoolClass.setText("");
    }

    /**
     * Runs after a department pick. It clears profession, grade and class but keeps school and
     * department.
     */
    void setupDepSubLevelData() {
        professionId = "";
        profession = "";
        tvBindSchoolPro.setText("");
        grade = "";
        tvBindSchoolGrade.setText("");
        classId = "";
        className = "";
        tvBindSchoolClass.setText("");
    }


    /**
     * Runs after a profession pick. It clears grade and class; profession and everything above it
     * are kept.
     */
    void setupProSubLevelData() {
        grade = "";
        tvBindSchoolGrade.setText("");
        classId = "";
        className = "";
        tvBindSchoolClass.setText("");
    }

    /**
     * Runs after a grade pick. It clears only the class, the last level of the chain.
     */
    void setupGradeSubLevelData() {
        classId = "";
        className = "";
        tvBindSchoolClass.setText("");
    }
}

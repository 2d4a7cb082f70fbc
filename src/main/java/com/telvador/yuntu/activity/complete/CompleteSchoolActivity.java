/*
 * Collects a student's school details in a nine-row list and sends them to bind the user to a
 * school. Tapping a row opens a picker or an edit screen with the row position plus one as the
 * request code. onActivityResult writes each returned value into both its field and its row text,
 * then refreshes the list. School, department, major and class form a chain: a later picker is
 * refused until the earlier ids are set, and changing an earlier pick clears the later ones
 * through clearPicksFrom. Submitting requires every value to be non-blank, sends them all through
 * LHttpLib, and the handler built in initData records the binding and closes on success.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.ChooseGradeActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolClassActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolDepActivity;
import com.telvador.yuntu.activity.common.ChooseSchoolMajorActivity;
import com.telvador.yuntu.adapter.PersonInfoAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.model.ViewPersonInfo;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定学校
 */
public class CompleteSchoolActivity extends BaseActivity {
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvNext)
    TextView tvNext;

    @Bind(R.id.list)
    ListView listPersonInfo;

    /**
     * Holds the nine rows. Row index i in its data list matches request code i + 1 and the field
     * set by that request.
     */
    private PersonInfoAdapter adapter;

    /**
     * Each pick is kept twice: the id or value here for the request, and its display text in the
     * adapter row.
     */
    private String schoolId;
    private String schoolName;
    private String stuName;
    private String gender;
    private String age;
    private String stuNum;
    private String depId;
    private String depName;
    /**
     * Starts non-blank, so grade passes the submit check and reaches the class picker even before
     * the grade row is picked, while that row still shows empty text.
     */
    private String grade = "2016";
    private String profession;
    private String professionId;
    private String className;
    private String classId;


    @Override
    protected int getContentView() {
        return R.layout.ac_list_no_refresh;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "绑定学校");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                // Result code 3000 is also the code the success handler in initData sets.
                setResult(3000);
                finish();
            }
        });
        tvNext.setText("提交");
        listPersonInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // position + 1 turns the zero-based row into the request code, e.g. tapping the
                // first row (school) gives case 1 and request code 1, which comes back as
                // requestCode in onActivityResult.
                switch (position + 1) {
                    case 1:
                        intent = new Intent(mContext, ChooseSchoolActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    case 2:
                        intent = new Intent(mContext, EditCompletePersonActivity.class);
                        // Rows 2 to 5 share one edit screen: EDIT_TYPE tells it which value is
                        // edited, and content passes the row's current text, e.g. a second tap on
                        // the name row sends the name already entered.
                        intent.putExtra("type", 4000);
                        intent.putExtra("EDIT_TYPE", 2);
                        intent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(intent, 2);
                        break;
                    case 3:
                        intent = new Intent(mContext, EditCompletePersonActivity.class);
                        intent.putExtra("type", 4000);
                        intent.putExtra("EDIT_TYPE", 3);
                        intent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(intent, 3);
                        break;
                    case 4:
                        intent = new Intent(mContext, EditCompletePersonActivity.class);
                        intent.putExtra("type", 4000);
                        intent.putExtra("EDIT_TYPE", 4);
                        intent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(intent, 4);
                        break;
                    case 5:
                        intent = new Intent(mContext, EditCompletePersonActivity.class);
                        intent.putExtra("type", 4000);
                        intent.putExtra("EDIT_TYPE", 5);
                        intent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(intent, 5);
                        break;
                    case 6:
                        // Departments are requested per school id, so without a school only a
                        // prompt is shown.
                        if (StringUtils.isBlank(schoolId)) {
                            prompt("请先选择学校");
                        } else {
                            intent = new Intent(mContext, ChooseSchoolDepActivity.class);
                            intent.putExtra("schoolId", schoolId);
                            startActivityForResult(intent, 6);
                        }
                        break;
                    case 7:
                        intent = new Intent(mContext, ChooseGradeActivity.class);
                        startActivityForResult(intent, 7);
                        break;
                    case 8:
                        if (StringUtils.isBlank(schoolId)) {
                            prompt("请先选择学校");
                        } else if (StringUtils.isBlank(depId)) {
                            prompt("请先选择院系");
                        } else {
                            intent = new Intent(mContext, ChooseSchoolMajorActivity.class);
                            intent.putExtra("depId", depId);
                            startActivityForResult(intent, 8);
                        }
                        break;
                    case 9:
                        if (StringUtils.isBlank(schoolId)) {
                            prompt("请先选择学校");
                        } else if (StringUtils.isBlank(depId)) {
                            prompt("请先选择院系");
                        } else if (StringUtils.isBlank(professionId)) {
                            prompt("请先选择专业");
                        } else {
                            // Classes are looked up by major id and the current grade, which still
                            // holds its starting value if the grade row was never picked.
                            intent = new Intent(mContext, ChooseSchoolClassActivity.class);
                            intent.putExtra("professionId", professionId);
                            intent.putExtra("grade", grade);
                            startActivityForResult(intent, 9);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Handles the reply to the bind request that load sends.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Only a reply with isSuccess stores both flags as "1", returns 3000 and closes;
                // any other successful reply does nothing here beyond the base handler's work.
                if (jsonStatus.isSuccess) {
                    PreferencesUtils.putString(mContext, "KEY_BINDDING", "1");
                    PreferencesUtils.putString(mContext, "KEY_REG_CHECK_STATUS", "1");
                    prompt("绑定成功");
                    setResult(3000);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows the failure message exactly as received.
                prompt(strMsg);
            }
        };
        adapter = new PersonInfoAdapter(this, R.layout.item_person_info);
        listPersonInfo.setAdapter(adapter);
        setData();

    }

    /**
     * Builds the nine rows, each with empty text, in the fixed order that the click switch and
     * onActivityResult index by. Clearing before addAll keeps a repeated call from doubling the
     * rows.
     */
    private void setData() {
        List<ViewPersonInfo> personInfoList = new ArrayList<>();
        ViewPersonInfo personInfo = new ViewPersonInfo("学校", "", true);
        personInfoList.add(personInfo);
        personInfo = new ViewPersonInfo("姓名", "", true);
        personInfoList.add(personInfo);
        personInfo = new ViewPersonInfo("性别", "", true);
        personInfoList.add(personInfo);
        personInfo = new ViewPersonInfo("年龄", "", true);
        personInfoList.add(personInfo);
        personInfo = new ViewPersonInfo("学号", "", true);
        personInfoList.add(personInfo);

        personInfo = new ViewPersonInfo("院系", "", true);
        personInfoList.add(personInfo);

        personInfo = new ViewPersonInfo("年级", "", true);
        personInfoList.add(personInfo);
        personInfo = new ViewPersonInfo("专业", "", true);
        personInfoList.add(personInfo);
        personInfo = new ViewPersonInfo("班级", "", true);
        personInfoList.add(personInfo);


        adapter.getDataList().clear();
        adapter.getDataList().addAll(personInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 3000 with an intent counts; a screen closed any other way leaves every field
        // and row unchanged.
        if (resultCode == 3000 && null != data) {
            // content is read only by the edit cases 2 to 5; the picker cases read their own keys.
            String stringExtra = data.getStringExtra("content");
            switch (requestCode) {
                case 1:
                    schoolId = data.getStringExtra("schoolId");
                    schoolName = data.getStringExtra("schoolName");
                    adapter.getDataList().get(0).textContent = schoolName;
                    // A new school clears department, major and class through clearPicksFrom(5),
                    // but leaves grade as it is.
                    clearPicksFrom(5);
                    break;
                case 2:
                    stuName = stringExtra;
                    adapter.getDataList().get(1).textContent = stringExtra;
                    break;
                case 3:
                    gender = stringExtra;
                    adapter.getDataList().get(2).textContent = gender;
                    break;
                case 4:
                    age = stringExtra;
                    adapter.getDataList().get(3).textContent = age;
                    break;
                case 5:
                    stuNum = stringExtra;
                    adapter.getDataList().get(4).textContent = stuNum;
                    break;
                case 6:
                    depId = data.getStringExtra("depId");
                    depName = data.getStringExtra("depName");
                    adapter.getDataList().get(5).textContent = depName;
                    // A new department clears major and class.
                    clearPicksFrom(7);
                    break;
                case 7:
                    grade = data.getStringExtra("grade");
                    adapter.getDataList().get(6).textContent = grade;
                    // clearPicksFrom(8) skips both row checks, so a new grade clears only the
                    // class and keeps the major.
                    clearPicksFrom(8);

                    break;
                case 8:
                    // The picker's keys are proId and proName, not the field names.
                    professionId = data.getStringExtra("proId");
                    profession = data.getStringExtra("proName");
                    adapter.getDataList().get(7).textContent = profession;
                    // A new major clears only the chosen class.
                    clearPicksFrom(8);
                    break;
                case 9:
                    classId = data.getStringExtra("classId");
                    className = data.getStringExtra("className");
                    adapter.getDataList().get(8).textContent = className;
                    break;
            }
            // One refresh covers the changed row and any rows that were cleared.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the picks that depend on the one just changed, from the given row on: the department
     * (row 5) belongs to a school, the major (row 7) to a department, the class (row 8) to a major
     * and a grade.
     */
    private void clearPicksFrom(int row) {
        // The checks are cumulative: row 5 clears department, major and class; row 7 clears major
        // and class; any higher row clears only the class, whose reset runs every time.
        if (row <= 5) {
            depId = null;
            depName = null;
            adapter.getDataList().get(5).textContent = "";
        }
        if (row <= 7) {
            professionId = null;
            profession = null;
            adapter.getDataList().get(7).textContent = "";
        }
        classId = null;
        className = null;
        adapter.getDataList().get(8).textContent = "";
    }

    private void load() {
        LHttpLib lib = new LHttpLib();
        // Gender is sent as the code getSexCode gives for the entered text, not as the text
        // itself; every other value is sent as stored.
        lib.bindSchool(mContext, schoolName, schoolId, stuName, new UserInfo().getSexCode(gender), age, stuNum, depName, depId, grade, profession, professionId, className, classId, lHandler);
    }

    @OnClick(R.id.tvNext)
    void submit() {
        // All thirteen values, ids and display names alike, must be non-blank; one blank value
        // shows a single generic prompt and nothing is sent.
        if (StringUtils.isBlank(schoolName)
                || StringUtils.isBlank(schoolId)
                || StringUtils.isBlank(stuName)
                || StringUtils.isBlank(gender)
                || StringUtils.isBlank(age)
                || StringUtils.isBlank(stuNum)
                || StringUtils.isBlank(depName)
                || StringUtils.isBlank(depId)
                || StringUtils.isBlank(grade)
                || StringUtils.isBlank(profession)
                || StringUtils.isBlank(professionId)
                || StringUtils.isBlank(className)
                || StringUtils.isBlank(classId)) {
            prompt("带＊为必填项，请填写完整");
            return;
        }
        load();
    }
}

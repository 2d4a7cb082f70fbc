/*
 * Collects a user's internship preferences through a six-row list, submits them and then moves on
 * to the home screen. initData installs the reply handler, the adapter and the placeholder rows,
 * and tapping a row opens a chooser or an edit screen with a request code equal to the row
 * position plus one. onActivityResult writes each returned value into both a field and the
 * matching row, and the next button sends those fields plus the last row's text through LHttpLib.
 * On a successful reply with data, the handler stores the returned user info in preferences, opens
 * MainActivity and finishes this screen.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.ChooseCompanyTypeActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.ChooseWantMoneyActivity;
import com.telvador.yuntu.activity.common.IndustryParentActivity;
import com.telvador.yuntu.activity.common.WantJobParentActivity;
import com.telvador.yuntu.adapter.PersonInfoAdapter;
import com.telvador.yuntu.fragment.MainActivity;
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
 * 完善實習意向
 */
public class CompletePracticeActivity extends BaseActivity {


    @Bind(R.id.topBar)
    TopBar topBar;

    @Bind(R.id.tvNext)
    TextView tvNext;

    @Bind(R.id.list)
    ListView listPersonInfo;

    /**
     * Holds the rows, and its data list is read and written by fixed positions 0 to 5 in other
     * methods, so the row order built in setData must stay in step with those indices.
     */
    private PersonInfoAdapter adapter;

    /**
     * Values sent by load. province and city start empty, while the others stay null until their
     * chooser returns with result code 101.
     */
    private String province = "", city = "", enterpriseType, largeDreamJob, middleDreamJob, smallDreamJob, salary;
    private String largeIndersty, smallIndersty;
    /**
     * Set by any accepted result from a chooser or the edit screen, and read only by the back
     * button.
     */
    private boolean isEditSuccess = false;

    @Override
    protected int getContentView() {
        return R.layout.ac_list_no_refresh;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习意向");
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                // Reports result 3000 to the caller only when something was chosen or edited here,
                // and otherwise sets no result before finishing.
                if (isEditSuccess) {
                    setResult(3000);
                }
                finish();
            }
        });
        tvNext.setText("进入首页");
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever the fields hold at the moment of the tap, and the reply goes to
                // the handler built in initData.
                load();
            }
        });

        listPersonInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Turns the 0-based position into a 1-based case that doubles as the request code.
                // For example, tapping the first row (index 0) opens the province chooser with
                // request code 1, and onActivityResult matches on the same codes.
                switch (index + 1) {
                    case 1:
                        //地点, 选择就行了
                        startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 1);
                        break;
                    case 2:
                        //行业
                        startActivityForResult(new Intent(mContext, IndustryParentActivity.class), 2);
                        break;
                    case 3:
                        //企业类型
                        startActivityForResult(new Intent(mContext, ChooseCompanyTypeActivity.class), 3);
                        break;
                    case 4:
                        //想要岗位
                        startActivityForResult(new Intent(mContext, WantJobParentActivity.class), 4);
                        break;
                    case 5:
                        //期望薪资
                        startActivityForResult(new Intent(mContext, ChooseWantMoneyActivity.class), 5);
                        break;
                    case 6:
                        //理想企业, 编辑页面
                        Intent nickNameIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        // The edit screen gets the row's current text, and onActivityResult
                        // accepts its reply for request 6 only with result code 3000 and a content
                        // extra.
                        nickNameIntent.putExtra("type", 3000);
                        nickNameIntent.putExtra("EDIT_TYPE", 6);
                        nickNameIntent.putExtra("content", adapter.getDataList().get(index).textContent);
                        startActivityForResult(nickNameIntent, 6);
                        break;

                }
            }
        });

    }

    @Override
    protected void initData() {
        // lHandler is inherited and assigned here so that load can pass it to the request.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);

                // A failed reply or one without data does nothing beyond the base handler's own
                // onSuccess.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    UserInfo userInfo = new UserInfo().parse(jsonStatus.data);
                    // Preferences are written before MainActivity is started and this screen is
                    // finished.
                    savePreferences(userInfo);

                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                    finish();
                }
            }
        };

        adapter = new PersonInfoAdapter(this, R.layout.item_person_info);
        listPersonInfo.setAdapter(adapter);
        setData();
    }

    /**
     * Builds the six rows whose order fixes the indices used elsewhere: 0 place, 1 industry, 2
     * company type, 3 job, 4 salary and 5 ideal company. The first five show a prompt until a
     * choice returns, and the last starts empty, with its text being what load sends as the ideal
     * company.
     */
    private void setData() {
        //预先假数据正常显示展示样式

        List<ViewPersonInfo> personInfoList = new ArrayList<ViewPersonInfo>();
        ViewPersonInfo practiceAddress = new ViewPersonInfo("首选实习地点", "请选择", false);
        personInfoList.add(practiceAddress);
        ViewPersonInfo inderstry = new ViewPersonInfo("首选行业", "请选择", false);
        personInfoList.add(inderstry);
        ViewPersonInfo companyType = new ViewPersonInfo("首选企业类型", "请选择", false);
        personInfoList.add(companyType);
        ViewPersonInfo wantJob = new ViewPersonInfo("意向岗位", "请选择", false);
        personInfoList.add(wantJob);
        ViewPersonInfo wantMoney = new ViewPersonInfo("期望薪资", "请选择", false);
        personInfoList.add(wantMoney);
        ViewPersonInfo wantCompany = new ViewPersonInfo("理想企业", "", false);
        personInfoList.add(wantCompany);
        refreshList(personInfoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two kinds of reply are handled, result 3000 with edited text and result 101 from the
        // choosers. Any other result, including a cancel, changes no data but still reaches the
        // refresh at the end.
        if (resultCode == 3000 && data != null) {
            String content = data.getStringExtra("content");
            isEditSuccess = true;
            // Only request 6 uses the text, yet a 3000 result for any request still marks the
            // screen as edited.
            if (requestCode == 6) {
                //理想企业
                adapter.getDataList().get(5).textContent = content;
            }
        }

        if (resultCode == 101 && data != null) {
            isEditSuccess = true;
            switch (requestCode) {
                case 1:
                    //地点,选择的时候传结果
                    province = !StringUtils.isBlank(data.getExtras().getString("province")) ? data.getExtras().getString("province") : "";
                    city = !StringUtils.isBlank(data.getExtras().getString("city")) ? data.getExtras().getString("city") : "";
                    Log.e(TAG, "province =" + province + " | city = " + city);

                    adapter.getDataList().get(0).textContent = province + city;
                    break;
                case 2:
                    //行业
                    largeIndersty = data.getExtras().getString("parentId");
                    smallIndersty = data.getExtras().getString("childId");
                    Log.e(TAG, "largeIndersty = " + data.getExtras().getString("province") + "->" + largeIndersty
                            + " | smallIndersty = " + data.getExtras().getString("city") + "->" + smallIndersty);

                    adapter.getDataList().get(1).textContent = data.getExtras().getString("city");
                    break;
                case 3:
                    //企业类型
                    enterpriseType = !StringUtils.isBlank(data.getExtras().getString("companyType")) ? data.getExtras().getString("companyType") : "";
                    Log.e(TAG, "enterpriseType =" + enterpriseType);

                    adapter.getDataList().get(2).textContent = enterpriseType;
                    break;
                case 4:
                    //想要什么岗位 大中小
                    largeDreamJob = !StringUtils.isBlank(data.getExtras().getString("largeDreamJob")) ? data.getExtras().getString("largeDreamJob") : "";
                    middleDreamJob = !StringUtils.isBlank(data.getExtras().getString("middleDreamJob")) ? data.getExtras().getString("middleDreamJob") : "";
                    smallDreamJob = !StringUtils.isBlank(data.getExtras().getString("smallDreamJob")) ? data.getExtras().getString("smallDreamJob") : "";
                    Log.e(TAG, "largeDreamJob = " + data.getExtras().getString("province") + "->" + largeDreamJob
                            + " | middleDreamJob = " + data.getExtras().getString("city") + "->" + middleDreamJob
                            + " | smallDreamJob = " + data.getExtras().getString("area") + "->" + smallDreamJob);

                    adapter.getDataList().get(3).textContent = data.getExtras().getString("province");
                    break;
                case 5:
                    //薪资
                    salary = !StringUtils.isBlank(data.getExtras().getString("wantMoney")) ? data.getExtras().getString("wantMoney") : "";
                    Log.e(TAG, "salary =" + salary);

                    adapter.getDataList().get(4).textContent = salary;
                    break;
            }
        }
        // Runs after every result so that any textContent change made above becomes visible in the
        // list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Submits the chosen internship preferences and the ideal company, then enters the home page.
     */
    private void load() {
        // A new LHttpLib is created on each submit. The ideal company is read from row 5's text
        // rather than a field, so it holds the last accepted edit or the initial empty string.
        LHttpLib httpLib = new LHttpLib();

        httpLib.goIntoYouShiXiTop(mContext, province,city,largeIndersty,smallIndersty
                                    ,enterpriseType, largeDreamJob, middleDreamJob, smallDreamJob
                                    , salary, adapter.getDataList().get(5).textContent, lHandler);
    }

    private void refreshList(List<ViewPersonInfo> personInfoList) {
        // Clears and refills the adapter's own list instead of replacing it, so later
        // getDataList() calls index into the same list the adapter displays.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(personInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the returned user fields into preferences under fixed key strings, and code reading
     * these values back depends on those exact keys.
     */
    private void savePreferences(UserInfo userInfo) {
        PreferencesUtils.putString(mContext, "KEY_UID", userInfo.uid);
        PreferencesUtils.putString(mContext, "KEY_NICKNAME", userInfo.stuName);
        PreferencesUtils.putString(mContext, "KEY_HEAD_IMG_URL", userInfo.headimgurl);
        PreferencesUtils.putString(mContext, "KEY_MOBILE", userInfo.phone);
        PreferencesUtils.putString(mContext, "KEY_DEVICE_TOKEN", userInfo.session);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_RANGE", userInfo.addressRange);
        // The coordinates are turned into strings by appending them to an empty string, so a value
        // of 30.5 is stored as "30.5", while the plan times are stored as longs and the status as
        // an int.
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LAT", userInfo.companyAddresslat + "");
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LON", userInfo.companyAddresslon + "");
        PreferencesUtils.putString(mContext, "KEY_START_TIME", userInfo.startTime);
        PreferencesUtils.putString(mContext, "KEY_END_TIME", userInfo.endTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_START_TIME", userInfo.planStartTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_END_TIME", userInfo.planEndTime);
        PreferencesUtils.putInt(mContext, "PLAN_STATUS", userInfo.practiceStatus);
        PreferencesUtils.putString(mContext, "KEY_SEX", userInfo.gender);
        PreferencesUtils.putString(mContext, "KEY_PLAN_ID", userInfo.planId);
        PreferencesUtils.putString(mContext, "KEY_APP_ID", userInfo.appId);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_DATE", userInfo.todaySignDate);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_ADDRESS", userInfo.todaySignAdress);
        PreferencesUtils.putString(mContext, "KEY_BINDDING", userInfo.approveStatus);
        PreferencesUtils.putString(mContext, "KEY_REG_CHECK_STATUS", userInfo.regCheckStatus);
        PreferencesUtils.putString(mContext, "KEY_DEP_NAME", userInfo.depName);
    }


}

/*
 * Edits the internship preferences: location, industry, company type, job, salary and ideal
 * employer. On start, initData fetches the saved values, and setData turns them into six list rows
 * while keeping the raw values and ids in fields. Tapping a row opens a chooser or editor with
 * request codes 1 to 6. onActivityResult writes the returned values into both the fields and the
 * matching row. The confirm button sends those fields to the server, and on success the screen
 * closes. The back button reports result 3000 to the caller if anything was changed.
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
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeWant;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.model.ViewPersonInfo;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 实习意向
 */
public class EditPracticeActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.list)
    ListView listPersonInfo;
    /**
     * Handles the fetch of the stored preferences; the save response goes through lHandler
     * instead.
     */
    private BaseLHttpHandler lGetHandler;

    private PersonInfoAdapter adapter;
    /**
     * Location parts start as "" while the other fields stay null until setData or a chooser fills
     * them, and load() sends whatever they hold at that moment.
     */
    private String province = "";
    private String city = "";
    /**
     * The industry and job fields hold ids (parentId/childId and the *DreamJobId values), not the
     * names shown in the list rows.
     */
    private String largeIndersty;
    private String smallIndersty;
    private String enterpriseType;
    private String largeDreamJob;
    private String middleDreamJob;
    private String smallDreamJob;
    private String salary;
    private String dreamEnterprise;

    /**
     * Set by any accepted edit result, even if the user never presses confirm.
     */
    private boolean isEditSuccess = false;

    @Override
    protected int getContentView() {
        return R.layout.ac_list_no_refresh;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习意向");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // Result 3000 tells the caller that a value was changed here.
                if (isEditSuccess)
                    setResult(3000);
                finish();
            }
        });
        tvNext.setText("确定");
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        listPersonInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position+1 is both the row number and the request code. For example, tapping the
                // third row (position 2) starts the company-type chooser with request 3, which
                // onActivityResult later writes back to row index 2.
                switch (position + 1) {
                    case 1:
                        startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 1);
                        break;
                    case 2:
                        startActivityForResult(new Intent(mContext, IndustryParentActivity.class), 2);
                        break;
                    case 3:
                        startActivityForResult(new Intent(mContext, ChooseCompanyTypeActivity.class), 3);
                        break;
                    case 4:
                        startActivityForResult(new Intent(mContext, WantJobParentActivity.class), 4);
                        break;
                    case 5:
                        startActivityForResult(new Intent(mContext, ChooseWantMoneyActivity.class), 5);
                        break;
                    case 6:
                        Intent nickNameIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        nickNameIntent.putExtra("type", 3000);
                        nickNameIntent.putExtra("EDIT_TYPE", 6);
                        // Passes the ideal-employer row's current text so the editor opens
                        // prefilled; this needs the rows from setData to be present.
                        nickNameIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(nickNameIntent, 6);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // super.onSuccess runs first. The rows are rebuilt only when the server reports success
        // and sends a data object; otherwise the list stays as it is.
        lGetHandler = new BaseLHttpHandler(mContext, true) {

            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    PracticeWant practiceWant = new PracticeWant().parse(jsonStatus.data);
                    setData(practiceWant);
                }
            }
        };

        // Closes the screen only when the save reports isSuccess. The back-button result code is
        // not set on this path.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    finish();
                }
            }
        };

        adapter = new PersonInfoAdapter(this, R.layout.item_person_info);
        listPersonInfo.setAdapter(adapter);
        // Fetch starts only after the adapter is attached, so setData always has a list to fill.
        loadGetMyPractice();
    }

    /**
     * Builds the six rows in a fixed order: location, industry, company type, job, salary, ideal
     * employer. onActivityResult updates rows by index 0 to 5, so reordering here must be mirrored
     * there.
     */
    private void setData(PracticeWant practiceWant) {
        List<ViewPersonInfo> personInfoList = new ArrayList<>();

        // The row shows province and city joined with no separator; for example, province "A" and
        // city "B" display as "AB".
        ViewPersonInfo practiceAddress = new ViewPersonInfo("首选实习地点", practiceWant.province + practiceWant.city, false);
        province = practiceWant.province;
        city = practiceWant.city;
        personInfoList.add(practiceAddress);

        ViewPersonInfo inderstry = new ViewPersonInfo("首选行业", practiceWant.largeIndersty, false);
        // Stores the industry ids while the row shows the largeIndersty name.
        largeIndersty = practiceWant.largeInderstyId;
        smallIndersty = practiceWant.smallInderstyId;
        personInfoList.add(inderstry);

        ViewPersonInfo companyType = new ViewPersonInfo("首选企业类型", practiceWant.enterpriseType, false);
        enterpriseType = practiceWant.enterpriseType;
        personInfoList.add(companyType);

        ViewPersonInfo wantJob = new ViewPersonInfo("意向岗位", practiceWant.largeDreamJob, false);
        personInfoList.add(wantJob);

        ViewPersonInfo wantMoney = new ViewPersonInfo("期望薪资", practiceWant.salary, false);
        // The job ids are taken here, beside the salary row, but they belong to the job row built
        // above.
        largeDreamJob = practiceWant.largeDreamJobId;
        middleDreamJob = practiceWant.middleDreamJobId;
        smallDreamJob = practiceWant.smallDreamJobId;
        salary = practiceWant.salary;
        personInfoList.add(wantMoney);

        ViewPersonInfo wantCompany = new ViewPersonInfo("理想企业", practiceWant.dreamEnterprise, false);
        dreamEnterprise = practiceWant.dreamEnterprise;
        personInfoList.add(wantCompany);
        refreshList(personInfoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The text editor replies with code 3000. Only request 6 (ideal employer) uses its
        // content, but any 3000 reply still marks the screen as edited.
        if (resultCode == 3000 && data != null) {
            String content = data.getStringExtra("content");
            isEditSuccess = true;
            if (requestCode == 6) {
                adapter.getDataList().get(5).textContent = content;
                dreamEnterprise = content;
            }
        }
        // Choosers reply with code 101. requestCode selects which field and row to update; an
        // unknown code changes nothing except the edited flag.
        if (resultCode == 101 && data != null) {
            isEditSuccess = true;
            switch (requestCode) {
                case 1:
                    // A blank extra is stored as "", so the shown text never contains null.
                    province =
                            StringUtils.isBlank(data.getExtras().getString("province"))
                                    ? ""
                                    : data.getExtras().getString("province");

                    city = StringUtils.isBlank(data.getExtras().getString("city"))
                            ? ""
                            : data.getExtras().getString("city");

                    Log.e(TAG, "province =" + province + " | city = " + city);
                    adapter.getDataList().get(0).textContent = province + city;
                    break;
                case 2:
                    // Industry ids are taken as returned, without the blank check the other cases
                    // apply.
                    largeIndersty = data.getExtras().getString("parentId");
                    smallIndersty = data.getExtras().getString("childId");
                    Log.e(TAG,
                            "largeIndersty = " + data.getExtras().getString("province") + "->" + largeIndersty + " | smallIndersty = "
                                    + data.getExtras().getString("city") + "->" + smallIndersty);
                    // The industry chooser returns the child name under the "city" key, and that
                    // name is what the row shows.
                    adapter.getDataList().get(1).textContent = data.getExtras().getString("city");
                    break;
                case 3:
                    enterpriseType =
                            StringUtils.isBlank(data.getExtras().getString("companyType"))
                                    ? ""
                                    : data.getExtras().getString("companyType");

                    Log.e(TAG, "enterpriseType =" + enterpriseType);
                    adapter.getDataList().get(2).textContent = enterpriseType;

                    break;
                case 4:
                    // Each job level is normalized to "" when blank. The row text comes from the
                    // chooser's "province" extra, which holds the top-level name.
                    largeDreamJob =
                            StringUtils.isBlank(data.getExtras().getString("largeDreamJob"))
                                    ? ""
                                    : data.getExtras().getString("largeDreamJob");

                    middleDreamJob = StringUtils.isBlank(data.getExtras().getString("middleDreamJob"))
                            ? ""
                            : data.getExtras().getString("middleDreamJob");

                    smallDreamJob =
                            StringUtils.isBlank(data.getExtras().getString("smallDreamJob"))
                                    ? ""
                                    : data.getExtras().getString("smallDreamJob");

                    Log.e(TAG, "largeDreamJob = " + data.getExtras().getString("province") + "->" + largeDreamJob
                            + " | middleDreamJob = " + data.getExtras().getString("city") + "->" + middleDreamJob
                            + " | smallDreamJob = " + data.getExtras().getString("area") + "->" + smallDreamJob);

                    adapter.getDataList().get(3).textContent = data.getExtras().getString("province");

                    break;
                case 5:
                    salary =
                            StringUtils.isBlank(data.getExtras().getString("wantMoney"))
                                    ? ""
                                    : data.getExtras().getString("wantMoney");

                    Log.e(TAG, "salary =" + salary);
                    adapter.getDataList().get(4).textContent = salary;
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, including cancelled ones, so the list always redraws after a
        // chooser returns.
        adapter.notifyDataSetChanged();
    }

    private void loadGetMyPractice() {
        new LHttpLib().getMyPracticePurpose(mContext, lGetHandler);
    }

    /*完善信息*/
    private void load() {
        // Sends the held field values as they are, including nulls for anything neither loaded nor
        // picked.
        new LHttpLib().myPracticePurposeSave(mContext, province, city, largeIndersty, smallIndersty,
                enterpriseType, largeDreamJob, middleDreamJob, smallDreamJob, salary, dreamEnterprise,
                lHandler);
    }

    /**
     * Replaces the adapter's contents in place rather than swapping adapters, then redraws.
     */
    private void refreshList(List<ViewPersonInfo> personInfoList) {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(personInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies a UserInfo into preferences under fixed keys; the coordinates are turned into strings
     * by appending "", and the plan times and status are stored as long and int.
     */
    private void savePreferences(UserInfo userInfo) {
        PreferencesUtils.putString(mContext, "KEY_UID", userInfo.uid);
        PreferencesUtils.putString(mContext, "KEY_NICKNAME", userInfo.stuName);
        PreferencesUtils.putString(mContext, "KEY_HEAD_IMG_URL", userInfo.headimgurl);
        PreferencesUtils.putString(mContext, "KEY_MOBILE", userInfo.phone);
        PreferencesUtils.putString(mContext, "KEY_DEVICE_TOKEN", userInfo.session);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_RANGE", userInfo.addressRange);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LAT", userInfo.companyAddresslat + "");
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LON", userInfo.companyAddresslon + "");
        PreferencesUtils.putString(mContext, "KEY_START_TIME", userInfo.startTime);
        PreferencesUtils.putString(mContext, "KEY_END_TIME", userInfo.endTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_START_TIME", userInfo.planStartTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_END_TIME", userInfo.planEndTime);
        PreferencesUtils.putInt(mContext, "PLAN_STATUS", userInfo.practiceStatus);
        PreferencesUtils.putString(mContext, "KEY_SEX", userInfo.gender);
    }
}

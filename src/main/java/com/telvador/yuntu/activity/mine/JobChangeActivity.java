/*
 * Collects a job change and submits it. initData shows type "0" and loads the company list and the
 * job list in two independent requests. Until each request answers, its list stays null and the
 * matching picker only shows a prompt. The three dialogs report back through showChangeType,
 * showChooseCompany and showChooseJob, which set changeType, company and job and switch the
 * visible sections. submit checks the fields the current type needs, fills only those, passes
 * empty strings for the rest to LHttpLib.changeJob, and lHandler closes the screen once the server
 * accepts.
 */
package com.telvador.yuntu.activity.mine;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Company;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Job;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.CompanyListDialog;
import com.telvador.yuntu.view.JobListDialog;
import com.telvador.yuntu.view.JobTypeDialog;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 岗位变更
 * 1.变更类型 - JobTypeDialog：0变更到新岗位,1变更实习时间,2取消新岗位申请,3取消当前岗位
 * 2.新岗位：企业 - CompanyListDialog，岗位 - JobListDialog（只列所选企业的岗位），地址、联系人、电话、薪资
 * 3.新岗位和变更时间要选开始日期；每种类型都要填变更原因
 * 4.提交 - changeJob，成功后关闭
 */
public class JobChangeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.tvJobChangeType)
    private TextView tvJobChangeType;
    @ViewInject(id = R.id.llJobChangeNewJob)
    private LinearLayout llJobChangeNewJob;
    @ViewInject(id = R.id.tvJobChangeCompany)
    private TextView tvJobChangeCompany;
    @ViewInject(id = R.id.tvJobChangeJob)
    private TextView tvJobChangeJob;
    @ViewInject(id = R.id.etJobChangeAddress)
    private EditText etJobChangeAddress;
    @ViewInject(id = R.id.etJobChangeContact)
    private EditText etJobChangeContact;
    @ViewInject(id = R.id.etJobChangeContactPhone)
    private EditText etJobChangeContactPhone;
    @ViewInject(id = R.id.etJobChangeSalary)
    private EditText etJobChangeSalary;
    @ViewInject(id = R.id.llJobChangeStartDate)
    private LinearLayout llJobChangeStartDate;
    @ViewInject(id = R.id.tvJobChangeStartDate)
    private TextView tvJobChangeStartDate;
    @ViewInject(id = R.id.etJobChangeReason)
    private EditText etJobChangeReason;

    /**
     * Labels of JobTypeDialog's codes, read by index: "0" new job, "1" time, "2" cancel the new
     * job application, "3" cancel the current job.
     */
    private static final String[] CHANGE_TYPE_NAMES = {"变更到新岗位", "变更实习时间", "取消新岗位申请", "取消当前岗位"};
    /**
     * Holds one of "0" to "3". It decides which fields submit requires and which sections
     * showChangeType shows.
     */
    private String changeType = "0";

    /**
     * Stays null until the company request returns an enterpriseList; a response without that
     * array leaves it null.
     */
    private List<Company> companyList;
    /**
     * Every job of every company; the job dialog lists those of the chosen company.
     */
    private List<Job> jobList;
    /**
     * The chosen company and job. showChooseCompany clears job when the company changes, so the
     * job always comes from the current company's list.
     */
    private Company company;
    private Job job;
    /**
     * yyyy-MM-dd as picked, e.g. "2016-3-5"; sent as millis.
     */
    private String chooseStartDate;
    /**
     * Taken once when the screen is created and used only as the picker's starting day. Picking a
     * date does not move it, so the picker always opens on that same day.
     */
    private Calendar c = Calendar.getInstance(Locale.CHINA);

    @Override
    protected int getContentView() {
        return R.layout.ac_job_change;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "岗位变更");
        topBar.setText(R.id.tv_right, "提交");
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        tvJobChangeType.setOnClickListener(this);
        tvJobChangeCompany.setOnClickListener(this);
        tvJobChangeJob.setOnClickListener(this);
        tvJobChangeStartDate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sets the type label and the section visibility to the defaults before any dialog is
        // used.
        showChangeType("0");
        new LHttpLib().getEnterpriseList(mContext, new BaseLHttpHandler(mContext, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Whether the list gets filled depends only on data and the array being present;
                // isSuccess is not consulted here.
                if (jsonStatus.data != null) {
                    JSONArray enterpriseList = jsonStatus.data.optJSONArray("enterpriseList");
                    if (enterpriseList != null) {
                        companyList = new ArrayList<>();
                        for (int i = 0; i < enterpriseList.length(); i++) {
                            companyList.add(new Company().parse(enterpriseList.optJSONObject(i)));
                        }
                    }
                }
            }
        });
        new LHttpLib().getJobList(mContext, new BaseLHttpHandler(mContext, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    JSONArray jobs = jsonStatus.data.optJSONArray("jobList");
                    if (jobs != null) {
                        jobList = new ArrayList<>();
                        for (int i = 0; i < jobs.length(); i++) {
                            jobList.add(new Job().parse(jobs.optJSONObject(i)));
                        }
                    }
                }
            }
        });
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // If the server rejects the submission, the screen stays open and the form keeps
                // what was entered.
                if (jsonStatus.isSuccess) {
                    ToastUtil.showShort(mContext, "岗位变更已提交");
                    finish();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJobChangeType:
                new JobTypeDialog(mContext).show();
                break;
            case R.id.tvJobChangeCompany:
                // A list that is still null (not loaded yet) and an empty list both lead to the
                // prompt.
                if (companyList == null || companyList.size() == 0) {
                    prompt("暂无可选企业");
                } else {
                    new CompanyListDialog(mContext, companyList).show();
                }
                break;
            case R.id.tvJobChangeJob:
                // Jobs are filtered by company id, so a company has to be chosen first.
                if (company == null) {
                    prompt("请先选择企业");
                } else {
                    List<Job> companyJobs = getCompanyJobs();
                    if (companyJobs.size() == 0) {
                        prompt("该企业暂无岗位");
                    } else {
                        new JobListDialog(mContext, companyJobs).show();
                    }
                }
                break;
            case R.id.tvJobChangeStartDate:
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Picker months start at 0.
                        chooseStartDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // Month and day are not zero-padded, so a single-digit month or day stays
                        // one digit.
                        tvJobChangeStartDate.setText(chooseStartDate);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            default:
                break;
        }
    }

    /**
     * 所选企业的岗位，每次打开都从未选中开始
     */
    private List<Job> getCompanyJobs() {
        List<Job> companyJobs = new ArrayList<>();
        if (jobList != null) {
            for (Job j : jobList) {
                // These are the shared Job objects from jobList, so clearing isCheck here drops
                // any selection left over from an earlier opening of the dialog.
                if (company.id.equals(j.enterpriseId)) {
                    j.isCheck = false;
                    companyJobs.add(j);
                }
            }
        }
        return companyJobs;
    }

    /**
     * 变更类型（JobTypeDialog 确定后调用）：决定显示哪些项
     */
    public void showChangeType(String jobType) {
        changeType = jobType;
        // jobType must be one of "0" to "3", because it is parsed and used as the array index; for
        // example "2" shows 取消新岗位申请. Only "0" shows the new-job section, and both "0" and "1" show
        // the start date.
        tvJobChangeType.setText(CHANGE_TYPE_NAMES[Integer.parseInt(jobType)]);
        llJobChangeNewJob.setVisibility(jobType.equals("0") ? View.VISIBLE : View.GONE);
        llJobChangeStartDate.setVisibility(jobType.equals("0") || jobType.equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中的企业（CompanyListDialog 确定后调用）；换了企业，之前选的岗位作废
     */
    public void showChooseCompany(Company company) {
        // Choosing the same company again (same id) keeps the chosen job. The first choice of a
        // company, or a different company, clears the job.
        if (this.company == null || !this.company.id.equals(company.id)) {
            job = null;
            tvJobChangeJob.setText("");
        }
        this.company = company;
        tvJobChangeCompany.setText(company.enterpriseName);
    }

    /**
     * 选中的岗位（JobListDialog 确定后调用）
     */
    public void showChooseJob(Job job) {
        this.job = job;
        tvJobChangeJob.setText(job.jobName);
    }

    private void submit() {
        String reason = etJobChangeReason.getText().toString();
        // Every field starts as an empty string. LHttpLib leaves out only null fields, so fields
        // the chosen type does not use are still sent, empty.
        String enterpriseName = "";
        String enterpriseCode = "";
        String jobId = "";
        String jobName = "";
        String address = "";
        String contact = "";
        String contactPhone = "";
        String salary = "";
        String startDate = "";
        if (changeType.equals("0")) {
            // Type "0" needs a company, a job, a start date and a reason; address, contact, phone
            // and salary are optional and are sent as typed.
            if (company == null || job == null || StringUtils.isBlank(chooseStartDate, reason)) {
                prompt("带＊为必填项");
                return;
            }
            enterpriseName = company.enterpriseName;
            enterpriseCode = company.id;
            jobId = job.id;
            jobName = job.jobName;
            address = etJobChangeAddress.getText().toString();
            contact = etJobChangeContact.getText().toString();
            contactPhone = etJobChangeContactPhone.getText().toString();
            salary = etJobChangeSalary.getText().toString();
        } else if (changeType.equals("1")) {
            // Type "1" needs a date and a reason, while "2" and "3" need only a reason. None of
            // these three sends company or job data, even if some was chosen earlier.
            if (StringUtils.isBlank(chooseStartDate, reason)) {
                prompt("带＊为必填项");
                return;
            }
        } else if (StringUtils.isBlank(reason)) {
            prompt("带＊为必填项");
            return;
        }
        // The visibility check drops a date picked under type "0" or "1" once the user switches to
        // "2" or "3". For example, picking a day and then choosing type "3" sends startDate as "".
        if (!StringUtils.isBlank(chooseStartDate) && llJobChangeStartDate.getVisibility() == View.VISIBLE) {
            // TimeUtil.getLongTime turns the picked text into a millisecond count, which is sent
            // as decimal text.
            startDate = TimeUtil.getLongTime(chooseStartDate) + "";
        }
        // appId is sent as the applicationId field.
        new LHttpLib().changeJob(mContext, appId, enterpriseName, enterpriseCode, address, contact, contactPhone,
                jobId, jobName, salary, startDate, reason, lHandler);
    }
}

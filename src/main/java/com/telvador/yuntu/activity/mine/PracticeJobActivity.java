/*
 * Shows internship post details fetched by one GetJobInfo request. Its handler parses the response
 * into the job field, reveals the change button when allowed, and calls setData to copy the values
 * into the text views. The map and phone rows read job on click, so they do nothing until a
 * response with data has arrived.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.MapActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeJob;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 实习岗位信息
 * 1.InitView - [岗位变更]按钮
 * 2.点击岗位变更 - JobChangeActivity
 */
public class PracticeJobActivity extends BaseActivity {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.tvJobName)
    private TextView tvJobName;
    @ViewInject(id = R.id.tvJobArea)
    private TextView tvJobArea;
    @ViewInject(id = R.id.tvJobWage)
    private TextView tvJobWage;
    @ViewInject(id = R.id.tvJobPosition)
    private TextView tvJobPosition;
    @ViewInject(id = R.id.tvJobScope)
    private TextView tvJobScope;
    @ViewInject(id = R.id.tvJobHiring)
    private TextView tvJobHiring;
    @ViewInject(id = R.id.tvJobResponsibilities)
    private TextView tvJobResponsibilities;
    @ViewInject(id = R.id.tvJobPhone)
    private TextView tvJobPhone;
    @ViewInject(id = R.id.tvJobAddress)
    private TextView tvJobAddress;
    /**
     * Parsed response. It stays null until onSuccess receives data, and both row click handlers
     * check for that.
     */
    private PracticeJob job;

    @Override
    protected int getContentView() {
        return R.layout.ac_practice_job;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.practice_job));
        // The label is set here, but this class calls showView for tv_right only in onSuccess,
        // when the job's isChangeJob flag is "1".
        topBar.setText(R.id.tv_right, "岗位变更");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, JobChangeActivity.class));
            }
        });
        findViewById(R.id.rlJobMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the request returns data finds no coordinates, so it is ignored.
                if (job == null) {
                    return;
                }
                Intent intent=new Intent(mContext,MapActivity.class);
                // MapActivity receives the coordinates under lat and lng, and the job name and
                // address as its title and content text.
                intent.putExtra("lat",job.jobaddresslat);
                intent.putExtra("lng",job.jobAddresslon);
                intent.putExtra("mapTitle",job.jobName);
                intent.putExtra("mapContent",job.jobAddress);
                startActivity(intent);
            }
        });
        findViewById(R.id.rlJobPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (job != null && !StringUtils.isBlank(job.jobPhoneNum)) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user. A null job or a blank number does nothing.
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + job.jobPhoneNum)));
                }
            }
        });
    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A successful reply without data leaves job null and only shows the no-data
                // prompt.
                if (jsonStatus.data != null) {
                    job = new PracticeJob().parse(jsonStatus.data);
                    if(job.isChangeJob.equals("1")){
                        topBar.showView(R.id.tv_right);
                    }
                    setData();
                } else {
                    prompt(getResString(R.string.request_no_data));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows the failure message that the HTTP layer passed to this handler.
                prompt(strMsg);
            }
        };
        new LHttpLib().GetJobInfo(mContext, lHandler);
    }

    private void setData() {
        tvJobName.setText(job.jobName);
        tvJobArea.setText(job.jobArea);
        tvJobWage.setText(job.jobWage);
        tvJobPosition.setText(job.jobPosition);
        tvJobScope.setText(job.jobScope);
        // The headcount gets the 人 suffix, so a jobHiring of 5 shows as 5人.
        tvJobHiring.setText(job.jobHiring + "人");
        tvJobResponsibilities.setText(job.jobResponsibilities);
        tvJobPhone.setText(job.jobPhoneNum);
        tvJobAddress.setText(job.jobAddress);
    }
}

/*
 * Runs the job introduction step of the practice summary chain on the draft passed in as
 * SUMMARY_DETAIL. next requires non-blank text, stores it in the draft and opens the practice
 * process step with request code 100. Leaving by the title bar's back button or the system back
 * key also stores the text, then returns the draft under detail with result 1007, so the previous
 * step keeps the edits.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

/**
 * 岗位介绍
 */

public class SummaryWriteJobActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvSummaryWriteType)
    TextView tvSummaryWriteType;
    @Bind(R.id.etSummaryWriteContent)
    EditText etSummaryWriteContent;

    private PracticeSummaryDetail summaryDetail;

    @Override
    protected int getContentView() {
        return R.layout.ac_practice_summary_write;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习总结");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                // Same save-and-return as onBackPressed, so text typed here survives going back by
                // either route.
                summaryDetail.jobIntroduction = etSummaryWriteContent.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("detail", summaryDetail);
                setResult(1007, intent);
                finish();
            }
        });

        tvSummaryWriteType.setText(getString(R.string.summary_job_introduction));
    }

    @Override
    public void onBackPressed() {
        summaryDetail.jobIntroduction = etSummaryWriteContent.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("detail", summaryDetail);
        setResult(1007, intent);
        // 先设置结果再关闭，否则结果不会返回
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initData() {
        summaryDetail = (PracticeSummaryDetail) getIntent().getSerializableExtra("SUMMARY_DETAIL");
        // The draft extra must be present, since its job introduction is read straight away.
        etSummaryWriteContent.setText(summaryDetail.jobIntroduction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 is passed up unchanged, so it reaches the first step. For example, a 1001
        // from the process step closes this screen and then makes the first step return 3000.
        if (requestCode == 100 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
        // Taking the returned copy keeps the practice process text if the user presses next again.
        if (requestCode == 100 && resultCode == 1007) {
            if (data.getExtras() != null) {
                summaryDetail = (PracticeSummaryDetail) data.getExtras().getSerializable("detail");
            }
        }
    }

    @OnClick(R.id.tvSummaryWriteNext)
    void next() {
        if (StringUtils.isBlank(etSummaryWriteContent.getText().toString())) {
            prompt("内容输入不完整");
        } else {
            summaryDetail.jobIntroduction = etSummaryWriteContent.getText().toString();
            Intent intent = new Intent(mContext, SummaryWriteProcessActivity.class);
            intent.putExtra("SUMMARY_DETAIL", summaryDetail);
            startActivityForResult(intent, 100);
        }
    }
}

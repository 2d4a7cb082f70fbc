/*
 * Runs the practice process step of the summary chain, editing the draft's practiceProcess text.
 * next requires non-blank input, stores it and opens the suggestion step with request code 100.
 * Both back routes also store the text and return the draft under detail with result 1007, so the
 * job step keeps what was typed here.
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
 * 实习过程
 */

public class SummaryWriteProcessActivity extends BaseActivity {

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
                // Mirrors onBackPressed so the title bar's back button also hands the edited draft
                // back.
                summaryDetail.practiceProcess = etSummaryWriteContent.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("detail", summaryDetail);
                setResult(1007, intent);
                finish();
            }
        });
        tvSummaryWriteType.setText(getString(R.string.summary_practice_process));
    }

    @Override
    public void onBackPressed() {
        summaryDetail.practiceProcess = etSummaryWriteContent.getText().toString();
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
        // Assumes the job step always passes SUMMARY_DETAIL, since the draft is read without a
        // null check.
        etSummaryWriteContent.setText(summaryDetail.practiceProcess);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from the suggestion step is forwarded as 1001, so each earlier step closes
        // in turn until the first step turns it into 3000.
        if (requestCode == 100 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
        if (requestCode == 100 && resultCode == 1007) {
            // Keeps the suggestion step's edits when the user comes back here and presses next
            // again.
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
            summaryDetail.practiceProcess = etSummaryWriteContent.getText().toString();
            Intent intent = new Intent(mContext, SummaryWriteSuggestActivity.class);
            intent.putExtra("SUMMARY_DETAIL", summaryDetail);
            startActivityForResult(intent, 100);
        }
    }
}

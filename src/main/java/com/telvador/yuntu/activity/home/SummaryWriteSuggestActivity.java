/*
 * Edits the suggestion part of a practice summary that is passed in as the SUMMARY_DETAIL extra.
 * initData loads the detail and fills the text box. next copies the text back and hands the detail
 * to SummaryWriteContentActivity with request code 100. Leaving by the top-bar back icon or the
 * back key returns the edited detail under "detail" with result code 1007. A 1001 result from the
 * next screen is passed up as 1001 and closes this screen too.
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

public class SummaryWriteSuggestActivity extends BaseActivity {
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvSummaryWriteType)
    TextView tvSummaryWriteType;
    @Bind(R.id.etSummaryWriteContent)
    EditText etSummaryWriteContent;

    /**
     * Shared by every exit path: it is read from the intent, replaced by a 1007 result from the
     * next screen, and gets the current text before it is returned.
     */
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
            public void onClick(View v) {
                // Copies the typed text first, so the returned detail matches the screen even if
                // next was never pressed.
                summaryDetail.suggest = etSummaryWriteContent.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("detail", summaryDetail);
                setResult(1007, intent);
                finish();
            }
        });

        tvSummaryWriteType.setText(getString(R.string.summary_suggest));
    }

    @Override
    public void onBackPressed() {
        summaryDetail.suggest = etSummaryWriteContent.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("detail", summaryDetail);
        // the result has to be set before the activity starts finishing
        setResult(1007, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initData() {
        // The caller must put a PracticeSummaryDetail under SUMMARY_DETAIL, because every handler
        // here dereferences this field.
        summaryDetail = (PracticeSummaryDetail) getIntent().getSerializableExtra("SUMMARY_DETAIL");
        etSummaryWriteContent.setText(summaryDetail.suggest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 from the content screen is forwarded unchanged to this activity's caller, and
        // this screen closes without returning a detail.
        if (requestCode == 100 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
        // A 1007 brings back the content screen's copy of the detail as a new deserialized object,
        // so it replaces the field and edits made there survive this screen's own return.
        if (requestCode == 100 && resultCode == 1007 && data.getExtras() != null) {
            summaryDetail = (PracticeSummaryDetail) data.getExtras().getSerializable("detail");
        }
    }


    @OnClick(R.id.tvSummaryWriteNext)
    void next() {
        // Text that StringUtils.isBlank rejects stops the flow with a prompt instead of opening
        // the next screen.
        if (!StringUtils.isBlank(etSummaryWriteContent.getText().toString())) {
            summaryDetail.suggest = etSummaryWriteContent.getText().toString();
            Intent intent = new Intent(mContext, SummaryWriteContentActivity.class);
            intent.putExtra("SUMMARY_DETAIL", summaryDetail);
            startActivityForResult(intent, 100);
        } else
            prompt("内容输入不完整");
    }

}

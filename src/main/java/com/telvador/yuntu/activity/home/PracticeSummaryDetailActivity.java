/*
 * Displays one internship summary passed in as SUMMARY_DETAIL and, depending on the intent's type
 * and the summary's flags, offers editing or final submission. initData reads the extras, sets the
 * title and edit button by type, fills the text fields and loads up to three images, keeping their
 * addresses in photo for later submission. Edit opens the editor with request code 100, and a 3000
 * result is passed back to the caller before this screen closes. Submit sends the summary with the
 * photo data and, on success, returns 1001 and closes.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.Arrays;

public class PracticeSummaryDetailActivity extends BaseActivity {

    @Bind(R.id.topBar) TopBar topBar;
    @Bind(R.id.tvSummaryDetailTitle) TextView tvSummaryDetailTitle;
    @Bind(R.id.tvSummaryDetailEnpIntroduction) TextView tvSummaryDetailEnpIntroduction;
    @Bind(R.id.tvSummaryDetailJobIntroduction) TextView tvSummaryDetailJobIntroduction;
    @Bind(R.id.tvSummaryDetailPracticeProcess) TextView tvSummaryDetailPracticeProcess;
    @Bind(R.id.tvSummaryDetailSuggest) TextView tvSummaryDetailSuggest;
    @Bind(R.id.tvSummaryDetailContent) TextView tvSummaryDetailContent;
    @Bind(R.id.tvSummaryDetailSubmit) TextView tvSummaryDetailSubmit;
    @Bind(R.id.iv1) ImageView iv1;
    @Bind(R.id.iv2) ImageView iv2;
    @Bind(R.id.iv3) ImageView iv3;

    /**
     * Picture entries taken from summary.pictures; it stays null when pictures is blank, and load
     * builds the upload fields from it.
     */
    private String[] photo;
    private String type;
    private PracticeSummaryDetail summary;

    @Override
    protected int getContentView() {
        return R.layout.ac_practice_summary_detail;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习总结");
        topBar.showView(R.id.iv_left);
        // Whether the edit label is shown is decided in initData, which shows it only for type "0"
        // when canEdit is "1".
        topBar.setText(R.id.tv_right, "修改");


        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, SummaryWriteEnpActivity.class);
                // The editor receives the currently displayed summary under the same
                // SUMMARY_DETAIL key.
                intent.putExtra("SUMMARY_DETAIL", summary);
                startActivityForResult(intent, 100);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the editor's 3000 result and closes, so the list screen reloads instead of
        // leaving this copy open.
        if (requestCode == 100 && resultCode == 3000) {
            setResult(3000);
            finish();
        }
    }

    @Override
    protected void initData() {

        // Both extras are required: type is compared with equals and summary's fields are read
        // directly, so a missing extra stops initData with a NullPointerException.
        summary = (PracticeSummaryDetail) getIntent().getSerializableExtra("SUMMARY_DETAIL");
        type = getIntent().getStringExtra("type");

        // Submit handler: only a successful response sets result 1001, which makes the list screen
        // reload, and then closes this screen.
        lHandler = new BaseLHttpHandler(mContext, true,true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    setResult(1001);
                    finish();
                }
            }
        };

        // Type "1" is a preview with no edit option; the list screen opens this screen with type
        // "0".
        if (type.equals("1")) {
            topBar.setText(R.id.tv_title, "实习总结预览");
            topBar.hideView(R.id.tv_right);
        }

        if (type.equals("0")) {
            topBar.setText(R.id.tv_title, "实习总结");
            if (summary.canEdit.equals("1")) {
                topBar.showView(R.id.tv_right);
            }
        }

        tvSummaryDetailTitle.setText(summary.theme);
        tvSummaryDetailEnpIntroduction.setText(summary.enpIntroduction);
        tvSummaryDetailJobIntroduction.setText(summary.jobIntroduction);
        tvSummaryDetailPracticeProcess.setText(summary.practiceProcess);
        tvSummaryDetailSuggest.setText(summary.suggest);
        tvSummaryDetailContent.setText(summary.content);
        // Submit appears only when canSubmit is exactly "1"; any other value hides it.
        tvSummaryDetailSubmit.setVisibility(summary.canSubmit.equals("1")?View.VISIBLE:View.GONE);

        // At most three images are shown. Comma-separated entries after the third are ignored, and
        // a value with no comma goes to iv1 and is kept as the only entry of photo.
        if (!StringUtils.isBlank(summary.pictures)) {
            // pictures 可能是一张也可能有多张
            if (summary.pictures.contains(",")) {
                photo = summary.pictures.split(",");
                for (int i = 0; i < photo.length; i++) {
                    if (i == 0) {
                        Log.e(TAG, "photo[0] -> " + photo[0]);
                        MyApplication.getDefaultFinalBitmap(mContext).display(iv1, photo[0]);
                    }
                    if (i == 1) {
                        MyApplication.getDefaultFinalBitmap(mContext).display(iv2, photo[1]);
                    }
                    if (i == 2) {
                        MyApplication.getDefaultFinalBitmap(mContext).display(iv3, photo[2]);
                    }
                }

            } else {
                photo = new String[]{summary.pictures};
                MyApplication.getDefaultFinalBitmap(mContext).display(iv1, summary.pictures);
            }
        }


    }

    @OnClick(R.id.tvSummaryDetailSubmit)
    void submit() {
        load();
    }

    private void load() {
        String[] fileName = {"1.jpg","2.jpg","3.jpg"};
        // If the joined photo addresses contain "/storage", the base64 extra from the intent is
        // sent for both photo fields. Otherwise the addresses are sent as Arrays.toString text, so
        // {"a.jpg","b.jpg"} becomes "[a.jpg, b.jpg]". fileName is always sent the same way, as
        // "[1.jpg, 2.jpg, 3.jpg]".
        if (!StringUtils.isBlank(photo) && photo.length > 0 && Arrays.toString(photo).contains("/storage")) {
            String base64 = getIntent().getStringExtra("base64");
            new LHttpLib().saveOrSubmitPracticeSumm(mContext, summary, "1", base64, base64, Arrays.toString(fileName), lHandler);
        } else {
            new LHttpLib().saveOrSubmitPracticeSumm(mContext, summary, "1",Arrays.toString(photo),Arrays.toString(photo),Arrays.toString(fileName), lHandler);
        }
    }
}

/*
 * Lets a user write, save or submit a weekly internship report with a work-content text, a summary
 * and up to two photos. initView builds the two network handlers and the summary's touch handling,
 * and initData then picks add or edit mode from the intent and wires the buttons. In edit mode,
 * load fetches the report, and its handler fills week and weekly before calling setData. Save and
 * submit both go through submitOrSaveWeekly, whose success handler returns result 2001 and closes
 * the screen, while each photo slot round-trips through a picker screen into onActivityResult.
 */
package com.telvador.yuntu.activity.weekly;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.PhotoUploadWeeklyActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Week;
import com.telvador.yuntu.model.Weekly;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.view.TopBar;

import java.util.Arrays;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 写周记
 */
public class WeeklyWriteActivity extends BaseActivity {
    /**
     * Reporting period: taken from the intent in add mode or rebuilt from the server response in
     * edit mode, and it must be non-null before any upload.
     */
    private Week week;
    private int type;
    private Weekly weekly;
    private BaseLHttpHandler getEditWeeklyHandler;

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.ivDelete1)
    ImageView ivDelete1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.ivDelete2)
    ImageView ivDelete2;
    @ViewInject(id = R.id.etWeeklyWriteContent)
    private EditText etWeeklyWriteContent;
    @ViewInject(id = R.id.etWeeklyWriteSummary)
    private EditText etWeeklyWriteSummary;
    @ViewInject(id = R.id.tvWeeklyWriteTaskSave)
    private TextView tvWeeklyWriteTaskSave;
    @ViewInject(id = R.id.tvWeeklyWriteTaskSubmit)
    private TextView tvWeeklyWriteTaskSubmit;
    private FinalBitmap finalBitmap;

    /**
     * Image values sent with the report, one per photo slot; an empty string marks an empty slot.
     */
    private String image1 = "", image2 = "";
    private String imageName1 = "", imageName2 = "";
    /**
     * Report id: empty when adding, taken from the intent when editing, and passed to both the
     * load and the save request.
     */
    private String isrId = "";

    @Override
    protected int getContentView() {
        return R.layout.ac_weekly_write;
    }

    @Override
    protected void initView() {
        finalBitmap = MyApplication.getDefaultFinalBitmap(mContext);
        topBar.setText(R.id.tv_title, getResString(R.string.weekly_write));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                WeeklyWriteActivity.this.finish();
            }
        });
        // Handler for save and submit: on success it signals the caller with result code 2001 and
        // closes the screen.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus mJSONStatus) {
                super.onSuccess(mJSONStatus);
                setResult(2001);
                finish();
            }
        };
        getEditWeeklyHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus mJSONStatus) {
                super.onSuccess(mJSONStatus);
                // Both forms of the period are rebuilt: the save request sends the string times,
                // and the plan-window check in setData compares the long times, so week must be
                // set before setData runs.
                weekly = new Weekly().parse(mJSONStatus.data);
                week = new Week();
                week.start_time = mJSONStatus.data.optString("startTime");
                week.end_time = mJSONStatus.data.optString("endTime");
                week.startTime = TimeUtil.getLongTime(week.start_time);
                week.endTime = TimeUtil.getLongTime(week.end_time);
                setData();
            }
        };
        // Keep the parent from intercepting scroll gestures while the summary is being touched
        etWeeklyWriteSummary.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking strips the pointer index so the action compares correctly on multi-touch
                // events; returning false leaves the EditText's own touch handling in place.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_UP:

                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                }

                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            // In add mode, visibility changes only when the week is outside the plan window, which
            // leaves just the save button.
            if (getIntent().getStringExtra("type").equals("add")) {
                type = 1;
                week = (Week) getIntent().getExtras().getSerializable("WEEK");
                if (!TimeUtil
                        .timeSpaceInPlan(mContext, week.startTime, week.endTime)) {
                    tvWeeklyWriteTaskSubmit.setVisibility(View.GONE);
                    tvWeeklyWriteTaskSave.setVisibility(View.VISIBLE);
                }
            }
            if (getIntent().getStringExtra("type").equals("edit")) {
                type = 2;
                isrId = getIntent().getStringExtra("isrId");
                load();
            }
        }
        tvWeeklyWriteTaskSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the submit status sent to the server: 0 saves a draft and
                // 1 submits.
                submitOrSaveWeekly("0", "0");
            }
        });
        tvWeeklyWriteTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrSaveWeekly("1", "0");
            }
        });
        // Request codes 100 and 200 tell onActivityResult which slot the picked photo belongs to.
        iv1.setOnClickListener(new toTakePhotoListener(100));
        iv2.setOnClickListener(new toTakePhotoListener(200));
        ivDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the value means the next upload sends an empty entry for this slot.
                image1 = "";
                iv1.setImageResource(R.mipmap.ic_take_photo);
                ivDelete1.setVisibility(View.INVISIBLE);
            }
        });
        ivDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image2 = "";
                iv2.setImageResource(R.mipmap.ic_take_photo);
                ivDelete2.setVisibility(View.INVISIBLE);
            }
        });
    }

    void setData() {
        etWeeklyWriteContent.setText(weekly.content);
        etWeeklyWriteSummary.setText(weekly.description);
        // Existing picture URLs are copied into the upload values, so an edit that leaves a photo
        // untouched sends it again.
        if (!StringUtils.isBlank(weekly.picUrl1)) {
            image1 = weekly.picUrl1;
            finalBitmap.display(iv1, weekly.picUrl1);
            ivDelete1.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isBlank(weekly.picUrl2)) {
            image2 = weekly.picUrl2;
            finalBitmap.display(iv2, weekly.picUrl2);
            ivDelete2.setVisibility(View.VISIBLE);
        }
        // Outside the plan window only saving is allowed; inside it both buttons show, except that
        // an already submitted report (status 1) can only be submitted.
        if (!TimeUtil.timeSpaceInPlan(mContext, week.startTime, week.endTime)) {
            tvWeeklyWriteTaskSubmit.setVisibility(View.GONE);
            tvWeeklyWriteTaskSave.setVisibility(View.VISIBLE);
        } else {
            tvWeeklyWriteTaskSubmit.setVisibility(View.VISIBLE);
            tvWeeklyWriteTaskSave.setVisibility(View.VISIBLE);
            if (weekly.subStatus.equals("1")) {
                tvWeeklyWriteTaskSave.setVisibility(View.GONE);
            }
        }

    }

    private void submitOrSaveWeekly(String subStatus, String weeklyID) {
        // Checks run in order and stop at the first failure: whitespace-only text gets the empty
        // message, and otherwise a text of 49 characters is rejected while one of 50 passes.
        if (StringUtils.isBlank(etWeeklyWriteContent.getText().toString())) {
            prompt("工作内容不能为空！");
        } else if (etWeeklyWriteContent.getText().toString().length() < 50) {
            prompt("工作内容不能小于50字！");
        } else if (StringUtils.isBlank(etWeeklyWriteSummary.getText()
                .toString())) {
            prompt("工作小结不能为空！");
        } else if (etWeeklyWriteSummary.getText().toString().length() < 50) {
            prompt("工作小结不能小于50字！");
        } else {
            String pic[] = new String[2];
            String picName[] = {"1.jpg", "2.jpg"};
            pic[0] = image1;
            pic[1] = image2;

            // Without a period there is nothing to send, so the method returns without any prompt.
            if (week == null) {
                return;
            }
            // Arrays.toString flattens the slots into one string; for example, a photo "a" in slot
            // one only gives "[a, ]".
            new LHttpLib().saveOrSubmitPracticeSum(mContext, isrId, "1", week.start_time, week.end_time, etWeeklyWriteContent.getText().toString(), etWeeklyWriteSummary.getText().toString(), subStatus, Arrays.toString(pic), Arrays.toString(pic), Arrays.toString(picName), lHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with extras counts as a picked photo; any other result leaves the
        // slot as it was.
        if (resultCode == 101 && data != null && data.getExtras() != null)
            switch (requestCode) {
                case 100:
                    // The "data" extra becomes the upload value and "nativePath" is what is
                    // displayed; the delete icon appears only when the upload value is non-blank.
                    image1 = data.getExtras().getString("data");
                    imageName1 = data.getExtras().getString("nativePath");
                    finalBitmap.display(iv1, data.getExtras().getString("nativePath"));
                    if (!StringUtils.isBlank(image1))
                        ivDelete1.setVisibility(View.VISIBLE);
                    break;
                case 200:
                    image2 = data.getExtras().getString("data");
                    imageName2 = data.getExtras().getString("nativePath");
                    finalBitmap.display(iv2, data.getExtras().getString("nativePath"));
                    if (!StringUtils.isBlank(image2))
                        ivDelete2.setVisibility(View.VISIBLE);
                    break;
            }
    }

    void load() {
        new LHttpLib().goEditInternshipReportApp(mContext, isrId, getEditWeeklyHandler);
    }

    /**
     * Opens the photo upload screen and tags the request with this slot's code.
     */
    class toTakePhotoListener implements View.OnClickListener {
        private int requestCode;

        public toTakePhotoListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(mContext,
                    PhotoUploadWeeklyActivity.class), requestCode);
        }
    }
}

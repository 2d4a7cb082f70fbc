/*
 * Screen for applying for an exemption from one attendance record. initView reads the Attendance
 * passed as the "attendance" extra, and initData fills in its expected times, sign-in time and
 * address, date and job address, and installs the request handler. The user picks one of five
 * reason chips; the fifth reveals a text box for a custom reason. Submitting sends the displayed
 * date, the reason and the attendance id. On success, the screen returns result code 1001 and
 * closes.
 */
package com.telvador.yuntu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Attendance;
import com.telvador.yuntu.model.BaseModel;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class ExemptionActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.etExemptionContent)
    private EditText etExemptionContent;
    @ViewInject(id = R.id.tvExemptionSignAddress)
    private TextView tvExemptionSignAddress;
    @ViewInject(id = R.id.tvExemptionSubmit)
    private TextView tvExemptionSubmit;
    @ViewInject(id = R.id.tvExemptionJobAddress)
    private TextView tvExemptionJobAddress;
    @ViewInject(id = R.id.tvExemptionTime)
    private TextView tvExemptionTime;
    @ViewInject(id = R.id.tvExemptionShouldTime)
    private TextView tvExemptionShouldTime;
    @ViewInject(id = R.id.tvExemptionSignTime)
    private TextView tvExemptionSignTime;
    @ViewInject(id = R.id.tvExemptionReason1)
    private TextView tvExemptionReason1;
    @ViewInject(id = R.id.tvExemptionReason2)
    private TextView tvExemptionReason2;
    @ViewInject(id = R.id.tvExemptionReason3)
    private TextView tvExemptionReason3;
    @ViewInject(id = R.id.tvExemptionReason4)
    private TextView tvExemptionReason4;
    @ViewInject(id = R.id.tvExemptionReason5)
    private TextView tvExemptionReason5;
    /**
     * Holds the selected chip's text, or the marker "其他理由" when the fifth chip is chosen. An empty
     * string means nothing has been chosen yet.
     */
    private String reason = "";
    /**
     * Stays null when the intent carries no extras. In that case the detail labels are left empty.
     */
    private Attendance attendance;


    @Override
    protected int getContentView() {
        return R.layout.ac_exemption;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.apply_exemption));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                ExemptionActivity.this.finish();
            }
        });
        if (getIntent() != null && getIntent().getExtras() != null) {
            attendance = (Attendance) getIntent().getSerializableExtra("attendance");
        }
    }

    @Override
    protected void initData() {
        tvExemptionSubmit.setOnClickListener(this);
        tvExemptionReason1.setOnClickListener(this);
        tvExemptionReason2.setOnClickListener(this);
        tvExemptionReason3.setOnClickListener(this);
        tvExemptionReason4.setOnClickListener(this);
        tvExemptionReason5.setOnClickListener(this);

        // The two true flags go to the base handler; its onSuccess runs first, and then this
        // override confirms the submission, sets result code 1001 for the caller and closes the
        // screen.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus status) {
                super.onSuccess(status);
                prompt("提交成功");
                setResult(1001);
                finish();
            }
        };
        if (attendance != null) {
            tvExemptionShouldTime.setText(attendance.shouldStartTime + "-" + attendance.shouldEndTime);
            // attendanTime is a millisecond timestamp held as a string. A blank value means the
            // user never signed in, and the label shows "未签到" instead.
            if (!StringUtils.isBlank(attendance.attendanTime))
                tvExemptionSignTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(Long.parseLong(attendance.attendanTime))));
            else tvExemptionSignTime.setText("未签到");
            // The yyyy-MM-dd text shown here is also what load() sends as the exemption date, so
            // changing this pattern changes the request.
            tvExemptionTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(attendance.regDateTimestamp))));
            if (!StringUtils.isBlank(attendance.address))
                tvExemptionSignAddress.setText(attendance.address);
            else tvExemptionSignAddress.setText("未签到");
            tvExemptionJobAddress.setText(attendance.jobAddress);
        }
    }

    /**
     * Sends the date read back from tvExemptionTime, the current reason and attendance.id. It
     * therefore depends on the attendance extra having been supplied, and on reason already
     * holding the final text, not the marker.
     */
    void load() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.applicationExempt(mContext, tvExemptionTime.getText().toString(), reason, attendance.id, lHandler);
    }

    /**
     * Inner model that parse fills only from the "exemptionDate" key. A null JSON object returns
     * null instead of this. isCheck is never parsed and starts as false.
     */
    public class ExemptionDate extends BaseModel<ExemptionDate> {

        public String exemptionDate;
        public boolean isCheck = false;

        @Override
        public ExemptionDate parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            exemptionDate = json.optString("exemptionDate");
            return this;
        }
    }


    /**
     * Same shape as ExemptionDate, but it reads the "exemptionDelayDate" key.
     */
    public class ExemptionDelayDate extends BaseModel<ExemptionDelayDate> {

        public String exemptionDelayDate;
        public boolean isCheck = false;

        @Override
        public ExemptionDelayDate parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            exemptionDelayDate = json.optString("exemptionDelayDate");
            return this;
        }
    }


    @Override
    public void onClick(View view) {

        // Each reason case restyles all five chips: the tapped chip gets the filled background and
        // white text, and the rest get the outline and blue text. This keeps exactly one chip
        // highlighted.
        switch (view.getId()) {
            case R.id.tvExemptionReason1:
                tvExemptionReason1.setBackgroundResource(R.drawable.bg_btn_blue_shape_sel);
                tvExemptionReason1.setTextColor(getResources().getColor(R.color.white));
                tvExemptionReason2.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason2.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason3.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason3.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason4.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason4.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason5.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason5.setTextColor(getResources().getColor(R.color.main_blue));
                reason = tvExemptionReason1.getText().toString();
                // Preset reasons use the chip's own text, so the custom text box is hidden.
                etExemptionContent.setVisibility(View.GONE);
                break;
            case R.id.tvExemptionReason2:
                tvExemptionReason1.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason1.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason2.setBackgroundResource(R.drawable.bg_btn_blue_shape_sel);
                tvExemptionReason2.setTextColor(getResources().getColor(R.color.white));
                tvExemptionReason3.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason3.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason4.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason4.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason5.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason5.setTextColor(getResources().getColor(R.color.main_blue));
                reason = tvExemptionReason2.getText().toString();
                etExemptionContent.setVisibility(View.GONE);
                break;
            case R.id.tvExemptionReason3:
                tvExemptionReason1.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason1.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason2.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason2.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason3.setBackgroundResource(R.drawable.bg_btn_blue_shape_sel);
                tvExemptionReason3.setTextColor(getResources().getColor(R.color.white));
                tvExemptionReason4.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason4.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason5.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason5.setTextColor(getResources().getColor(R.color.main_blue));
                reason = tvExemptionReason3.getText().toString();
                etExemptionContent.setVisibility(View.GONE);
                break;
            case R.id.tvExemptionReason4:
                tvExemptionReason1.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason1.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason2.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason2.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason3.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason3.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason5.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason5.setTextColor(getResources().getColor(R.color.main_blue));
                // This case styles the other chips first and the selected one last; the end state
                // matches the other cases.
                tvExemptionReason4.setBackgroundResource(R.drawable.bg_btn_blue_shape_sel);
                tvExemptionReason4.setTextColor(getResources().getColor(R.color.white));
                reason = tvExemptionReason4.getText().toString();
                etExemptionContent.setVisibility(View.GONE);
                break;
            case R.id.tvExemptionReason5:
                tvExemptionReason1.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason1.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason2.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason2.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason3.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason3.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason4.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                tvExemptionReason4.setTextColor(getResources().getColor(R.color.main_blue));
                tvExemptionReason5.setBackgroundResource(R.drawable.bg_btn_blue_shape_sel);
                tvExemptionReason5.setTextColor(getResources().getColor(R.color.white));
                // This marker must match the comparison in the submit case. It stands for "use the
                // text box", not for a reason to send.
                reason = "其他理由";
                etExemptionContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tvExemptionSubmit:
                // Saves the selection so reason can go back to the marker after sending. For
                // example, if the fifth chip is chosen and "sick" is typed, "sick" is sent and
                // reason becomes "其他理由" again, so a later submit reads the edited box instead of
                // the old text.
                String chosen = reason;
                if (reason.equals("其他理由"))
                    reason = etExemptionContent.getText().toString();
                // A blank reason means either no chip was chosen or the fifth chip was chosen with
                // an empty box. Both cases show a prompt instead of sending the request.
                if (!StringUtils.isBlank(reason)) load();
                else prompt("请选择或输入豁免理由");
                reason = chosen;
                break;
        }
    }
}

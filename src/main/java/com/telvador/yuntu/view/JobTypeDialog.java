/*
 * Lets the user pick one of four job-change types on a bottom sheet and sends the chosen code to
 * the hosting JobChangeActivity. Each option's click goes through showSelectView, which highlights
 * the tapped option, whitens the other three and records a code from "0" to "3" in jobType.
 * Confirm closes the dialog and passes the last recorded code to showChangeType; cancel closes
 * without reporting. A stored PLAN_STATUS value decides whether the last two options are offered.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.JobChangeActivity;
import com.telvador.yuntu.util.PreferencesUtils;

public class JobTypeDialog extends Dialog {

    private TextView tvJobTypeCancel;
    private TextView tvJobTypeConfirm;
    private TextView tvJobTypeNew;
    private TextView tvJobTypeTime;
    private TextView tvJobTypeCancelNew;
    private TextView tvJobTypeCancelCurrent;


    /**
     * Code sent on confirm. It starts at "0", the same code tvJobTypeNew sets, so confirming
     * without any tap reports "0".
     */
    private String jobType = "0";

    public JobTypeDialog(final Context context) {
        super(context, R.style.LoadingDialogTheme);
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_job_type);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(false);
        // Only the cancel and confirm buttons close the dialog; outside taps and the back key are
        // ignored.
        this.setCancelable(false);
        tvJobTypeCancel = (TextView) findViewById(R.id.tvJobTypeCancel);
        tvJobTypeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvJobTypeConfirm = (TextView) findViewById(R.id.tvJobTypeConfirm);
        tvJobTypeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity is told, and the context must be a
                // JobChangeActivity for the cast to succeed.
                dismiss();
                ((JobChangeActivity) context).showChangeType(jobType);
            }
        });
        // The four option listeners are identical: each forwards its own view id so showSelectView
        // can tell which option was tapped.
        tvJobTypeNew = (TextView) findViewById(R.id.tvJobTypeNew);
        tvJobTypeNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(context, v.getId());
            }
        });

        tvJobTypeTime = (TextView) findViewById(R.id.tvJobTypeTime);
        tvJobTypeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(context, v.getId());
            }
        });
        tvJobTypeCancelNew = (TextView) findViewById(R.id.tvJobTypeCancelNew);
        tvJobTypeCancelNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(context, v.getId());
            }
        });
        tvJobTypeCancelCurrent = (TextView) findViewById(R.id.tvJobTypeCancelCurrent);
        tvJobTypeCancelCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectView(context, v.getId());
            }
        });

        // When the stored int PLAN_STATUS equals 3 the two cancel options are hidden, so a hidden
        // view takes no clicks and jobType can then only become "0" or "1".
        if (PreferencesUtils.getInt(context, "PLAN_STATUS") == 3) {
            tvJobTypeCancelNew.setVisibility(View.GONE);
            tvJobTypeCancelCurrent.setVisibility(View.GONE);
        } else {
            tvJobTypeCancelNew.setVisibility(View.VISIBLE);
            tvJobTypeCancelCurrent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a tapped option id to its code and repaints all four backgrounds so exactly one shows
     * main_gray. Example: tapping tvJobTypeTime turns it gray, the other three white, and sets
     * jobType to "1". An id not among the four leaves colours and jobType unchanged.
     */
    private void showSelectView(Context context, int id) {
        switch (id) {
            case R.id.tvJobTypeNew:
                tvJobTypeNew.setBackgroundColor(context.getResources().getColor(R.color.main_gray));
                tvJobTypeTime.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeCancelNew.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeCancelCurrent.setBackgroundColor(context.getResources().getColor(R.color.white));
                jobType = "0";
                break;
            case R.id.tvJobTypeTime:
                tvJobTypeTime.setBackgroundColor(context.getResources().getColor(R.color.main_gray));
                tvJobTypeNew.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeCancelNew.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeCancelCurrent.setBackgroundColor(context.getResources().getColor(R.color.white));
                jobType = "1";

                break;
            case R.id.tvJobTypeCancelNew:

                tvJobTypeCancelNew.setBackgroundColor(context.getResources().getColor(R.color.main_gray));
                tvJobTypeNew.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeTime.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeCancelCurrent.setBackgroundColor(context.getResources().getColor(R.color.white));
                jobType = "2";
                break;
            // This case and the one above are reachable only while their options are visible.
            case R.id.tvJobTypeCancelCurrent:
                tvJobTypeCancelCurrent.setBackgroundColor(context.getResources().getColor(R.color.main_gray));
                tvJobTypeNew.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeTime.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvJobTypeCancelNew.setBackgroundColor(context.getResources().getColor(R.color.white));
                jobType = "3";
                break;
        }
    }


}

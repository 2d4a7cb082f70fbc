/*
 * Offers four fixed reasons on a bottom sheet and passes the tapped one, as its display text, to
 * the hosting PracticeChangeActivity's setupChangeReason before closing. Outside taps and the back
 * key close it without choosing a reason.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.home.PracticeChangeActivity;

public class PracticeChangeReasonDialog extends Dialog {


    public PracticeChangeReasonDialog(final Context context) {
        super(context, R.style.LoadingDialogTheme);
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_practice_change_reason);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        // Each reason travels as a literal string, not a code, so changing the wording here
        // changes exactly what setupChangeReason receives.
        findViewById(R.id.tvChangeReasonNotRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupChangeReason("专业不对口");
                // Each option notifies the activity first, then dismisses; the context must be a
                // PracticeChangeActivity or the cast throws ClassCastException.
                dismiss();
            }
        });
        findViewById(R.id.tvChangeReasonBigWork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupChangeReason("工作压力大");
                dismiss();
            }
        });
        findViewById(R.id.tvChangeReasonSalary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupChangeReason("待遇低");
                dismiss();
            }
        });
        findViewById(R.id.tvChangeReasonOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupChangeReason("其他");
                dismiss();
            }
        });
    }


}

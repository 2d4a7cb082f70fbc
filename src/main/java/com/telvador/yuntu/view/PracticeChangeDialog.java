/*
 * Offers four change options on a bottom sheet and reports the chosen one to the hosting
 * PracticeChangeActivity as a code string. Each option calls setupShowChangeType with its code and
 * then dismisses; the cancel row only dismisses. Outside taps and the back key also close it
 * without reporting anything.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.home.PracticeChangeActivity;

public class PracticeChangeDialog extends Dialog {


    public PracticeChangeDialog(final Context context) {
        super(context, R.style.LoadingDialogTheme);
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_practice_change);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // The context must be a PracticeChangeActivity; each option casts it when tapped and
        // throws ClassCastException otherwise.
        findViewById(R.id.tvPracticeChangeTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupShowChangeType("0");
                // The activity is notified before dismiss, the reverse of the order the job-type
                // dialog uses.
                dismiss();
            }
        });
        // Codes run in listener order: tvPracticeChangeTime "0", Address "1", Job "2", Enp "3".
        findViewById(R.id.tvPracticeChangeAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupShowChangeType("1");
                dismiss();

            }
        });

        findViewById(R.id.tvPracticeChangeJob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupShowChangeType("2");
                dismiss();

            }
        });

        findViewById(R.id.tvPracticeChangeEnp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PracticeChangeActivity) context).setupShowChangeType("3");
                dismiss();

            }
        });

        // Cancel closes the dialog without calling the activity.
        findViewById(R.id.tvPracticeChangeCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}

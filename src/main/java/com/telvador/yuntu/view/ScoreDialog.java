/*
 * Shows a modal dialog from dialog_score with a title and a text field. The confirm button runs
 * the listener given to the constructor, and cancel dismisses. getScoreMsg reads the typed text,
 * and clearScore empties it.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;

public class ScoreDialog extends Dialog {

    private TextView tvDialogConfirm;

    private TextView tvDialogCancel;

    private View.OnClickListener OnConfirmListener;

    private TextView tvDialogTitle;

    private EditText etDialogMsg;

    public ScoreDialog(Context context) {

        super(context, R.style.LoadingDialogTheme);

        init(context);

    }

    public ScoreDialog(Context context, View.OnClickListener OnConfirmListener) {

        super(context, R.style.LoadingDialogTheme);

        // Must be set before init, which attaches it to the confirm button only once; with the
        // one-argument constructor it stays null and confirm has no handler.
        this.OnConfirmListener = OnConfirmListener;

        init(context);

    }

    private void init(Context context) {

        setContentView(R.layout.dialog_score);

        etDialogMsg = (EditText) findViewById(R.id.tvDialogMsg);

        tvDialogTitle = (TextView) findViewById(R.id.tvDialogTitle);

        tvDialogConfirm = (TextView) findViewById(R.id.tvDialogConfirm);

        tvDialogConfirm.setOnClickListener(OnConfirmListener);

        tvDialogCancel = (TextView) findViewById(R.id.tvDialogCancel);

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // The back key and outside touches are ignored, and confirm does not dismiss on its own,
        // so the dialog stays open until cancel is tapped or the caller dismisses it.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

    }

    public String getScoreMsg() {

        return etDialogMsg.getText().toString();
    }

    public void clearScore() {

        // After this, getScoreMsg returns an empty string until new text is entered.
        etDialogMsg.setText("");
    }

}

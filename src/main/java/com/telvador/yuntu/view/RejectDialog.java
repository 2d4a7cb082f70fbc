/*
 * Shows a modal dialog from dialog_reject with a title and a text field. The confirm button runs
 * the listener given to the constructor. The cancel button dismisses the dialog, and getRejectMsg
 * reads what was typed.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;

public class RejectDialog extends Dialog {

    private TextView tvDialogConfirm;

    private TextView tvDialogCancel;

    private View.OnClickListener OnConfirmListener;

    private TextView tvDialogTitle;

    private EditText etDialogMsg;

    public RejectDialog(Context context) {

        super(context, R.style.LoadingDialogTheme);

        init(context);

    }

    public RejectDialog(Context context, View.OnClickListener OnConfirmListener) {

        super(context, R.style.LoadingDialogTheme);

        // Assigned before init because init reads the field only once, when it wires the confirm
        // button; with the one-argument constructor it stays null and confirm gets no handler.
        this.OnConfirmListener = OnConfirmListener;

        init(context);

    }

    private void init(Context context) {

        setContentView(R.layout.dialog_reject);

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

        // Neither the back key nor an outside touch closes the dialog, and confirm does not
        // dismiss by itself; only cancel or a dismiss call from the caller ends it.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

    }

    public String getRejectMsg() {

        // Returns an empty string when nothing was typed.
        return etDialogMsg.getText().toString();
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes to the layout's title view rather
     * than the window title.
     */
    public void setTitle(String title) {

        tvDialogTitle.setText(title);
    }
}

/*
 * Builds a centred, full-screen sign-in result dialog from values fixed at construction.
 * signStatus chooses between the success and failure icon, message and text colour, and the sign
 * address is shown in both cases. The job-address row is filled only when jobAddress is not blank.
 * All views are set once in init, so new values need a new dialog, and the confirm button only
 * dismisses it.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.StringUtils;

public class SignStatusDialog extends Dialog {

  private TextView tvDialogSignAddress;
  private TextView tvDialogSignConfirm;
  private ImageView ivDialogSignStatus;
  private TextView tvDialogSignStatus;
  private boolean signStatus;
  private String days;
  private String signAddress;
  private String jobAddress;
  private TextView tvDialogSignJobAddress;
  private LinearLayout llDialogSignJobAddress;

  public SignStatusDialog(Context context, boolean signStatus, String days, String signAddress,
      String jobAddress) {
    super(context, R.style.LoadingDialogTheme);

    this.signStatus = signStatus;
    this.days = days;
    this.signAddress = signAddress;
    this.jobAddress = jobAddress;

    init(context);

  }

  private void init(Context context) {
    setContentView(R.layout.dialog_sign);
    getWindow().setGravity(Gravity.CENTER);
    // A value of -1 is MATCH_PARENT, so the window fills the screen in both width and height.
    getWindow().setLayout(-1, -1);

    ivDialogSignStatus = (ImageView) findViewById(R.id.ivDialogSignStatus);
    tvDialogSignStatus = (TextView) findViewById(R.id.tvDialogSignStatus);
    tvDialogSignAddress = (TextView) findViewById(R.id.tvDialogSignAddress);
    tvDialogSignJobAddress = (TextView) findViewById(R.id.tvDialogSignJobAddress);
    llDialogSignJobAddress = (LinearLayout) findViewById(R.id.llDialogSignJobAddress);
    tvDialogSignConfirm = (TextView) findViewById(R.id.tvDialogSignConfirm);
    if (signStatus) {
      ivDialogSignStatus.setImageResource(R.mipmap.pic_success);
      // days is concatenated as given; a null value would appear in the message as the text null.
      tvDialogSignStatus.setText("太棒了！您已签到" + days + "天");
      tvDialogSignStatus.setTextColor(context.getResources().getColor(R.color.main_yellow));
      tvDialogSignAddress.setText(signAddress);
    } else {
      ivDialogSignStatus.setImageResource(R.mipmap.pic_fail);
      tvDialogSignStatus.setText("您可以重新签到");
      tvDialogSignStatus.setTextColor(context.getResources().getColor(R.color.light_red));
      // Set identically in both branches, so the address shows whether the sign-in succeeded or
      // failed.
      tvDialogSignAddress.setText(signAddress);
    }

    // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when there is
    // no job address.
    if (!StringUtils.isBlank(jobAddress)) {
      llDialogSignJobAddress.setVisibility(View.VISIBLE);
      tvDialogSignJobAddress.setText(jobAddress);
    } else {
      llDialogSignJobAddress.setVisibility(View.INVISIBLE);
    }
    tvDialogSignConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        dismiss();
      }
    });
  }
}

/*
 * Shows a single-choice list of exemption delay dates. updateData formats each stored number as a
 * yyyy-MM-dd date and shades the chosen row gray. Tapping a row clears every other choice in the
 * adapter's data list, marks the tapped one and refreshes the list, so at most one date stays
 * checked after a tap.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.ExemptionActivity.ExemptionDelayDate;
import com.telvador.yuntu.util.TimeUtil;

public class ExemptionEndDateAdapter extends AbsAdapter<ExemptionDelayDate> {

    private Context mContext;

    public ExemptionEndDateAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<ExemptionDelayDate> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<ExemptionDelayDate> {
        private TextView tvDate;

        @Override
        public void initViews(View converView, int position) {
            tvDate = (TextView) converView.findViewById(R.id.tvDate);

        }

        @Override
        public void updateData(final ExemptionDelayDate date, int position) {

            // exemptionDelayDate is a numeric string parsed into a long and formatted by
            // TimeUtil.getStrTime. A non-numeric or null value throws at this point.
            tvDate.setText(TimeUtil.getStrTime(Long.valueOf(Long.parseLong(date.exemptionDelayDate)), "yyyy-MM-dd"));

            // Both branches set the background explicitly, so the color depends only on isCheck:
            // gray when chosen, white otherwise.
            if (date.isCheck) {
                tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.main_gray));
            } else {
                tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears the flag on every item before marking this one, which keeps a single
                    // selection. notifyDataSetChanged then makes the list rebind, so the old row
                    // turns white and the new row turns gray.
                    for (int i = 0; i < getDataList().size(); i++) {
                        if (getDataList().get(i).isCheck) {
                            getDataList().get(i).isCheck = false;
                        }
                    }

                    date.isCheck = true;
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public void doOthers(final ExemptionDelayDate content, int position) {

        }
    }

}

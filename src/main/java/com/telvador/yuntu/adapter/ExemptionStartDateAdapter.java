/*
 * Lists exemption dates as yyyy-MM-dd text and lets the user select one date by tapping it. Each
 * bind formats the item's timestamp, colors the row from its isCheck flag and attaches a tap
 * listener. The selection is kept in the isCheck flags of the adapter's data list, not in the
 * views.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.ExemptionActivity;
import com.telvador.yuntu.util.TimeUtil;

public class ExemptionStartDateAdapter extends AbsAdapter<ExemptionActivity.ExemptionDate>{
    private Context mContext;
    public ExemptionStartDateAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }
    @Override
    public ViewHolder<ExemptionActivity.ExemptionDate> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<ExemptionActivity.ExemptionDate>{
        private TextView tvDate;
        @Override
        public void initViews(View rootView, int position) {
            tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        }
        @Override
        public void updateData(final ExemptionActivity.ExemptionDate date, int position) {
            // exemptionDate must hold a decimal long, which is passed to TimeUtil as a timestamp;
            // any other text makes Long.parseLong throw NumberFormatException.
            tvDate.setText(TimeUtil.getStrTime(Long.valueOf(Long.parseLong(date.exemptionDate)), "yyyy-MM-dd"));
            // Both branches set a color, so a recycled row never keeps the previous item's
            // highlight.
            if(date.isCheck){
                tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.main_gray));
            }else{
                tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before this one is set, which leaves only the tapped
                    // date selected; the redraw then repaints all rows to match.
                    for (int i = 0; i < getDataList().size(); i++) {
                        if(getDataList().get(i).isCheck){
                            getDataList().get(i).isCheck = false;
                        }
                    }
                    date.isCheck = true;
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public void doOthers(ExemptionActivity.ExemptionDate data, int position) {
        }
    }
}

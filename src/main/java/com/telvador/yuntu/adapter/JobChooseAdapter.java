/*
 * Lists jobs by name and lets the user select one at a time by tapping a row. Each bind writes the
 * job name, colors the row gray or white from the job's isCheck flag and attaches a listener that
 * moves the selection. The selection lives only in the isCheck flags of the adapter's data list.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Job;

public class JobChooseAdapter extends AbsAdapter<Job>{
    private Context mContext;
    public JobChooseAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }
    @Override
    public ViewHolder<Job> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<Job>{
        private TextView tvDate;
        @Override
        public void initViews(View rootView, int position) {
            tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        }
        @Override
        public void updateData(final Job job, int position) {
            tvDate.setText(job.jobName);
            // Both branches set a color, so a recycled row never keeps another job's highlight.
            if(job.isCheck){
                tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.main_gray));
            }else{
                tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before this job is marked, which keeps a single
                    // selection; notifyDataSetChanged then repaints all rows.
                    for (int i = 0; i < getDataList().size(); i++) {
                        if(getDataList().get(i).isCheck){
                            getDataList().get(i).isCheck = false;
                        }
                    }
                    job.isCheck = true;
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public void doOthers(Job job, int position) {
        }
    }
}

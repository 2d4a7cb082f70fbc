/*
 * Shows a bottom-anchored, full-width job list inside a JobChangeActivity and, on confirm, passes
 * each checked job to that activity's showChooseJob before closing. init wires the buttons, builds
 * the adapter and fills it through refreshList from the list kept at construction.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.JobChangeActivity;
import com.telvador.yuntu.adapter.JobChooseAdapter;
import com.telvador.yuntu.model.Job;

import java.util.List;

public class JobListDialog extends Dialog {
    private TextView tvChooseCancel;
    private TextView tvChooseConfirm;
    private JobChooseAdapter adapter;
    private List<Job> jobList;
    private ListView listCompanyJob;

    public JobListDialog(final Context context, List<Job> jobList) {
        super(context, R.style.LoadingDialogTheme);
        this.jobList = jobList;
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_company_job_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(false);
        // Neither outside taps nor the back key close the dialog; only cancel and confirm do.
        this.setCancelable(false);
        listCompanyJob = (ListView) findViewById(R.id.listCompanyJob);
        tvChooseCancel = (TextView) findViewById(R.id.tvChooseCancel);
        tvChooseConfirm = (TextView) findViewById(R.id.tvChooseConfirm);
        tvChooseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog sets no row click listener and never changes isCheck itself; each
                // row already marked checked is reported in list order.
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (adapter.getDataList().get(i).isCheck) {
                        ((JobChangeActivity) context).showChooseJob(adapter.getDataList().get(i));
                    }
                }
                dismiss();
            }
        });

        tvChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The context must be a JobChangeActivity, or this cast throws ClassCastException.
        adapter = new JobChooseAdapter((JobChangeActivity) context, R.layout.item_date);
        // Unlike the company dialog, an empty list also leaves the adapter unattached, not only a
        // null one.
        if (jobList != null && jobList.size() > 0) {
            listCompanyJob.setAdapter(adapter);
            refreshList();
        }
    }


    /**
     * Copies the list kept at construction, held by reference, so the caller's current contents
     * are shown.
     */
    public void refreshList() {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(jobList);
        adapter.notifyDataSetChanged();
    }


}

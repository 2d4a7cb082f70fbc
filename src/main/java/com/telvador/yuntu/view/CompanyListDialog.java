/*
 * Shows a bottom-anchored, full-width list of companies and hands the user's pick back to the
 * hosting JobChangeActivity. The constructor stores the caller's list and runs init, which wires
 * the buttons, builds the adapter and fills it through refreshList. A row tap sets the check flags
 * on the adapter's rows. Confirm reports every checked row to the activity and closes the dialog.
 */
package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.JobChangeActivity;
import com.telvador.yuntu.adapter.CompanyChooseAdapter;
import com.telvador.yuntu.model.Company;

import java.util.List;

public class CompanyListDialog extends Dialog {
    private TextView tvChooseCancel;
    private TextView tvChooseConfirm;
    private CompanyChooseAdapter adapter;
    /**
     * Held by reference, not copied, and read again on each refreshList call, so the caller's
     * later edits to this list appear after the next refresh.
     */
    private List<Company> companyList;
    private ListView listCompanyJob;

    public CompanyListDialog(final Context context, List<Company> companyList) {
        super(context, R.style.LoadingDialogTheme);
        this.companyList = companyList;
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_company_job_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps and the back key are both ignored, so only the cancel and confirm buttons
        // can close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        listCompanyJob = (ListView) findViewById(R.id.listCompanyJob);
        tvChooseCancel = (TextView) findViewById(R.id.tvChooseCancel);
        tvChooseConfirm = (TextView) findViewById(R.id.tvChooseConfirm);
        tvChooseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports each checked row in list order, then dismisses even when no row is
                // checked.
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (adapter.getDataList().get(i).isCheck) {
                        ((JobChangeActivity) context).showChooseCompany(adapter.getDataList().get(i));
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


        // The context must be a JobChangeActivity: this cast and the one in the confirm handler
        // throw ClassCastException otherwise.
        adapter = new CompanyChooseAdapter((JobChangeActivity) context, R.layout.item_date);
        // The adapter's rows set no check, so a tapped row becomes the only checked company.
        listCompanyJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with four rows and a tap at position 2, isCheck becomes false, false,
                // true, false.
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    adapter.getDataList().get(i).isCheck = i == position;
                }
            }
        });
        // With a null list the adapter is never attached and the list view stays empty.
        if (companyList != null) {
            listCompanyJob.setAdapter(adapter);
            refreshList();
        }
    }


    public void refreshList() {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(companyList);
        adapter.notifyDataSetChanged();
    }


}

/*
 * Shows a bottom-anchored, full-width date list for an ExemptionActivity, backed by one of two
 * adapters: start dates from the first list or delay dates from the second. The isStartDate flag
 * selects both which adapter is attached and which list refreshList copies from, so init and
 * refreshList must agree on it. Only the confirm and cancel buttons close the dialog; outside taps
 * and the back key are ignored.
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
import com.telvador.yuntu.activity.ExemptionActivity;
import com.telvador.yuntu.adapter.ExemptionEndDateAdapter;
import com.telvador.yuntu.adapter.ExemptionStartDateAdapter;

import java.util.List;

public class DateListDialog extends Dialog {
    private TextView tvDateConfirm;
    /**
     * True selects the start-date adapter and list, false the delay-date ones; init may overwrite
     * the value passed to the constructor.
     */
    private boolean isStartDate = true;
    private ExemptionStartDateAdapter startDateAdapter;
    private ExemptionEndDateAdapter endDateAdapter;
    private List<ExemptionActivity.ExemptionDate> exemptionDateList;
    private List<ExemptionActivity.ExemptionDelayDate> exemptionDelayDateList;
    private ListView listDate;

    public DateListDialog(final Context context, List<ExemptionActivity.ExemptionDate> exemptionDateList, List<ExemptionActivity.ExemptionDelayDate> exemptionDelayDateList, boolean isStartDate) {
        super(context, R.style.LoadingDialogTheme);
        this.exemptionDateList = exemptionDateList;
        this.exemptionDelayDateList = exemptionDelayDateList;
        this.isStartDate = isStartDate;
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_data_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        listDate = (ListView) findViewById(R.id.listDate);
        tvDateConfirm = (TextView) findViewById(R.id.tvDateConfirm);
        // Confirm walks the rows of the adapter that isStartDate currently selects, then always
        // dismisses.
        tvDateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartDate) {
                    for (int i = 0; i < startDateAdapter.getDataList().size(); i++) {
                        if (startDateAdapter.getDataList().get(i).isCheck) {
                        }
                    }
                } else {
                    for (int i = 0; i < endDateAdapter.getDataList().size(); i++) {
                        if (endDateAdapter.getDataList().get(i).isCheck) {
                        }
                    }
                }
                dismiss();
            }
        });


        // Both adapters are built up front, so the context must be an ExemptionActivity even when
        // one list is unused; the casts throw ClassCastException otherwise.
        startDateAdapter = new ExemptionStartDateAdapter((ExemptionActivity) context, R.layout.item_date);
        endDateAdapter = new ExemptionEndDateAdapter((ExemptionActivity) context, R.layout.item_date);
        // The second check runs after the first, so when both lists are non-null the delay-date
        // adapter ends up attached and isStartDate is false. With both lists null neither adapter
        // is attached and the constructor's flag stays as given.
        if (exemptionDateList != null) {
            isStartDate = true;
            listDate.setAdapter(startDateAdapter);
            refreshList();
        }
        if (exemptionDelayDateList != null) {
            isStartDate = false;
            listDate.setAdapter(endDateAdapter);
            refreshList();
        }
        findViewById(R.id.tvDateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the active adapter's rows with the matching stored list and redraws. The lists are
     * held by reference, so a refresh shows the caller's current contents.
     */
    public void refreshList() {
        if (isStartDate) {
            startDateAdapter.getDataList().clear();
            startDateAdapter.getDataList().addAll(exemptionDateList);
            startDateAdapter.notifyDataSetChanged();
        } else {
            endDateAdapter.getDataList().clear();
            endDateAdapter.getDataList().addAll(exemptionDelayDateList);
            endDateAdapter.notifyDataSetChanged();
        }
    }


}

/*
 * Shows a bottom-sheet list of practice plans for one of five host screens and hands each checked
 * plan back to that screen's showChoosePractice. Each constructor stores the list, keeps the host
 * in its own typed field and in the shared activity field, then runs init. The confirm handler
 * finds the host by testing which typed field is non-null; any one constructor sets only one of
 * them. Unlike the other list dialogs here, outside taps and the back key close it too.
 */
package com.telvador.yuntu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.home.PracticeRecordActivity;
import com.telvador.yuntu.activity.home.SummaryWriteEnpActivity;
import com.telvador.yuntu.activity.mine.MyScoreActivity;
import com.telvador.yuntu.activity.weekly.WeeklyActivity;
import com.telvador.yuntu.adapter.PracticePlanChooseAdapter;
import com.telvador.yuntu.model.PracticePlan;

import java.util.List;

public class PlanListDialog extends Dialog {
    private TextView tvChooseCancel;
    private TextView tvChooseConfirm;
    private PracticePlanChooseAdapter adapter;
    private List<PracticePlan> practicePlanList;
    private ListView listCompanyPractice;
    /**
     * The host as a plain Activity, used to build the adapter and, cast back to its own type, to
     * deliver the pick.
     */
    private Activity activity;
    private WebViewActivity webViewActivity;
    private PracticeRecordActivity practiceRecordActivity;
    private SummaryWriteEnpActivity summaryWriteEnpActivity;
    private MyScoreActivity myScoreActivity;
    private WeeklyActivity weeklyActivity;


    /**
     * Every constructor sets this to true before init reads it, so init never sees the false
     * default.
     */
    private boolean isCanceledOnTouchOutside = false;

    /**
     * The five constructors differ only in the host type they record.
     */
    public PlanListDialog(final Context context, List<PracticePlan> practicePlanList, WebViewActivity webViewActivity) {
        super(context, R.style.LoadingDialogTheme);
        isCanceledOnTouchOutside = true;
        this.practicePlanList = practicePlanList;
        this.webViewActivity = webViewActivity;
        activity = webViewActivity;
        init(context);
    }

    public PlanListDialog(final Context context, List<PracticePlan> practicePlanList, PracticeRecordActivity practiceRecordActivity) {
        super(context, R.style.LoadingDialogTheme);
        isCanceledOnTouchOutside = true;
        this.practicePlanList = practicePlanList;
        this.practiceRecordActivity = practiceRecordActivity;
        activity = practiceRecordActivity;
        init(context);
    }

    public PlanListDialog(final Context context, List<PracticePlan> practicePlanList, SummaryWriteEnpActivity summaryWriteEnpActivity) {
        super(context, R.style.LoadingDialogTheme);
        isCanceledOnTouchOutside = true;
        this.practicePlanList = practicePlanList;
        this.summaryWriteEnpActivity = summaryWriteEnpActivity;
        activity = summaryWriteEnpActivity;
        init(context);
    }

    public PlanListDialog(final Context context, List<PracticePlan> practicePlanList, MyScoreActivity myScoreActivity) {
        super(context, R.style.LoadingDialogTheme);
        isCanceledOnTouchOutside = true;
        this.practicePlanList = practicePlanList;
        this.myScoreActivity = myScoreActivity;
        activity = myScoreActivity;
        init(context);
    }

    public PlanListDialog(final Context context, List<PracticePlan> practicePlanList, WeeklyActivity weeklyActivity) {
        super(context, R.style.LoadingDialogTheme);
        isCanceledOnTouchOutside = true;
        this.practicePlanList = practicePlanList;
        this.weeklyActivity = weeklyActivity;
        activity = weeklyActivity;
        init(context);
    }

    private void init(final Context context) {
        this.setContentView(R.layout.dialog_company_job_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same flag drives both calls, so outside taps and the back key either both close the
        // dialog or neither does.
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        this.setCancelable(isCanceledOnTouchOutside);
        // The layout is the one the company and job dialogs use, so the list and button ids carry
        // company-job names.
        listCompanyPractice = (ListView) findViewById(R.id.listCompanyJob);
        tvChooseCancel = (TextView) findViewById(R.id.tvChooseCancel);
        tvChooseConfirm = (TextView) findViewById(R.id.tvChooseConfirm);
        tvChooseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each checked row, in list order, the one non-null typed host field picks
                // which showChoosePractice receives it; the dialog then closes whether or not any
                // row was checked.
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (adapter.getDataList().get(i).isCheck) {
                        if (weeklyActivity != null) {
                            weeklyActivity.showChoosePractice(adapter.getDataList().get(i));
                        }
                        if (practiceRecordActivity != null) {
                            ((PracticeRecordActivity) activity).showChoosePractice(adapter.getDataList().get(i));
                        }
                        if (myScoreActivity != null) {
                            ((MyScoreActivity) activity).showChoosePractice(adapter.getDataList().get(i));
                        }
                        if (webViewActivity != null) {
                            ((WebViewActivity) activity).showChoosePractice(adapter.getDataList().get(i));
                        }
                        if (summaryWriteEnpActivity != null) {
                            ((SummaryWriteEnpActivity) activity).showChoosePractice(adapter.getDataList().get(i));
                        }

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

        // The adapter is built from the host activity; a null or empty plan list leaves it
        // unattached and the list view blank.
        adapter = new PracticePlanChooseAdapter(activity, R.layout.item_date);
        if (practicePlanList != null && practicePlanList.size() > 0) {
            listCompanyPractice.setAdapter(adapter);
            refreshList();
        }
    }

    /**
     * Replaces the adapter's rows with the stored plan list, held by reference, and redraws the
     * list.
     */
    public void refreshList() {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(practicePlanList);
        adapter.notifyDataSetChanged();
    }


}

/*
 * Lets the user pick a week to write a report for, then opens the writing screen for it. On start
 * it shows the current year and month and requests the reports already written, keeping them in
 * noChooseWeekList. The first tap on the date toggle reads a bundled weeks.json on a background
 * thread, and the Handler parses it on its own thread and filters it by the year and month shown.
 * Month arrows shift SelectDate and refilter, and weeks matching a written report are flagged
 * isNoChoose before the adapter refreshes. Submitting opens the writer with request 2000, and a
 * 2001 result closes this screen with result 3000.
 */
package com.telvador.yuntu.activity.weekly;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.WeeklyTimeAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Week;
import com.telvador.yuntu.model.WeeksTime;
import com.telvador.yuntu.util.ResourceFileUtil;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 写周报Activity
 */
public class WeeklyWriteChooseActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvWeeklyWriteSubmit)
    TextView tvWeeklyWriteSubmit;

    @Bind(R.id.tvWeeklyDate)
    TextView tvWeeklyDate;
    @Bind(R.id.ivWeeklyDateChoose)
    ImageView ivWeeklyDateChoose;

    @Bind(R.id.llWeeklyChooseDate)
    LinearLayout llWeeklyChooseDate;
    @Bind(R.id.ivPreMonth)
    ImageView ivPreMonth;
    @Bind(R.id.tvYear)
    TextView tvYear;
    @Bind(R.id.tvMonth)
    TextView tvMonth;
    @Bind(R.id.ivNextMonth)
    ImageView ivNextMonth;
    @Bind(R.id.list)
    ListView list;

    private boolean isLoadingFinish = false;//是否加载完数据完成

    /**
     * Bound to the looper of the thread that runs initData. DataThread posts what=0 here after
     * filling weeksJson, so parsing and list updates happen on that thread.
     */
    private Handler handler;
    private String weeksJson;
    /**
     * Stays null until the first message is handled, and filterWeekList returns early while it is
     * null.
     */
    private List<WeeksTime> weeksTimes;

    private WeeklyTimeAdapter adapter;

    /**
     * The month currently shown. The arrows move it by one month and redraw tvYear and tvMonth
     * from it, but filterWeekList reads those text views, not this Calendar.
     */
    private Calendar SelectDate;

    private Week week;//选择的周

    /**
     * Stays null until the report request succeeds; while it is null, filtering flags nothing.
     */
    private List<Week> noChooseWeekList;

    @Override
    public int getContentView() {
        return R.layout.frag_weekly_write;
    }

    @Override
    public void initView() {
        topBar.setText(R.id.tv_title, "写周报");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(weeksJson);
                        // Built fresh on each message, so the parsed weeks replace any earlier
                        // ones instead of being appended.
                        weeksTimes = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                weeksTimes.add(new WeeksTime().parse(jsonArray.optJSONObject(i)));
                            }
                        }
                        // Filters for the month already on screen, because the picker can be
                        // opened before parsing finishes.
                        filterWeekList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, which is empty
                // by default.
                return false;
            }
        });


        // Receives the response to getWeekDateLoad's request. It must be assigned before load()
        // below, which passes it to that request.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Rebuilt on each success. If internshipReportList is absent or empty, the list
                // stays empty and no week is flagged.
                noChooseWeekList = new ArrayList<>();
                JSONArray jsonArray = jsonStatus.data.optJSONArray("internshipReportList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        noChooseWeekList.add(new Week().parse(jsonArray.optJSONObject(i)));
                    }
                }
            }
        };

        adapter = new WeeklyTimeAdapter(this, R.layout.item_date);

        list.setAdapter(adapter);

        // Starts at the current date. load() writes its year and month into the text views that
        // filterWeekList reads.
        SelectDate = Calendar.getInstance();

        load();

        ivPreMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calendar.add carries over into the year, so month 1 minus one month becomes
                // month 12 of the previous year and tvYear changes too.
                SelectDate.add(Calendar.MONTH, -1);
                tvYear.setText(SelectDate.get(Calendar.YEAR) + "");
                // GregorianCalendar.MONTH begin 0
                tvMonth.setText((SelectDate.get(Calendar.MONTH) + 1) + "");

                filterWeekList();
            }
        });

        ivNextMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectDate.add(Calendar.MONTH, 1);
                tvYear.setText(SelectDate.get(Calendar.YEAR) + "");

                // GregorianCalendar.MONTH begin 0
                tvMonth.setText((SelectDate.get(Calendar.MONTH) + 1) + "");

                filterWeekList();
            }
        });

        tvWeeklyWriteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // week stays null until setWeeklyDate runs, so the writer opens only after a week
                // is picked.
                if (week != null) {
                    Intent intent = new Intent(mContext, WeeklyWriteActivity.class);
                    intent.putExtra("WEEK", week);
                    intent.putExtra("type", "add");
                    // onActivityResult matches this request code 2000.
                    startActivityForResult(intent, 2000);
                } else {
                    prompt("请选择周报日期");
                }
            }

        });

        ivWeeklyDateChoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The asset is read only on the first tap, while the panel's visibility toggles on
                // every tap.
                if (!isLoadingFinish) {
                    isLoadingFinish = true;
                    new DataThread().start();
                }

                if (llWeeklyChooseDate.isShown())
                    llWeeklyChooseDate.setVisibility(View.GONE);
                else
                    llWeeklyChooseDate.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 2000 returning 2001 closes this screen, passing 3000 to whatever started
        // it. Any other result leaves the screen open.
        if (requestCode == 2000 && resultCode == 2001) {
            setResult(3000);
            finish();
        }
    }

    /**
     * Takes the year entry whose year string equals tvYear's text, then the month entry equal to
     * tvMonth parsed as an int, and shows that month's weeks. For example, tvMonth "3" parses to 3
     * and selects month 3. If no year or month matches, an empty list is shown.
     */
    private void filterWeekList() {
        // The weeks may still be loading; the handler filters again once they are in.
        if (weeksTimes == null) return;
        List<WeeksTime.Month> selectYearWeeks = new ArrayList<>();
        for (int i = 0; i < weeksTimes.size(); i++) {
            // If several entries share the same year, the last match wins; the same holds for
            // months below.
            if (weeksTimes.get(i).year.equals(tvYear.getText().toString())) {
                selectYearWeeks = weeksTimes.get(i).months;
            }
        }

        List<Week> selectMonthWeeks = new ArrayList<>();
        for (int i = 0; i < selectYearWeeks.size(); i++) {
            if (selectYearWeeks.get(i).month == Integer.parseInt(tvMonth.getText().toString())) {
                selectMonthWeeks = selectYearWeeks.get(i).weeks;
            }
        }

        // 过滤已经写过的周报
        if (noChooseWeekList != null && noChooseWeekList.size() > 0) {
            for (int i = 0; i < noChooseWeekList.size(); i++) {
                for (int j = 0; j < selectMonthWeeks.size(); j++) {
                    // The isNoChoose flag is set on the shared Week object, so it stays on that
                    // object when the adapter reads it.
                    if (noChooseWeekList.get(i).startTime == selectMonthWeeks.get(j).startTime) {
                        selectMonthWeeks.get(j).isNoChoose = true;
                    }
                }
            }
        }


        refreshDateList(selectMonthWeeks);
    }

    /**
     * Replaces the adapter's list contents in place instead of swapping the list, then notifies so
     * the ListView redraws.
     */
    void refreshDateList(List<Week> dataList) {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the pick for the submit button, shows its range as start~end, and hides the picker
     * panel.
     */
    public void setWeeklyDate(Week week) {
        this.week = week;
        tvWeeklyDate.setText(week.start_time + "~" + week.end_time);

        llWeeklyChooseDate.setVisibility(View.GONE);
    }

    /**
     * The text views must hold a year and month before any filterWeekList call, because it reads
     * them from there.
     */
    private void load() {

        tvYear.setText(SelectDate.get(Calendar.YEAR) + "");
        // GregorianCalendar.MONTH begin 0
        tvMonth.setText((SelectDate.get(Calendar.MONTH) + 1) + "");

        getWeekDateLoad();
    }

    private void getWeekDateLoad() {
        LHttpLib lHttpLib = new LHttpLib();
        // The response arrives in lHandler, which fills noChooseWeekList.
        lHttpLib.getOldInternshipReportList(mContext, "1", lHandler);
    }


    /**
     * Reads the asset off the calling thread and hands the result back through handler. weeksJson
     * is set before the message is sent, so the callback sees it.
     */
    class DataThread extends Thread {

        @Override
        public void run() {

            weeksJson = ResourceFileUtil.getFromAssets(mContext, "weeks.json");
            Message msg = handler.obtainMessage(0);

            handler.sendMessage(msg);
        }
    }

}

/*
 * Shows one weekly report fetched by id and lets the user edit its summary, task list and up to
 * three photos while the report's schTeaStatus is "0"; otherwise the screen is read-only with the
 * teacher remark shown. initView sets up the top bar and the two HTTP handlers, and initData reads
 * WEEKLY_ID, starts the fetch and wires the buttons. A successful fetch runs setData, which fills
 * the fields and picks the layout, and then refreshList, which loads the tasks into the adapter.
 * The image1 to image3 strings are shared by the loaded detail, the photo-picker results and the
 * delete buttons. submitOrSaveWeekly sends them with the summary and editTaskList.
 */
package com.telvador.yuntu.activity.weekly;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.PhotoUploadWeeklyActivity;
import com.telvador.yuntu.adapter.WeeklyDetailAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.WeeklyDetail;
import com.telvador.yuntu.model.WeeklyTask;
import com.telvador.yuntu.model.WeeklyTaskList;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.Utility;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;

public class WeeklyDetailActivity extends BaseActivity {

    @ViewInject(id = R.id.listWeeklyDetail)
    private ListView listWeeklyDetail;
    @ViewInject(id = R.id.tvWeeklyDetailDate)
    private TextView tvWeeklyDetailDate;
    @ViewInject(id = R.id.etWeeklyDetailSummary)
    private EditText etWeeklyDetailSummary;
    @ViewInject(id = R.id.tvWeeklyDetailRemark)
    private TextView tvWeeklyDetailRemark;
    @ViewInject(id = R.id.llWeeklyDetailSubmit)
    private LinearLayout llWeeklyDetailSubmit;
    @ViewInject(id = R.id.llWeeklyDetailRemark)
    private LinearLayout llWeeklyDetailRemark;
    @ViewInject(id = R.id.llWeeklyDetailNoSubmit)
    private LinearLayout llWeeklyDetailNoSubmit;
    @ViewInject(id = R.id.tvWeeklyDetailTaskSubmit)
    private TextView tvWeeklyDetailTaskSubmit;
    @ViewInject(id = R.id.tvWeeklyWriteTaskNew)
    private TextView tvWeeklyWriteTaskNew;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @Bind(R.id.image1)
    ImageView ivDetailImage1;
    @Bind(R.id.image2)
    ImageView ivDetailImage2;
    @Bind(R.id.image3)
    ImageView ivDetailImage3;

    /**
     * Created in initView and used to load images from server strings or local paths into the
     * photo views.
     */
    private FinalBitmap finalBitmap;

    @Override
    protected int getContentView() {
        return R.layout.ac_weekly_detail;
    }

    private WeeklyDetailAdapter adapter;

    /**
     * Handles the WriteTask response; the detail fetch uses the inherited lHandler instead.
     */
    private BaseLHttpHandler submitHandler;
    /**
     * Set only when the detail fetch returns data; submitOrSaveWeekly, setData and getSubmitStatus
     * all read it afterwards.
     */
    private WeeklyDetail detail;
    private String weeklyId;
    /**
     * Starts as the fetched task list; onActivityResult appends new tasks to it, and
     * submitOrSaveWeekly replaces it with a copy of the adapter's rows.
     */
    private List<WeeklyTask> weeklyTasks;

    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.ivDelete1)
    ImageView ivDelete1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.ivDelete2)
    ImageView ivDelete2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.ivDelete3)
    ImageView ivDelete3;

    /**
     * Empty means the slot has no photo; otherwise the slot holds the string sent with the report,
     * either from the loaded detail or from the upload result.
     */
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";

    @Override
    protected void initView() {

        finalBitmap = FinalBitmap.create(mContext);

        topBar.setText(R.id.tv_title, getResString(R.string.weekly_detail));
        topBar.showView(R.id.iv_left);
        topBar.setText(R.id.tv_right, "提交");

        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // The top-bar button sends flag "1"; the in-page button in initData sends "0".
                submitOrSaveWeekly("1");
            }
        });

        // On data, the parsed tasks are stored before setData and refreshList run, because
        // refreshList copies weeklyTasks into the adapter; no data only shows a prompt.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus status) {
                super.onSuccess(status);
                if (status.data != null) {
                    detail = new WeeklyDetail().parse(status.data);
                    weeklyTasks = detail.weeklyTaskList;
                    setData();
                    refreshList();
                } else
                    prompt(getResString(R.string.request_no_data));
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String msg) {
                super.onFailure(error, statusCode, msg);
                prompt(msg);
            }
        };
        submitHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus status) {
                super.onSuccess(status);
                // Result code 7001 tells the calling screen that the write succeeded.
                setResult(7001);
                finish();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String msg) {
                super.onFailure(error, statusCode, msg);
                prompt(msg);
            }
        };
        // While a finger is down, the parent is asked not to intercept touches, so the multi-line
        // summary field can scroll inside a scrolling parent; ACTION_UP hands control back.
        // Returning false lets the EditText still handle the event itself.
        etWeeklyDetailSummary.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking removes the pointer-index bits, so ACTION_UP matches even in multi-touch
                // events.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The starting Intent must carry extras with WEEKLY_ID; the id is reused later as the
        // report id for WriteTask.
        weeklyId = getIntent().getExtras().getString("WEEKLY_ID");

        // Asynchronous: the result arrives in lHandler, which calls setData and refreshList.
        new LHttpLib().GetMyReportDetail(mContext, weeklyId, lHandler);

        adapter = new WeeklyDetailAdapter(this, R.layout.item_weekly_task_write);
        listWeeklyDetail.setAdapter(adapter);

        tvWeeklyWriteTaskNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewWeeklyTaskActivity.class);
                // onActivityResult accepts this request only with result 4001 and a TASK_TITLE
                // extra.
                startActivityForResult(intent, 10000);
            }
        });

        tvWeeklyDetailTaskSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitOrSaveWeekly("0");
            }
        });

        // Request codes 100, 200 and 300 map to photo slots 1, 2 and 3 in onActivityResult.
        iv1.setOnClickListener(new toTakePhotoListener(100));
        iv2.setOnClickListener(new toTakePhotoListener(200));
        iv3.setOnClickListener(new toTakePhotoListener(300));

        // Clearing the string means the next submission carries no photo for this slot; INVISIBLE
        // rather than GONE keeps the button's space in the layout.
        ivDelete1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                image1 = "";
                iv1.setImageResource(R.mipmap.ic_take_photo);
                ivDelete1.setVisibility(View.INVISIBLE);
            }
        });
        ivDelete2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                image2 = "";
                iv2.setImageResource(R.mipmap.ic_take_photo);
                ivDelete2.setVisibility(View.INVISIBLE);
            }
        });
        ivDelete3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                image3 = "";
                iv3.setImageResource(R.mipmap.ic_take_photo);
                ivDelete3.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * A blank summary stops here with a prompt and nothing is sent. Otherwise the report dates
     * come from detail, the tasks from editTaskList and the summary from the field. A
     * JSONException while building the request is only printed and the user gets no message.
     */
    private void submitOrSaveWeekly(String FLAG) {
        if (StringUtils.isBlank(etWeeklyDetailSummary.getText().toString())) {
            prompt("实习小结不能为空！");
        } else {
            // This copy updates weeklyTasks, but the payload below uses editTaskList.
            weeklyTasks = new ArrayList<>(adapter.getDataList());
            WeeklyTaskList weeklyTaskList = new WeeklyTaskList();

            // String concatenation turns a null date into the text "null" rather than failing.
            weeklyTaskList.reportStartDate = "" + detail.reportStartDate;
            weeklyTaskList.reportEndDate = "" + detail.reportEndDate;
            weeklyTaskList.stuTaskList = editTaskList;
            weeklyTaskList.summary = etWeeklyDetailSummary.getText().toString();

            try {
                new LHttpLib().WriteTask(mContext, weeklyTaskList, FLAG, weeklyId, false, image1, image2, image3, submitHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each instance holds one slot's request code and opens PhotoUploadWeeklyActivity with it, so
     * the result can be routed to the right slot.
     */
    class toTakePhotoListener implements View.OnClickListener {
        private int requestCode;

        public toTakePhotoListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, PhotoUploadWeeklyActivity.class);
            startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Empty until refreshList runs; after that it is the same list object as weeklyTasks was at
     * that moment, so edits made through setWeeklyTasks land in the list that is submitted.
     */
    private List<WeeklyTask> editTaskList = new ArrayList<>();

    /**
     * Sets the content of every task whose taskId matches; no match changes nothing, and duplicate
     * ids are all updated.
     */
    public void setWeeklyTasks(String taskId, String taskContent) {
        for (int i = 0; i < editTaskList.size(); i++) {
            if (editTaskList.get(i).taskId.equals(taskId)) {
                editTaskList.get(i).taskContentDetail = taskContent;
            }
        }
    }

    /**
     * Photo placement depends on status: with "0", a stored image goes into its take-photo view
     * iv1 to iv3 so it can be replaced; otherwise it goes into the detail view. The delete button
     * is shown in both cases.
     */
    private void setData() {
        tvWeeklyDetailDate.setText(detail.weekStartAndEndtime);
        etWeeklyDetailSummary.setText(detail.summary);
        tvWeeklyDetailRemark.setText(detail.schTeaRemark);

        if (!StringUtils.isBlank(detail.img1)) {
            image1 = detail.img1;
            // For example, img1 "abc" with status "0" sets image1 to "abc" and shows it in iv1;
            // with status "1" it appears in ivDetailImage1 instead.
            if (detail.schTeaStatus.equals("0"))
                finalBitmap.display(iv1, image1);
            else
                finalBitmap.display(ivDetailImage1, image1);
            ivDelete1.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isBlank(detail.img2)) {
            image2 = detail.img2;
            if (detail.schTeaStatus.equals("0"))
                finalBitmap.display(iv2, image2);
            else
                finalBitmap.display(ivDetailImage2, image2);
            ivDelete2.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isBlank(detail.img3)) {
            image3 = detail.img3;
            if (detail.schTeaStatus.equals("0"))
                finalBitmap.display(iv3, image3);
            else
                finalBitmap.display(ivDetailImage3, image3);
            ivDelete3.setVisibility(View.VISIBLE);
        }

        // Only "0" gives the editable layout; any other value hides the submit controls and the
        // top-bar button and shows the remark.
        if (detail.schTeaStatus.equals("0")) {
            etWeeklyDetailSummary.setEnabled(true);
            tvWeeklyDetailTaskSubmit.setVisibility(View.VISIBLE);
            llWeeklyDetailSubmit.setVisibility(View.GONE);
            llWeeklyDetailRemark.setVisibility(View.GONE);
            tvWeeklyDetailRemark.setVisibility(View.GONE);
            llWeeklyDetailNoSubmit.setVisibility(View.VISIBLE);
            topBar.showView(R.id.tv_right);
        } else {
            etWeeklyDetailSummary.setEnabled(false);
            tvWeeklyDetailTaskSubmit.setVisibility(View.GONE);
            tvWeeklyWriteTaskNew.setVisibility(View.GONE);

            llWeeklyDetailSubmit.setVisibility(View.VISIBLE);
            llWeeklyDetailRemark.setVisibility(View.VISIBLE);
            tvWeeklyDetailRemark.setVisibility(View.VISIBLE);
            llWeeklyDetailNoSubmit.setVisibility(View.GONE);
            topBar.hideView(R.id.tv_right);
        }

    }

    private void refreshList() {
        // Runs on the UI thread because the adapter and ListView are touched here.
        runOnUiThread(new Runnable() {
            public void run() {
                editTaskList = weeklyTasks;
                // The adapter's own list is cleared and refilled, not swapped, so it keeps its
                // list object while editTaskList takes over weeklyTasks.
                adapter.getDataList().clear();
                adapter.getDataList().addAll(weeklyTasks);
                adapter.notifyDataSetChanged();
                // Recomputes the ListView's height from its rows after the row count changes.
                Utility.setListViewHeightBasedOnChildren(listWeeklyDetail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == 4001) {
            // The new task's name is "任务", then the task count plus one converted by
            // StringUtils.ToUpperZh, then "：" and the title; with two tasks the number 3 is
            // converted. Its content starts empty.
            weeklyTasks.add(new WeeklyTask("任务" + StringUtils.ToUpperZh(weeklyTasks.size() + 1) + "：" + data.getExtras().getString("TASK_TITLE"), ""));
            refreshList();
        }
        // Result 101 from the photo screen supplies "data", the server string kept for submission,
        // and "nativePath", the local file shown in the slot. The delete button appears only when
        // the server string is non-blank.
        if (resultCode == 101 && data != null && data.getExtras() != null) {
            switch (requestCode) {
                case 100: {
                    image1 = data.getExtras().getString("data");// 服务器返回的字符串
                    finalBitmap.display(iv1, data.getExtras().getString("nativePath"));
                    if (!StringUtils.isBlank(image1))
                        ivDelete1.setVisibility(View.VISIBLE);
                }
                break;
                case 200: {
                    image2 = data.getExtras().getString("data");// 服务器返回的字符串
                    finalBitmap.display(iv2, data.getExtras().getString("nativePath"));
                    if (!StringUtils.isBlank(image2))
                        ivDelete2.setVisibility(View.VISIBLE);
                }
                break;
                case 300: {
                    image3 = data.getExtras().getString("data");// 服务器返回的字符串
                    finalBitmap.display(iv3, data.getExtras().getString("nativePath"));
                    if (!StringUtils.isBlank(image3))
                        ivDelete3.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Returns the status that setData uses to pick the layout, where "0" means editable; it needs
     * a loaded detail.
     */
    public String getSubmitStatus() {
        return detail.schTeaStatus;
    }
}

/*
 * Screen where the user types one weekly task title and hands it back to the calling screen
 * through setResult. When type is 4000 (the default if no extra is passed), the text goes back as
 * a new task with result code 4001. For any other type it edits an existing title: the text after
 * the first full-width colon is put in the field, and on submit the prefix is joined back on and
 * returned with the position under code 5001. A TextWatcher keeps isNewTaskInputComplete in step
 * with whether the field is blank, and submit does nothing while that flag is false.
 */
package com.telvador.yuntu.activity.weekly;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class NewWeeklyTaskActivity extends BaseActivity {

    @ViewInject(id = R.id.etNewTaskTitle)
    private EditText etNewTaskTitle;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.tvNewTaskSubmit)
    private TextView tvNewTaskSubmit;
    /**
     * Set by the text watcher and the check in initData; the submit listener ignores taps while it
     * is false.
     */
    private boolean isNewTaskInputComplete;
    private int type;
    private String title;
    private int position;

    /**
     * Holds the prefix up to and including the colon, or stays empty when the title has no colon,
     * so the returned title is always this prefix plus the field text.
     */
    private String titleBefor = "";
    /**
     * Stays null when the incoming title has no colon; the equality check on submit then never
     * matches, so a 5001 result is always sent.
     */
    private String titleAfter;

    @Override
    protected int getContentView() {
        return R.layout.ac_new_weekly_task;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.add_weekly));
        topBar.setText(R.id.tv_right, getResString(R.string.cancel));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etNewTaskTitle.addTextChangedListener(newTaskTextWatcher);
    }

    @Override
    protected void initData() {
        // 4000 selects add mode; any other value passed by the caller selects edit mode.
        type = getIntent().getIntExtra("type", 4000);
        title = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position", 0);
        tvNewTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNewTaskInputComplete) {
                    if (type == 4000) {
                        Intent intent = new Intent();
                        intent.putExtra("TASK_TITLE", etNewTaskTitle.getText().toString());

                        setResult(4001, intent);
                        finish();
                    } else {
                        // Example: title "A：abc" gives titleBefor "A：" and titleAfter "abc".
                        // Editing the field to "abd" returns "A：abd" under 5001, while leaving
                        // "abc" untouched finishes without setResult, so the caller gets no data.
                        if (!etNewTaskTitle.getText().toString().equals(titleAfter)) {
                            Intent intent = new Intent();
                            intent.putExtra("TASK_TITLE", titleBefor + etNewTaskTitle.getText().toString());
                            intent.putExtra("position", position);
                            setResult(5001, intent);
                        }
                        finish();
                    }
                }
            }
        });
        // Enables submit if the field already holds non-blank text when initData runs.
        if (!StringUtils.isBlank(etNewTaskTitle.getText().toString())){
            isNewTaskInputComplete =true;
            tvNewTaskSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
        }
        if (StringUtils.isBlank(title)){
            return;
        }
        // Only the first full-width colon splits the title; later colons stay in the editable
        // part. setText also notifies newTaskTextWatcher if it is already attached.
        if (title.contains("：")){
            titleBefor = title.substring(0, title.indexOf("：")+1);
            titleAfter = title.substring(title.indexOf("：")+1, title.length());
            etNewTaskTitle.setText(titleAfter);
        }
    }

    TextWatcher newTaskTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or empty text greys the button and blocks submit; anything else turns it blue
            // and allows submit.
            if (StringUtils.isBlank(s.toString()) || s.length() <= 0) {
                isNewTaskInputComplete = false;
                tvNewTaskSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
            } else {
                isNewTaskInputComplete = true;
                tvNewTaskSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}

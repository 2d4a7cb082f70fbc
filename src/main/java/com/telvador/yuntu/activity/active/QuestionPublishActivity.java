/*
 * Lets the user publish a discussion: they enter a title and content, pick one of five topic
 * types, and can toggle anonymous posting. initView sets up the top bar and preselects type 1 by
 * performing a click, which routes through onClick to set typeId and restyle the buttons. initData
 * creates the response handler that load later passes to submitInfoQuestion. The publish button
 * validates the input before sending; on success the screen sets result code 1001 and closes.
 * typeId and isAnonymous are the state read at submit time.
 */
package com.telvador.yuntu.activity.active;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.ScreenUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.TopBar;

public class QuestionPublishActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.etPublishTitle)
    EditText etPublishTitle;
    @Bind(R.id.etPublishContent)
    EditText etPublishContent;
    @Bind(R.id.tvPublishAnonymous)
    TextView tvPublishAnonymous;
    @Bind(R.id.tvPublish1)
    TextView tvPublish1;
    @Bind(R.id.tvPublish2)
    TextView tvPublish2;
    @Bind(R.id.tvPublish4)
    TextView tvPublish4;
    @Bind(R.id.tvPublish3)
    TextView tvPublish3;
    @Bind(R.id.tvPublish5)
    TextView tvPublish5;


    /**
     * Starts false and is flipped by tvPublishAnonymous. load sends it inverted: true becomes "0"
     * and false becomes "1".
     */
    private boolean isAnonymous;


    /**
     * Holds 1 to 5 and is written only in onClick. The initial 1 matches the button that initView
     * preselects.
     */
    private int typeId = 1;

    @Override
    protected int getContentView() {
        return R.layout.ac_question_publish;
    }

    @Override
    protected void initView() {
        // Sets the title and the right-hand publish label, then makes the back icon and the
        // publish label visible.
        topBar.setText(R.id.tv_title, "发起讨论");
        topBar.setText(R.id.tv_right, "发布");
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the latest edits are what get validated
                // and sent.
                String title = etPublishTitle.getText().toString();
                String content = etPublishContent.getText().toString();
                // The checks run in order and only the first failure is reported. For example, an
                // empty title shows the title prompt even when the content is also empty.
                if (StringUtils.isBlank(title)) {
                    prompt("请输入标题");
                } else if (StringUtils.isBlank(content)) {
                    prompt("请输入内容");
                } else if (!isAnonymous && StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_NICKNAME"))){
                    ToastUtil.showLong(mContext, "您还没有昵称哦~，您可以去“设置”页面完善昵称信息后再发布，也可以直接匿名发布。");
                } else {
                    // Reached only when every check passes; nothing is sent otherwise.
                    load(title, content);
                }

            }
        });

        tvPublishAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first so the icon drawn next matches the new state.
                isAnonymous = !isAnonymous;
                showSelectImage(mContext, tvPublishAnonymous, isAnonymous);
            }
        });


        // 初始化一个状态
        tvPublish1.performClick();
    }

    /**
     * Sends typeId as text (for example, 4 becomes "4") along with the anonymous flag mapped to
     * "0" or "1". The response goes to lHandler, which initData must already have created.
     */
    private void load(String title, String content) {
        new LHttpLib().submitInfoQuestion(mContext,
                "" + typeId, title, content, isAnonymous ? "0" : "1", lHandler);
    }

    @Override
    protected void initData() {
        // The success path runs the base handling first, then shows a prompt, sets the result and
        // closes the screen.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                prompt("发布成功");
                // Result code 1001 tells the launching screen that a question was posted.
                setResult(1001);
                finish();
            }
        };
    }


    /**
     * Each case sets typeId to its button's number and gives that button the selected background
     * with white text. The other four get the outlined background with main_blue text, so exactly
     * one button looks selected. For example, tapping tvPublish4 sets typeId to 4 and highlights
     * only that button.
     */
    @OnClick({R.id.tvPublish1, R.id.tvPublish2, R.id.tvPublish4, R.id.tvPublish3, R.id.tvPublish5})
    public void onClick(View view) {
        // An id outside the five cases leaves typeId and the styles unchanged, but the padding
        // below is still reapplied.
        switch (view.getId()) {
            case R.id.tvPublish1: {
                typeId = 1;
                tvPublish1.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke_sel);
                tvPublish1.setTextColor(getResources().getColor(R.color.white));
                tvPublish2.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish2.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish3.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish3.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish4.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish4.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish5.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish5.setTextColor(getResources().getColor(R.color.main_blue));
            }
            break;
            case R.id.tvPublish2: {
                typeId = 2;
                tvPublish2.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke_sel);
                tvPublish2.setTextColor(getResources().getColor(R.color.white));
                tvPublish1.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish1.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish3.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish3.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish4.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish4.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish5.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish5.setTextColor(getResources().getColor(R.color.main_blue));
            }
            break;
            case R.id.tvPublish4: {
                typeId = 4;
                tvPublish4.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke_sel);
                tvPublish4.setTextColor(getResources().getColor(R.color.white));
                tvPublish2.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish2.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish3.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish3.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish1.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish1.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish5.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish5.setTextColor(getResources().getColor(R.color.main_blue));
            }
            break;
            case R.id.tvPublish3: {
                typeId = 3;
                tvPublish3.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke_sel);
                tvPublish3.setTextColor(getResources().getColor(R.color.white));
                tvPublish2.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish2.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish1.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish1.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish4.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish4.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish5.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish5.setTextColor(getResources().getColor(R.color.main_blue));
            }
            break;
            case R.id.tvPublish5: {
                typeId = 5;
                tvPublish5.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke_sel);
                tvPublish5.setTextColor(getResources().getColor(R.color.white));
                tvPublish2.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish2.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish3.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish3.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish4.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish4.setTextColor(getResources().getColor(R.color.main_blue));
                tvPublish1.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvPublish1.setTextColor(getResources().getColor(R.color.main_blue));
            }
            break;
        }
        // Setting a background can replace a view's padding with the drawable's own, so padding is
        // restored on all five buttons after every selection. The horizontal padding is 10 dp
        // converted by ScreenUtils.dpToPxInt; the vertical padding is 5 raw pixels.
        tvPublish1.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 5, ScreenUtils.dpToPxInt(mContext, 10), 5);
        tvPublish2.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 5, ScreenUtils.dpToPxInt(mContext, 10), 5);
        tvPublish3.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 5, ScreenUtils.dpToPxInt(mContext, 10), 5);
        tvPublish4.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 5, ScreenUtils.dpToPxInt(mContext, 10), 5);
        tvPublish5.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 5, ScreenUtils.dpToPxInt(mContext, 10), 5);

    }

    /**
     * Places check_blue on the left of tv when isSelect is true, and check_gray otherwise. The
     * mContext parameter shadows the activity field of the same name.
     */
    private void showSelectImage(Context mContext, TextView tv, boolean isSelect) {
        //更改左侧图标
        Drawable drawable;
        if (isSelect) {
            drawable = mContext.getResources().getDrawable(R.mipmap.check_blue);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.check_gray);
        }
        // setCompoundDrawables draws a drawable only within bounds it already has, so the bounds
        // are set to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

}

/*
 * Form for posting a question with a title, a body, up to five chosen question types and an
 * anonymous toggle. Two text watchers keep completion flags for title and body and recolor the
 * submit button. The type row opens QuestionTypeMoreActivity, and the IDs and labels it returns
 * fill questionType and the five tag views. Submitting sends the form through LHttpLib with
 * lHandler, which on success sets result 3001 and closes the screen, or prompts the server message
 * on failure.
 */
package com.telvador.yuntu.activity.active;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

//提问
public class AskQuestionActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.etAskTitle)
    private EditText etAskTitle;
    @ViewInject(id = R.id.etAskContent)
    private EditText etAskContent;
    @ViewInject(id = R.id.tvAskInput)
    private TextView tvAskInput;
    @ViewInject(id = R.id.rlAskType)
    private RelativeLayout rlAskType;
    @ViewInject(id = R.id.tvAskSelectType1)
    private TextView tvAskSelectType1;
    @ViewInject(id = R.id.tvAskSelectType2)
    private TextView tvAskSelectType2;
    @ViewInject(id = R.id.tvAskSelectType3)
    private TextView tvAskSelectType3;
    @ViewInject(id = R.id.tvAskSelectType4)
    private TextView tvAskSelectType4;
    @ViewInject(id = R.id.tvAskSelectType5)
    private TextView tvAskSelectType5;
    @ViewInject(id = R.id.tvAskAnonymous)
    private TextView tvAskAnonymous;
    @ViewInject(id = R.id.tvAskSubmit)
    private TextView tvAskSubmit;

    /**
     * Set by the watchers; both must be true for submit to send and for the button to turn blue.
     */
    private boolean isAskTitleInputComplete, isAskContentInputComplete;
    /**
     * questionType starts as "1" and is replaced by the comma-separated IDs from the type picker;
     * typeIds stays null until a pick returns and is passed back to the picker when it is
     * reopened.
     */
    private String questionType = "1", typeIds;
    /**
     * Toggled by tvAskAnonymous; sent as "0" when true and "1" when false.
     */
    private boolean isAnonymous;

    @Override
    protected int getContentView() {
        return R.layout.ac_active_question_ask;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "我要提问");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etAskTitle.addTextChangedListener(askTitleTextWatcher);
        etAskContent.addTextChangedListener(askContentTextWatcher);
        rlAskType.setOnClickListener(this);
        tvAskAnonymous.setOnClickListener(this);
        tvAskSubmit.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                prompt("提交成功");
                // Result code 3001 lets the launching screen tell that a question was posted
                // before this screen closes.
                setResult(3001);
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };
    }

    TextWatcher askTitleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-blank text marks the title complete, and the button turns blue only if the body
            // is already complete; blank text, spaces only included, clears the flag and grays the
            // button whatever the body holds.
            if (!StringUtils.isBlank(s.toString()) && s.length() > 0) {
                isAskTitleInputComplete = true;
                if (isAskContentInputComplete)
                    tvAskSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
            } else {
                isAskTitleInputComplete = false;
                tvAskSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher askContentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!StringUtils.isBlank(s.toString()) && s.length() > 0) {
                // Remaining count is 2000 minus the current length, e.g. 150 characters shows
                // 1850; blank text resets the hint to the full 2000.
                tvAskInput.setText("当前最多可输入" + (2000 - s.length()) + "字");
                isAskContentInputComplete = true;
                if (isAskTitleInputComplete)
                    tvAskSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
            } else {
                tvAskInput.setText("当前最多可输入2000字");
                isAskContentInputComplete = false;
                tvAskSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAskType://选择问题类型
                Intent iQuestionType = new Intent(mContext, QuestionTypeMoreActivity.class);
                iQuestionType.putExtra("TYPES", typeIds);
                // Request code 1003 is what onActivityResult checks for the picker's answer.
                startActivityForResult(iQuestionType, 1003);
                break;
            case R.id.tvAskAnonymous://是否匿名
                isAnonymous = !isAnonymous;
                showSelectImage(mContext, tvAskAnonymous, isAnonymous);
                break;
            case R.id.tvAskSubmit://提交
                // Both flags must be set, so with either field blank the tap does nothing. The
                // five-character minimum counts raw length, so spaces count too, e.g. "  abc"
                // passes.
                if (isAskTitleInputComplete && isAskContentInputComplete) {
                    if (etAskTitle.getText().toString().length() >= 5) {
                        new LHttpLib().askQuestion(mContext, questionType, etAskTitle.getText().toString(), etAskContent.getText().toString(),
                                isAnonymous ? "0" : "1", lHandler);
                    } else {
                        prompt("问题标题至少5个字");
                    }
                }

                break;
        }
    }

    private void showSelectImage(Context mContext, TextView tv, boolean isSelect) {
        Drawable imgRight;
        if (isSelect) {
            imgRight = mContext.getResources().getDrawable(R.mipmap.check_blue);

        } else {
            imgRight = mContext.getResources().getDrawable(R.mipmap.check_gray);

        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first; the icon goes on the left.
        imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
        tv.setCompoundDrawables(imgRight, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1000 from request 1003 is handled, and the result is then expected to carry
        // TypeIds and Types extras; the IDs become both the picker's next preselection and the
        // questionType sent on submit.
        if (requestCode == 1003 && resultCode == 1000) {
            typeIds = data.getExtras().getString("TypeIds");
            String types = data.getExtras().getString("Types");
            showSelectType(types);
            questionType = typeIds;
        }
    }

    /**
     * Resets all five tags to gray, then fills and highlights them in order from the
     * comma-separated labels, e.g. "A,B" sets tags 1 and 2 and leaves tags 3 to 5 gray with their
     * earlier text; at a sixth label the method returns.
     */
    private void showSelectType(String types) {
        showSelectText(tvAskSelectType1, false);
        showSelectText(tvAskSelectType2, false);
        showSelectText(tvAskSelectType3, false);
        showSelectText(tvAskSelectType4, false);
        showSelectText(tvAskSelectType5, false);
        String[] type = types.split(",");
        for (int i = 0; i < type.length; i++) {
            switch (i) {
                case 0:
                    tvAskSelectType1.setText(type[i]);
                    showSelectText(tvAskSelectType1, true);
                    break;
                case 1:
                    tvAskSelectType2.setText(type[i]);
                    showSelectText(tvAskSelectType2, true);
                    break;
                case 2:
                    tvAskSelectType3.setText(type[i]);
                    showSelectText(tvAskSelectType3, true);
                    break;
                case 3:
                    tvAskSelectType4.setText(type[i]);
                    showSelectText(tvAskSelectType4, true);
                    break;
                case 4:
                    tvAskSelectType5.setText(type[i]);
                    showSelectText(tvAskSelectType5, true);
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Selected tags get blue text with a blue stroke, unselected ones gray text with a gray
     * stroke.
     */
    private void showSelectText(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            tv.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.main_gray));
            tv.setBackgroundResource(R.drawable.bg_btn_gray_stroke_shape);
        }
    }

}

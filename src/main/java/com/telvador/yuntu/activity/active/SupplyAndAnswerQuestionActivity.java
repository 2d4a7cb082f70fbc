/*
 * Lets the user write and submit an answer to the question whose id arrives in the starting Intent
 * under "ID". The top-bar submit button requires non-blank text. Unless the answer is anonymous,
 * it also requires a stored "KEY_NICKNAME" preference before calling answerInfoQuestion with
 * lHandler. On success the screen returns result code 1001 and closes. Tapping the anonymous label
 * flips isAnswerAnonymous and swaps its check icon.
 */
package com.telvador.yuntu.activity.active;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * <pre>
 * 描述：补充问答或回答问题
 * </pre>
 */
public class SupplyAndAnswerQuestionActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.etSupplyAnswer)
    private EditText etSupplyAnswer;
    @ViewInject(id = R.id.tvSupplyAnswerAnonymous)
    private TextView tvSupplyAnswerAnonymous;
    /**
     * Starts false (named). The anonymous label toggles it, and submit sends "0" when true and "1"
     * when false.
     */
    private boolean isAnswerAnonymous = false; // 补充或回答时是否匿名
    private String questionId;

    @Override
    protected int getContentView() {
        return R.layout.ac_question_supply_answer;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "我要回答");
        topBar.setText(R.id.tv_right, "提交");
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
                if (!StringUtils.isBlank(etSupplyAnswer.getText().toString())) {
                    // A named answer needs a saved nickname; an anonymous answer skips this check
                    // and is sent directly.
                    if (!isAnswerAnonymous && StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_NICKNAME"))) {
                        ToastUtil.showLong(mContext, "您还没有昵称哦~，您可以去“设置”页面完善昵称信息后再发布，也可以直接匿名发布。");
                    }else {
                        // The anonymity flag is sent inverted: anonymous gives "0" and named gives
                        // "1".
                        new LHttpLib().answerInfoQuestion(mContext, questionId, etSupplyAnswer.getText().toString(), isAnswerAnonymous ? "0" : "1", lHandler);
                    }
                } else {
                    prompt("请输入您要回答的内容");
                }
            }
        });
        // The starting Intent must carry extras; getExtras() returns null without them and this
        // line would throw.
        questionId = getIntent().getExtras().getString("ID");
        etSupplyAnswer.setHint("请输入您要回答的内容");
        tvSupplyAnswerAnonymous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isAnswerAnonymous = !isAnswerAnonymous;
                showSelectImage(mContext, tvSupplyAnswerAnonymous, isAnswerAnonymous);
            }
        });
    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext,true,true){
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Returns result code 1001 to the launching screen, then closes this one.
                setResult(1001);
                finish();
            }
        };
    }

    /**
     * <pre>
     * 描述：显示选中时的图片
     * </pre>
     */
    private void showSelectImage(Context context, TextView textView, boolean isSelect) {
        Drawable drawable;
        if (isSelect) {
            drawable = context.getResources().getDrawable(R.mipmap.check_blue);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.check_gray);
        }
        // setCompoundDrawables draws nothing unless bounds are set first; here they are the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}

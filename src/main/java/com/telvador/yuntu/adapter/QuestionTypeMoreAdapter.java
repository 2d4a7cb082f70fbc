/*
 * Fills QuestionTypeList rows for QuestionTypeMoreActivity with up to three question-type labels
 * whose look follows each entry's isSelect flag. getHolder gives the base AbsAdapter a new
 * TemplateViewHolder. Its initViews looks up the three TextViews and its updateData sets their
 * text, style, visibility and click handlers. Each click passes the entry's getSelectQuestionType
 * result to the activity's selectTypeDo and then restyles that label, so the adapter's context
 * must be a QuestionTypeMoreActivity.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.QuestionTypeMoreActivity;
import com.telvador.yuntu.model.QuestionTypeList;
import com.telvador.yuntu.util.StringUtils;

public class QuestionTypeMoreAdapter extends AbsAdapter<QuestionTypeList> {

    /**
     * Used both to resolve colours and, through a cast, to reach
     * QuestionTypeMoreActivity.selectTypeDo from the click handlers.
     */
    private Context mContext;

    public QuestionTypeMoreAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext=context;
    }

    /**
     * Returns a new holder on every call; the base class owns it from then on.
     */
    @Override
    public ViewHolder<QuestionTypeList> getHolder() {
        ViewHolder<QuestionTypeList> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<QuestionTypeList> {

        private TextView tvQuestionType1;
        private TextView tvQuestionType2;
        private TextView tvQuestionType3;

        @Override
        public void initViews(View view, int position) {
            tvQuestionType1 = (TextView) view.findViewById(R.id.tvQuestionType1);
            tvQuestionType2 = (TextView) view.findViewById(R.id.tvQuestionType2);
            tvQuestionType3 = (TextView) view.findViewById(R.id.tvQuestionType3);
        }

        @Override
        public void updateData(final QuestionTypeList type, int position) {
            // The text must pass the isBlank check and must not equal the empty string for the
            // label to be shown. Only the second and third labels fall back to INVISIBLE, which
            // keeps their slot in the layout. A blank questionType1 leaves its view untouched from
            // any earlier bind.
            if(!StringUtils.isBlank(type.questionType1.type)&&!type.questionType1.type.equals("")){
                tvQuestionType1.setText(type.questionType1.type);
                showSelectTextStatus(tvQuestionType1, type.questionType1.isSelect);
                tvQuestionType1.setVisibility(View.VISIBLE);
            }
            if(!StringUtils.isBlank(type.questionType2.type)&&!type.questionType2.type.equals("")){
                tvQuestionType2.setText(type.questionType2.type);
                showSelectTextStatus(tvQuestionType2, type.questionType2.isSelect);
                tvQuestionType2.setVisibility(View.VISIBLE);
            }else{
                tvQuestionType2.setVisibility(View.INVISIBLE);
            }
            if(!StringUtils.isBlank(type.questionType3.type)&&!type.questionType3.type.equals("")){
                tvQuestionType3.setText(type.questionType3.type);
                showSelectTextStatus(tvQuestionType3, type.questionType3.isSelect);
                tvQuestionType3.setVisibility(View.VISIBLE);
            }else{
                tvQuestionType3.setVisibility(View.INVISIBLE);
            }

            // Replacing the listener on each bind ties the tap to the item now in this row. The
            // restyle reads isSelect after the activity call, so it reflects whatever that call
            // left in the flag.
            tvQuestionType1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((QuestionTypeMoreActivity)mContext).selectTypeDo(type.questionType1.getSelectQuestionType(type.questionType1));
                    showSelectTextStatus(tvQuestionType1,type.questionType1.isSelect);
                }
            });

            tvQuestionType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((QuestionTypeMoreActivity)mContext).selectTypeDo(type.questionType2.getSelectQuestionType(type.questionType2));
                    showSelectTextStatus(tvQuestionType2,type.questionType2.isSelect);
                }
            });

            tvQuestionType3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((QuestionTypeMoreActivity)mContext).selectTypeDo(type.questionType3.getSelectQuestionType(type.questionType3));
                    showSelectTextStatus(tvQuestionType3,type.questionType3.isSelect);
                }
            });
        }

        @Override
        public void doOthers(QuestionTypeList type, int position) {

        }

    }

    /**
     * True gives main_blue text with the blue stroke background, false gives main_gray text with
     * the gray stroke shape. Setting both properties in each branch clears any look left over from
     * a recycled row.
     */
    private void showSelectTextStatus(TextView textView,boolean isSelect){
        if(isSelect){
            textView.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            textView.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.main_gray));
            textView.setBackgroundResource(R.drawable.bg_btn_gray_stroke_shape);
        }
    }


}

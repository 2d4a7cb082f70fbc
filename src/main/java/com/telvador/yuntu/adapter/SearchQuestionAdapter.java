/*
 * Fills a list of Question search results, one row each, with the question's title and a history
 * icon. The base AbsAdapter gets a new TemplateViewHolder from getHolder. The holder's initViews
 * finds the title TextView and the icon, and its updateData sets them for each Question.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Question;

public class SearchQuestionAdapter extends AbsAdapter<Question> {

    private Context mContext;

    public SearchQuestionAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext = context;
    }

    @Override
    public ViewHolder<Question> getHolder() {
        ViewHolder<Question> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<Question> {

        private TextView tvSearchQuestionTitle;
        private ImageView ivSearchQuestionHistory;

        @Override
        public void initViews(View view, int position) {
            tvSearchQuestionTitle = (TextView) view.findViewById(R.id.tvSearchQuestionTitle);
            ivSearchQuestionHistory = (ImageView) view.findViewById(R.id.ivSearchQuestionHistory);
        }

        @Override
        public void updateData(final Question question, int position) {
            tvSearchQuestionTitle.setText(question.questionTitle);
            // The icon is made visible on every bind whatever the question holds, so no row hides
            // it through this adapter, even one reusing a view from another list.
            ivSearchQuestionHistory.setVisibility(View.VISIBLE);
        }

        @Override
        public void doOthers(final Question question, int position) {

        }
    }

}

/*
 * Binds feedback entries to rows that show the description, a resolved or unresolved status label
 * and the creation time. The holder looks up its three TextViews once in initViews and fills them
 * from the item on each updateData call.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Feedback;

public class FeedbackAdapter extends AbsAdapter<Feedback>{
    private Context mContext;
    public FeedbackAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }
    @Override
    public ViewHolder<Feedback> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<Feedback>{
        private TextView tvFeedbackDes;
        private TextView tvFeedbackStatus;
        private TextView tvFeedbackTime;
        @Override
        public void initViews(View rootView, int position) {
            tvFeedbackDes = (TextView) rootView.findViewById(R.id.tvFeedbackDes);
            tvFeedbackStatus = (TextView) rootView.findViewById(R.id.tvFeedbackStatus);
            tvFeedbackTime = (TextView) rootView.findViewById(R.id.tvFeedbackTime);
        }
        @Override
        public void updateData(final Feedback feedback, int position) {
            tvFeedbackDes.setText(feedback.descript);
            // Only the exact status string "1" shows the resolved label and every other value
            // shows unresolved; a null status throws NullPointerException.
            tvFeedbackStatus.setText(feedback.status.equals("1")?"已解决":"未解决");
            // createTime is shown exactly as received, with no formatting.
            tvFeedbackTime.setText(feedback.createTime);
        }
        @Override
        public void doOthers(Feedback feedback, int position) {
        }
    }
}

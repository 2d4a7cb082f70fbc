/*
 * Lists Student receivers, one row each, with a check icon and the student's stuName. The base
 * AbsAdapter takes a new TemplateViewHolder from getHolder. That holder finds the icon and text
 * view in initViews and sets them from the Student in updateData.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Student;

public class ReceiverListAdapter extends AbsAdapter<Student> {

    public ReceiverListAdapter(Activity context, int item_layout) {
        super(context, item_layout);
    }

    @Override
    public ViewHolder<Student> getHolder() {
        ViewHolder<Student> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<Student> {

        private ImageView ivReceiverCheck;
        private TextView tvReceiver;

        @Override
        public void initViews(View view, int position) {
            ivReceiverCheck = (ImageView) view.findViewById(R.id.ivReceiverCheck);
            tvReceiver = (TextView) view.findViewById(R.id.tvReceiver);
        }

        @Override
        public void updateData(Student receiver, int position) {
            // Each branch sets the icon, so a reused row never shows the previous student's state:
            // check_blue when isCheck is true, check_gray when false. Nothing in this adapter
            // changes isCheck or handles taps.
            if(receiver.isCheck){
                ivReceiverCheck.setImageResource(R.mipmap.check_blue);
            }else{
                ivReceiverCheck.setImageResource(R.mipmap.check_gray);
            }
            tvReceiver.setText(receiver.stuName);
        }

        @Override
        public void doOthers(Student receiver, int position) {

        }

    }

}

/*
 * Lists Teacher entries with a check icon and the teacher's name. getHolder returns a holder whose
 * initViews finds both views and whose updateData fills them, so initViews must run first on each
 * holder.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Teacher;

public class ChooseTeacherAdapter extends AbsAdapter<Teacher> {

    private Context mContext;

    public ChooseTeacherAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<Teacher> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<Teacher> {
        private TextView tvStudentTeacherName;
        private ImageView ivStudentTeacherCheck;

        @Override
        public void initViews(View converView, int position) {
            ivStudentTeacherCheck = (ImageView) converView.findViewById(R.id.ivStudentTeacherCheck);
            tvStudentTeacherName = (TextView) converView.findViewById(R.id.tvStudentTeacherName);
        }

        @Override
        public void updateData(Teacher teacher, int position) {
            // isCheck alone decides the icon: blue when checked, gray otherwise. Both cases set
            // it, so the icon always matches the current teacher.
            ivStudentTeacherCheck.setImageResource(teacher.isCheck ? R.mipmap.check_blue : R.mipmap.check_gray);
            tvStudentTeacherName.setText(teacher.teacherName);
        }

        @Override
        public void doOthers(final Teacher teacher, int position) {

        }
    }

}

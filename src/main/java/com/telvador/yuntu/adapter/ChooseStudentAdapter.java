/*
 * Lists Student entries with a check icon, the student's name and an assignment line. getHolder
 * returns a holder whose initViews finds the three views and whose updateData sets the icon from
 * isCheck and builds the assignment text from status and the two teacher names.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Student;
import com.telvador.yuntu.util.StringUtils;

public class ChooseStudentAdapter extends AbsAdapter<Student> {

    private Context mContext;

    public ChooseStudentAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<Student> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<Student> {
        private TextView tvStudentTeacherName, tvStudentTeacherStatus;
        private ImageView ivStudentTeacherCheck;

        @Override
        public void initViews(View converView, int position) {
            ivStudentTeacherCheck = (ImageView) converView.findViewById(R.id.ivStudentTeacherCheck);
            tvStudentTeacherName = (TextView) converView.findViewById(R.id.tvStudentTeacherName);
            tvStudentTeacherStatus = (TextView) converView.findViewById(R.id.tvStudentTeacherStatus);
        }

        @Override
        public void updateData(Student student, int position) {
            // The blue icon marks a checked student and the gray one an unchecked student.
            ivStudentTeacherCheck.setImageResource(student.isCheck ? R.mipmap.check_blue : R.mipmap.check_gray);
            tvStudentTeacherName.setText(student.stuName);
            // Joins the non-blank teacher names, putting a full-width comma after the first. "A"
            // and "B" give "A，B", only "A" gives "A，" and only "B" gives "B".
            String teacherName = (StringUtils.isBlank(student.teacherName1) ? "" : student.teacherName1 + "，")
                    + (StringUtils.isBlank(student.teacherName2) ? "" : student.teacherName2 );
            // When status is false, the fixed text "未分配" is shown and the joined names are
            // ignored.
            tvStudentTeacherStatus.setText(!student.status ? "未分配" : teacherName);
        }

        @Override
        public void doOthers(final Student student, int position) {

        }
    }

}

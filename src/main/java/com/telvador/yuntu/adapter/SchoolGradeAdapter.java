/*
 * Shows SchoolGrade items as a single-choice list of grade labels. updateData builds the label
 * from gradeName and grageId and shades the row by its isCheck flag. A tap moves the check to the
 * tapped grade through getDataList and then calls notifyDataSetChanged so every row is redrawn
 * from the updated flags.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolGrade;

public class SchoolGradeAdapter extends AbsAdapter<SchoolGrade> {

    private Context mContext;

    public SchoolGradeAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext = context;
    }

    @Override
    public ViewHolder<SchoolGrade> getHolder() {
        ViewHolder<SchoolGrade> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<SchoolGrade> {

        private TextView tvProvinceCity;

        @Override
        public void initViews(View view, int position) {
            tvProvinceCity = (TextView) view.findViewById(R.id.tvProvinceCity);
        }

        @Override
        public void updateData(final SchoolGrade schoolGrade, int position) {
            // grageId must not be null, because equals is called on it. When it is "0" the name is
            // shown as is; otherwise "级" is appended. For example, gradeName "2015" with grageId
            // "3" shows "2015级".
            if (schoolGrade.grageId.equals("0")) {
                tvProvinceCity.setText(schoolGrade.gradeName);
            } else {
                tvProvinceCity.setText(schoolGrade.gradeName+"级");
            }
            // The checked grade gets a main_gray background and others white, set in both branches
            // so reused views are reset.
            if (schoolGrade.isCheck) {
                tvProvinceCity.setBackgroundColor(mContext.getResources().getColor(R.color.main_gray));
            } else {
                tvProvinceCity.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            tvProvinceCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop unchecks every grade before the tapped one is checked, leaving
                    // exactly that one selected; the refresh then repaints the old and new rows.
                    for (int i = 0; i < getDataList().size(); i++) {
                        if (getDataList().get(i).isCheck) {
                            getDataList().get(i).isCheck = false;
                        }
                    }
                    schoolGrade.isCheck = true;
                    SchoolGradeAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void doOthers(SchoolGrade schoolGrade, int position) {

        }
    }

}

/*
 * Lists SchoolGrade entries as single text rows. getHolder returns a holder whose initViews finds
 * tvProvinceCity and whose updateData writes the grade name, adding a suffix except for the entry
 * whose id is "0".
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolGrade;

public class ChooseSchoolGradeAdapter extends AbsAdapter<SchoolGrade> {

    private Context mContext;

    public ChooseSchoolGradeAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<SchoolGrade> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<SchoolGrade> {
        private TextView tvProvinceCity;

        @Override
        public void initViews(View converView, int position) {
            tvProvinceCity = (TextView) converView.findViewById(R.id.tvProvinceCity);

        }

        @Override
        public void updateData(SchoolGrade schoolGrade, int position) {
            // Id "0" shows gradeName as is. Any other id appends "级", so gradeName "2018" with id
            // "3" shows "2018级". A null grageId throws NullPointerException here.
            if (schoolGrade.grageId.equals("0")) {
                tvProvinceCity.setText(schoolGrade.gradeName);
            } else {
                tvProvinceCity.setText(schoolGrade.gradeName + "级");
            }

        }

        @Override
        public void doOthers(final SchoolGrade schoolGrade, int position) {

        }
    }

}

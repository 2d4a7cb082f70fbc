/*
 * Shows School items as plain text rows. getHolder gives the base AbsAdapter a new
 * TemplateViewHolder, which finds the tvProvinceCity view and writes each school's schName into
 * it.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.School;

public class SchoolAdapter extends AbsAdapter<School> {

    private Context mContext;

    public SchoolAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext=context;
    }

    @Override
    public ViewHolder<School> getHolder() {
        ViewHolder<School> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<School> {

        private TextView tvProvinceCity;

        @Override
        public void initViews(View view, int position) {
            tvProvinceCity = (TextView) view.findViewById(R.id.tvProvinceCity);
        }

        @Override
        public void updateData(School School, int position) {
            // Only the text is set here, so these rows get no selection highlight and no click
            // handling from this adapter.
            tvProvinceCity.setText(School.schName);
        }

        @Override
        public void doOthers(School School, int position) {

        }
    }

}

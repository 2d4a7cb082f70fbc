/*
 * Lists SchoolMajor items as text rows. getHolder gives the base AbsAdapter a new
 * TemplateViewHolder, which finds the tvProvinceCity view and shows each major's proName there.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolMajor;

public class SchoolMajorAdapter extends AbsAdapter<SchoolMajor> {

    private Context mContext;

    public SchoolMajorAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext=context;
    }

    @Override
    public ViewHolder<SchoolMajor> getHolder() {
        ViewHolder<SchoolMajor> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<SchoolMajor> {

        private TextView tvProvinceCity;

        @Override
        public void initViews(View view, int position) {
            tvProvinceCity = (TextView) view.findViewById(R.id.tvProvinceCity);
        }

        @Override
        public void updateData(SchoolMajor schoolMajor, int position) {
            // The row only shows proName; this adapter adds no selection styling or click
            // handling.
            tvProvinceCity.setText(schoolMajor.proName);
        }

        @Override
        public void doOthers(SchoolMajor schoolMajor, int position) {

        }

    }

}

/*
 * Lists SchoolClass entries as single text rows. getHolder returns a holder whose initViews finds
 * the tvProvinceCity view and whose updateData writes the class name into it, so initViews must
 * run first on each holder.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolClass;

public class ChooseSchoolClassAdapter extends AbsAdapter<SchoolClass> {

    private Context mContext;

    public ChooseSchoolClassAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<SchoolClass> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<SchoolClass> {
        private TextView tvProvinceCity;

        @Override
        public void initViews(View converView, int position) {
            tvProvinceCity = (TextView) converView.findViewById(R.id.tvProvinceCity);

        }

        @Override
        public void updateData(SchoolClass schoolClass, int position) {
            tvProvinceCity.setText(schoolClass.className);
        }

        /**
         * Empty, so this adapter adds no per-row behaviour beyond showing the name.
         */
        @Override
        public void doOthers(final SchoolClass schoolClass, int position) {

        }
    }

}

/*
 * Lists SchoolDep entries as single text rows. getHolder returns a holder whose initViews finds
 * tvProvinceCity and whose updateData writes the department name into it, so initViews must come
 * first on each holder.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolDep;

public class ChooseSchoolDepAdapter extends AbsAdapter<SchoolDep> {

    private Context mContext;

    public ChooseSchoolDepAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<SchoolDep> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<SchoolDep> {
        private TextView tvProvinceCity;

        @Override
        public void initViews(View converView, int position) {
            tvProvinceCity = (TextView) converView.findViewById(R.id.tvProvinceCity);

        }

        @Override
        public void updateData(SchoolDep schoolDep, int position) {
            tvProvinceCity.setText(schoolDep.depName);
        }

        /**
         * Empty, so rows get no extra behaviour from the adapter itself.
         */
        @Override
        public void doOthers(final SchoolDep schoolDep, int position) {

        }
    }

}

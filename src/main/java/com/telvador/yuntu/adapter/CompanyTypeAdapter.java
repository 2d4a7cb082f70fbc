/*
 * Lists CompanyType entries as single text rows. getHolder returns a holder whose initViews finds
 * tvProvinceCity and whose updateData writes the type's text into it, so initViews must run first
 * on each holder.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.CompanyType;

public class CompanyTypeAdapter extends AbsAdapter<CompanyType> {

    private Context mContext;

    public CompanyTypeAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<CompanyType> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<CompanyType> {
        private TextView tvProvinceCity;

        @Override
        public void initViews(View converView, int position) {
            tvProvinceCity = (TextView) converView.findViewById(R.id.tvProvinceCity);

        }

        @Override
        public void updateData(CompanyType companyType, int position) {
            tvProvinceCity.setText(companyType.type);
        }

        /**
         * Empty, so rows get no extra behaviour from the adapter itself.
         */
        @Override
        public void doOthers(final CompanyType CompanyType, int position) {

        }
    }

}

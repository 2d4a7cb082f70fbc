/*
 * Lists Company entries as single text rows. getHolder returns a holder whose initViews finds
 * tvProvinceCity and whose updateData writes the company's enterpriseName into it, so initViews
 * must run first on each holder.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Company;

public class CompanyChooseAdapter extends AbsAdapter<Company> {

    private Context mContext;

    public CompanyChooseAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
    }

    @Override
    public ViewHolder<Company> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<Company> {
        private TextView tvProvinceCity;

        @Override
        public void initViews(View converView, int position) {
            tvProvinceCity = (TextView) converView.findViewById(R.id.tvProvinceCity);

        }

        @Override
        public void updateData(Company company, int position) {
            tvProvinceCity.setText(company.enterpriseName);
        }

        /**
         * Empty, so rows get no extra behaviour from the adapter itself.
         */
        @Override
        public void doOthers(final Company company, int position) {

        }
    }

}

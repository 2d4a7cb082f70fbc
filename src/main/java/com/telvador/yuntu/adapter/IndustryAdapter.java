/*
 * Binds industries to list rows that show only the industry name, using a layout whose text view
 * has the id tvProvinceCity.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Industry;

public class IndustryAdapter extends AbsAdapter<Industry>{
    private Context mContext;
    public IndustryAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }
    @Override
    public ViewHolder<Industry> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<Industry>{
        private TextView tvProvinceCity;
        @Override
        public void initViews(View rootView, int position) {
            // The layout given as layoutId must contain tvProvinceCity; otherwise the lookup
            // returns null and setText throws NullPointerException.
            tvProvinceCity = (TextView) rootView.findViewById(R.id.tvProvinceCity);
        }
        @Override
        public void updateData(final Industry industry, int position) {
            tvProvinceCity.setText(industry.industryName);
        }
        @Override
        public void doOthers(Industry job, int position) {
        }
    }
}

/*
 * Binds pre-job education entries to rows. The first line shows the project name in full-width
 * brackets followed by the title, and the second line shows the read status.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.PreJobEducation;

public class JobBeforeAdapter extends AbsAdapter<PreJobEducation>{
    private Context mContext;
    public JobBeforeAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }
    @Override
    public ViewHolder<PreJobEducation> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<PreJobEducation>{
        private TextView tvProvinceCity;
        private TextView tvProvinceCity1;
        @Override
        public void initViews(View rootView, int position) {
            tvProvinceCity = (TextView) rootView.findViewById(R.id.tvProvinceCity);
            tvProvinceCity1 = (TextView) rootView.findViewById(R.id.tvProvinceCity1);
        }
        @Override
        public void updateData(final PreJobEducation preJobEducation, int position) {
            // For example, proName "Safety" and title "Intro" give "［Safety］Intro"; a null field
            // appears as the text null because of string concatenation.
            tvProvinceCity.setText("［"+preJobEducation.proName+"］"+preJobEducation.title);
            tvProvinceCity1.setText(preJobEducation.readStatus);
            // The status line is made visible on every bind, whatever its visibility was in the
            // inflated layout.
            tvProvinceCity1.setVisibility(View.VISIBLE);
        }
        @Override
        public void doOthers(PreJobEducation preJobEducation, int position) {
        }
    }
}

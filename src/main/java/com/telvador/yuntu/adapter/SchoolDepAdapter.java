/*
 * Displays SchoolDep items as a single-select list of department names, with a main_gray
 * background for the checked entry and white for the rest. A tap unchecks every item in
 * getDataList, checks the tapped department and calls notifyDataSetChanged. The adapter then
 * rebinds each row through updateData, which paints it from its flag.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolDep;

public class SchoolDepAdapter extends AbsAdapter<SchoolDep> {

    private Context mContext;

    public SchoolDepAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext = context;
    }

    @Override
    public ViewHolder<SchoolDep> getHolder() {
        ViewHolder<SchoolDep> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<SchoolDep> {

        private TextView tvProvinceCity;

        @Override
        public void initViews(View view, int position) {
            tvProvinceCity = (TextView) view.findViewById(R.id.tvProvinceCity);
        }

        @Override
        public void updateData(final SchoolDep schoolDep, int position) {
            // The background is chosen from isCheck on every bind, so the highlight always follows
            // the data rather than the reused view.
            if (schoolDep.isCheck) {
                tvProvinceCity.setBackgroundColor(mContext.getResources().getColor(R.color.main_gray));
            } else {
                tvProvinceCity.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvProvinceCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all flags first keeps the selection to a single item. Tapping an
                    // already checked department clears it and sets it back to true, so it stays
                    // selected.
                    for (int i = 0; i < getDataList().size(); i++) {
                        if (getDataList().get(i).isCheck) {
                            getDataList().get(i).isCheck = false;
                        }
                    }
                    schoolDep.isCheck = true;
                    SchoolDepAdapter.this.notifyDataSetChanged();
                }
            });
            // Setting the text after attaching the listener changes nothing, since neither step
            // reads what the other does.
            tvProvinceCity.setText(schoolDep.depName);
        }

        @Override
        public void doOthers(SchoolDep schoolDep, int position) {

        }
    }

}

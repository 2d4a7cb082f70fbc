/*
 * Presents SchoolClass items as a single-choice list. Each row's background follows its isCheck
 * flag, and tapping a row moves the check to it. The click handler edits the shared list returned
 * by getDataList and calls notifyDataSetChanged, after which updateData redraws the rows from the
 * new flags.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SchoolClass;

public class SchoolClassAdapter extends AbsAdapter<SchoolClass> {

    private Context mContext;

    public SchoolClassAdapter(Activity context, int item_layout) {
        super(context, item_layout);
        mContext = context;
    }

    @Override
    public ViewHolder<SchoolClass> getHolder() {
        ViewHolder<SchoolClass> viewHolder = new TemplateViewHolder();
        return viewHolder;
    }

    private class TemplateViewHolder implements ViewHolder<SchoolClass> {

        private TextView tvProvinceCity;

        @Override
        public void initViews(View view, int position) {
            tvProvinceCity = (TextView) view.findViewById(R.id.tvProvinceCity);
        }

        @Override
        public void updateData(final SchoolClass schoolClass, int position) {
            // A checked row is painted main_gray and any other row white. Both branches set the
            // colour so a recycled view drops the last item's highlight.
            if (schoolClass.isCheck) {
                tvProvinceCity.setBackgroundColor(mContext.getResources().getColor(R.color.main_gray));
            } else {
                tvProvinceCity.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvProvinceCity.setText(schoolClass.className);
            tvProvinceCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every checked item is cleared before the tapped one is marked, so at most
                    // one stays checked. For example, with A checked and C tapped, A becomes false
                    // and C true, and the redraw moves the gray from A to C.
                    for (int i = 0; i < getDataList().size(); i++) {
                        if (getDataList().get(i).isCheck) {
                            getDataList().get(i).isCheck = false;
                        }
                    }
                    schoolClass.isCheck = true;
                    SchoolClassAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void doOthers(SchoolClass schoolClass, int position) {

        }
    }

}

/*
 * Shows each Notice as a single text row built from its type and theme; the holder caches its one
 * text view in initViews and writes the combined label in updateData.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Notice;

public class NoticeAdapter extends AbsAdapter<Notice> {
	private Context mContext;

	public NoticeAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<Notice> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Notice> {
		private TextView tvProvinceCity;

		public void initViews(View v, int position) {
			tvProvinceCity = (TextView) v.findViewById(R.id.tvProvinceCity);
		}

		public void updateData(final Notice notice, final int position) {
			// The type sits in full-width brackets ahead of the theme, so type "A" and theme "B"
			// display as "【A】B".
			tvProvinceCity.setText("【" + notice.type + "】" + notice.theme);
		}

		public void doOthers(final Notice notice, final int position) {

		}
	}

}

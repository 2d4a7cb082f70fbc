/*
 * Renders ViewPersonInfo items as title and content rows with a required-field marker. The holder
 * resolves three text views once in initViews, and updateData copies the title and content and
 * toggles the marker from isMust.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.ViewPersonInfo;

public class PersonInfoAdapter extends AbsAdapter<ViewPersonInfo> {

	public PersonInfoAdapter(Activity context, int resId) {
		super(context, resId);
	}

	@Override
	public ViewHolder<ViewPersonInfo> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<ViewPersonInfo> {
		private TextView tvPersonInfoItem_;
		private TextView tvPersonInfoItem;
		private TextView tvPersonInfoItemMust_;

		public void initViews(View v, int position) {
			tvPersonInfoItem_ = (TextView) v.findViewById(R.id.tvPersonInfoItem_);
			tvPersonInfoItem = (TextView) v.findViewById(R.id.tvPersonInfoItem);
			tvPersonInfoItemMust_ = (TextView) v.findViewById(R.id.tvPersonInfoItemMust_);
		}

		public void updateData(final ViewPersonInfo viewPersonInfo, final int position) {
			tvPersonInfoItem_.setText(viewPersonInfo.textTitle);
			tvPersonInfoItem.setText(viewPersonInfo.textContent);
			// INVISIBLE rather than GONE keeps the marker's space in the layout whether or not the
			// field is required; both cases are set, so each row's marker follows only its own
			// item.
			tvPersonInfoItemMust_.setVisibility(viewPersonInfo.isMust ? View.VISIBLE : View.INVISIBLE);
		}

		public void doOthers(final ViewPersonInfo viewPersonInfo, final int position) {

		}
	}

}

/*
 * Looks up the title bar and the refreshable list by id in the inflated layout, casts them and
 * assigns them to the activity's fields; unbind clears both references so the views are no longer
 * held after teardown.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

public class PracticeSummaryActivity$$ViewBinder<T extends PracticeSummaryActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
		target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = finder.castView(view, R.id.list, "field 'list'");
	}

	@Override public void unbind(T target) {
		target.topBar = null;
		target.list = null;
	}
}

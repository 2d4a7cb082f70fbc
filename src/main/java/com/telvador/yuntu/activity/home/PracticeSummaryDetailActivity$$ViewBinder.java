/*
 * Binds the detail screen's title bar, six text fields, submit label and three image views by id
 * onto the activity, failing through findRequiredView if any id is absent from the layout. The
 * submit label also gets a click listener that calls the activity's submit, and unbind nulls all
 * eleven fields.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class PracticeSummaryDetailActivity$$ViewBinder<T extends PracticeSummaryDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
		target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
		view = finder.findRequiredView(source, R.id.tvSummaryDetailTitle, "field 'tvSummaryDetailTitle'");
		target.tvSummaryDetailTitle = finder.castView(view, R.id.tvSummaryDetailTitle, "field 'tvSummaryDetailTitle'");
		view = finder.findRequiredView(source, R.id.tvSummaryDetailEnpIntroduction, "field 'tvSummaryDetailEnpIntroduction'");
		target.tvSummaryDetailEnpIntroduction = finder.castView(view, R.id.tvSummaryDetailEnpIntroduction, "field 'tvSummaryDetailEnpIntroduction'");
		view = finder.findRequiredView(source, R.id.tvSummaryDetailJobIntroduction, "field 'tvSummaryDetailJobIntroduction'");
		target.tvSummaryDetailJobIntroduction = finder.castView(view, R.id.tvSummaryDetailJobIntroduction, "field 'tvSummaryDetailJobIntroduction'");
		view = finder.findRequiredView(source, R.id.tvSummaryDetailPracticeProcess, "field 'tvSummaryDetailPracticeProcess'");
		target.tvSummaryDetailPracticeProcess = finder.castView(view, R.id.tvSummaryDetailPracticeProcess, "field 'tvSummaryDetailPracticeProcess'");
		view = finder.findRequiredView(source, R.id.tvSummaryDetailSuggest, "field 'tvSummaryDetailSuggest'");
		target.tvSummaryDetailSuggest = finder.castView(view, R.id.tvSummaryDetailSuggest, "field 'tvSummaryDetailSuggest'");
		view = finder.findRequiredView(source, R.id.tvSummaryDetailContent, "field 'tvSummaryDetailContent'");
		target.tvSummaryDetailContent = finder.castView(view, R.id.tvSummaryDetailContent, "field 'tvSummaryDetailContent'");
		// The description names both the field and the submit method, so a missing view reports
		// which bindings needed it.
		view = finder.findRequiredView(source, R.id.tvSummaryDetailSubmit, "field 'tvSummaryDetailSubmit' and method 'submit'");
		target.tvSummaryDetailSubmit = finder.castView(view, R.id.tvSummaryDetailSubmit, "field 'tvSummaryDetailSubmit'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.submit();
			}
		});
		// Three image slots, which the activity fills in order from the comma-separated pictures
		// value.
		view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
		target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
		view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
		target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
		view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
		target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
	}

	/**
	 * Clears the references so the activity no longer holds the views after teardown.
	 */
	@Override public void unbind(T target) {
		target.topBar = null;
		target.tvSummaryDetailTitle = null;
		target.tvSummaryDetailEnpIntroduction = null;
		target.tvSummaryDetailJobIntroduction = null;
		target.tvSummaryDetailPracticeProcess = null;
		target.tvSummaryDetailSuggest = null;
		target.tvSummaryDetailContent = null;
		target.tvSummaryDetailSubmit = null;
		target.iv1 = null;
		target.iv2 = null;
		target.iv3 = null;
	}
}

/*
 * Wires the first write-summary screen's views into its activity's fields and sends taps on the
 * next button to the activity's next method. bind looks up each required view in the source and
 * casts it to the field's type. unbind clears the same five fields, so the activity no longer
 * holds the view tree. A field added to the activity needs a matching entry in both methods.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class SummaryWriteEnpActivity$$ViewBinder<T extends com.telvador.yuntu.activity.home.SummaryWriteEnpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, if the layout lacks this id, so
    // the layout must contain every bound view.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvSummaryWritePlan, "field 'tvSummaryWritePlan'");
    target.tvSummaryWritePlan = finder.castView(view, R.id.tvSummaryWritePlan, "field 'tvSummaryWritePlan'");
    view = finder.findRequiredView(source, R.id.etSummaryWriteTitle, "field 'etSummaryWriteTitle'");
    target.etSummaryWriteTitle = finder.castView(view, R.id.etSummaryWriteTitle, "field 'etSummaryWriteTitle'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    target.tvSummaryWriteType = finder.castView(view, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    view = finder.findRequiredView(source, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    target.etSummaryWriteContent = finder.castView(view, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteNext, "method 'next'");
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from calling next
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvSummaryWritePlan = null;
    target.etSummaryWriteTitle = null;
    target.tvSummaryWriteType = null;
    target.etSummaryWriteContent = null;
  }
}

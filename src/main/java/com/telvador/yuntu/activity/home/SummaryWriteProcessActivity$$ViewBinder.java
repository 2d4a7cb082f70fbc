/*
 * Binds the practice process screen's title bar, heading and text input to its activity. Taps on
 * the next button go to next through a listener that ignores rapid repeat taps. unbind nulls the
 * same three fields that bind fills, so the two must stay in step.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class SummaryWriteProcessActivity$$ViewBinder<T extends com.telvador.yuntu.activity.home.SummaryWriteProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    target.tvSummaryWriteType = finder.castView(view, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    view = finder.findRequiredView(source, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    target.etSummaryWriteContent = finder.castView(view, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteNext, "method 'next'");
    // Debouncing stops a quick double tap from calling next twice.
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
    target.tvSummaryWriteType = null;
    target.etSummaryWriteContent = null;
  }
}

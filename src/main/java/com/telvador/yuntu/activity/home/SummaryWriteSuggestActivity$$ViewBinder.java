/*
 * Wires a SummaryWriteSuggestActivity to its inflated views. bind looks up each view by id in the
 * source and casts it into the activity's matching field, then attaches a debounced click listener
 * to the next button that calls the activity's next method; unbind clears the three view fields.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class SummaryWriteSuggestActivity$$ViewBinder<T extends SummaryWriteSuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes binding fail with the quoted field name in
    // the message.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    target.tvSummaryWriteType = finder.castView(view, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    view = finder.findRequiredView(source, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    target.etSummaryWriteContent = finder.castView(view, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteNext, "method 'next'");
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a fast double tap calls next only once.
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

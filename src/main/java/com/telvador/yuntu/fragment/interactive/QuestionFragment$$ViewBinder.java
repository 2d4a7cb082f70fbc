/*
 * Binds the multiplestatusview, ptrLayout and lv_data fields of QuestionFragment to views found by
 * resource ID. Each view is required, and the quoted field name goes into the error if a view is
 * absent.
 */
package com.telvador.yuntu.fragment.interactive;

import android.view.View;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class QuestionFragment$$ViewBinder<T extends com.telvador.yuntu.fragment.interactive.QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiplestatusview, "field 'multiplestatusview'");
    target.multiplestatusview = finder.castView(view, R.id.multiplestatusview, "field 'multiplestatusview'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv_data'");
    target.lv_data = finder.castView(view, R.id.content_view, "field 'lv_data'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the fragment must not touch its views until bind runs
    // again.
    target.multiplestatusview = null;
    target.ptrLayout = null;
    target.lv_data = null;
  }
}

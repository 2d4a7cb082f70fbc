/*
 * Binds the seven views of `ChangePracticeActivity` by id into its package-visible fields, and
 * clears the same fields again. `bind` looks each view up in `source` with `findRequiredView` and
 * casts it to the field's type. `unbind` nulls every field that `bind` set. A new `@Bind` field in
 * the activity needs a matching pair of lines in `bind` and a null assignment in `unbind`.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class ChangePracticeActivity$$ViewBinder<T extends com.telvador.yuntu.activity.home.ChangePracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id takes two steps: find the view as a plain `View`, then cast it into the target
    // field's declared type.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvChangePracticeStartDate, "field 'tvChangePracticeStartDate'");
    target.tvChangePracticeStartDate = finder.castView(view, R.id.tvChangePracticeStartDate, "field 'tvChangePracticeStartDate'");
    view = finder.findRequiredView(source, R.id.ivChangePracticeStartChoose, "field 'ivChangePracticeStartChoose'");
    target.ivChangePracticeStartChoose = finder.castView(view, R.id.ivChangePracticeStartChoose, "field 'ivChangePracticeStartChoose'");
    view = finder.findRequiredView(source, R.id.tvChangePracticeEndDate, "field 'tvChangePracticeEndDate'");
    target.tvChangePracticeEndDate = finder.castView(view, R.id.tvChangePracticeEndDate, "field 'tvChangePracticeEndDate'");
    view = finder.findRequiredView(source, R.id.ivChangePracticeChoose, "field 'ivChangePracticeChoose'");
    target.ivChangePracticeChoose = finder.castView(view, R.id.ivChangePracticeChoose, "field 'ivChangePracticeChoose'");
    view = finder.findRequiredView(source, R.id.tvChangePracticeSubmit, "field 'tvChangePracticeSubmit'");
    target.tvChangePracticeSubmit = finder.castView(view, R.id.tvChangePracticeSubmit, "field 'tvChangePracticeSubmit'");
    view = finder.findRequiredView(source, R.id.etChangePracticeReason, "field 'etChangePracticeReason'");
    target.etChangePracticeReason = finder.castView(view, R.id.etChangePracticeReason, "field 'etChangePracticeReason'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released once the target is unbound.
    target.topBar = null;
    target.tvChangePracticeStartDate = null;
    target.ivChangePracticeStartChoose = null;
    target.tvChangePracticeEndDate = null;
    target.ivChangePracticeChoose = null;
    target.tvChangePracticeSubmit = null;
    target.etChangePracticeReason = null;
  }
}

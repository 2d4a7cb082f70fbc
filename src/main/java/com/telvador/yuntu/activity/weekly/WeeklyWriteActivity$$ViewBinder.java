/*
 * Binds the activity's four image views when it is created: each id is looked up as a required
 * view in the source and cast to the field's type, and unbind clears the same four fields.
 */
package com.telvador.yuntu.activity.weekly;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class WeeklyWriteActivity$$ViewBinder<T extends com.telvador.yuntu.activity.weekly.WeeklyWriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1'");
    target.ivDelete1 = finder.castView(view, R.id.ivDelete1, "field 'ivDelete1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2'");
    target.ivDelete2 = finder.castView(view, R.id.ivDelete2, "field 'ivDelete2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops references to the old view tree, so bind must run again before the
    // fields are used.
    target.iv1 = null;
    target.ivDelete1 = null;
    target.iv2 = null;
    target.ivDelete2 = null;
  }
}

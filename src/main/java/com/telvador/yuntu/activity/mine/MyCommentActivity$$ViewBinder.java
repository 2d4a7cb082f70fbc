/*
 * Generated ButterKnife binder: bind finds the required topBar view in the source, casts it and
 * stores it on the activity, and fails if the view is absent. unbind clears the field again.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class MyCommentActivity$$ViewBinder<T extends com.telvador.yuntu.activity.mine.MyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
  }

  @Override
  public void unbind(T target) {
    target.topBar = null;
  }
}

/*
 * Binds SOSActivity's three view fields through ButterKnife. bind finds each required view by id
 * in the source and casts it into the target's field, and unbind sets the same three fields back
 * to null. The fields must stay non-private for these direct assignments to compile.
 */
package com.telvador.yuntu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class SOSActivity$$ViewBinder<T extends SOSActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvSosSubmit, "field 'tvSosSubmit'");
    target.tvSosSubmit = finder.castView(view, R.id.tvSosSubmit, "field 'tvSosSubmit'");
    view = finder.findRequiredView(source, R.id.tvSosContent, "field 'tvSosContent'");
    target.tvSosContent = finder.castView(view, R.id.tvSosContent, "field 'tvSosContent'");
  }

  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.tvSosSubmit = null;
    target.tvSosContent = null;
  }
}

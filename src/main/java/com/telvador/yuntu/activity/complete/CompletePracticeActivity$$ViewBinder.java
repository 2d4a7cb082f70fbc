/*
 * Connects the three views of CompletePracticeActivity's layout to its fields: bind looks up each
 * one by id, requires it to be present and casts it to the field's type, and unbind clears the
 * same three fields.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class CompletePracticeActivity$$ViewBinder<T extends com.telvador.yuntu.activity.complete.CompletePracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (TopBar) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listPersonInfo'");
    target.listPersonInfo = (ListView) finder.castView(view, R.id.list, "field 'listPersonInfo'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views, and a new binding added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvNext = null;
    target.listPersonInfo = null;
  }
}

/*
 * Generated ButterKnife binder for the score screen. bind looks up six required views in the
 * source: the top bar, the score list, the total-score container, the total-score text, the
 * comment text and the plan selector. It casts each one and assigns it to the matching activity
 * field, and fails if any is missing. unbind sets all six fields back to null so the views are not
 * held after teardown.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class MyScoreActivity$$ViewBinder<T extends com.telvador.yuntu.activity.mine.MyScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.llMyScoreAll, "field 'llMyScoreAll'");
    target.llMyScoreAll = finder.castView(view, R.id.llMyScoreAll, "field 'llMyScoreAll'");
    view = finder.findRequiredView(source, R.id.tvMyScoreAll, "field 'tvMyScoreAll'");
    target.tvMyScoreAll = finder.castView(view, R.id.tvMyScoreAll, "field 'tvMyScoreAll'");
    view = finder.findRequiredView(source, R.id.tvMyScoreComment, "field 'tvMyScoreComment'");
    target.tvMyScoreComment = finder.castView(view, R.id.tvMyScoreComment, "field 'tvMyScoreComment'");
    view = finder.findRequiredView(source, R.id.tvWeekMinePlan, "field 'tvWeekMinePlan'");
    target.tvWeekMinePlan = finder.castView(view, R.id.tvWeekMinePlan, "field 'tvWeekMinePlan'");
  }

  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.list = null;
    target.llMyScoreAll = null;
    target.tvMyScoreAll = null;
    target.tvMyScoreComment = null;
    target.tvWeekMinePlan = null;
  }
}

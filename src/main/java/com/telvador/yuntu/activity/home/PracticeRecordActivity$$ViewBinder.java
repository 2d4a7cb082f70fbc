/*
 * Binds PracticeRecordActivity's four views (top bar, record list, pull-to-refresh container and
 * plan label) by finding each required id in source through the finder and casting it into the
 * matching field; unbind clears all four.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

public class PracticeRecordActivity$$ViewBinder<T extends PracticeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.listWeeklyMine, "field 'listWeeklyMine'");
    target.listWeeklyMine = finder.castView(view, R.id.listWeeklyMine, "field 'listWeeklyMine'");
    view = finder.findRequiredView(source, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    target.pullToRefreshView = finder.castView(view, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    // tvWeekMinePlan is cast through the field's TextView type; the activity writes the chosen
    // plan's name to it and opens the plan dialog from its clicks.
    view = finder.findRequiredView(source, R.id.tvWeekMinePlan, "field 'tvWeekMinePlan'");
    target.tvWeekMinePlan = finder.castView(view, R.id.tvWeekMinePlan, "field 'tvWeekMinePlan'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.listWeeklyMine = null;
    target.pullToRefreshView = null;
    target.tvWeekMinePlan = null;
  }
}

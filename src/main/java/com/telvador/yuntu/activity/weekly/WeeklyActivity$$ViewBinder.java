/*
 * Assigns WeeklyActivity's six bound fields from views looked up by id in the source. It also
 * sends clicks on the day, week and month tabs to the activity's one onClick method. bind must run
 * before the activity reads those fields, and unbind clears them so the activity stops holding the
 * views.
 */
package com.telvador.yuntu.activity.weekly;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

public class WeeklyActivity$$ViewBinder<T extends com.telvador.yuntu.activity.weekly.WeeklyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing and puts the quoted description in the
    // message. A layout without one of these ids therefore fails here at bind time instead of
    // later with a null field.
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (TopBar) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.listWeeklyMine, "field 'listWeeklyMine'");
    target.listWeeklyMine = (RefreshListView) finder.castView(view, R.id.listWeeklyMine, "field 'listWeeklyMine'");
    view = (View) finder.findRequiredView(source, R.id.tvWeekMinePlan, "field 'tvWeekMinePlan'");
    target.tvWeekMinePlan = (TextView) finder.castView(view, R.id.tvWeekMinePlan, "field 'tvWeekMinePlan'");
    // The description names both the field and the onClick method, because this view serves both.
    view = (View) finder.findRequiredView(source, R.id.tvWeeklyDay, "field 'tvWeeklyDay' and method 'onClick'");
    target.tvWeeklyDay = (TextView) finder.castView(view, R.id.tvWeeklyDay, "field 'tvWeeklyDay'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a fast double tap on a tab causes one reload, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvWeeklyWeek, "field 'tvWeeklyWeek' and method 'onClick'");
    target.tvWeeklyWeek = (TextView) finder.castView(view, R.id.tvWeeklyWeek, "field 'tvWeeklyWeek'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvWeeklyMonth, "field 'tvWeeklyMonth' and method 'onClick'");
    target.tvWeeklyMonth = (TextView) finder.castView(view, R.id.tvWeeklyMonth, "field 'tvWeeklyMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.listWeeklyMine = null;
    target.tvWeekMinePlan = null;
    target.tvWeeklyDay = null;
    target.tvWeeklyWeek = null;
    target.tvWeeklyMonth = null;
  }
}

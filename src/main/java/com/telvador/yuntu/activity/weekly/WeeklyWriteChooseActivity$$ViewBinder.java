/*
 * Wires the choose-week screen's ten view fields to views found by id in a source, and clears them
 * again. bind looks up each id through the finder and casts the view to the field's declared type.
 * The quoted field name it passes is the label the finder uses in its error text. unbind sets the
 * same ten fields to null, so bind must run before the activity uses them.
 */
package com.telvador.yuntu.activity.weekly;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class WeeklyWriteChooseActivity$$ViewBinder<T extends WeeklyWriteChooseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field goes through the same two steps. findRequiredView looks up the id in source, which
   * is the activity or its root view, and castView converts the result to the field's type. A
   * missing id or a mismatched view type therefore fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvWeeklyWriteSubmit, "field 'tvWeeklyWriteSubmit'");
    target.tvWeeklyWriteSubmit = finder.castView(view, R.id.tvWeeklyWriteSubmit, "field 'tvWeeklyWriteSubmit'");
    view = finder.findRequiredView(source, R.id.tvWeeklyDate, "field 'tvWeeklyDate'");
    target.tvWeeklyDate = finder.castView(view, R.id.tvWeeklyDate, "field 'tvWeeklyDate'");
    view = finder.findRequiredView(source, R.id.ivWeeklyDateChoose, "field 'ivWeeklyDateChoose'");
    target.ivWeeklyDateChoose = finder.castView(view, R.id.ivWeeklyDateChoose, "field 'ivWeeklyDateChoose'");
    view = finder.findRequiredView(source, R.id.llWeeklyChooseDate, "field 'llWeeklyChooseDate'");
    target.llWeeklyChooseDate = finder.castView(view, R.id.llWeeklyChooseDate, "field 'llWeeklyChooseDate'");
    view = finder.findRequiredView(source, R.id.ivPreMonth, "field 'ivPreMonth'");
    target.ivPreMonth = finder.castView(view, R.id.ivPreMonth, "field 'ivPreMonth'");
    view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvYear, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.ivNextMonth, "field 'ivNextMonth'");
    target.ivNextMonth = finder.castView(view, R.id.ivNextMonth, "field 'ivNextMonth'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Nulls each field that bind assigned, in the same order. The target must not read these views
   * afterwards until bind runs again.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvWeeklyWriteSubmit = null;
    target.tvWeeklyDate = null;
    target.ivWeeklyDateChoose = null;
    target.llWeeklyChooseDate = null;
    target.ivPreMonth = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.ivNextMonth = null;
    target.list = null;
  }
}

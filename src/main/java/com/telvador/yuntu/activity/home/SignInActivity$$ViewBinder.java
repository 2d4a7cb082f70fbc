/*
 * Wires the sign-in screen's views to the fields of a SignInActivity. bind looks up each view in
 * the source by resource id, casts it to the field's type and assigns it, and unbind sets the same
 * ten fields back to null. The submit view also gets a click listener that forwards to the
 * target's onClick. bind must run after the layout is set, because every lookup is required.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import com.telvador.yuntu.R;

public class SignInActivity$$ViewBinder<T extends com.telvador.yuntu.activity.home.SignInActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvSignInTodayDate, "field 'tvSignInTodayDate'");
    target.tvSignInTodayDate = finder.castView(view, R.id.tvSignInTodayDate, "field 'tvSignInTodayDate'");
    view = finder.findRequiredView(source, R.id.tvSignInTodaySignDate, "field 'tvSignInTodaySignDate'");
    target.tvSignInTodaySignDate = finder.castView(view, R.id.tvSignInTodaySignDate, "field 'tvSignInTodaySignDate'");
    view = finder.findRequiredView(source, R.id.tvSignInTodayAddress, "field 'tvSignInTodayAddress'");
    target.tvSignInTodayAddress = finder.castView(view, R.id.tvSignInTodayAddress, "field 'tvSignInTodayAddress'");
    view = finder.findRequiredView(source, R.id.tvSignInDate, "field 'tvSignInDate'");
    target.tvSignInDate = finder.castView(view, R.id.tvSignInDate, "field 'tvSignInDate'");
    view = finder.findRequiredView(source, R.id.tvSignInShowDate, "field 'tvSignInShowDate'");
    target.tvSignInShowDate = finder.castView(view, R.id.tvSignInShowDate, "field 'tvSignInShowDate'");
    view = finder.findRequiredView(source, R.id.tvSignInAddress, "field 'tvSignInAddress'");
    target.tvSignInAddress = finder.castView(view, R.id.tvSignInAddress, "field 'tvSignInAddress'");
    // The description names both the field and onClick because this one view serves both bindings.
    view = finder.findRequiredView(source, R.id.tvSignInSubmit, "field 'tvSignInSubmit' and method 'onClick'");
    target.tvSignInSubmit = finder.castView(view, R.id.tvSignInSubmit, "field 'tvSignInSubmit'");
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a fast
    // double tap is less likely to reach onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.llSignInTodayStatus, "field 'llSignInTodayStatus'");
    target.llSignInTodayStatus = finder.castView(view, R.id.llSignInTodayStatus, "field 'llSignInTodayStatus'");
    // The map view is assigned to mapView even though its id is map.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
  }

  /**
   * The click listener set in bind stays on the submit view after these fields are cleared.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvSignInTodayDate = null;
    target.tvSignInTodaySignDate = null;
    target.tvSignInTodayAddress = null;
    target.tvSignInDate = null;
    target.tvSignInShowDate = null;
    target.tvSignInAddress = null;
    target.tvSignInSubmit = null;
    target.llSignInTodayStatus = null;
    target.mapView = null;
  }
}

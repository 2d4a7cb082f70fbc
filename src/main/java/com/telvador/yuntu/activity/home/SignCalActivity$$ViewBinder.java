/*
 * Connects SignCalActivity's view fields to the views in its layout, and later detaches them. bind
 * looks up each id through the Finder, casts the view into the matching field on the target, and
 * gives the exemption button a click listener that passes clicks to the activity's onClick. unbind
 * sets every field that bind filled back to null, so the activity stops holding the views.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class SignCalActivity$$ViewBinder<T extends com.telvador.yuntu.activity.home.SignCalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the inflated
    // layout, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.ivSignStatus, "field 'ivSignStatus'");
    target.ivSignStatus = finder.castView(view, R.id.ivSignStatus, "field 'ivSignStatus'");
    view = finder.findRequiredView(source, R.id.tvSignStatus, "field 'tvSignStatus'");
    target.tvSignStatus = finder.castView(view, R.id.tvSignStatus, "field 'tvSignStatus'");
    view = finder.findRequiredView(source, R.id.tvApplyExemption, "field 'tvApplyExemption' and method 'onClick'");
    target.tvApplyExemption = finder.castView(view, R.id.tvApplyExemption, "field 'tvApplyExemption'");
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShouldSignTime, "field 'tvShouldSignTime'");
    target.tvShouldSignTime = finder.castView(view, R.id.tvShouldSignTime, "field 'tvShouldSignTime'");
    view = finder.findRequiredView(source, R.id.tvSignTime, "field 'tvSignTime'");
    target.tvSignTime = finder.castView(view, R.id.tvSignTime, "field 'tvSignTime'");
    view = finder.findRequiredView(source, R.id.tvShouldSignAddress, "field 'tvShouldSignAddress'");
    target.tvShouldSignAddress = finder.castView(view, R.id.tvShouldSignAddress, "field 'tvShouldSignAddress'");
    view = finder.findRequiredView(source, R.id.tvSignAddress, "field 'tvSignAddress'");
    target.tvSignAddress = finder.castView(view, R.id.tvSignAddress, "field 'tvSignAddress'");
  }

  /**
   * Clears exactly the fields that bind sets. Any field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.ivSignStatus = null;
    target.tvSignStatus = null;
    target.tvApplyExemption = null;
    target.tvShouldSignTime = null;
    target.tvSignTime = null;
    target.tvShouldSignAddress = null;
    target.tvSignAddress = null;
  }
}

/*
 * Connects AddCompanyActivity's view fields to the views in its layout and sends their clicks to
 * its onClick method. bind looks up each id through the Finder, casts the view into the matching
 * field on the target, and puts a DebouncingOnClickListener on the four clickable ids that
 * forwards to target.onClick. unbind sets the same fields back to null so the activity stops
 * holding the views. bind must run after the layout has been inflated, because every lookup is
 * required and fails if its id is missing.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class AddCompanyActivity$$ViewBinder<T extends com.telvador.yuntu.activity.complete.AddCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup. It has to keep the found view until the listener
    // below has been set on it.
    View view;
    // findRequiredView fails when the id is not in the layout. The string names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.etAddCompanyName, "field 'etAddCompanyName'");
    target.etAddCompanyName = finder.castView(view, R.id.etAddCompanyName, "field 'etAddCompanyName'");
    view = finder.findRequiredView(source, R.id.etAddCompanyNumber, "field 'etAddCompanyNumber'");
    target.etAddCompanyNumber = finder.castView(view, R.id.etAddCompanyNumber, "field 'etAddCompanyNumber'");
    // The message names both a field and a method because this view is stored on the target and
    // also wired to onClick.
    view = finder.findRequiredView(source, R.id.tvAddCompany, "field 'tvAddCompany' and method 'onClick'");
    target.tvAddCompany = finder.castView(view, R.id.tvAddCompany, "field 'tvAddCompany'");
    // The debouncing listener merges rapid repeated taps into a single call to doClick, which then
    // passes the view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddProperty, "field 'tvAddProperty' and method 'onClick'");
    target.tvAddProperty = finder.castView(view, R.id.tvAddProperty, "field 'tvAddProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddCompanyAddress, "field 'tvAddCompanyAddress' and method 'onClick'");
    target.tvAddCompanyAddress = finder.castView(view, R.id.tvAddCompanyAddress, "field 'tvAddCompanyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etAddCompanyPersonName, "field 'etAddCompanyPersonName'");
    target.etAddCompanyPersonName = finder.castView(view, R.id.etAddCompanyPersonName, "field 'etAddCompanyPersonName'");
    view = finder.findRequiredView(source, R.id.etAddCompanyMobile, "field 'etAddCompanyMobile'");
    target.etAddCompanyMobile = finder.castView(view, R.id.etAddCompanyMobile, "field 'etAddCompanyMobile'");
    view = finder.findRequiredView(source, R.id.etAddCompanyEmail, "field 'etAddCompanyEmail'");
    target.etAddCompanyEmail = finder.castView(view, R.id.etAddCompanyEmail, "field 'etAddCompanyEmail'");
    view = finder.findRequiredView(source, R.id.etAddCompanyProfile, "field 'etAddCompanyProfile'");
    target.etAddCompanyProfile = finder.castView(view, R.id.etAddCompanyProfile, "field 'etAddCompanyProfile'");
    view = finder.findRequiredView(source, R.id.etDetailAddress, "field 'etDetailAddress'");
    target.etDetailAddress = finder.castView(view, R.id.etDetailAddress, "field 'etDetailAddress'");
    // The submit view is looked up only to attach its listener. No field stores it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvAddCompanySubmit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each field bound above, in the same order. Only the fields are cleared here; the
    // click listeners set in bind are left on the views.
    target.topBar = null;
    target.etAddCompanyName = null;
    target.etAddCompanyNumber = null;
    target.tvAddCompany = null;
    target.tvAddProperty = null;
    target.tvAddCompanyAddress = null;
    target.etAddCompanyPersonName = null;
    target.etAddCompanyMobile = null;
    target.etAddCompanyEmail = null;
    target.etAddCompanyProfile = null;
    target.etDetailAddress = null;
  }
}

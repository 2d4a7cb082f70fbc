/*
 * Connects the apply-practice screen's views to an ApplyPracticeActivity instance. bind looks up
 * each view by resource id in the given source and stores it in the matching field of the target.
 * It also attaches click handlers that call the target's chooser, date-picker and submit methods.
 * unbind clears the same fields afterwards, so bind must run once the layout holding these ids is
 * in place.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

/**
 * T is bounded to ApplyPracticeActivity so the binder can write that activity's package-visible
 * fields and call its package-visible handler methods directly.
 */
public class ApplyPracticeActivity$$ViewBinder<T extends ApplyPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used for its cast and any listener
    // before the next findRequiredView call replaces it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // binding stops at that view instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    // This view both fills a field and triggers a method, so its listener must be attached here,
    // before view is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.tvApplyCompany, "field 'tvApplyCompany' and method 'chooseCompany'");
    target.tvApplyCompany = finder.castView(view, R.id.tvApplyCompany, "field 'tvApplyCompany'");
    // DebouncingOnClickListener suppresses a click that follows another in quick succession, so a
    // double tap runs chooseCompany once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.etApplyJob, "field 'etApplyJob'");
    target.etApplyJob = finder.castView(view, R.id.etApplyJob, "field 'etApplyJob'");
    view = finder.findRequiredView(source, R.id.tvApplyJobType, "field 'tvApplyJobType'");
    target.tvApplyJobType = finder.castView(view, R.id.tvApplyJobType, "field 'tvApplyJobType'");
    view = finder.findRequiredView(source, R.id.tvApplyWorkAddress, "field 'tvApplyWorkAddress'");
    target.tvApplyWorkAddress = finder.castView(view, R.id.tvApplyWorkAddress, "field 'tvApplyWorkAddress'");
    view = finder.findRequiredView(source, R.id.etChangeCompanyTeacherName, "field 'etChangeCompanyTeacherName'");
    target.etChangeCompanyTeacherName = finder.castView(view, R.id.etChangeCompanyTeacherName, "field 'etChangeCompanyTeacherName'");
    view = finder.findRequiredView(source, R.id.etChangeCompanyTeacherMobile, "field 'etChangeCompanyTeacherMobile'");
    target.etChangeCompanyTeacherMobile = finder.castView(view, R.id.etChangeCompanyTeacherMobile, "field 'etChangeCompanyTeacherMobile'");
    view = finder.findRequiredView(source, R.id.tvApplyStartDate, "field 'tvApplyStartDate' and method 'chooseStartDate'");
    target.tvApplyStartDate = finder.castView(view, R.id.tvApplyStartDate, "field 'tvApplyStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tvApplyStartDateTip, "field 'tvApplyStartDateTip'");
    target.tvApplyStartDateTip = finder.castView(view, R.id.tvApplyStartDateTip, "field 'tvApplyStartDateTip'");
    view = finder.findRequiredView(source, R.id.tvApplyEndDate, "field 'tvApplyEndDate' and method 'chooseEndDate'");
    target.tvApplyEndDate = finder.castView(view, R.id.tvApplyEndDate, "field 'tvApplyEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tvApplyEndDateTip, "field 'tvApplyEndDateTip'");
    target.tvApplyEndDateTip = finder.castView(view, R.id.tvApplyEndDateTip, "field 'tvApplyEndDateTip'");
    view = finder.findRequiredView(source, R.id.etApplyAmount, "field 'etApplyAmount'");
    target.etApplyAmount = finder.castView(view, R.id.etApplyAmount, "field 'etApplyAmount'");
    view = finder.findRequiredView(source, R.id.etApplyJobDuty, "field 'etApplyJobDuty'");
    target.etApplyJobDuty = finder.castView(view, R.id.etApplyJobDuty, "field 'etApplyJobDuty'");
    view = finder.findRequiredView(source, R.id.etApplyDetailAddress, "field 'etApplyDetailAddress'");
    target.etApplyDetailAddress = finder.castView(view, R.id.etApplyDetailAddress, "field 'etApplyDetailAddress'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    // The submit button and the two row containers below have no fields; they are looked up only
    // to attach listeners, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.tvPracticeApplySubmit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.rlApplyJobType, "method 'chooseJobType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseJobType();
      }
    });
    view = finder.findRequiredView(source, R.id.rlApplyWorkAddress, "method 'chooseWorkAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWorkAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled here; the click listeners stay on their views and keep the target
    // captured as final in bind.
    target.topBar = null;
    target.tvApplyCompany = null;
    target.etApplyJob = null;
    target.tvApplyJobType = null;
    target.tvApplyWorkAddress = null;
    target.etChangeCompanyTeacherName = null;
    target.etChangeCompanyTeacherMobile = null;
    target.tvApplyStartDate = null;
    target.tvApplyStartDateTip = null;
    target.tvApplyEndDate = null;
    target.tvApplyEndDateTip = null;
    target.etApplyAmount = null;
    target.etApplyJobDuty = null;
    target.etApplyDetailAddress = null;
    target.mapView = null;
  }
}

/*
 * Wires EditPracticeActivity's layout into its fields and click handlers, then clears them again.
 * bind looks up each required view by id in source, casts it into the matching field on target,
 * and attaches a click listener to six of the views that calls the target's handler method. unbind
 * nulls the sixteen view fields again. bind must run after the activity's content view is set,
 * because every lookup here is required and ButterKnife's finder fails on a missing id.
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
 * Typed on T so that bind and unbind can reach the package-private fields and handler methods of
 * EditPracticeActivity or any subclass.
 */
public class EditPracticeActivity$$ViewBinder<T extends EditPracticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single view variable is reused for every lookup. Each description string names the field
   * and/or method, so a failed lookup or cast reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvApplyCompany, "field 'tvApplyCompany' and method 'chooseCompany'");
    target.tvApplyCompany = finder.castView(view, R.id.tvApplyCompany, "field 'tvApplyCompany'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before its
    // re-enable is posted back to the main thread. A quick double tap therefore reaches
    // chooseCompany once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPracticeApplySubmit, "field 'tvPracticeApplySubmit' and method 'submit'");
    target.tvPracticeApplySubmit = finder.castView(view, R.id.tvPracticeApplySubmit, "field 'tvPracticeApplySubmit'");
    // The same debouncing means a fast double tap on the submit view calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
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
    // The listener is attached whatever the application's state. chooseStartDate itself decides
    // from the loaded status whether to open the picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseStartDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tvApplyStartDateTip, "field 'tvApplyStartDateTip'");
    target.tvApplyStartDateTip = finder.castView(view, R.id.tvApplyStartDateTip, "field 'tvApplyStartDateTip'");
    view = finder.findRequiredView(source, R.id.tvApplyEndDate, "field 'tvApplyEndDate' and method 'chooseEndDate'");
    target.tvApplyEndDate = finder.castView(view, R.id.tvApplyEndDate, "field 'tvApplyEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // The map view's layout id is map while the field is mapView, and the description strings use
    // the field name.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    // The two row containers are looked up only to receive listeners. They have no field on the
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rlApplyJobType, "method 'chooseJobType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseJobType();
      }
    });
    view = finder.findRequiredView(source, R.id.rlApplyWorkAddress, "method 'chooseWorkAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseWorkAddress();
      }
    });
  }

  /**
   * Only the fields are nulled here. The click listeners set in bind are not removed, and each
   * still holds target.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvApplyCompany = null;
    target.tvPracticeApplySubmit = null;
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

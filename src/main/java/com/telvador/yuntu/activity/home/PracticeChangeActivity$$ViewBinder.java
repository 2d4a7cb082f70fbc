/*
 * Connects PracticeChangeActivity's annotated view fields and its single onClick handler to the
 * inflated layout. bind looks up every view by resource id and casts it into the matching field on
 * the target. For ten ids it also attaches a listener that forwards the click to target.onClick,
 * and the activity then routes the click by view id. unbind later nulls the fields again. The
 * ButterKnife Finder decides where views are searched, so the same binder works for whatever
 * source the caller passes.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

/**
 * The type bound lets bind assign the package-private fields of PracticeChangeActivity, or of any
 * subclass, directly and without reflection.
 */
public class PracticeChangeActivity$$ViewBinder<T extends PracticeChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every click listener below captures it. source is the object the
   * finder searches; for ButterKnife.bind(this) in an activity it is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that quotes the description string when the id is
    // absent from the layout. A renamed or removed layout view therefore stops binding immediately
    // instead of leaving a null field for later. castView quotes the same kind of string when the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    // The description names both the field and the click method because this id is wired twice:
    // once into tvChangeType and once as a click source.
    view = finder.findRequiredView(source, R.id.tvChangeType, "field 'tvChangeType' and method 'onClick'");
    target.tvChangeType = finder.castView(view, R.id.tvChangeType, "field 'tvChangeType'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap triggers doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view. The activity's onClick switches on its id, which is why every
        // listener here can call the same method.
        target.onClick(p0);
      }
    });
    // Each lookup-and-cast pair stands on its own. Fields without a click method get only these
    // two steps, and the sequence follows the field declarations.
    view = finder.findRequiredView(source, R.id.llChangeTime, "field 'llChangeTime'");
    target.llChangeTime = finder.castView(view, R.id.llChangeTime, "field 'llChangeTime'");
    view = finder.findRequiredView(source, R.id.tvChangeTimeStartTime, "field 'tvChangeTimeStartTime'");
    target.tvChangeTimeStartTime = finder.castView(view, R.id.tvChangeTimeStartTime, "field 'tvChangeTimeStartTime'");
    view = finder.findRequiredView(source, R.id.tvChangeTimeEndTime, "field 'tvChangeTimeEndTime'");
    target.tvChangeTimeEndTime = finder.castView(view, R.id.tvChangeTimeEndTime, "field 'tvChangeTimeEndTime'");
    view = finder.findRequiredView(source, R.id.llChangeJob, "field 'llChangeJob'");
    target.llChangeJob = finder.castView(view, R.id.llChangeJob, "field 'llChangeJob'");
    view = finder.findRequiredView(source, R.id.etChangeJob, "field 'etChangeJob'");
    target.etChangeJob = finder.castView(view, R.id.etChangeJob, "field 'etChangeJob'");
    view = finder.findRequiredView(source, R.id.tvChangeJobType, "field 'tvChangeJobType'");
    target.tvChangeJobType = finder.castView(view, R.id.tvChangeJobType, "field 'tvChangeJobType'");
    // rlChangeJobType is both stored and made clickable; the activity opens the job-type picker
    // from it.
    view = finder.findRequiredView(source, R.id.rlChangeJobType, "field 'rlChangeJobType' and method 'onClick'");
    target.rlChangeJobType = finder.castView(view, R.id.rlChangeJobType, "field 'rlChangeJobType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etChangeJobTeacherName, "field 'etChangeJobTeacherName'");
    target.etChangeJobTeacherName = finder.castView(view, R.id.etChangeJobTeacherName, "field 'etChangeJobTeacherName'");
    view = finder.findRequiredView(source, R.id.etChangeJobTeacherMobile, "field 'etChangeJobTeacherMobile'");
    target.etChangeJobTeacherMobile = finder.castView(view, R.id.etChangeJobTeacherMobile, "field 'etChangeJobTeacherMobile'");
    view = finder.findRequiredView(source, R.id.etChangeJobDuty, "field 'etChangeJobDuty'");
    target.etChangeJobDuty = finder.castView(view, R.id.etChangeJobDuty, "field 'etChangeJobDuty'");
    view = finder.findRequiredView(source, R.id.llChangeCompany, "field 'llChangeCompany'");
    target.llChangeCompany = finder.castView(view, R.id.llChangeCompany, "field 'llChangeCompany'");
    view = finder.findRequiredView(source, R.id.tvChangeCompany, "field 'tvChangeCompany' and method 'onClick'");
    target.tvChangeCompany = finder.castView(view, R.id.tvChangeCompany, "field 'tvChangeCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etChangeCompanyJob, "field 'etChangeCompanyJob'");
    target.etChangeCompanyJob = finder.castView(view, R.id.etChangeCompanyJob, "field 'etChangeCompanyJob'");
    view = finder.findRequiredView(source, R.id.tvChangeCompanyJobType, "field 'tvChangeCompanyJobType' and method 'onClick'");
    target.tvChangeCompanyJobType = finder.castView(view, R.id.tvChangeCompanyJobType, "field 'tvChangeCompanyJobType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etChangeCompanyTeacherName, "field 'etChangeCompanyTeacherName'");
    target.etChangeCompanyTeacherName = finder.castView(view, R.id.etChangeCompanyTeacherName, "field 'etChangeCompanyTeacherName'");
    view = finder.findRequiredView(source, R.id.etChangeCompanyTeacherMobile, "field 'etChangeCompanyTeacherMobile'");
    target.etChangeCompanyTeacherMobile = finder.castView(view, R.id.etChangeCompanyTeacherMobile, "field 'etChangeCompanyTeacherMobile'");
    view = finder.findRequiredView(source, R.id.etChangeCompanyDuty, "field 'etChangeCompanyDuty'");
    target.etChangeCompanyDuty = finder.castView(view, R.id.etChangeCompanyDuty, "field 'etChangeCompanyDuty'");
    view = finder.findRequiredView(source, R.id.llChangeAddress, "field 'llChangeAddress'");
    target.llChangeAddress = finder.castView(view, R.id.llChangeAddress, "field 'llChangeAddress'");
    view = finder.findRequiredView(source, R.id.tvChangeWorkAddress, "field 'tvChangeWorkAddress' and method 'onClick'");
    target.tvChangeWorkAddress = finder.castView(view, R.id.tvChangeWorkAddress, "field 'tvChangeWorkAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etChangeDetailAddress, "field 'etChangeDetailAddress'");
    target.etChangeDetailAddress = finder.castView(view, R.id.etChangeDetailAddress, "field 'etChangeDetailAddress'");
    // The layout id map is bound to the field named mapView. The activity also fetches this same
    // view itself before binding so it can pass saved state to the map.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tvChangeStartDate, "field 'tvChangeStartDate' and method 'onClick'");
    target.tvChangeStartDate = finder.castView(view, R.id.tvChangeStartDate, "field 'tvChangeStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChangeStartDateTip, "field 'tvChangeStartDateTip'");
    target.tvChangeStartDateTip = finder.castView(view, R.id.tvChangeStartDateTip, "field 'tvChangeStartDateTip'");
    view = finder.findRequiredView(source, R.id.tvChangeEndDate, "field 'tvChangeEndDate' and method 'onClick'");
    target.tvChangeEndDate = finder.castView(view, R.id.tvChangeEndDate, "field 'tvChangeEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChangeEndDateTip, "field 'tvChangeEndDateTip'");
    target.tvChangeEndDateTip = finder.castView(view, R.id.tvChangeEndDateTip, "field 'tvChangeEndDateTip'");
    view = finder.findRequiredView(source, R.id.rlChangeAmount, "field 'rlChangeAmount'");
    target.rlChangeAmount = finder.castView(view, R.id.rlChangeAmount, "field 'rlChangeAmount'");
    view = finder.findRequiredView(source, R.id.etChangeAmount, "field 'etChangeAmount'");
    target.etChangeAmount = finder.castView(view, R.id.etChangeAmount, "field 'etChangeAmount'");
    view = finder.findRequiredView(source, R.id.rlChangeWorkReason, "field 'rlChangeWorkReason'");
    target.rlChangeWorkReason = finder.castView(view, R.id.rlChangeWorkReason, "field 'rlChangeWorkReason'");
    view = finder.findRequiredView(source, R.id.tvChangeWorkReason, "field 'tvChangeWorkReason' and method 'onClick'");
    target.tvChangeWorkReason = finder.castView(view, R.id.tvChangeWorkReason, "field 'tvChangeWorkReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // rlChangeTimeEndTime has no field on the target. It is looked up only to receive click
    // forwarding, which is why unbind never touches it.
    view = finder.findRequiredView(source, R.id.rlChangeTimeEndTime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The submit button is also only a click source. All checks run in the activity's onClick
    // branch for this id.
    view = finder.findRequiredView(source, R.id.tvPracticeChangeSubmit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the 31 fields that bind assigned, in the same order. The click listeners
   * attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvChangeType = null;
    target.llChangeTime = null;
    target.tvChangeTimeStartTime = null;
    target.tvChangeTimeEndTime = null;
    target.llChangeJob = null;
    target.etChangeJob = null;
    target.tvChangeJobType = null;
    target.rlChangeJobType = null;
    target.etChangeJobTeacherName = null;
    target.etChangeJobTeacherMobile = null;
    target.etChangeJobDuty = null;
    target.llChangeCompany = null;
    target.tvChangeCompany = null;
    target.etChangeCompanyJob = null;
    target.tvChangeCompanyJobType = null;
    target.etChangeCompanyTeacherName = null;
    target.etChangeCompanyTeacherMobile = null;
    target.etChangeCompanyDuty = null;
    target.llChangeAddress = null;
    target.tvChangeWorkAddress = null;
    target.etChangeDetailAddress = null;
    target.mapView = null;
    target.tvChangeStartDate = null;
    target.tvChangeStartDateTip = null;
    target.tvChangeEndDate = null;
    target.tvChangeEndDateTip = null;
    target.rlChangeAmount = null;
    target.etChangeAmount = null;
    target.rlChangeWorkReason = null;
    target.tvChangeWorkReason = null;
  }
}

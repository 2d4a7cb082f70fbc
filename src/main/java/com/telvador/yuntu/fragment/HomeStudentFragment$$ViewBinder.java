/*
 * Connects HomeStudentFragment's view fields and click handlers to the views of its inflated
 * layout through ButterKnife. bind resolves each id in source with the Finder and casts six views
 * into the fragment's fields. It then attaches a debounced click listener to nine more views, each
 * calling one fragment method. unbind clears only those six fields and leaves the listeners on the
 * views. bind has to run once the layout exists and before the fragment reads any bound field.
 */
package com.telvador.yuntu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

/**
 * T is bounded by HomeStudentFragment so bind and unbind can reach its package-private fields and
 * methods from this same package.
 */
public class HomeStudentFragment$$ViewBinder<T extends HomeStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is not found in
    // source. castView then checks the view against the field's declared type, so a layout
    // mismatch fails here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.tvHomeMessage, "field 'tvHomeMessage'");
    target.tvHomeMessage = finder.castView(view, R.id.tvHomeMessage, "field 'tvHomeMessage'");
    view = finder.findRequiredView(source, R.id.tv_red_light, "field 'tv_red_light'");
    target.tv_red_light = finder.castView(view, R.id.tv_red_light, "field 'tv_red_light'");
    view = finder.findRequiredView(source, R.id.tvHomeTopMsg, "field 'tvHomeTopMsg'");
    target.tvHomeTopMsg = finder.castView(view, R.id.tvHomeTopMsg, "field 'tvHomeTopMsg'");
    view = finder.findRequiredView(source, R.id.rl_main_imgList, "field 'rl_main_imgList'");
    target.rl_main_imgList = finder.castView(view, R.id.rl_main_imgList, "field 'rl_main_imgList'");
    view = finder.findRequiredView(source, R.id.ll_viewpager_dian_main_imgList, "field 'll_viewpager_dian_main_imgList'");
    target.ll_viewpager_dian_main_imgList = finder.castView(view, R.id.ll_viewpager_dian_main_imgList, "field 'll_viewpager_dian_main_imgList'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPager_main'");
    target.viewPager_main = finder.castView(view, R.id.viewPager_main, "field 'viewPager_main'");
    // For click bindings the view is only looked up, not stored, so the description names the
    // method that will be called instead of a field.
    view = finder.findRequiredView(source, R.id.tvHomeStudentMessage, "method 'toMessage'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // toMessage once instead of opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentSign, "method 'toSignCal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toSignCal();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentWeekly, "method 'toWeekly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toWeekly();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentReport, "method 'toReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toReport();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentApply, "method 'toApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toApply();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentChange, "method 'toChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toChange();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentRecord, "method 'toRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentJobBefore, "method 'toJobBefore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toJobBefore();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHomeStudentPlan, "method 'toPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toPlan();
      }
    });
  }

  /**
   * Nulling the fields drops the fragment's references to the old views. The click listeners set
   * in bind stay on those views and still hold target through their closures.
   */
  @Override public void unbind(T target) {
    target.tvHomeMessage = null;
    target.tv_red_light = null;
    target.tvHomeTopMsg = null;
    target.rl_main_imgList = null;
    target.ll_viewpager_dian_main_imgList = null;
    target.viewPager_main = null;
  }
}

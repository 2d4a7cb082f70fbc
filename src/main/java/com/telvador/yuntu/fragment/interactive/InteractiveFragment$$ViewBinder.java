/*
 * Connects InteractiveFragment's layout to its fields and its click handler. bind finds each
 * required view in source and casts it into the matching field of target. For clickable views, it
 * attaches a debouncing listener that passes the clicked view to target.onClick. unbind clears the
 * same seven fields, so the fragment no longer holds views after its layout is gone.
 */
package com.telvador.yuntu.fragment.interactive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class InteractiveFragment$$ViewBinder<T extends InteractiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every view listed here must
    // exist in the bound layout. The string only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.llInteractiveQuestion, "field 'llInteractiveQuestion'");
    target.llInteractiveQuestion = finder.castView(view, R.id.llInteractiveQuestion, "field 'llInteractiveQuestion'");
    view = finder.findRequiredView(source, R.id.llInteractiveMessage, "field 'llInteractiveMessage'");
    target.llInteractiveMessage = finder.castView(view, R.id.llInteractiveMessage, "field 'llInteractiveMessage'");
    view = finder.findRequiredView(source, R.id.ivActiveUser, "field 'ivActiveUser' and method 'onClick'");
    target.ivActiveUser = finder.castView(view, R.id.ivActiveUser, "field 'ivActiveUser'");
    // All six clickable views share one onClick on the target, which tells them apart by view id.
    // The debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActiveMessage, "field 'tvActiveMessage' and method 'onClick'");
    target.tvActiveMessage = finder.castView(view, R.id.tvActiveMessage, "field 'tvActiveMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActiveQuestion, "field 'tvActiveQuestion' and method 'onClick'");
    target.tvActiveQuestion = finder.castView(view, R.id.tvActiveQuestion, "field 'tvActiveQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivActiveAddQuestion, "field 'ivActiveAddQuestion' and method 'onClick'");
    target.ivActiveAddQuestion = finder.castView(view, R.id.ivActiveAddQuestion, "field 'ivActiveAddQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_red_light, "field 'tv_red_light'");
    target.tv_red_light = finder.castView(view, R.id.tv_red_light, "field 'tv_red_light'");
    // ivActiveMessage and tvActiveSearch are looked up only to attach the listener. No field
    // receives them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivActiveMessage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActiveSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners stay attached to the views.
    target.llInteractiveQuestion = null;
    target.llInteractiveMessage = null;
    target.ivActiveUser = null;
    target.tvActiveMessage = null;
    target.tvActiveQuestion = null;
    target.ivActiveAddQuestion = null;
    target.tv_red_light = null;
  }
}

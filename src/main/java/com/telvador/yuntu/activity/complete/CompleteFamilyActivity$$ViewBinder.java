/*
 * Connects CompleteFamilyActivity to its layout: bind finds the top bar and list views by id,
 * casts them into the activity's fields, and routes clicks on the next button to target.next()
 * through a debouncing listener that drops rapid repeat clicks.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class CompleteFamilyActivity$$ViewBinder<T extends com.telvador.yuntu.activity.complete.CompleteFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.list, "field 'listPersonInfo'");
    target.listPersonInfo = finder.castView(view, R.id.list, "field 'listPersonInfo'");
    view = finder.findRequiredView(source, R.id.tvNext, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Clears only the two view fields; the click listener set in bind stays on the button view.
   */
  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.listPersonInfo = null;
  }
}

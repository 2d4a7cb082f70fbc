/*
 * Finds the required webView view in the source, casts it and assigns it to the activity's webView
 * field. unbind clears that field to null so the view is released.
 */
package com.telvador.yuntu.activity.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class WebViewWeeklyActivity$$ViewBinder<T extends com.telvador.yuntu.activity.common.WebViewWeeklyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  public void unbind(T target) {
    target.webView = null;
  }
}

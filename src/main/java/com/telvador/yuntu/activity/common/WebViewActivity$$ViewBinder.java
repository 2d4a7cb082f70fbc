/*
 * Binds the activity's webView and imageView fields to their layout views by id and casts each
 * view to the field's type. The finder handles a required view that is missing. Both fields are
 * cleared again on unbind.
 */
package com.telvador.yuntu.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  /**
   * Nulling the fields drops the view references once the target is unbound.
   */
  @Override
  public void unbind(T target) {
    target.webView = null;
    target.imageView = null;
  }
}

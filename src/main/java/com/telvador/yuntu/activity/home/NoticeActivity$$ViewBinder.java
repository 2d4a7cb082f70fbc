/*
 * Binds NoticeActivity's three view fields: bind finds each required id in source through the
 * finder, casts the view and stores it on the target, and unbind sets the same fields back to
 * null.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    // The list field is read from R.id.listMessage, while its description names
    // listUserProvinceCity, so a missing view is reported under the field name.
    view = finder.findRequiredView(source, R.id.listMessage, "field 'listUserProvinceCity'");
    target.listUserProvinceCity = finder.castView(view, R.id.listMessage, "field 'listUserProvinceCity'");
    view = finder.findRequiredView(source, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    target.pullToRefreshView = finder.castView(view, R.id.pullToRefreshView, "field 'pullToRefreshView'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.listUserProvinceCity = null;
    target.pullToRefreshView = null;
  }
}

/*
 * Connects a MessageFragment's three view fields to views found by id in the source, and clears
 * them again. bind looks up each id as a required view, so a layout lacking one fails with the
 * quoted field name in the message; unbind sets the same three fields to null.
 */
package com.telvador.yuntu.fragment.interactive;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.telvador.yuntu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiplestatusview, "field 'multiplestatusview'");
    target.multiplestatusview = finder.castView(view, R.id.multiplestatusview, "field 'multiplestatusview'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    // The list field takes the view with id content_view, whose name does not match the field's.
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv_data'");
    target.lv_data = finder.castView(view, R.id.content_view, "field 'lv_data'");
  }

  @Override
  public void unbind(T target) {
    target.multiplestatusview = null;
    target.ptrLayout = null;
    target.lv_data = null;
  }
}

/*
 * Binds the view fields of MyCollectFragment to views in the source layout and clears them again.
 * bind looks up each of the ten resource ids, casts the view to the field's type and assigns it to
 * target. unbind sets the same ten fields back to null.
 */
package com.telvador.yuntu.fragment.interactive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.telvador.yuntu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The fields are package-private in MyCollectFragment, and this binder sits in the same package,
 * so it can write them directly.
 */
public class MyCollectFragment$$ViewBinder<T extends MyCollectFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails when an id is absent from the source layout, and castView fails when
   * the found view is not of the field's type. In both cases the quoted field description is used
   * in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_my_message, "field 'frag_my_message'");
    target.frag_my_message = finder.castView(view, R.id.frag_my_message, "field 'frag_my_message'");
    view = finder.findRequiredView(source, R.id.multiplestatusview, "field 'multiplestatusview'");
    target.multiplestatusview = finder.castView(view, R.id.multiplestatusview, "field 'multiplestatusview'");
    view = finder.findRequiredView(source, R.id.multiplestatusview_question, "field 'multiplestatusview_question'");
    target.multiplestatusview_question = finder.castView(view, R.id.multiplestatusview_question, "field 'multiplestatusview_question'");
    view = finder.findRequiredView(source, R.id.listMessage, "field 'listMessage'");
    target.listMessage = finder.castView(view, R.id.listMessage, "field 'listMessage'");
    view = finder.findRequiredView(source, R.id.frag_my_question, "field 'frag_my_question'");
    target.frag_my_question = finder.castView(view, R.id.frag_my_question, "field 'frag_my_question'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.ptr_layout_question, "field 'ptrLayout_question'");
    target.ptrLayout_question = finder.castView(view, R.id.ptr_layout_question, "field 'ptrLayout_question'");
    view = finder.findRequiredView(source, R.id.listQuestion, "field 'listQuestion'");
    target.listQuestion = finder.castView(view, R.id.listQuestion, "field 'listQuestion'");
    view = finder.findRequiredView(source, R.id.tvMyCollectQuestion, "field 'tvMyCollectQuestion'");
    target.tvMyCollectQuestion = finder.castView(view, R.id.tvMyCollectQuestion, "field 'tvMyCollectQuestion'");
    view = finder.findRequiredView(source, R.id.tvMyCollectMessage, "field 'tvMyCollectMessage'");
    target.tvMyCollectMessage = finder.castView(view, R.id.tvMyCollectMessage, "field 'tvMyCollectMessage'");
  }

  /**
   * Nulls every bound field so the fragment does not keep references to views once they are
   * unbound.
   */
  @Override public void unbind(T target) {
    target.frag_my_message = null;
    target.multiplestatusview = null;
    target.multiplestatusview_question = null;
    target.listMessage = null;
    target.frag_my_question = null;
    target.ptrLayout = null;
    target.ptrLayout_question = null;
    target.listQuestion = null;
    target.tvMyCollectQuestion = null;
    target.tvMyCollectMessage = null;
  }
}

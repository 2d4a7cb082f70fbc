/*
 * Binds the activity's top bar, next button and list to their views by id, casting each into the
 * matching field on the target. A debounced click on the next button calls submit(), and unbind
 * nulls the same three fields.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class CompleteSchoolActivity$$ViewBinder<T extends com.telvador.yuntu.activity.complete.CompleteSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text only names the
    // binding in that error.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'submit'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.list, "field 'listPersonInfo'");
    target.listPersonInfo = finder.castView(view, R.id.list, "field 'listPersonInfo'");
  }

  /**
   * Dropping the references keeps the activity from holding detached views after unbinding.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvNext = null;
    target.listPersonInfo = null;
  }
}

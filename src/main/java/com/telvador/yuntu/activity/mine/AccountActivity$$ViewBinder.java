/*
 * Binds the two account text views of AccountActivity by id, failing if either is missing from the
 * layout, and clears both references on unbind. The activity's top bar is injected separately and
 * is not handled here.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAccountMobile, "field 'tvAccountMobile'");
    target.tvAccountMobile = finder.castView(view, R.id.tvAccountMobile, "field 'tvAccountMobile'");
    view = finder.findRequiredView(source, R.id.tvAccountEmail, "field 'tvAccountEmail'");
    target.tvAccountEmail = finder.castView(view, R.id.tvAccountEmail, "field 'tvAccountEmail'");
  }

  @Override public void unbind(T target) {
    target.tvAccountMobile = null;
    target.tvAccountEmail = null;
  }
}

/*
 * Finds the two sex-choice text views in the given source, stores them into the activity's
 * tvSexMan and tvSexWoman fields, and sends their clicks to chooseMan and chooseWoman; unbind
 * clears both fields again.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class EditCompletePersonActivity$$ViewBinder<T extends EditCompletePersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvSexMan, "field 'tvSexMan' and method 'chooseMan'");
        target.tvSexMan = finder.castView(view, R.id.tvSexMan, "field 'tvSexMan'");
        // The debouncing listener drops a click that arrives right after another one, so a fast
        // double tap runs chooseMan only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseMan();
            }
        });
        view = finder.findRequiredView(source, R.id.tvSexWoman, "field 'tvSexWoman' and method 'chooseWoman'");
        target.tvSexWoman = finder.castView(view, R.id.tvSexWoman, "field 'tvSexWoman'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseWoman();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to views from the unbound layout.
        target.tvSexMan = null;
        target.tvSexWoman = null;
    }
}

/*
 * Connects the two sex-choice TextViews of an EditUserIinfoActivity to its fields and click
 * handlers. bind looks up each required view by id, casts it into the target's field and attaches
 * a DebouncingOnClickListener that calls chooseMan or chooseWoman. unbind nulls both fields, so
 * the views are usable only between the two calls.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class EditUserIinfoActivity$$ViewBinder<T extends EditUserIinfoActivity> implements ButterKnife.ViewBinder<T> {
    
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view reference gets both the field cast and the click listener; a missing id
        // fails with the quoted field and method description.
        view = (View) finder.findRequiredView(source, R.id.tvSexMan, "field 'tvSexMan' and method 'chooseMan'");
        target.tvSexMan = (TextView) finder.castView(view, R.id.tvSexMan, "field 'tvSexMan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseMan();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvSexWoman, "field 'tvSexWoman' and method 'chooseWoman'");
        target.tvSexWoman = (TextView) finder.castView(view, R.id.tvSexWoman, "field 'tvSexWoman'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseWoman();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvSexMan = null;
        target.tvSexWoman = null;
    }
}

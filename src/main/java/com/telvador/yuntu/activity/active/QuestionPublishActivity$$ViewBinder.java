/*
 * Connects QuestionPublishActivity's view fields to the inflated layout and wires the five
 * topic-type text views to the activity's shared onClick. bind looks up each id with
 * findRequiredView, which fails with the given description string when the view is absent, then
 * casts the view to the field's declared type. unbind clears the same nine fields so the activity
 * no longer references its views once binding is torn down.
 */
package com.telvador.yuntu.activity.active;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class QuestionPublishActivity$$ViewBinder<T extends QuestionPublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; only the cast result is kept on target.
        View view;
        view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = (TopBar) finder.castView(view, R.id.topBar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.etPublishTitle, "field 'etPublishTitle'");
        target.etPublishTitle = (EditText) finder.castView(view, R.id.etPublishTitle, "field 'etPublishTitle'");
        view = (View) finder.findRequiredView(source, R.id.etPublishContent, "field 'etPublishContent'");
        target.etPublishContent = (EditText) finder.castView(view, R.id.etPublishContent, "field 'etPublishContent'");
        view = (View) finder.findRequiredView(source, R.id.tvPublishAnonymous, "field 'tvPublishAnonymous'");
        target.tvPublishAnonymous = (TextView) finder.castView(view, R.id.tvPublishAnonymous, "field 'tvPublishAnonymous'");
        // The description names both the field and onClick, so a missing view reports both
        // bindings that depend on it.
        view = (View) finder.findRequiredView(source, R.id.tvPublish1, "field 'tvPublish1' and method 'onClick'");
        target.tvPublish1 = (TextView) finder.castView(view, R.id.tvPublish1, "field 'tvPublish1'");
        // DebouncingOnClickListener ignores a click that arrives while a previous debounced click
        // is still being handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvPublish2, "field 'tvPublish2' and method 'onClick'");
        target.tvPublish2 = (TextView) finder.castView(view, R.id.tvPublish2, "field 'tvPublish2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvPublish4 is bound before tvPublish3, following the activity's annotation order; the
        // binding is by id, so the order does not affect which type a button selects.
        view = (View) finder.findRequiredView(source, R.id.tvPublish4, "field 'tvPublish4' and method 'onClick'");
        target.tvPublish4 = (TextView) finder.castView(view, R.id.tvPublish4, "field 'tvPublish4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvPublish3, "field 'tvPublish3' and method 'onClick'");
        target.tvPublish3 = (TextView) finder.castView(view, R.id.tvPublish3, "field 'tvPublish3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvPublish5, "field 'tvPublish5' and method 'onClick'");
        target.tvPublish5 = (TextView) finder.castView(view, R.id.tvPublish5, "field 'tvPublish5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.topBar = null;
        target.etPublishTitle = null;
        target.etPublishContent = null;
        target.tvPublishAnonymous = null;
        target.tvPublish1 = null;
        target.tvPublish2 = null;
        target.tvPublish4 = null;
        target.tvPublish3 = null;
        target.tvPublish5 = null;
    }
}

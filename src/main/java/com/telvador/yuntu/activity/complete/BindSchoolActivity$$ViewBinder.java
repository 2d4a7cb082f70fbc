/*
 * Connects the nine annotated view fields of a BindSchoolActivity to their layout views, and
 * routes clicks on eight clickable views to the activity's single onClick handler. bind looks up
 * each view by resource ID in the given source, casts it to the field's type and assigns it, then
 * attaches one debouncing listener per clickable view. unbind clears only the nine fields; the
 * click listeners stay on their views.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

/**
 * The type bound keeps target typed as the activity subclass, so its package-visible fields and
 * onClick can be assigned and called directly.
 */
public class BindSchoolActivity$$ViewBinder<T extends BindSchoolActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder abstracts where views are looked up (source may be an Activity or a View). Every
     * lookup is required, so a layout missing any of these IDs makes ButterKnife throw, using the
     * quoted description in its message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView fails if the ID is absent, then castView
        // fails if the view's class does not fit the field's declared type.
        view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.etBindSchoolName, "field 'etBindSchoolName'");
        target.etBindSchoolName = finder.castView(view, R.id.etBindSchoolName, "field 'etBindSchoolName'");
        view = finder.findRequiredView(source, R.id.tvBindSchoolSex, "field 'tvBindSchoolSex'");
        target.tvBindSchoolSex = finder.castView(view, R.id.tvBindSchoolSex, "field 'tvBindSchoolSex'");
        view = finder.findRequiredView(source, R.id.etBindSchoolNumber, "field 'etBindSchoolNumber'");
        target.etBindSchoolNumber = finder.castView(view, R.id.etBindSchoolNumber, "field 'etBindSchoolNumber'");
        view = finder.findRequiredView(source, R.id.tvBindSchool, "field 'tvBindSchool'");
        target.tvBindSchool = finder.castView(view, R.id.tvBindSchool, "field 'tvBindSchool'");
        view = finder.findRequiredView(source, R.id.tvBindSchoolDep, "field 'tvBindSchoolDep'");
        target.tvBindSchoolDep = finder.castView(view, R.id.tvBindSchoolDep, "field 'tvBindSchoolDep'");
        view = finder.findRequiredView(source, R.id.tvBindSchoolGrade, "field 'tvBindSchoolGrade'");
        target.tvBindSchoolGrade = finder.castView(view, R.id.tvBindSchoolGrade, "field 'tvBindSchoolGrade'");
        view = finder.findRequiredView(source, R.id.tvBindSchoolPro, "field 'tvBindSchoolPro'");
        target.tvBindSchoolPro = finder.castView(view, R.id.tvBindSchoolPro, "field 'tvBindSchoolPro'");
        view = finder.findRequiredView(source, R.id.tvBindSchoolClass, "field 'tvBindSchoolClass'");
        target.tvBindSchoolClass = finder.castView(view, R.id.tvBindSchoolClass, "field 'tvBindSchoolClass'");
        // From here on the views are not stored. Each only gets a listener, and all eight send the
        // clicked view to the same target.onClick, which tells them apart by view ID.
        view = finder.findRequiredView(source, R.id.llBindSchoolSex, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot start two
        // pickers or send the submit request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llBindSchool, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llBindSchoolDep, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llBindSchoolGrade, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llBindSchoolPro, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llBindSchoolClass, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBindSchoolSubmit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBindSchoolJump, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulling the fields releases the view references held by the activity. The listeners set in
     * bind still hold target until the views themselves are gone.
     */
    @Override public void unbind(T target) {
        target.topBar = null;
        target.etBindSchoolName = null;
        target.tvBindSchoolSex = null;
        target.etBindSchoolNumber = null;
        target.tvBindSchool = null;
        target.tvBindSchoolDep = null;
        target.tvBindSchoolGrade = null;
        target.tvBindSchoolPro = null;
        target.tvBindSchoolClass = null;
    }
}

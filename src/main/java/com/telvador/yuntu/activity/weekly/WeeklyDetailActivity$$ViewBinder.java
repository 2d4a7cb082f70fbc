/*
 * Fills nine ImageView fields of WeeklyDetailActivity from the inflated layout and clears them
 * again. The fields form three photo slots, each with a take-photo image, a detail image and a
 * delete button. bind looks each id up with ButterKnife's findRequiredView, which fails with an
 * error if the view is absent, then casts it to the field's type. unbind nulls the same fields so
 * the target no longer holds the views.
 */
package com.telvador.yuntu.activity.weekly;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;

public class WeeklyDetailActivity$$ViewBinder<T extends WeeklyDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds the error message thrown when the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
        target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
        view = finder.findRequiredView(source, R.id.image1, "field 'ivDetailImage1'");
        target.ivDetailImage1 = finder.castView(view, R.id.image1, "field 'ivDetailImage1'");
        view = finder.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1'");
        target.ivDelete1 = finder.castView(view, R.id.ivDelete1, "field 'ivDelete1'");
        view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
        target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
        view = finder.findRequiredView(source, R.id.image2, "field 'ivDetailImage2'");
        target.ivDetailImage2 = finder.castView(view, R.id.image2, "field 'ivDetailImage2'");
        view = finder.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2'");
        target.ivDelete2 = finder.castView(view, R.id.ivDelete2, "field 'ivDelete2'");
        view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
        target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
        view = finder.findRequiredView(source, R.id.image3, "field 'ivDetailImage3'");
        target.ivDetailImage3 = finder.castView(view, R.id.image3, "field 'ivDetailImage3'");
        view = finder.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3'");
        target.ivDelete3 = finder.castView(view, R.id.ivDelete3, "field 'ivDelete3'");
    }

    /**
     * Must clear exactly the fields bind sets; a field added to bind but left out here keeps its
     * view referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.iv1 = null;
        target.ivDetailImage1 = null;
        target.ivDelete1 = null;
        target.iv2 = null;
        target.ivDetailImage2 = null;
        target.ivDelete2 = null;
        target.iv3 = null;
        target.ivDetailImage3 = null;
        target.ivDelete3 = null;
    }
}

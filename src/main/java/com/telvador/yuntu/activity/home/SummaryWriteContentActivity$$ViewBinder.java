/*
 * Looks up the activity's views in the given source through the Finder, casts each one and stores
 * it in the target's package-visible field of the same name, so bind must run before the activity
 * touches those fields. Six of the views (save, review, take-photo and the three delete icons)
 * also get a debouncing click listener that forwards to target.onClick, which then branches on the
 * view id. unbind clears the stored fields again.
 */
package com.telvador.yuntu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

public class SummaryWriteContentActivity$$ViewBinder<T extends SummaryWriteContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description ends
    // up in that error message, so a layout missing any of these views fails at bind time rather
    // than later with a null field.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    target.tvSummaryWriteType = finder.castView(view, R.id.tvSummaryWriteType, "field 'tvSummaryWriteType'");
    view = finder.findRequiredView(source, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    target.etSummaryWriteContent = finder.castView(view, R.id.etSummaryWriteContent, "field 'etSummaryWriteContent'");
    // The description names both the field and the method because this view is stored and is also
    // a click source for onClick.
    view = finder.findRequiredView(source, R.id.tvSummaryWriteSave, "field 'tvSummaryWriteSave' and method 'onClick'");
    target.tvSummaryWriteSave = finder.castView(view, R.id.tvSummaryWriteSave, "field 'tvSummaryWriteSave'");
    // A DebouncingOnClickListener ignores further clicks until its reset has been posted to the
    // main thread, so a fast double tap on save reaches onClick once instead of sending two save
    // requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSummaryWriteSave, "field 'llSummaryWriteSave'");
    target.llSummaryWriteSave = finder.castView(view, R.id.llSummaryWriteSave, "field 'llSummaryWriteSave'");
    view = finder.findRequiredView(source, R.id.rlImage1, "field 'rlImage1'");
    target.rlImage1 = finder.castView(view, R.id.rlImage1, "field 'rlImage1'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    // Each delete icon shares the single onClick handler, which tells the slots apart by view id,
    // so the ids here must match the cases there.
    view = finder.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1' and method 'onClick'");
    target.ivDelete1 = finder.castView(view, R.id.ivDelete1, "field 'ivDelete1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlImage2, "field 'rlImage2'");
    target.rlImage2 = finder.castView(view, R.id.rlImage2, "field 'rlImage2'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2' and method 'onClick'");
    target.ivDelete2 = finder.castView(view, R.id.ivDelete2, "field 'ivDelete2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlImage3, "field 'rlImage3'");
    target.rlImage3 = finder.castView(view, R.id.rlImage3, "field 'rlImage3'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3' and method 'onClick'");
    target.ivDelete3 = finder.castView(view, R.id.ivDelete3, "field 'ivDelete3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The take-photo button also routes to onClick, where the request code for the photo screen is
    // picked from which image slots are visible.
    view = finder.findRequiredView(source, R.id.ivTakePhotoImage, "field 'ivTakePhotoImage' and method 'onClick'");
    target.ivTakePhotoImage = finder.castView(view, R.id.ivTakePhotoImage, "field 'ivTakePhotoImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The review button has no field on the target and is looked up only to attach its listener,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvSummaryWriteReview, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views and still
   * hold the target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvSummaryWriteType = null;
    target.etSummaryWriteContent = null;
    target.tvSummaryWriteSave = null;
    target.llSummaryWriteSave = null;
    target.rlImage1 = null;
    target.iv1 = null;
    target.ivDelete1 = null;
    target.rlImage2 = null;
    target.iv2 = null;
    target.ivDelete2 = null;
    target.rlImage3 = null;
    target.iv3 = null;
    target.ivDelete3 = null;
    target.ivTakePhotoImage = null;
  }
}

/*
 * Connects the appraisal screen's layout views to the fields of an AppraiseActivity, and later
 * disconnects them. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target. A view missing from the layout makes the lookup fail, and the quoted field
 * name appears in the error message. The image view and the submit button both send their clicks
 * to the activity's single onClick, which tells them apart by view id. unbind clears the same
 * fields so the activity no longer holds its views.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class AppraiseActivity$$ViewBinder<T extends AppraiseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is followed at once by its cast, and one local view variable is reused
     * throughout. The description strings are used only in error messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.etAppraise, "field 'etAppraise'");
        target.etAppraise = finder.castView(view, R.id.etAppraise, "field 'etAppraise'");
        view = finder.findRequiredView(source, R.id.rbComment1, "field 'rbComment1'");
        target.rbComment1 = finder.castView(view, R.id.rbComment1, "field 'rbComment1'");
        view = finder.findRequiredView(source, R.id.tvCommentScore1, "field 'tvCommentScore1'");
        target.tvCommentScore1 = finder.castView(view, R.id.tvCommentScore1, "field 'tvCommentScore1'");
        view = finder.findRequiredView(source, R.id.rbComment2, "field 'rbComment2'");
        target.rbComment2 = finder.castView(view, R.id.rbComment2, "field 'rbComment2'");
        view = finder.findRequiredView(source, R.id.tvCommentScore2, "field 'tvCommentScore2'");
        target.tvCommentScore2 = finder.castView(view, R.id.tvCommentScore2, "field 'tvCommentScore2'");
        view = finder.findRequiredView(source, R.id.rbComment3, "field 'rbComment3'");
        target.rbComment3 = finder.castView(view, R.id.rbComment3, "field 'rbComment3'");
        view = finder.findRequiredView(source, R.id.tvCommentScore3, "field 'tvCommentScore3'");
        target.tvCommentScore3 = finder.castView(view, R.id.tvCommentScore3, "field 'tvCommentScore3'");
        view = finder.findRequiredView(source, R.id.rbComment4, "field 'rbComment4'");
        target.rbComment4 = finder.castView(view, R.id.rbComment4, "field 'rbComment4'");
        view = finder.findRequiredView(source, R.id.tvCommentScore4, "field 'tvCommentScore4'");
        target.tvCommentScore4 = finder.castView(view, R.id.tvCommentScore4, "field 'tvCommentScore4'");
        view = finder.findRequiredView(source, R.id.rbComment5, "field 'rbComment5'");
        target.rbComment5 = finder.castView(view, R.id.rbComment5, "field 'rbComment5'");
        view = finder.findRequiredView(source, R.id.tvCommentScore5, "field 'tvCommentScore5'");
        target.tvCommentScore5 = finder.castView(view, R.id.tvCommentScore5, "field 'tvCommentScore5'");
        // iv1 is both stored in a field and given a click listener, so its lookup description
        // names both uses.
        view = finder.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
        target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
        // DebouncingOnClickListener ignores further clicks until the first one has been handled on
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        // The submit button is wired only for clicks and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tvAppraiseSubmit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets to null all thirteen fields that bind assigned. The click listeners stay attached to
     * the views themselves.
     */
    @Override public void unbind(T target) {
        target.topBar = null;
        target.etAppraise = null;
        target.rbComment1 = null;
        target.tvCommentScore1 = null;
        target.rbComment2 = null;
        target.tvCommentScore2 = null;
        target.rbComment3 = null;
        target.tvCommentScore3 = null;
        target.rbComment4 = null;
        target.tvCommentScore4 = null;
        target.rbComment5 = null;
        target.tvCommentScore5 = null;
        target.iv1 = null;
    }
}

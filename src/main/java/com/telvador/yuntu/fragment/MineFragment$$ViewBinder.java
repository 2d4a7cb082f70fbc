package com.telvador.yuntu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvador.yuntu.R;

/**
 * Binds MineFragment's annotated fields and click methods to views in its layout. unbind clears
 * only the fields.
 */
public class MineFragment$$ViewBinder<T extends com.telvador.yuntu.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.tvHomeMessage, "field 'tvHomeMessage'");
    // castView casts to the field's declared type and reports the same description if the type
    // does not match.
    target.tvHomeMessage = finder.castView(view, R.id.tvHomeMessage, "field 'tvHomeMessage'");
    view = finder.findRequiredView(source, R.id.tv_red_light, "field 'tv_red_light'");
    target.tv_red_light = finder.castView(view, R.id.tv_red_light, "field 'tv_red_light'");
    // ivMineHead is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ivMineHead, "field 'ivMineHead' and method 'toUserInfo'");
    target.ivMineHead = finder.castView(view, R.id.ivMineHead, "field 'ivMineHead'");
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a double tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMineName, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.tvMineName, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.ivMineSex, "field 'ivMineSex'");
    target.ivMineSex = finder.castView(view, R.id.ivMineSex, "field 'ivMineSex'");
    // tvMineBinding's click goes to toBinding, which reads userInfo, so a tap before the first
    // load has nothing to check.
    view = finder.findRequiredView(source, R.id.tvMineBinding, "field 'tvMineBinding' and method 'toBinding'");
    target.tvMineBinding = finder.castView(view, R.id.tvMineBinding, "field 'tvMineBinding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toBinding();
      }
    });
    view = finder.findRequiredView(source, R.id.llMineSchool, "field 'llMineSchool'");
    target.llMineSchool = finder.castView(view, R.id.llMineSchool, "field 'llMineSchool'");
    view = finder.findRequiredView(source, R.id.tvMineSchool, "field 'tvMineSchool'");
    target.tvMineSchool = finder.castView(view, R.id.tvMineSchool, "field 'tvMineSchool'");
    view = finder.findRequiredView(source, R.id.tvMineSchoolGrade, "field 'tvMineSchoolGrade'");
    target.tvMineSchoolGrade = finder.castView(view, R.id.tvMineSchoolGrade, "field 'tvMineSchoolGrade'");
    view = finder.findRequiredView(source, R.id.tvMineSchoolMajor, "field 'tvMineSchoolMajor'");
    target.tvMineSchoolMajor = finder.castView(view, R.id.tvMineSchoolMajor, "field 'tvMineSchoolMajor'");
    view = finder.findRequiredView(source, R.id.tvMineSchoolClass, "field 'tvMineSchoolClass'");
    target.tvMineSchoolClass = finder.castView(view, R.id.tvMineSchoolClass, "field 'tvMineSchoolClass'");
    view = finder.findRequiredView(source, R.id.tvMineVersion, "field 'tvMineVersion'");
    target.tvMineVersion = finder.castView(view, R.id.tvMineVersion, "field 'tvMineVersion'");
    view = finder.findRequiredView(source, R.id.llBinding, "field 'llBinding'");
    target.llBinding = finder.castView(view, R.id.llBinding, "field 'llBinding'");
    view = finder.findRequiredView(source, R.id.llNoBinding, "field 'llNoBinding'");
    target.llNoBinding = finder.castView(view, R.id.llNoBinding, "field 'llNoBinding'");
    // These rows are click targets only and have no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.rlMineSetting, "method 'toSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineComment, "method 'toMyComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toMyComment();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineScore, "method 'toMyScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toMyScore();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineAdviser, "method 'toAdviser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toAdviser();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineCompany, "method 'toPracticeCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toPracticeCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineJob, "method 'toPracticeJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toPracticeJob();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMinePurpose, "method 'toPracticePurpose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toPracticePurpose();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineFeedback, "method 'toFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineVersion, "method 'toUpdateVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toUpdateVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMineAbout, "method 'toAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toAbout();
      }
    });
  }

  /**
   * Only fields are set to null here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvHomeMessage = null;
    target.tv_red_light = null;
    target.ivMineHead = null;
    target.tvMineName = null;
    target.ivMineSex = null;
    target.tvMineBinding = null;
    target.llMineSchool = null;
    target.tvMineSchool = null;
    target.tvMineSchoolGrade = null;
    target.tvMineSchoolMajor = null;
    target.tvMineSchoolClass = null;
    target.tvMineVersion = null;
    target.llBinding = null;
    target.llNoBinding = null;
  }
}

/*
 * Bundles four score components, each with an enabled flag and a whole-number percentage.
 * Instances come only from the constructor, because parse always returns null, so this type cannot
 * be read from JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class ScoreForm extends BaseModel<ScoreForm> {

  /**
   * 工作表/日志
   */
  public boolean isCheckedWork;

  /**
   * 工作表/日志 百分比
   */
  public int workPercent;

  /**
   * 周记/月记
   */
  public boolean isCheckedWeekly;

  /**
   * 周记/月记 百分比
   */
  public int weeklyPercent;

  /**
   * 考核表
   */
  public boolean isCheckedApp;

  /**
   * 考核表 百分比
   */
  public int appPercent;

  /**
   * 实习成绩汇总表
   */
  public boolean isCheckedSum;

  /**
   * 实习成绩汇总表 百分比
   */
  public int sumPercent;

  /**
   * Arguments come in pairs of enabled flag then percentage, in the order work log, weekly or
   * monthly notes, assessment form, summary table.
   */
  public ScoreForm(boolean isCheckedWork, int workPercent, boolean isCheckedWeekly,
      int weeklyPercent, boolean isCheckedApp, int appPercent, boolean isCheckedSum,
      int sumPercent) {
    this.isCheckedWork = isCheckedWork;
    this.workPercent = workPercent;
    this.isCheckedWeekly = isCheckedWeekly;
    this.weeklyPercent = weeklyPercent;
    this.isCheckedApp = isCheckedApp;
    this.appPercent = appPercent;
    this.isCheckedSum = isCheckedSum;
    this.sumPercent = sumPercent;
  }

  @Override
  public ScoreForm parse(JSONObject jsonObject) {
    return null;
  }
}

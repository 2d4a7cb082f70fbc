/*
 * Holds one scoring item's name, percentage and score, all kept as text exactly as received; parse
 * returns null for null JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class Score extends BaseModel<Score> {

  /**
   * 指标名称
   */
  public String scoreName;

  /**
   * 百分比
   */
  public String scorePercent;

  /**
   * 分数
   */
  public String score;

  @Override
  public Score parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      scoreName = jsonObject.optString("scoreName");
      scorePercent = jsonObject.optString("scorePercent");
      score = jsonObject.optString("score");
      return this;
    } else {
      return null;
    }
  }
}

package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a teacher-side score summary, plain text fields plus a nested list of ScoreList entries.
 * Each element of the "scoreList" array is parsed with ScoreList.parse; parse returns null for
 * null input.
 */
public class ScoreTeacher extends BaseModel<ScoreTeacher> {

  /**
   * 计划名称
   */
  public String planName;

  /**
   * 分数名称
   */
  public String name;

  /**
   * 最终评分
   */
  public String score;

  /**
   * 总分
   */
  public String sumScore;

  /**
   * 百分比
   */
  public String percent;

  public List<ScoreList> scoreList;

  @Override
  public ScoreTeacher parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      planName = jsonObject.optString("planName");
      score = jsonObject.optString("score");
      sumScore = jsonObject.optString("sumScore");
      name = jsonObject.optString("name");
      percent = jsonObject.optString("percent");

      JSONArray jsonArray = jsonObject.optJSONArray("scoreList");
      // Always replaced with a new list, left empty when the array is missing or empty.
      scoreList = new ArrayList<>();

      if (jsonArray != null && jsonArray.length() > 0) {
        for (int i = 0; i < jsonArray.length(); i++) {
          // optJSONObject gives null for an element that is not an object, and ScoreList.parse
          // then returns null, so the list can hold null entries.
          scoreList.add(new ScoreList().parse(jsonArray.optJSONObject(i)));
        }
      }
      return this;
    } else {
      return null;
    }
  }
}

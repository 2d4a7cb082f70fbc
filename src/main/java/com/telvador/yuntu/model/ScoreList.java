package com.telvador.yuntu.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a final-score entry (name, score and percent, all as text) parsed from JSON, and turns an
 * entry back into JSON for sending.
 */
public class ScoreList extends BaseModel<ScoreList> {

  /**
   * 最终评分名称
   */
  public String name;

  /**
   * 分数
   */
  public String score;

  /**
   * 百分比
   */
  public String percent;

  @Override
  public ScoreList parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      name = jsonObject.optString("name");
      score = jsonObject.optString("score");
      percent = jsonObject.optString("percent");
      return this;
    } else {
      return null;
    }
  }

  /**
   * Writes only name and score from the argument, not from this, and leaves percent out. With
   * org.json, putting a null value removes the key, so a null name or score is simply absent from
   * the result.
   */
  public JSONObject getScoreList(ScoreList scoreList) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("name", scoreList.name);
      jsonObject.put("score", scoreList.score);
    } catch (JSONException e) {
      // On failure the error is printed and the object built so far is returned.
      e.printStackTrace();
    }

    return jsonObject;
  }
}

/*
 * Holds a major's id and name, read from the "proId" and "proName" keys; parse returns itself, or
 * null when given null JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class SchoolMajor extends BaseModel<SchoolMajor> {

  /**
   * 大学专业id
   */
  public String proId;

  /**
   * 大学专业名称
   */
  public String proName;

  @Override
  public SchoolMajor parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      proId = jsonObject.optString("proId");
      proName = jsonObject.optString("proName");
      return this;
    } else {
      return null;
    }
  }
}

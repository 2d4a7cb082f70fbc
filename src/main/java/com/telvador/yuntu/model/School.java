/*
 * Holds a university's id and name, read from the "schoolId" and "schoolName" keys; parse returns
 * itself, or null when given null JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class School extends BaseModel<School> {

  /**
   * 大学id
   */
  public String schId;

  /**
   * 大学名称
   */
  public String schName;

  @Override
  public School parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      schId = jsonObject.optString("schoolId");
      schName = jsonObject.optString("schoolName");
      return this;
    } else {
      return null;
    }
  }
}

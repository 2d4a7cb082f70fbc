/*
 * Holds a supervising teacher's id and name, read from JSON, plus a selection flag that parse does
 * not touch; parse returns null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class Teacher extends BaseModel<Teacher> {

  /**
   * 指导老师id
   */
  public String teacherId;

  /**
   * 指导老师名称
   */
  public String teacherName;

  /**
   * 是否选中
   */
  public boolean isCheck;

  @Override
  public Teacher parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      teacherId = jsonObject.optString("teacherId");
      teacherName = jsonObject.optString("teacherName");
      return this;
    } else {
      return null;
    }
  }
}

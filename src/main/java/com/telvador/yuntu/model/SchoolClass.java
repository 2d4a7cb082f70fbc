/*
 * Holds a class's id and name, read from the "classId" and "className" keys, plus two UI flags
 * that parse never sets. parse returns null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class SchoolClass extends BaseModel<SchoolClass> {

  /**
   * 班级id
   */
  public String classId;

  /**
   * 班级名称
   */
  public String className;

  /**
   * 是否检查
   */
  public boolean isCheck;

  /**
   * 是实习指导老师是否被选中移动
   */
  public boolean isAssign;

  /**
   * isAssign is left false here; only the flags passed in are set.
   */
  public SchoolClass(String classId, String className, boolean isCheck) {
    this.classId = classId;
    this.className = className;
    this.isCheck = isCheck;
  }

  public SchoolClass() {
  }

  @Override
  public SchoolClass parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      classId = jsonObject.optString("classId");
      className = jsonObject.optString("className");
      return this;
    } else {
      return null;
    }
  }
}

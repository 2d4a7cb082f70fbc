/*
 * Holds a grade's id and name plus a selection flag. The name is read from the "grade" key and the
 * id from "gradeId"; parse leaves isCheck as it was and returns null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class SchoolGrade extends BaseModel<SchoolGrade> {

  /**
   * 实习年级id
   */
  public String grageId;

  /**
   * 实习年级名称
   */
  public String gradeName;

  /**
   * 是否选中
   */
  public boolean isCheck;

  public SchoolGrade() {
  }

  /**
   * isCheck keeps its default of false.
   */
  public SchoolGrade(String grageId, String gradeName) {
    this.grageId = grageId;
    this.gradeName = gradeName;
  }

  public SchoolGrade(String grageId, String gradeName, boolean isCheck) {
    this.grageId = grageId;
    this.gradeName = gradeName;
    this.isCheck = isCheck;
  }

  @Override
  public SchoolGrade parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      grageId = jsonObject.optString("gradeId");
      gradeName = jsonObject.optString("grade");
      return this;
    } else {
      return null;
    }
  }
}

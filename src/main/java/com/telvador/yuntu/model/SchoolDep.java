/*
 * Holds a department's id and name, read from the "depId" and "depName" keys, plus a selection
 * flag that only the constructor sets; parse returns null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class SchoolDep extends BaseModel<SchoolDep> {

  /**
   * 大学院系id
   */
  public String depId;

  /**
   * 大学院系名称
   */
  public String depName;

  /**
   * 是否选中
   */
  public boolean isCheck;

  public SchoolDep() {
  }

  public SchoolDep(String depId, String depName, boolean isCheck) {
    this.depId = depId;
    this.depName = depName;
    this.isCheck = isCheck;
  }

  @Override
  public SchoolDep parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      depId = jsonObject.optString("depId");
      depName = jsonObject.optString("depName");
      return this;
    } else {
      return null;
    }
  }
}

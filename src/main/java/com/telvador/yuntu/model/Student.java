/*
 * Holds a student record parsed from JSON: identity, plan and assessment ids, score and practice
 * status. isCheck and the two teacher names are never set by parse and are left for other code to
 * fill; parse returns null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class Student extends BaseModel<Student> {

  /**
   * 学生id
   */
  public String stuId;

  /**
   * 学生头像
   */
  public String photo;

  /**
   * 学生名称
   */
  public String stuName;

  /**
   * 学生学号
   */
  public String stuNum;

  /**
   * 计划id
   */
  public String planId;

  /**
   * 考核表id
   */
  public String appId;

  /**
   * 实习状态
   */
  public String practiceStatus;

  /**
   * 分数
   */
  public String score;

  /**
   * 分数id
   */
  public String scoreId;

  /**
   * 性别
   */
  public String gender;

  /**
   * 是否选中状态
   */
  public boolean isCheck;

  /**
   * 签到状态
   */
  public boolean status;

  /**
   * 指导老师1
   */
  public String teacherName1;

  /**
   * 指导老师2
   */
  public String teacherName2;

  @Override
  public Student parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      stuId = jsonObject.optString("stuId");
      photo = jsonObject.optString("photo");
      stuName = jsonObject.optString("stuName");
      stuNum = jsonObject.optString("stuNum");
      planId = jsonObject.optString("planId");
      appId = jsonObject.optString("appId");
      score = jsonObject.optString("score");
      scoreId = jsonObject.optString("scoreId");
      practiceStatus = jsonObject.optString("practiceStatus");
      // True only when the value is exactly "1"; a missing key gives "" and so false.
      status = jsonObject.optString("status").equals("1");
      gender = jsonObject.optString("gender");
      return this;
    } else {
      return null;
    }
  }
}

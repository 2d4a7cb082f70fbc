/*
 * Holds one summary awaiting review: plan, student name, photo and ids, submit time and check
 * status, all kept as text exactly as received. parse returns null when given null JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class SummaryCheck extends BaseModel<SummaryCheck> {

  /**
   * 计划名称
   */
  public String planName;

  /**
   * 学生名称
   */
  public String stuName;

  /**
   * 学生照片
   */
  public String photo;

  /**
   * 总结id
   */
  public String summId;

  /**
   * 提交时间
   */
  public String subTime;

  /**
   * 检查状态
   */
  public String checkStatus;

  /**
   * 学生id
   */
  public String stuId;

  @Override
  public SummaryCheck parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      planName = jsonObject.optString("planName");
      stuName = jsonObject.optString("stuName");
      photo = jsonObject.optString("photo");
      summId = jsonObject.optString("summId");
      subTime = jsonObject.optString("subTime");
      checkStatus = jsonObject.optString("checkStatus");
      stuId = jsonObject.optString("stuId");
      return this;
    } else {
      return null;
    }
  }
}

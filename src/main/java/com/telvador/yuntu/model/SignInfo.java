/*
 * Holds one sign-in or leave record (status, time, address and leave status), all kept as text
 * exactly as received; parse returns null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class SignInfo extends BaseModel<SignInfo> {

  /**
   * 是否签到/请假
   */
  public String attendanStatus;

  /**
   * 签到时间
   */
  public String attendanTime;

  /**
   * 签到地址
   */
  public String attendanAddress;

  /**
   * 请假状态
   */
  public String exemptStatus;

  @Override
  public SignInfo parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      attendanTime = jsonObject.optString("attendanTime");
      attendanStatus = jsonObject.optString("attendanStatus");
      attendanAddress = jsonObject.optString("attendanAddress");
      exemptStatus = jsonObject.optString("exemptStatus");
      return this;
    } else {
      return null;
    }
  }
}

/*
 * Holds the profile and internship data the server returns for a logged-in user, copied field by
 * field from a JSON object by parse. Nested practice plans become PracticePlan objects, and
 * several fields are filled from keys with other names. updatePracticeStatus does not touch the
 * parsed fields: it works out a status code from two timestamps and stores it in shared
 * preferences. getSex, getSexCode and getSexImageId translate between sex codes, labels and icon
 * resources.
 */
package com.telvador.yuntu.model;

import android.content.Context;
import android.util.Log;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录成功后返回的用户信息
 */
public class UserInfo extends BaseModel<UserInfo> {
    public String status;
    public String stuId;
    public String shouldStartTime;
    public String shouldEndTime;
    public String professionalName;
    public String gender;
    public String homeAddress;
    public String approveStatus;
    public String detailAddress;
    public String signRange;
    public String userType;
    public String preJobEduReadStatus;
    public String regType;
    public String binding;
    public String appId;
    public String planId;
    public String regCheckStatus;
    public String topMessage;
    public String passWordStep;
    public String userMsgStep;
    public String todaySignDate;
    public String todaySignAdress;
    public String todatSignLongitude;
    public String todatSignLatitude;
    public String signStatus;
    public int protocolStatus;
    /**
     * Filled from the same "practiceStatus" key as practiceStatus below, so after parse both
     * fields hold the same number.
     */
    public int stuPracticeStatus;//2即将开始实习 3实习中 4已经结束
    public int practiceStatus;//待生效，实习中，已结束
    public List<PracticePlan> practicePlanList;
    public int messagePushUnReadCount;
    public String planName;

    public String uid;
    public String session;
    public String mobile;
    public String nickName;
    public String headimgurl;
    public String sex;
    public long birthday;
    public String schoolName;//学校名称
    public String depName;//学院名称
    public String proName;//专业名称
    public String grade;//年级
    public String className;//班级名称
    public String stuName;//学生姓名
    public String stuNum;
    public String age;
    public String identification;
    public String phone;
    public String email;
    public String QQ;
    public String weChat;
    public String address;
    public String province;
    public String city;
    public String area;
    public String addressRange;
    public String startTime;//实习开始时间
    public String endTime;//实习结束时间
    public String companyAddresslon;//实习地址经度
    public String companyAddresslat;//实习地址纬度
    public String guardianName;//家长姓名
    public String relation;//家长与学生的关系
    public String guardianPhone;
    public String activeStatus;//活跃状态
    public String job;
    public long planStartTime;
    public long planEndTime;

    @Override
    public UserInfo parse(JSONObject json) {
        if (json != null) {
            status = json.optString("status");
            stuId = json.optString("stuId");
            shouldStartTime = json.optString("shouldStartTime");
            shouldEndTime = json.optString("shouldEndTime");
            gender = json.optString("gender");
            professionalName = json.optString("professionalName");
            homeAddress = json.optString("homeAddress");
            approveStatus = json.optString("approveStatus");
            detailAddress = json.optString("detailAddress");
            signRange = json.optString("signRange");
            userType = json.optString("userType");
            preJobEduReadStatus = json.optString("preJobEduReadStatus");
            regType = json.optString("regType");
            binding = json.optString("binding");
            // appId, planId and signStatus fall back to "0" when the value is blank, so readers
            // get a number-like string rather than "". For example, {"appId":""} gives appId "0".
            appId = StringUtils.isBlank(json.optString("appId")) ? "0" : json.optString("appId");
            planId = StringUtils.isBlank(json.optString("planId")) ? "0" : json.optString("planId");
            regCheckStatus = json.optString("regCheckStatus");
            topMessage = json.optString("topMessage");
            passWordStep = json.optString("passWordStep");
            userMsgStep = json.optString("userMsgStep");
            todaySignDate = json.optString("todaySignDate");
            todaySignAdress = json.optString("todaySignAdress");
            todatSignLongitude = json.optString("todatSignLongitude");
            todatSignLatitude = json.optString("todatSignLatitude");
            signStatus = StringUtils.isBlank(json.optString("signStatus")) ? "0" : json.optString("signStatus");

            // The key is read as spelled, "priacticeList". practicePlanList stays null, not empty,
            // when the array is missing or empty, so callers must check it for null.
            JSONArray arr = json.optJSONArray("priacticeList");
            if (arr != null && arr.length() > 0) {
                practicePlanList = new ArrayList<PracticePlan>();
                for (int i = 0; i < arr.length(); i++) {
                    practicePlanList.add(new PracticePlan().parse(arr.optJSONObject(i)));
                }
            }
            planName = json.optString("planName");


            // uid is a second copy of the stuId value. Further down, address, weChat and job come
            // from the keys "homeAddress", "wechat" and "guardianJob".
            uid = json.optString("stuId");
            session = json.optString("session");
            mobile = json.optString("mobile");
            nickName = json.optString("nickName");
            headimgurl = json.optString("headimgurl");
            sex = json.optString("sex");
            birthday = json.optLong("birthday");
            schoolName = json.optString("schoolName");
            depName = json.optString("depName");
            proName = json.optString("proName");
            grade = json.optString("grade");
            className = json.optString("className");
            stuName = json.optString("stuName");
            stuNum = json.optString("stuNum");
            gender = json.optString("gender");
            age = json.optString("age");
            identification = json.optString("identification");
            phone = json.optString("phone");
            email = json.optString("email");
            QQ = json.optString("QQ");
            weChat = json.optString("wechat");
            address = json.optString("homeAddress");
            province = json.optString("province");
            city = json.optString("city");
            area = json.optString("area");
            addressRange = json.optString("addressRange");
            startTime = json.optString("startTime");
            endTime = json.optString("endTime");
            companyAddresslon = json.optString("companyAddresslon");
            companyAddresslat = json.optString("companyAddresslat");
            guardianName = json.optString("guardianName");
            relation = json.optString("relation");
            guardianPhone = json.optString("guardianPhone");
            activeStatus = json.optString("activeStatus");
            job = json.optString("guardianJob");
            planStartTime = json.optLong("planStartTime");
            planEndTime = json.optLong("planEndTime");
            protocolStatus = json.optInt("protocolStatus");
            stuPracticeStatus = json.optInt("practiceStatus");
            messagePushUnReadCount = json.optInt("messagePushUnReadCount");
            practiceStatus = json.optInt("practiceStatus");
            Log.e("UserInfo", "实习状态=" + practiceStatus);
            return this;
        }
        return null;
    }


    /**
     * 根据实习开始、结束时间计算并保存实习状态
     *
     * @param planStartTime 实习开始时间
     * @param planEndTime   实习结束时间
     */
    public void updatePracticeStatus(Context mContext, long planStartTime, long planEndTime) {
        // The local practiceStatus and the planStartTime and planEndTime parameters hide the
        // fields with the same names. This method therefore leaves the object unchanged and only
        // writes the preference. Status 0 means both dates are zero.
        int  practiceStatus = 0;
        if (planStartTime == 0 && planEndTime == 0) {
            practiceStatus = 0;
        } else {
            // Each timestamp is formatted as a yyyy-MM-dd string and parsed back with TimeUtil. So
            // start_long and end_long are day-based values, not the exact times passed in.
            String start_String=TimeUtil.getStrTime(planStartTime, "yyyy-MM-dd");
            String end_String=TimeUtil.getStrTime(planEndTime, "yyyy-MM-dd");
            long start_long=TimeUtil.getLongTime(start_String);
            // 24*60*60*1000-1000 is 86,399,000 ms. If end_String parses to midnight of the end
            // day, end_long lands on 23:59:59 of that day, so the whole last day still counts.
            long end_long=TimeUtil.getLongTime(end_String)+24*60*60*1000-1000;//计算结束那天的最后一秒的时间戳
            Long  currentTime_long=System.currentTimeMillis();
            Log.e("UserInfo", "start_String=" + start_String + "|end_String="+end_String+"|start_long="+start_long+"|end_long="
            +end_long+"|currentTime_long="+currentTime_long);
            // Codes are 2 before the start, 4 after the end, and 3 strictly between them. Each
            // later check overrides an earlier one. Example: start_long 1,000,000, end_long
            // 5,000,000 and now 3,000,000 match only the third test, giving 3.
            if (currentTime_long < start_long) {//待生效
                practiceStatus = 2;
            }
            if (currentTime_long>end_long){//实习已经结束，当前时间在结束时间之后
                practiceStatus = 4;
            }
            if (currentTime_long > start_long && currentTime_long < end_long) {//实习中
                practiceStatus = 3;
            }
        }
        Log.e("UserInfo", "实习状态=" + practiceStatus);

        // The code is stored under "PLAN_STATUS" through PreferencesUtils, using the Context
        // passed in. The stored value is one of 0, 2, 3 or 4.
        PreferencesUtils.putInt(mContext, "PLAN_STATUS", practiceStatus);
    }

    /**
     * @param Sex 为"0"，返回"男"，否则，返回"女"
     */
    public String getSex(String Sex) {
        // Sex must not be null, because equals is called on it. Any value other than "0",
        // including "", maps to "女".
        if (Sex.equals("0"))
            return "男";
        else
            return "女";
    }

    /**
     * @param Sex 为"男"，返回"0"，否则，返回"1"
     */
    public String getSexCode(String Sex) {
        // Any value other than exactly "男" maps to "1".
        if (Sex.equals("男"))
            return "0";
        else
            return "1";
    }


    /**
     * @param Sex 为"0"或"男"，返回男图片，否则，返回女图片
     */
    public int getSexImageId(String Sex) {
        // Accepts both the code "0" and the label "男", so it works on the raw sex value and on the
        // output of getSex.
        if (Sex.equals("0") | Sex.equals("男"))
            return R.mipmap.icon_man;
        else
            return R.mipmap.icon_woman;
    }
}

/*
 * Holds a guidance teacher's name, type, contact handles, photo address and gender as public
 * strings, filled by the six-argument constructor or by parse from a JSON object. parse overwrites
 * fields in place and returns the same instance, so a caller can chain it on a new Adviser.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class Adviser extends BaseModel<Adviser> {

    public String guidanceTeacherName;
    public String guidanceTeacherType;
    public String guidanceTeacherPhoneNum;
    public String guidanceTeacherMail;
    public String guidanceTeacherQQ;
    public String guidanceTeacherWeChat;
    public String guidanceTeacherTypeID;
    public String guidanceTeacherHeadFaceURL;
    public String guidanceTeacherGender;



    public Adviser() {
    }

    /**
     * Sets only the six contact fields; guidanceTeacherTypeID, guidanceTeacherHeadFaceURL and
     * guidanceTeacherGender stay null until parse runs.
     */
    public Adviser(String guidanceTeacherName,String guidanceTeacherType,String guidanceTeacherPhoneNum,String guidanceTeacherMail,
                   String guidanceTeacherQQ,String guidanceTeacherWeChat) {
        this.guidanceTeacherName = guidanceTeacherName;
        this.guidanceTeacherType = guidanceTeacherType;
        this.guidanceTeacherPhoneNum = guidanceTeacherPhoneNum;
        this.guidanceTeacherMail = guidanceTeacherMail;
        this.guidanceTeacherQQ = guidanceTeacherQQ;
        this.guidanceTeacherWeChat = guidanceTeacherWeChat;
    }

    @Override
    public Adviser parse(JSONObject jsonObject) {
        // A null object yields null rather than this; for a non-null one, optString turns any
        // absent key into an empty string, so parsed fields are not null.
        if (jsonObject != null) {
            this.guidanceTeacherName = jsonObject.optString("guidanceTeacherName");
            this.guidanceTeacherTypeID = jsonObject.optString("guidanceTeacherTypeID");
            this.guidanceTeacherType = jsonObject.optString("guidanceTeacherType");
            this.guidanceTeacherPhoneNum = jsonObject.optString("guidanceTeacherPhoneNum");
            this.guidanceTeacherMail = jsonObject.optString("guidanceTeacherMail");
            this.guidanceTeacherQQ = jsonObject.optString("guidanceTeacherQQ");
            // The JSON key spells Wechat with a lower-case c, unlike the field name.
            this.guidanceTeacherWeChat = jsonObject.optString("guidanceTeacherWechat");
            // Read from the key guidanceTeacherHeadfaceURL, with a lower-case f.
            this.guidanceTeacherHeadFaceURL = jsonObject.optString("guidanceTeacherHeadfaceURL");
            this.guidanceTeacherGender = jsonObject.optString("guidanceTeacherGender");
            return this;
        }
        return null;
    }
}

/*
 * Holds a student's basic profile, copying nine keys of a JSON object into matching string fields.
 * parse returns this for a non-null object and null otherwise; absent keys become empty strings,
 * and numeric values such as age stay text.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**我的基本信息
 *
 */
public class BasicInfo extends BaseModel<BasicInfo> {

    public String name;//姓名
    public String sex;//性别
    public String collegeFaculty;//学院系别
    public String professional;//专业
    public String grade;//年级
    public String classname;//班级
    public String studentID;//学号
    public String age;//年龄
    public String IDNum;//身份证号

    

    @Override
    public BasicInfo parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.collegeFaculty = jsonObject.optString("collegeFaculty");
            this.professional = jsonObject.optString("professional");
            this.grade = jsonObject.optString("grade");
            this.classname = jsonObject.optString("classname");
            this.name = jsonObject.optString("name");
            this.studentID = jsonObject.optString("studentID");
            this.sex = jsonObject.optString("sex");
            this.age = jsonObject.optString("age");
            this.IDNum = jsonObject.optString("IDNum");
            
            return this;
        }
        return null;
    }
    


}

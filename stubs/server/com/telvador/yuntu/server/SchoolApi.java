/*
 * Stand-in for the app's remote service (test scope, not part of the app): binding a student to
 * a school — the pickers' lists (schools, departments, grades, majors, classes), the binding
 * itself, and the student's base information that the binding screens read.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolApi implements Api {

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_SCHOOL_LIST_APP, this::schoolList);
        s.on(API.SELECT_SCHOOL_DEPARTMENT_APP, this::departmentList);
        s.on(API.GET_GRADE_LIST_APP, this::gradeList);
        s.on(API.GET_PROFESSIONAL_APP, this::majorList);
        s.on(API.SELECT_DEP_CLASS_APP, this::classList);
        s.on(API.STU_BINDING_SCHOOL_APP, this::bindingSchool);
        s.on(API.BIND_SCHOOL, this::bindingSchool);
        s.on(API.GET_STUDENT_BASEINFO_BY_ID, this::studentBaseInfo);
    }

    /** proId, cityId (region ids, each optional): the schools there (ChooseSchoolActivity). */
    Answer schoolList(Request r) {
        String province = r.param("proId", "");
        String city = r.param("cityId", "");
        JSONArray list = new JSONArray();
        for (JSONObject school : r.store().table("schools")) {
            if (!province.isEmpty() && !province.equals(school.optString("provinceId"))) continue;
            if (!city.isEmpty() && !city.equals(school.optString("cityId"))) continue;
            list.put(Store.pick(school, "schoolId", "schoolName"));
        }
        return Answer.ok(data("schoolList", list));
    }

    /** schoolId: its departments (ChooseSchoolDepActivity). */
    Answer departmentList(Request r) {
        String schoolId = r.required("schoolId", "请先选择学校");
        JSONArray list = new JSONArray();
        for (JSONObject dep : r.store().where("departments", "schoolId", schoolId)) {
            list.put(Store.pick(dep, "depId", "depName"));
        }
        return Answer.ok(data("SchoolDepartmentList", list));
    }

    /**
     * The grades (ChooseGradeActivity sends no school): each year that some school has, latest
     * first, with the id of its first record. The picker hands back the year ("grade").
     */
    Answer gradeList(Request r) {
        Map<String, JSONObject> years = new LinkedHashMap<>();
        for (JSONObject g : r.store().table("grades")) {
            if (!years.containsKey(g.optString("grade"))) years.put(g.optString("grade"), g);
        }
        List<JSONObject> grades = new ArrayList<>(years.values());
        grades.sort((a, b) -> b.optString("grade").compareTo(a.optString("grade")));
        JSONArray list = new JSONArray();
        for (JSONObject g : grades) list.put(Store.pick(g, "gradeId", "grade"));
        return Answer.ok(data("gradeList", list));
    }

    /** depId: the department's majors (ChooseSchoolMajorActivity). */
    Answer majorList(Request r) {
        String depId = r.required("depId", "请先选择院系");
        JSONArray list = new JSONArray();
        for (JSONObject major : r.store().where("majors", "depId", depId)) {
            list.put(Store.pick(major, "proId", "proName"));
        }
        return Answer.ok(data("ProfessionalList", list));
    }

    /** proId (a major), grade (a year, optional): the classes (ChooseSchoolClassActivity). */
    Answer classList(Request r) {
        String proId = r.required("proId", "请先选择专业");
        String year = r.param("grade", "");
        JSONArray list = new JSONArray();
        for (JSONObject clazz : r.store().where("classes", "proId", proId)) {
            JSONObject grade = r.store().find("grades", "gradeId", clazz.optString("gradeId"));
            if (!year.isEmpty() && (grade == null || !year.equals(grade.optString("grade")))) continue;
            list.put(Store.pick(clazz, "classId", "className"));
        }
        return Answer.ok(data("deptClassList", list));
    }

    /**
     * schoolId, depId, grade (the year), professionId, classId, stuName, gender ("0"/"1"),
     * stuNum: the logged-in student's school (stuBindingSchoolApp from BindSchoolActivity, and
     * bindSchool from CompleteSchoolActivity, which also sends an age). The choices must belong
     * together and the number must be free in that school. There is no school staff here to
     * review the request, so the binding is approved at once (approveStatus "1").
     */
    Answer bindingSchool(Request r) {
        JSONObject stu = r.student();
        Store store = r.store();
        String schoolId = r.required("schoolId", "请选择学校");
        String stuName = r.required("stuName", "请输入姓名").trim();
        String gender = r.required("gender", "请选择性别");
        String stuNum = r.required("stuNum", "请输入学号").trim();
        String depId = r.required("depId", "请选择院系");
        String year = r.required("grade", "请选择年级");
        String proId = r.required("professionId", "请选择专业");
        String classId = r.required("classId", "请选择班级");

        JSONObject school = store.find("schools", "schoolId", schoolId);
        if (school == null) return Answer.fail("学校不存在");
        JSONObject dep = store.find("departments", "depId", depId);
        if (dep == null || !schoolId.equals(dep.optString("schoolId"))) return Answer.fail("所选院系不属于该学校");
        JSONObject major = store.find("majors", "proId", proId);
        if (major == null || !depId.equals(major.optString("depId"))) return Answer.fail("所选专业不属于该院系");
        JSONObject grade = null;
        for (JSONObject g : store.where("grades", "schoolId", schoolId)) {
            if (year.equals(g.optString("grade"))) grade = g;
        }
        if (grade == null) return Answer.fail("该学校没有" + year + "级");
        JSONObject clazz = store.find("classes", "classId", classId);
        if (clazz == null || !proId.equals(clazz.optString("proId"))
                || !grade.optString("gradeId").equals(clazz.optString("gradeId"))) {
            return Answer.fail("所选班级与专业、年级不符");
        }
        if (!"0".equals(gender) && !"1".equals(gender)) return Answer.fail("请选择性别");
        if (!stuNum.matches("\\d{6,12}")) return Answer.fail("学号为6-12位数字");
        for (JSONObject other : store.where("students", "schoolId", schoolId)) {
            if (other != stu && stuNum.equals(other.optString("stuNum"))) return Answer.fail("该学号已被绑定");
        }

        Store.set(stu, "stuName", stuName);
        Store.set(stu, "gender", gender);
        Store.set(stu, "stuNum", stuNum);
        Store.set(stu, "schoolId", schoolId);
        Store.set(stu, "depId", depId);
        Store.set(stu, "gradeId", grade.optString("gradeId"));
        Store.set(stu, "proId", proId);
        Store.set(stu, "classId", classId);
        Store.set(stu, "approveStatus", "1");
        Store.set(stu, "regCheckStatus", "1");
        r.server.log("绑定学校 stuId " + stu.optString("stuId") + " -> " + school.optString("schoolName")
                + " " + clazz.optString("className"));
        return Answer.ok("绑定成功", null);
    }

    /**
     * The logged-in student's information (as loginStu answers it) with the school, department,
     * grade, major and class it chose, also while the binding is not approved, and its name also
     * as "name" (BindSchoolActivity fills its form from these).
     */
    Answer studentBaseInfo(Request r) {
        JSONObject stu = r.student();
        Store store = r.store();
        JSONObject info = Students.userInfo(r.server, stu, r.token());
        Store.set(info, "name", stu.optString("stuName"));
        JSONObject school = Students.ref(store, stu, "schools", "schoolId");
        JSONObject dep = Students.ref(store, stu, "departments", "depId");
        JSONObject grade = Students.ref(store, stu, "grades", "gradeId");
        JSONObject major = Students.ref(store, stu, "majors", "proId");
        JSONObject clazz = Students.ref(store, stu, "classes", "classId");
        Store.set(info, "schoolName", school == null ? "" : school.optString("schoolName"));
        Store.set(info, "depName", dep == null ? "" : dep.optString("depName"));
        Store.set(info, "grade", grade == null ? "" : grade.optString("grade"));
        Store.set(info, "proName", major == null ? "" : major.optString("proName"));
        Store.set(info, "professionalName", major == null ? "" : major.optString("proName"));
        Store.set(info, "className", clazz == null ? "" : clazz.optString("className"));
        return Answer.ok(info);
    }

    private static JSONObject data(String name, JSONArray list) {
        JSONObject data = new JSONObject();
        Store.set(data, name, list);
        return data;
    }
}

/*
 * Wraps each server call in one method that names its form fields and hands them to post. post
 * runs on the caller's thread to build the address with url and path, the appBaseInfo header and
 * the form body. It then moves the network work to the shared EXECUTOR, where request does the
 * HTTP exchange and JSONStatus parses the reply, and posts the outcome back to the main looper.
 * The only field is the static pool, so callers create a fresh LHttpLib for each call, and the
 * pool is all that calls share.
 */
package com.telvador.yuntu.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.model.WeeklyTask;
import com.telvador.yuntu.model.WeeklyTaskList;
import com.telvador.yuntu.util.PackageUtil;
import com.telvador.yuntu.util.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求实现类
 * <p>
 * 每个方法向 API 中的一个地址发一次 POST 请求，表单字段名即方法的参数名（context 与回调除外，值为 null 的字段不发送）。
 * 服务地址取系统属性 yuntu.service，未设置时取字符串资源 service_url：相对路径拼在其后，绝对地址的协议和主机由它替换。
 * 请求在后台线程执行；回调在主线程：请求前 onStarting，应答经 JSONStatus.parse 后，isSuccess 为真走 onSuccess，
 * 否则 onFailure(异常, error_no, error_msg)；网络或解析出错时 onFailure(异常, 0, "")。
 * 每个请求的 appBaseInfo 头带上登录保存的 userName 与 token（KEY_USERNAME、KEY_DEVICE_TOKEN）。
 */
public class LHttpLib {
    /**
     * Checked on every call to url, so setting this property at run time redirects the next
     * request without a restart; a blank value counts as unset.
     */
    private static final String SERVICE_PROPERTY = "yuntu.service";
    /**
     * Both values are in milliseconds: 15 s to connect and 30 s for any single read, so a stalled
     * request fails once the matching wait runs out.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * A cached pool starts a new thread whenever no idle one is free, so the number of parallel
     * requests has no cap. Daemon threads do not keep the process alive, and the shared name makes
     * them easy to find in a thread dump.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LHttpLib");
            thread.setDaemon(true);
            return thread;
        }
    });

    /************************** 登录、注册、账号 **************************/

    /**
     * 登录接口
     */
    public void login(Context context, String mobile, String password, BaseLHttpHandler responseHandler) {
        // A null mobile or password is left out of the form entirely instead of being sent empty.
        post(context, API.LOGIN, responseHandler, "mobile", mobile, "password", password);
    }

    /**
     * 学生页面接口（当前学生的信息）
     */
    public void loginStu(Context context, BaseLHttpHandler responseHandler) {
        // No fields are sent, so the body is empty and the only user data in the request is the
        // appBaseInfo header.
        post(context, API.LOGIN_STU, responseHandler);
    }

    /**
     * 根据登录sessionID自动登录
     */
    public void loginWithSession(Context context, String uid, String session, BaseLHttpHandler responseHandler) {
        // uid and session go as form fields, separate from the stored userName and token that the
        // header carries.
        post(context, API.LOGIN_WITH_SEESION, responseHandler, "uid", uid, "session", session);
    }

    /**
     * 退出接口模块
     */
    public void logout(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.LOGOUT, responseHandler);
    }

    /**
     * 学生注册发送验证码
     */
    public void sendVerificatioCodeForStuRegister(Context context, String mobile, BaseLHttpHandler responseHandler) {
        post(context, API.SEND_VER_CODE_FOR_REGISTER, responseHandler, "mobile", mobile);
    }

    /**
     * 学生注册：手机号、密码、姓名
     */
    public void saveStuRegisterInfo(Context context, String phone, String password, String name,
                                    BaseLHttpHandler responseHandler) {
        // Registration names the number "phone" while login names it "mobile", so each method's
        // field names must stay exactly as written.
        post(context, API.SAVE_STU_REGISTER_INFO, responseHandler, "phone", phone, "password", password, "name", name);
    }

    /**
     * 更新登录密码（新密码与确认密码）
     */
    public void updateLoginPassword(Context context, String newPassword, String confirmPassword,
                                    BaseLHttpHandler responseHandler) {
        post(context, API.UPDATE_LOGIN_PASSWORD, responseHandler,
                "newPassword", newPassword, "confirmPassword", confirmPassword);
    }

    /**
     * 找回密码发送验证码
     */
    public void sendPhoneCodeToFindPw(Context context, String phone, BaseLHttpHandler responseHandler) {
        post(context, API.SEND_PHONE_CODE_TO_FIND_PW, responseHandler, "phone", phone);
    }

    /**
     * 找回密码：手机号、验证码、新密码
     */
    public void updatePassWord(Context context, String mobile, String code, String newPassword,
                               BaseLHttpHandler responseHandler) {
        // Not to be confused with updatePassword below, whose name differs only in the case of W.
        // This method sends mobile, code and newPassword, while that one sends oldPassword and
        // newPassword to a different endpoint.
        post(context, API.UPDATE_PASS_WORD, responseHandler, "mobile", mobile, "code", code, "newPassword", newPassword);
    }

    /**
     * 修改密码：原密码、新密码
     */
    public void updatePassword(Context context, String oldPassword, String newPassword, BaseLHttpHandler responseHandler) {
        post(context, API.UPDATE_PASSWORD, responseHandler, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    /**
     * 发送验证码（修改手机号前验证原手机号）
     */
    public void forgetPassSendCode(Context context, String mobile, BaseLHttpHandler baseLHttpHandler) {
        // Sends the field "mobile" to API.SENT_IDENTIFY_CODE, whereas sendPhoneCodeToChangePhone
        // sends "phone" to a different endpoint.
        post(context, API.SENT_IDENTIFY_CODE, baseLHttpHandler, "mobile", mobile);
    }

    /**
     * 修改新手机号：新手机号、验证码、密码
     */
    public void editNewPhone(Context context, String mobile, String code, String password,
                             BaseLHttpHandler responseHandler) {
        post(context, API.SAVE_NEW_PHONE, responseHandler, "mobile", mobile, "code", code, "password", password);
    }

    /**
     * 修改手机号发送验证码
     */
    public void sendPhoneCodeToChangePhone(Context context, String phone, BaseLHttpHandler responseHandler) {
        post(context, API.SEND_PHONE_CODE_TO_CHANGE_PHONE, responseHandler, "phone", phone);
    }

    /**
     * 修改手机号：新手机号、验证码
     */
    public void changePhoneNum(Context context, String phoneNumber, String code, BaseLHttpHandler responseHandler) {
        post(context, API.CHANGE_PHONE_NUM, responseHandler, "phoneNumber", phoneNumber, "code", code);
    }

    /**
     * 通过学生id更新学生信息：type 为字段名（name、gender、nickName…），content 为新值
     */
    public void updateStuInfo(Context context, String type, String content, BaseLHttpHandler responseHandler) {
        post(context, API.UPDATE_STU_INFO, responseHandler, "type", type, "content", content);
    }

    /**
     * 上传头像：图片的 Base64 文本与文件名
     */
    public void uploadStuAvatar(Context context, String avatar, String fileName, BaseLHttpHandler responseHandler) {
        // The Base64 text is URL-encoded in the form, so each "+", "/" and "=" grows to three
        // characters; for example "a+b=" becomes "a%2Bb%3D". A large image therefore makes the
        // body noticeably longer than the image text.
        post(context, API.UPLOAD_STU_AVATAR, responseHandler, "avatar", avatar, "fileName", fileName);
    }

    /**
     * 修改个人信息(公用的)：type 为修改项编号，content 为新值
     */
    public void editPersonInfo(Context context, String type, String content, String addr, String rework,
                               String sendAid, BaseLHttpHandler responseHandler) {
        // Callers can pass null for addr, rework or sendAid to leave that field out of the form.
        post(context, API.EDIT_PERSONAL_INFO, responseHandler, "type", type, "content", content,
                "addr", addr, "rework", rework, "sendAid", sendAid);
    }

    /**
     * 更新个人信息：type 为修改项编号，content 为新值
     */
    public void editTeacherPersonalInfo(Context context, String type, String content, BaseLHttpHandler responseHandler) {
        post(context, API.EDIT_TEACHER_PERSONAL_INFO, responseHandler, "type", type, "content", content);
    }

    /**
     * 学生基本信息（学校、系部、专业、年级、班级）
     */
    public void getStudentBaseInfoById(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_STUDENT_BASEINFO_BY_ID, responseHandler);
    }

    /************************** 首页、消息、考勤 **************************/

    public void getBannerInfo(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_BANNER_INFO, responseHandler);
    }

    /**
     * 获取实习计划接口
     */
    public void getPracticePlanList(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_PRACTICE_PLAN_LIST, responseHandler);
    }

    /**
     * 通知公告列表
     */
    public void getNoticeList(Context context, int page, BaseLHttpHandler responseHandler) {
        // This endpoint takes "page", while the other paged calls use "pageIndex". The int becomes
        // decimal text, for example 3 becomes "3".
        post(context, API.GET_NOTICE_LIST, responseHandler, "page", String.valueOf(page));
    }

    /**
     * 推送消息列表
     */
    public void getMessagePushList(Context context, String pageIndex, BaseLHttpHandler responseHandler) {
        post(context, API.GET_MESSAGE_PUSH_LIST, responseHandler, "pageIndex", pageIndex);
    }

    /**
     * 获取推送消息详情
     */
    public void getMessagePushDetail(Context context, String messageId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_MESSAGE_PUSH_DETAIL, responseHandler, "messageId", messageId);
    }

    /**
     * 删除推送消息
     */
    public void deleteMessagePush(Context context, String messageId, BaseLHttpHandler responseHandler) {
        post(context, API.DELETE_MESSAGE_PUSH, responseHandler, "messageId", messageId);
    }

    /**
     * 获取岗前教育信息列表
     */
    public void getPreJobEducationList(Context context, int pageIndex, BaseLHttpHandler responseHandler) {
        // The int page number is sent as decimal text through String.valueOf.
        post(context, API.GET_PRE_JOB_EDUCATION_LIST, responseHandler, "pageIndex", String.valueOf(pageIndex));
    }

    /**
     * 签到：地址、经纬度、是否在范围内（"1"/"0"）、离范围边界的距离
     */
    public void signIn(Context context, String address, String longitude, String latitude, String inRange,
                       String distance, BaseLHttpHandler responseHandler) {
        post(context, API.SIGNIN, responseHandler, "address", address, "longitude", longitude,
                "latitude", latitude, "inRange", inRange, "distance", distance);
    }

    /**
     * 签到日历
     */
    public void calendarRegistration(Context context, String year, String month, BaseLHttpHandler responseHandler) {
        post(context, API.CALENDAR_REGISTRATION, responseHandler, "year", year, "month", month);
    }

    /**
     * 获取签到列表：type 为 0 全部、1 正常、2 未签到、3 地址异常
     */
    public void getSignList(Context context, int pageIndex, String type, BaseLHttpHandler responseHandler) {
        // pageIndex is converted from int to text, and type is sent unchanged.
        post(context, API.GET_SIGN_LIST, responseHandler, "pageIndex", String.valueOf(pageIndex), "type", type);
    }

    /**
     * 申请豁免：日期（yyyy-MM-dd）、原因、考勤记录id
     */
    public void applicationExempt(Context context, String date, String reason, String id,
                                  BaseLHttpHandler responseHandler) {
        post(context, API.APPLICATION_EXEMPT, responseHandler, "date", date, "reason", reason, "id", id);
    }

    /**
     * 发送求助消息
     */
    public void sendHelp(Context context, String title, BaseLHttpHandler responseHandler) {
        post(context, API.SEND_HELP, responseHandler, "title", title);
    }

    /**
     * 按当前位置生成求助消息内容
     */
    public void createSendMassage(Context context, String address, BaseLHttpHandler responseHandler) {
        post(context, API.CREATE_SEND_MASSAGE, responseHandler, "address", address);
    }

    /************************** 实习申请、变更、记录、总结 **************************/

    /**
     * 企业列表
     */
    public void getEnterpriseList(Context context, BaseLHttpHandler responseHandler) {
        // The reply's data carries enterpriseList, which JobChangeActivity reads to fill its
        // company picker.
        post(context, API.GET_ENTERPRISE_LIST, responseHandler);
    }

    /**
     * 新增企业
     */
    public void addEnterpriseApp(Context context, String enterpriseName, String enterpriseCode, String largeInderstyId,
                                 String smallInderstyId, String enterpriseType, String profile, String contact,
                                 String contactPhone, String email, String proId, String province, String cityId,
                                 String city, String address, String largeIndersty, String smallIndersty,
                                 BaseLHttpHandler responseHandler) {
        // Every parameter is a String, so the compiler cannot catch two arguments passed in the
        // wrong order; callers must follow the parameter order exactly.
        post(context, API.ADD_ENTERPRISE_APP, responseHandler, "enterpriseName", enterpriseName,
                "enterpriseCode", enterpriseCode, "largeInderstyId", largeInderstyId, "smallInderstyId", smallInderstyId,
                "enterpriseType", enterpriseType, "profile", profile, "contact", contact, "contactPhone", contactPhone,
                "email", email, "proId", proId, "province", province, "cityId", cityId, "city", city,
                "address", address, "largeIndersty", largeIndersty, "smallIndersty", smallIndersty);
    }

    /**
     * 省市区列表
     */
    public void getCityList(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_PROVINCE, responseHandler);
    }

    /**
     * 岗位类型列表
     */
    public void getDreamJobList(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_DREAM_JOB_LIST, responseHandler);
    }

    /**
     * 行业列表
     */
    public void getInderstryList(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_INDERSTRY_LIST, responseHandler);
    }

    /**
     * 实习申请
     */
    public void addPracticeApp(Context context, String enterpriseId, String enterpriseName, String enpTeacher,
                               String enpTeacherTel, String jobName, String jobLargeTypeId, String jobMiddleTypeId,
                               String jobSmallTypeId, String jobDuty, String proId, String province, String cityId,
                               String city, String address, String addresslon, String addresslat, String startDate,
                               String endDate, String salary, BaseLHttpHandler responseHandler) {
        // Fields go into the body in parameter order. A null value is omitted and an empty string
        // is sent as an empty field.
        post(context, API.ADD_PRACTICE_APP, responseHandler, "enterpriseId", enterpriseId,
                "enterpriseName", enterpriseName, "enpTeacher", enpTeacher, "enpTeacherTel", enpTeacherTel,
                "jobName", jobName, "jobLargeTypeId", jobLargeTypeId, "jobMiddleTypeId", jobMiddleTypeId,
                "jobSmallTypeId", jobSmallTypeId, "jobDuty", jobDuty, "proId", proId, "province", province,
                "cityId", cityId, "city", city, "address", address, "addresslon", addresslon,
                "addresslat", addresslat, "startDate", startDate, "endDate", endDate, "salary", salary);
    }

    /**
     * 获取要修改的实习申请
     */
    public void toUpdPracticeApplication(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.TO_UPD_PRACTICE_APPLICATION, responseHandler, "id", id);
    }

    /**
     * 修改实习申请：申请id，其余同 addPracticeApp
     */
    public void updPracticeApplication(Context context, String id, String enterpriseId, String enterpriseName,
                                       String enpTeacher, String enpTeacherTel, String jobName, String jobLargeTypeId,
                                       String jobMiddleTypeId, String jobSmallTypeId, String jobDuty, String proId,
                                       String province, String cityId, String city, String address, String addresslon,
                                       String addresslat, String startDate, String endDate, String salary,
                                       BaseLHttpHandler responseHandler) {
        // Takes the same parameters as addPracticeApp, in the same order, with id added in front.
        post(context, API.UPD_PRACTICE_APPLICATION, responseHandler, "id", id, "enterpriseId", enterpriseId,
                "enterpriseName", enterpriseName, "enpTeacher", enpTeacher, "enpTeacherTel", enpTeacherTel,
                "jobName", jobName, "jobLargeTypeId", jobLargeTypeId, "jobMiddleTypeId", jobMiddleTypeId,
                "jobSmallTypeId", jobSmallTypeId, "jobDuty", jobDuty, "proId", proId, "province", province,
                "cityId", cityId, "city", city, "address", address, "addresslon", addresslon,
                "addresslat", addresslat, "startDate", startDate, "endDate", endDate, "salary", salary);
    }

    /**
     * 提交实习变更：变更类型，其余同 addPracticeApp，最后为变更原因
     */
    public void submitApplicationChange(Context context, String changeType, String enpTeacher, String enpTeacherTel,
                                        String enterpriseId, String enterpriseName, String jobName,
                                        String jobLargeTypeId, String jobMiddleTypeId, String jobSmallTypeId,
                                        String jobDuty, String proId, String province, String cityId, String city,
                                        String address, String addresslon, String addresslat, String startDate,
                                        String endDate, String salary, String reason,
                                        BaseLHttpHandler responseHandler) {
        // The parameter order differs from addPracticeApp: changeType comes first, and enpTeacher
        // and enpTeacherTel come before enterpriseId and enterpriseName. A call copied from
        // addPracticeApp would therefore shift fields into the wrong slots without any compile
        // error.
        post(context, API.SUBMIT_APPLICATION_CHANGE, responseHandler, "changeType", changeType,
                "enpTeacher", enpTeacher, "enpTeacherTel", enpTeacherTel, "enterpriseId", enterpriseId,
                "enterpriseName", enterpriseName, "jobName", jobName, "jobLargeTypeId", jobLargeTypeId,
                "jobMiddleTypeId", jobMiddleTypeId, "jobSmallTypeId", jobSmallTypeId, "jobDuty", jobDuty,
                "proId", proId, "province", province, "cityId", cityId, "city", city, "address", address,
                "addresslon", addresslon, "addresslat", addresslat, "startDate", startDate, "endDate", endDate,
                "salary", salary, "reason", reason);
    }

    /**
     * 学生就业更换计划选择（当前实习的日期）
     */
    public void changeCurrentPracticeDate(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.CHANGE_CURRENT_PRACTICE_DATE, responseHandler);
    }

    /**
     * 当前实习日期修改保存：开始、结束时间（毫秒）与原因
     */
    public void changeCurrentPracticeDateSave(Context context, String startDate, String endDate, String reason,
                                              BaseLHttpHandler responseHandler) {
        post(context, API.CHANGE_CURRENT_PRACTICE_DATE_SAVE, responseHandler, "startDate", startDate,
                "endDate", endDate, "reason", reason);
    }

    /**
     * cancelApp and cancelPracticeApplication both send a single id field but post to different
     * endpoints, CANCEL_APP and CANCEL_PRACTICE_APPLICATION, so one cannot stand in for the other.
     */
    public void cancelApp(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.CANCEL_APP, responseHandler, "id", id);
    }

    public void cancelPracticeApplication(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.CANCEL_PRACTICE_APPLICATION, responseHandler, "id", id);
    }

    /**
     * 实习记录
     */
    public void getRecordList(Context context, String pageIndex, String planId, BaseLHttpHandler responseHandler) {
        // Both values are sent as text unchanged, and a null planId drops that field.
        post(context, API.GET_RECORD_LIST, responseHandler, "pageIndex", pageIndex, "planId", planId);
    }

    /**
     * 实习总结列表
     */
    public void getPracticePlanSummList(Context context, int pageIndex, BaseLHttpHandler responseHandler) {
        // The int page index is converted to decimal text before sending.
        post(context, API.GET_PRACTICE_SUMM_LIST, responseHandler, "pageIndex", String.valueOf(pageIndex));
    }

    /***
     * 获取实习总结详情
     */
    public void getPracticeSummDetail(Context context, String summId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_PRACTICE_SUMM_DETAIL, responseHandler, "summId", summId);
    }

    /**
     * 删除实习总结
     */
    public void delPracticeSumm(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.DEL_PRACTICE_SUMM, responseHandler, "id", id);
    }

    public void toWritePracticeSummry(Context context, String planId, BaseLHttpHandler responseHandler) {
        post(context, API.TO_WRITE_PRACTICE_SUMMRY, responseHandler, "planId", planId);
    }

    /**
     * 保存("0")或提交("1")实习总结：总结的各项按 PracticeSummaryDetail.parse 读取的键发送（正文为 summary）
     */
    public void saveOrSubmitPracticeSumm(Context context, PracticeSummaryDetail detail, String status, String pictures,
                                         String filePath, String fileName, BaseLHttpHandler responseHandler) {
        // detail is read field by field here, on the caller's thread and before post's try block.
        // A null detail therefore throws NullPointerException to the caller instead of reaching
        // onFailure, while null fields inside it are simply left out of the form.
        post(context, API.SAVE_OR_SUBMIT_PRACTICE_SUMM, responseHandler, "summId", detail.summId,
                "planId", detail.planId, "theme", detail.theme, "enpIntroduction", detail.enpIntroduction,
                "jobIntroduction", detail.jobIntroduction, "practiceProcess", detail.practiceProcess,
                "suggest", detail.suggest, "summary", detail.content, "status", status, "pictures", pictures,
                "filePath", filePath, "fileName", fileName);
    }

    /************************** 周志（实习报告） **************************/

    /**
     * 获取我的报告列表：type 为 0 日报、1 周报、2 月报
     */
    public void GetMyReport(Context context, int pageIndex, String type, String planId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_MYREPORT, responseHandler, "pageIndex", String.valueOf(pageIndex), "type", type,
                "planId", planId);
    }

    public void delInternshipReportApp(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.DEL_INTERNSHIP_REPORT_APP, responseHandler, "id", id);
    }

    /**
     * 获取我的报告详情
     */
    public void GetMyReportDetail(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.GET_MYREPORTDETAIL, responseHandler, "id", id);
    }

    /**
     * 填写周任务：weeklyTask 以 JSON 文本发送，status 为 "0" 保存、"1" 提交，另带报告id与三张图片
     */
    public void WriteTask(Context context, WeeklyTaskList weeklyTask, String status, String id, boolean isSubmit,
                          String image1, String image2, String image3, BaseLHttpHandler responseHandler)
            throws JSONException {
        // toJson runs before post, so any JSONException from it reaches the caller through the
        // throws clause rather than onFailure. isSubmit is sent as "true" or "false", next to the
        // separate status field.
        post(context, API.WRITE_TASK, responseHandler, "weeklyTask", toJson(weeklyTask).toString(),
                "status", status, "id", id, "isSubmit", String.valueOf(isSubmit),
                "image1", image1, "image2", image2, "image3", image3);
    }

    /**
     * 可补写的报告周列表：type 同 GetMyReport
     */
    public void getOldInternshipReportList(Context context, String type, BaseLHttpHandler responseHandler) {
        post(context, API.GET_OLD_INTERNSHIP_REPORT_LIST, responseHandler, "type", type);
    }

    public void goEditInternshipReportApp(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.GO_EDIT_INTERNSHIP_REPORT_APP, responseHandler, "id", id);
    }

    /**
     * 保存或提交周志：报告id（新写为空）、type、起止日期、工作内容、工作小结、status，及图片
     */
    public void saveOrSubmitPracticeSum(Context context, String id, String type, String startTime, String endTime,
                                        String content, String summary, String status, String pictures,
                                        String filePath, String fileName, BaseLHttpHandler responseHandler) {
        // One letter away from saveOrSubmitPracticeSumm. This method saves a report from an id,
        // dates and text, while that one saves a summary built from a PracticeSummaryDetail.
        post(context, API.SAVE_OR_SUBMIT_PRACTICE_SUM, responseHandler, "id", id, "type", type,
                "startTime", startTime, "endTime", endTime, "content", content, "summary", summary,
                "status", status, "pictures", pictures, "filePath", filePath, "fileName", fileName);
    }

    public void detailSubmitInternship(Context context, String id, BaseLHttpHandler responseHandler) {
        post(context, API.DETAIL_SUBMIT_INTERN_SHIP, responseHandler, "id", id);
    }

    /************************** 我的 **************************/

    /**
     * 获取所有带教老师接口
     */
    public void GuidanceTeachers(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GUIDANCE_TEACHERS, responseHandler);
    }

    /**
     * 当前学生的实习单位
     */
    public void GetEnterpriseInfo(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_ENTERPRISEINFO, responseHandler);
    }

    /**
     * 当前学生的实习岗位
     */
    public void GetJobInfo(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_JOBINFO, responseHandler);
    }

    /**
     * 简历信息获取——工种id维护（岗位列表）
     */
    public void getJobList(Context context, BaseLHttpHandler responseHandler) {
        // The reply's jobList holds jobs from every enterprise, and JobChangeActivity filters them
        // by enterpriseId.
        post(context, API.GET_JOB_LIST, responseHandler);
    }

    /**
     * 岗位变更
     */
    public void changeJob(Context context, String applicationId, String enterpriseName, String enterpriseCode,
                          String address, String contact, String contactPhone, String jobId, String jobName,
                          String salary, String startDate, String reason, BaseLHttpHandler responseHandler) {
        // applicationId is the first form field, and startDate carries the chosen day as
        // millisecond text.
        post(context, API.CHANGE_JOB, responseHandler, "applicationId", applicationId,
                "enterpriseName", enterpriseName, "enterpriseCode", enterpriseCode, "address", address,
                "contact", contact, "contactPhone", contactPhone, "jobId", jobId, "jobName", jobName,
                "salary", salary, "startDate", startDate, "reason", reason);
    }

    /**
     * 企业对我的评价
     */
    public void getAppraiseList(Context context, String pageIndex, BaseLHttpHandler responseHandler) {
        post(context, API.GET_APPRAISE_LIST, responseHandler, "pageIndex", pageIndex);
    }

    /**
     * 学生对实习企业的评价
     */
    public void getCompanyAppraise(Context context, String pageIndex, BaseLHttpHandler responseHandler) {
        post(context, API.ENTERPRISE_APPRAISE, responseHandler, "pageIndex", pageIndex);
    }

    /**
     * 评价企业：五项评分、评价内容和一张图片（Base64）
     */
    public void submitAppraise(Context context, String enterpriseId, String enterpriseName, String appId, String planId,
                               String skillScore, String careersScore, String workScore, String benefitScore,
                               String prospectScore, String content, String fileName, String image,
                               BaseLHttpHandler responseHandler) {
        // The five scores are sent as text unchanged, and a null fileName or image drops that
        // field.
        post(context, API.SUBMIT_APPRAISE, responseHandler, "enterpriseId", enterpriseId,
                "enterpriseName", enterpriseName, "appId", appId, "planId", planId, "skillScore", skillScore,
                "careersScore", careersScore, "workScore", workScore, "benefitScore", benefitScore,
                "prospectScore", prospectScore, "content", content, "fileName", fileName, "image", image);
    }

    /**
     * 实习成绩
     */
    public void getScoreDetail(Context context, String planId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_SCORE_DETAIL, responseHandler, "planId", planId);
    }

    /**
     * 意见反馈列表
     */
    public void getInfoFeedbackList(Context context, String pageIndex, BaseLHttpHandler responseHandler) {
        post(context, API.GET_INFO_FEEDBACK_LIST, responseHandler, "pageIndex", pageIndex);
    }

    /**
     * 提交意见反馈：内容、标题、图片（Base64，可为 null）
     */
    public void addInfoFeedback(Context context, String content, String title, String image,
                                BaseLHttpHandler responseHandler) {
        // When image is null, the form carries only content and title.
        post(context, API.ADD_INFO_FEEDBACK, responseHandler, "content", content, "title", title, "image", image);
    }

    /************************** 完善信息、绑定学校 **************************/

    /**
     * 个人信息补全：昵称、身份证号、邮箱、QQ、微信、省、市、详细地址
     */
    public void completePersonInfo(Context context, String nickName, String identification, String email, String QQ,
                                   String wechat, String province, String city, String homeAddress,
                                   BaseLHttpHandler responseHandler) {
        post(context, API.COMPLETE_PERSON_INFO, responseHandler, "nickName", nickName,
                "identification", identification, "email", email, "QQ", QQ, "wechat", wechat,
                "province", province, "city", city, "homeAddress", homeAddress);
    }

    /**
     * 监护人信息补全提交接口：姓名、联系方式、关系、职业
     */
    public void completeGuardianInfo(Context context, String guardianName, String guardianPhone, String relation,
                                     String guardianJob, BaseLHttpHandler responseHandler) {
        post(context, API.COMPLETE_GUARDIAN_INFO, responseHandler, "guardianName", guardianName,
                "guardianPhone", guardianPhone, "relation", relation, "guardianJob", guardianJob);
    }

    /**
     * 实习意向提交并进入首页（字段同 myPracticePurposeSave）
     */
    public void goIntoYouShiXiTop(Context context, String province, String city, String largeInderstyId,
                                  String smallInderstyId, String enterpriseType, String largeDreamJobId,
                                  String middleDreamJobId, String smallDreamJobId, String salary,
                                  String dreamEnterprise, BaseLHttpHandler responseHandler) {
        // Sends the same ten fields as myPracticePurposeSave, in the same order, but to a
        // different endpoint.
        post(context, API.GO_INTO_YOUSHIXI_TOP, responseHandler, "province", province, "city", city,
                "largeInderstyId", largeInderstyId, "smallInderstyId", smallInderstyId,
                "enterpriseType", enterpriseType, "largeDreamJobId", largeDreamJobId,
                "middleDreamJobId", middleDreamJobId, "smallDreamJobId", smallDreamJobId, "salary", salary,
                "dreamEnterprise", dreamEnterprise);
    }

    /**
     * 我的实习意向
     */
    public void getMyPracticePurpose(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_MY_PRACTICE_PURPOSE, responseHandler);
    }

    /**
     * 保存实习意向（键同 PracticeWant.parse）
     */
    public void myPracticePurposeSave(Context context, String province, String city, String largeInderstyId,
                                      String smallInderstyId, String enterpriseType, String largeDreamJobId,
                                      String middleDreamJobId, String smallDreamJobId, String salary,
                                      String dreamEnterprise, BaseLHttpHandler responseHandler) {
        post(context, API.MY_PRACTICE_PURPOSE_SAVE, responseHandler, "province", province, "city", city,
                "largeInderstyId", largeInderstyId, "smallInderstyId", smallInderstyId,
                "enterpriseType", enterpriseType, "largeDreamJobId", largeDreamJobId,
                "middleDreamJobId", middleDreamJobId, "smallDreamJobId", smallDreamJobId, "salary", salary,
                "dreamEnterprise", dreamEnterprise);
    }

    /**
     * 绑定学校（完善信息）
     */
    public void bindSchool(Context context, String schoolName, String schoolId, String stuName, String gender,
                           String age, String stuNum, String depName, String depId, String grade, String profession,
                           String professionId, String className, String classId, BaseLHttpHandler responseHandler) {
        // Unlike stuBindingSchoolApp, this method also sends age and takes its parameters in
        // another order, with schoolName before schoolId.
        post(context, API.BIND_SCHOOL, responseHandler, "schoolName", schoolName, "schoolId", schoolId,
                "stuName", stuName, "gender", gender, "age", age, "stuNum", stuNum, "depName", depName,
                "depId", depId, "grade", grade, "profession", profession, "professionId", professionId,
                "className", className, "classId", classId);
    }

    /***
     * 学生绑定学校
     */
    public void stuBindingSchoolApp(Context context, String schoolId, String schoolName, String stuName, String depId,
                                    String depName, String gender, String stuNum, String grade, String professionId,
                                    String profession, String classId, String className,
                                    BaseLHttpHandler responseHandler) {
        // The parameter order is schoolId, schoolName, stuName, depId, depName, gender and so on,
        // which differs from bindSchool; each argument needs checking against this list.
        post(context, API.STU_BINDING_SCHOOL_APP, responseHandler, "schoolId", schoolId, "schoolName", schoolName,
                "stuName", stuName, "depId", depId, "depName", depName, "gender", gender, "stuNum", stuNum,
                "grade", grade, "professionId", professionId, "profession", profession, "classId", classId,
                "className", className);
    }

    /**
     * 学校列表（按省、市）
     */
    public void getSchoolMsListApp(Context context, String proId, String cityId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_SCHOOL_LIST_APP, responseHandler, "proId", proId, "cityId", cityId);
    }

    public void selectSchoolDepartmentApp(Context context, String schoolId, BaseLHttpHandler responseHandler) {
        post(context, API.SELECT_SCHOOL_DEPARTMENT_APP, responseHandler, "schoolId", schoolId);
    }

    public void getGradeListApp(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_GRADE_LIST_APP, responseHandler);
    }

    public void getProfessionalMsApp(Context context, String depId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_PROFESSIONAL_APP, responseHandler, "depId", depId);
    }

    /**
     * 班级列表（按专业、年级）
     */
    public void selectDeptClassApp(Context context, String proId, String grade, BaseLHttpHandler responseHandler) {
        post(context, API.SELECT_DEP_CLASS_APP, responseHandler, "proId", proId, "grade", grade);
    }

    /************************** 互动（问答、资讯、收藏） **************************/

    /**
     * 获取大家庭类型
     */
    public void getInfoMessageType(Context context, BaseLHttpHandler responseHandler) {
        post(context, API.GET_INFO_MESSAGE_TYPE, responseHandler);
    }

    /**
     * 获取自己的大家庭列表
     */
    public void getInfoMessageList(Context context, String pageIndex, String type, BaseLHttpHandler responseHandler) {
        post(context, API.GET_INFO_MESSAGE_LIST, responseHandler, "pageIndex", pageIndex, "type", type);
    }

    /**
     * 爱在家获取提问列表
     */
    public void getInfoQuestionList(Context context, String pageIndex, String type, BaseLHttpHandler responseHandler) {
        post(context, API.GET_INFO_QUESTION_LIST, responseHandler, "pageIndex", pageIndex, "type", type);
    }

    /**
     * 获取我的提问
     */
    public void getMyInfoQuestionList(Context context, String pageIndex, BaseLHttpHandler responseHandler) {
        post(context, API.GET_MY_INFO_QUESTION_LIST, responseHandler, "pageIndex", pageIndex);
    }

    /**
     * 获取爱在家收藏列表：type 为 "0" 资讯、"1" 问题
     */
    public void getInfoFavoriteList(Context context, String pageIndex, String type, BaseLHttpHandler responseHandler) {
        post(context, API.GET_INFO_FAVORITE_LIST, responseHandler, "pageIndex", pageIndex, "type", type);
    }

    /**
     * 收藏或取消收藏：type 为 "0" 资讯、"1" 问题；operate 为 "0" 收藏、"1" 取消
     */
    public void addOrCancalInfoFavorite(Context context, String infoId, String type, String operate,
                                        BaseLHttpHandler responseHandler) {
        post(context, API.ADD_OR_CANCAL_INFO_FAVORITE, responseHandler, "infoId", infoId, "type", type,
                "operate", operate);
    }

    /**
     * 发布问题：类型、标题、内容、是否实名（"0" 匿名、"1" 实名）
     */
    public void submitInfoQuestion(Context context, String type, String title, String content, String isAnonymity,
                                   BaseLHttpHandler responseHandler) {
        post(context, API.SUBMIT_INFO_QUESTION, responseHandler, "type", type, "title", title, "content", content,
                "isAnonymity", isAnonymity);
    }

    /**
     * 提问：类型、标题、内容、是否实名（"0" 匿名、"1" 实名）
     */
    public void askQuestion(Context context, String type, String title, String content, String isAnonymity,
                            BaseLHttpHandler responseHandler) {
        // Sends the same four fields as submitInfoQuestion, but to API.ASK_QUESTION.
        post(context, API.ASK_QUESTION, responseHandler, "type", type, "title", title, "content", content,
                "isAnonymity", isAnonymity);
    }

    /**
     * 搜索问题：关键字、页码、排序（"0" 最新、"1" 最热）
     */
    public void searchQuestion(Context context, String keyWord, String pageIndex, String type,
                               BaseLHttpHandler responseHandler) {
        // URLEncoder encodes the keyword as UTF-8, so non-ASCII text is sent as percent escapes
        // and spaces as "+".
        post(context, API.SEARCH_QUESTION, responseHandler, "keyWord", keyWord, "pageIndex", pageIndex, "type", type);
    }

    /**
     * 收藏问题
     */
    public void collectQuestion(Context context, String questionId, BaseLHttpHandler responseHandler) {
        post(context, API.COLLECT, responseHandler, "questionId", questionId);
    }

    /**
     * 取消收藏
     */
    public void cancelCollectQuestion(Context context, String questionId, BaseLHttpHandler responseHandler) {
        post(context, API.CANCEL_COLLECT, responseHandler, "questionId", questionId);
    }

    /**
     * 删除我提交的问题
     */
    public void delMySubmitQuestion(Context context, String questionId, BaseLHttpHandler responseHandler) {
        post(context, API.DEL_MY_SUBMIT_QUESTION, responseHandler, "questionId", questionId);
    }

    /**
     * 回答问题：是否实名（"0" 匿名、"1" 实名）
     */
    public void answerInfoQuestion(Context context, String questionId, String content, String isAnonymity,
                                   BaseLHttpHandler responseHandler) {
        post(context, API.ANSWER_INFO_QUESTION, responseHandler, "questionId", questionId, "content", content,
                "isAnonymity", isAnonymity);
    }

    /**
     * 获取问题详情
     */
    public void getQuestionDetail(Context context, String questionId, BaseLHttpHandler responseHandler) {
        post(context, API.GET_QUESTION_DETAIL, responseHandler, "questionId", questionId);
    }

    /**
     * 获取问题的回答：问题id、页码、排序
     */
    public void getQuestionDetailAnswer(Context context, String questionId, String pageIndex, String type,
                                        BaseLHttpHandler responseHandler) {
        post(context, API.GET_QUESTION_ANSWER, responseHandler, "questionId", questionId, "pageIndex", pageIndex,
                "type", type);
    }

    /**
     * 给回答点赞
     */
    public void answerPraise(Context context, String answerId, BaseLHttpHandler responseHandler) {
        // QuestionDetailActivity does not read the reply's data; it raises the count itself.
        post(context, API.PRAISE, responseHandler, "answerId", answerId);
    }

    /************************** 请求 **************************/

    /**
     * API 中的地址在服务地址下的部分："/app/x" 不变，"name.app?..." 前加 "/"，绝对地址去掉协议和主机。
     */
    static String path(String api) {
        int scheme = api.indexOf("://");
        if (scheme >= 0) {
            int slash = api.indexOf('/', scheme + 3);
            // The slash search starts after "://", so the host and port are dropped and everything
            // from the next slash on is kept, query included; an address with no path gives "/".
            return slash >= 0 ? api.substring(slash) : "/";
        }
        // For example, "login.app?x=1" gives "/login.app?x=1", and "/app/x" comes back unchanged.
        return api.startsWith("/") ? api : "/" + api;
    }

    /**
     * 请求的完整地址：服务地址（系统属性 yuntu.service，否则字符串资源 service_url）加 path(api)
     */
    static String url(Context context, String api) {
        // Looked up on every call, with the resource as the fallback when the property is unset or
        // only whitespace.
        String base = System.getProperty(SERVICE_PROPERTY);
        if (base == null || base.trim().length() == 0)
            base = context.getString(R.string.service_url);
        base = base.trim();
        // All trailing slashes are removed so that the join has exactly one slash; for example, a
        // base of "srv//" with "x.app" gives "srv/x.app".
        while (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        return base + path(api);
    }

    /**
     * 与 WebViewActivity 的 appBaseInfo 相同：带登录保存的 userName 与 token
     */
    private static String appBaseInfo(Context context) throws JSONException {
        // Built fresh for each request, so a token stored after login is used from the next call
        // onward; when nothing is stored, empty strings are sent.
        JSONObject json = new JSONObject();
        json.put("userName", PreferencesUtils.getString(context, "KEY_USERNAME", ""));
        json.put("token", PreferencesUtils.getString(context, "KEY_DEVICE_TOKEN", ""));
        json.put("deviceId", "1");
        json.put("deviceName", "android");
        // The time is in seconds: the current milliseconds divided by 1000 and truncated, so
        // 1,234,567 ms gives "1234".
        json.put("requesttime", (System.currentTimeMillis() / 1000) + "");
        json.put("language", "zn");
        // Both version and appversion carry the same version name; the remaining keys are fixed
        // text.
        json.put("version", PackageUtil.getAppVersionName(context));
        json.put("appversion", PackageUtil.getAppVersionName(context));
        json.put("model", "android");
        json.put("devicefrom", "device");
        json.put("networkType", "4G");
        json.put("apptype", "android");
        json.put("appid", "com.yourcareer.youshixi");
        return json.toString();
    }

    /**
     * 表单正文：params 为成对的字段名与值，值为 null 的字段不发送
     */
    private static String form(String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        // The loop reads pairs only while i + 1 < length, so a trailing name without a value is
        // dropped. For example, ("a","1","b",null,"c","x y") gives "a=1&c=x+y".
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null)
                continue;
            // The "&" goes only between written pairs, so skipped nulls never leave "&&" or a
            // leading "&".
            if (body.length() > 0)
                body.append('&');
            // URLEncoder.encode declares UnsupportedEncodingException, which is an IOException,
            // even though every Java runtime supports UTF-8; that is why the method declares
            // IOException.
            body.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return body.toString();
    }

    /**
     * 周任务的 JSON：键同 WeeklyTaskList.parse 与 WeeklyTask.parse（任务内容取 taskContentDetail）
     */
    private static JSONObject toJson(WeeklyTaskList weeklyTask) throws JSONException {
        // JSONObject.put with a null value removes the key, so null fields are simply absent from
        // the JSON.
        JSONObject json = new JSONObject();
        json.put("reportStartDate", weeklyTask.reportStartDate);
        json.put("reportEndDate", weeklyTask.reportEndDate);
        json.put("startDate", weeklyTask.startDate);
        json.put("endDate", weeklyTask.endDate);
        json.put("weekTimes", weeklyTask.weekTimes);
        json.put("summary", weeklyTask.summary);
        JSONArray tasks = new JSONArray();
        // A null stuTaskList still produces "stuTaskList" as an empty array.
        if (weeklyTask.stuTaskList != null) {
            for (WeeklyTask task : weeklyTask.stuTaskList) {
                JSONObject item = new JSONObject();
                item.put("taskId", task.taskId);
                item.put("taskTitle", task.taskTitle);
                item.put("taskContent", task.taskContentDetail);
                item.put("taskComplete", task.taskComplete);
                tasks.put(item);
            }
        }
        json.put("stuTaskList", tasks);
        return json;
    }

    /**
     * 在主线程调用 onStarting，后台线程发出 POST 请求，应答回到主线程交给 handler
     */
    private void post(Context context, String api, final LHttpResponseHandler handler, String... params) {
        // One main-looper Handler is created per call and carries both onStarting and the outcome.
        // A looper runs posted messages in order, so onStarting always comes before the result.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // On the main thread, onStarting runs before post returns; from any other thread it is
        // posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.onStarting();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onStarting();
                }
            });
        }
        final String address;
        final String header;
        final String body;
        // The address, header and body are built on the caller's thread. Any failure here, such as
        // a missing string resource, is posted as onFailure(e, 0, "") and no request is sent.
        try {
            address = url(context, api);
            header = appBaseInfo(context);
            body = form(params);
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(e, 0, "");
                }
            });
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Runnable callback;
                try {
                    // Reading the reply, parsing the JSON and running JSONStatus.parse all happen
                    // on the pool thread. A reply that is not a JSON object, or a status other
                    // than 200, ends in the catch block.
                    final JSONStatus status = new JSONStatus().parse(new JSONObject(request(address, header, body)));
                    callback = new Runnable() {
                        @Override
                        public void run() {
                            // This Runnable runs outside the try block, so exceptions thrown by
                            // onSuccess or onFailure themselves are not turned into onFailure.
                            if (status.isSuccess) {
                                handler.onSuccess(status);
                            } else {
                                // The server's error_msg becomes both the exception message and
                                // strMsg, and error_no is passed through.
                                handler.onFailure(new Exception(status.error_msg), status.error_no, status.error_msg);
                            }
                        }
                    };
                } catch (final Exception e) {
                    callback = new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e, 0, "");
                        }
                    };
                }
                // Each request posts exactly one outcome callback.
                mainHandler.post(callback);
            }
        });
    }

    /**
     * 发出请求并返回应答正文（UTF-8）；HTTP 状态不是 200 时抛出 IOException
     */
    private static String request(String address, String header, String body) throws IOException {
        // openConnection does not connect yet. The settings below must come before
        // getOutputStream, which starts the request.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("appBaseInfo", header);
            byte[] bytes = body.getBytes("UTF-8");
            // Fixed-length mode sends a Content-Length header and streams the body without
            // buffering it again; it has to be set before getOutputStream.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            // Any status other than 200, even 201 or 204, throws. The code and reason phrase then
            // reach onFailure only inside the exception, with error_no 0.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            InputStream in = connection.getInputStream();
            try {
                // The whole reply is held in memory, read 4096 bytes at a time, and decoded as
                // UTF-8 only at the end, so multi-byte characters split across reads stay intact.
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
                return answer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs in finally, so the connection is released on success and after every
            // exception.
            connection.disconnect();
        }
    }
}

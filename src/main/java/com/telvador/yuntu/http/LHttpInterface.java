package com.telvador.yuntu.http;

import android.content.Context;

import com.telvador.yuntu.model.ApplyPracticePlan;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.model.ScoreList;
import com.telvador.yuntu.model.WeeklyTaskList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网络请求接口类
 */
public interface LHttpInterface {


    /**
     * 登录接口
     *
     * @param context
     * @param account        参数
     * @param password
     * @param responseHander 回调函数
     */
    void Login(Context context, String account, String password, String loginType, BaseLHttpHandler responseHander);

    /**
     * 修改密码接口
     */
    void ChangPass(Context context, String oldPass, String newPass, BaseLHttpHandler responseHander);

    /**
     * 获取个人信息接口
     */
    void GetInfo(Context context, BaseLHttpHandler responseHander);

    /**
     * Takes only the context and the handler, so nothing in the call says whose job information is
     * wanted; the implementation has to supply that itself. Because the method returns void, the
     * result reaches the caller only through responseHander.
     */
    void GetJobInfo(Context context, BaseLHttpHandler responseHander);

    /**
     * Same shape as GetJobInfo: no identifying argument, and the result comes back only through
     * the handler.
     */
    void GetEnterpriseInfo(Context context, BaseLHttpHandler responseHander);

    /**
     * 获取所有带教老师接口
     */
    void GuidanceTeachers(Context context, BaseLHttpHandler responseHander);

    /**
     * 获取我的报告列表
     */
    void GetMyReport(Context context, int pageSize, String pageIndex, String title, BaseLHttpHandler responseHander);

    /**
     * 获取我的报告详情
     */
    void GetMyReportDetail(Context context, String id, BaseLHttpHandler responseHander);

    /**
     * 获取我的周任务列表
     */
    void GetMyTask(Context context, String pageIndex, String title, BaseLHttpHandler responseHander);

    /**
     * This is the only method here that declares JSONException, so every caller must catch or
     * rethrow it. It takes a WeeklyTaskList object as well as separate title, content, semesterId
     * and weekId strings. isSubmit is a boolean here, while the summary save-or-submit methods
     * take their status as a String.
     */
    void WriteTask(Context context, WeeklyTaskList weeklyTask, String userId, String title, boolean isSubmit, String semesterId, String weekId, String content, BaseLHttpHandler responseHander) throws JSONException;


    /**
     * 上传头像
     *
     * @param filePath       上传路径
     * @param responseHander
     */
    void uploadHeadFace(Context context, String filePath, BaseLHttpHandler responseHander);

    /**
     * @param context
     * @param responseHander
     */
    void getBannerInfo(Context context, BaseLHttpHandler responseHander);

    /**
     * 获取预体验信息列表
     *
     * @param context
     * @param pageIndex
     * @param responseHander
     */
    void getPreJobEducationList(Context context, int pageIndex, BaseLHttpHandler responseHander);

    /**
     * 获取学校信息
     *
     * @param context
     * @param responseHander
     */
    void getSchoolList(Context context, BaseLHttpHandler responseHander);

    /**
     * 获取系部班级信息
     *
     * @param context
     * @param schoolId
     * @param responseHander
     */
    void getDepList(Context context, String schoolId, BaseLHttpHandler responseHander);

    /**
     * 三户信息绑定
     *
     * @param context
     * @param schoolId
     * @param reg_name
     * @param code
     * @param address
     * @param contact
     * @param phone
     * @param email
     * @param jiandao
     * @param banzhuren
     * @param yejiao
     * @param xuehao
     * @param idNum
     * @param phoneNum
     * @param responseHander
     */
    void bindSchool(Context context, String schoolId, String reg_name, String code, String address, String contact, String phone, String email, String jiandao, String banzhuren, String yejiao, String xuehao, String idNum, String phoneNum, BaseLHttpHandler responseHander);

    /**
     * 获取自己的大家庭列表
     *
     * @param context
     * @param pageIndex
     * @param type
     * @param responseHander
     */
    void getInfoMessageList(Context context, String pageIndex, String type, BaseLHttpHandler responseHander);

    /**
     * 获取大家庭类型
     *
     * @param context
     * @param responseHander
     */
    void getInfoMessageType(Context context, BaseLHttpHandler responseHander);

    /**
     * 获取爱在家收藏列表
     *
     * @param context
     * @param pageIndex
     * @param type
     * @param responseHander
     */
    void getInfoFavoriteList(Context context, String pageIndex, String type, BaseLHttpHandler responseHander);

    /**
     * 获取爱在家收藏或取消收藏接口
     *
     * @param context
     * @param infoId
     * @param type
     * @param operate
     * @param responseHander
     */
    void addOrCancalInfoFavorite(Context context, String infoId, String type, String operate, BaseLHttpHandler responseHander);

    /**
     * 爱在家提问提交
     *
     * @param context
     * @param title
     * @param content
     * @param type
     * @param isAnonymity
     * @param responseHander
     */
    void submitInfoQuestion(Context context, String title, String content, String type, String isAnonymity, BaseLHttpHandler responseHander);

    /**
     * 爱在家获取提问列表
     *
     * @param context
     * @param pageIndex
     * @param type
     * @param responseHander
     */
    void getInfoQuestionList(Context context, String pageIndex, String type, BaseLHttpHandler responseHander);

    /**
     * 记录获取
     *
     * @param context
     * @param title
     * @param responseHander
     */
    void getRecordList(Context context, String title, String type, BaseLHttpHandler responseHander);

    /**
     * 根据ID获取爱在家信息
     *
     * @param context
     * @param messageId
     * @param responseHander
     */
    void getInfoFeedbackList(Context context, String messageId, BaseLHttpHandler responseHander);

    /**
     * 添加评论(爱在家)
     *
     * @param context
     * @param messageId
     * @param title
     * @param isAnonymity
     * @param responseHander
     */
    void addInfoFeedback(Context context, String messageId, String title, String isAnonymity, BaseLHttpHandler responseHander);

    /**
     * 获取我的提问
     *
     * @param context
     * @param pageIndex
     * @param responseHander
     */
    void getMyInfoQuestionList(Context context, String pageIndex, BaseLHttpHandler responseHander);

    /**
     * 获取帮助中心列表
     *
     * @param context
     * @param responseHander
     */
    void getHelpList(Context context, BaseLHttpHandler responseHander);

    /**
     * 发送帮助中心(首页发送求助接口)
     *
     * @param context
     * @param mobile
     * @param title
     * @param detail
     * @param type
     * @param responseHander
     */
    void sendHelp(Context context, String mobile, String title, String detail, String type, BaseLHttpHandler responseHander);

    /**
     * 发送帮助中心
     *
     * @param context
     * @param title
     * @param responseHander
     */
    void sendHelp(Context context, String title, BaseLHttpHandler responseHander);

    /**
     * 消息聊天记录列表
     *
     * @param context
     * @param family
     * @param responseHander
     */
    void getMessagePushList(Context context, String family, BaseLHttpHandler responseHander);

    /**
     * 获取消息聊天记录详情
     *
     * @param context
     * @param messageId
     * @param responseHander
     */
    void getMessagePushDetail(Context context, String messageId, BaseLHttpHandler responseHander);

    /**
     * 删除消息聊天
     *
     * @param context
     * @param messageId
     * @param responseHander
     */
    void deleteMessagePush(Context context, String messageId, BaseLHttpHandler responseHander);

    /**
     * 获取所有接收者列表
     *
     * @param context
     * @param username
     * @param responseHander
     */
    void getReceiverList(Context context, String username, String realname, BaseLHttpHandler responseHander);

    /**
     * 给指定用户发送消息
     *
     * @param context
     * @param sendUserId
     * @param content
     * @param responseHander
     */
    void senMessageToSomeOne(Context context, JSONArray sendUserId, String content, BaseLHttpHandler responseHander);


    /**
     * 登录接口
     *
     * @param context
     * @param mobile
     * @param password
     * @param responseHandler
     */
    void login(Context context, String mobile, String password, BaseLHttpHandler responseHandler);

    /**
     * 学生页面接口
     *
     * @param context
     * @param responseHandler
     */
    void loginStu(Context context, BaseLHttpHandler responseHandler);

    /**
     * 学生注册手机号码模块
     *
     * @param context
     * @param phone
     * @param responseHandler
     */
    void regSendCode(Context context, String phone, BaseLHttpHandler responseHandler);

    /**
     * 学生注册输入姓名模块
     *
     * @param context
     * @param username
     * @param code
     * @param responseHandler
     */
    void regInputNameInto(Context context, String username, String code, String phone, BaseLHttpHandler responseHandler);

    /**
     * 学生注册设置密码模块
     *
     * @param context
     * @param password
     * @param id
     * @param responseHandler
     */
    void regSubmit(Context context, String password, String id, BaseLHttpHandler responseHandler);

    /**
     * 退出接口模块
     *
     * @param context
     * @param responseHandler
     */
    void logout(Context context, BaseLHttpHandler responseHandler);

    /**
     * 根据登录sessionID自动登录
     *
     * @param context
     * @param username
     * @param userType
     * @param responseHandler
     */
    void loginWithSession(Context context, String username, String userType, BaseLHttpHandler responseHandler);

    /**
     * 指导老师登录接口
     *
     * @param context
     * @param username
     * @param userType
     * @param responseHandler
     */
    void loginWithSessionForTeacher(Context context, String username, String userType, BaseLHttpHandler responseHandler);

    /**
     * 更新登录密码
     *
     * @param context
     * @param oldPassword
     * @param newPassword
     * @param responseHandler
     */
    void updateLoginPassword(Context context, String oldPassword, String newPassword, BaseLHttpHandler responseHandler);

    /**
     * 更新用户密码
     *
     * @param context
     * @param username
     * @param oldPassword
     * @param newPassword
     * @param responseHandler
     */
    void updatePassWord(Context context, String username, String oldPassword, String newPassword, BaseLHttpHandler responseHandler);

    /**
     * 设置登录密码
     *
     * @param context
     * @param newPassword
     * @param parmars
     * @param responseHander
     */
    void setLoginPassword(Context context, String newPassword, String parmars, BaseLHttpHandler responseHander);

    /**
     * 获取签到日历
     *
     * @param context
     * @param year      年份
     * @param month
     * @param responseHander
     */
    void getSignCalendar(Context context, String year, String month, BaseLHttpHandler responseHander);

    /**
     * 获取签到列表日志列表
     *
     * @param context
     * @param pageIndex 当前页数
     * @param date      时间
     * @param responseHander
     */
    void getSignList(Context context, int pageIndex, String date, BaseLHttpHandler responseHander);

    /**
     * 获取专业信息接口
     *
     * @param context
     * @param schoolId
     * @param responseHander
     */
    void getProfessionList(Context context, String schoolId, BaseLHttpHandler responseHander);

    /**
     * 修改个人信息
     *
     * @param context
     * @param username
     * @param code
     * @param options
     * @param marjor
     * @param status
     * @param ruleConf
     * @param filePath
     * @param idNum
     * @param responseHandler
     */
    void completePersonInfo(Context context, String username, String code, String options, String marjor, String status, String ruleConf, String filePath, String idNum, BaseLHttpHandler responseHandler);

    /**
     * 监护人信息补全提交接口
     *
     * @param context
     * @param username
     * @param mobile
     * @param calls
     * @param password
     * @param responseHandler
     */
    void completeGuardianInfo(Context context, String username, String mobile, String calls, String password, BaseLHttpHandler responseHandler);

    /**
     * 修改个人信息(公用的)
     *
     * @param context
     * @param userName
     * @param idNum
     * @param addr
     * @param rework
     * @param sendAid
     * @param responseHandler
     */
    void editPersonInfo(Context context, String userName, String idNum, String addr, String rework, String sendAid, BaseLHttpHandler responseHandler);

    /**
     * 学生注册发送验证码
     *
     * @param context
     * @param mobile
     * @param responseHandler
     */
    void sendVerificatioCodeForStuRegister(Context context, String mobile, BaseLHttpHandler responseHandler);

    /**
     * 修改新手机号
     *
     * @param context
     * @param name
     * @param age
     * @param code
     * @param responseHandler
     */
    void editNewPhone(Context context, String name, String age, String code, BaseLHttpHandler responseHandler);

    /**
     * 获取我的学生列表
     *
     * @param context
     * @param name
     * @param major
     * @param calls
     * @param responseHandler
     */
    void getMyStudentList(Context context, String name, String major, String calls, BaseLHttpHandler responseHandler);

    /**
     * 获取所有问题
     *
     * @param context
     * @param name
     * @param major
     * @param calls
     * @param responseHandler
     */
    void getAllQuestion(Context context, String name, String major, String calls, BaseLHttpHandler responseHandler);

    /**
     * 回答问题
     *
     * @param context
     * @param name
     * @param major
     * @param calls
     * @param responseHandler
     */
    void answerQuestion(Context context, String name, String major, String calls, BaseLHttpHandler responseHandler);

    /**
     * 获取问题详细信息
     *
     * @param context
     * @param name
     * @param major
     * @param calls
     * @param responseHandler
     */
    void getQuestionDetailAnswer(Context context, String name, String major, String calls, BaseLHttpHandler responseHandler);

    /**
     * 采纳接口
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void answerPraise(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 获取我的问题列表
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void getMyQuestion(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 删除我提交的问题
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void delMySubmitQuestion(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 获取我的收藏列表
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void getMyCollectQuestion(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 取消收藏
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void cancelCollectQuestion(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 追问
     *
     * @param context
     * @param name
     * @param major
     * @param responseHandler
     */
    void supplyQuestion(Context context, String name, String major, BaseLHttpHandler responseHandler);

    /**
     * 搜索问题
     *
     * @param context
     * @param name
     * @param major
     * @param calls
     * @param responseHandler
     */
    void searchQuestion(Context context, String name, String major, String calls, BaseLHttpHandler responseHandler);

    /**
     * 获取问题详情
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void getQuestionDetail(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 收藏问题
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void collectQuestion(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 提交问题
     *
     * @param context
     * @param name
     * @param major
     * @param calls
     * @param responseHandler
     */
    void askQuestion(Context context, String name, String major, String calls, String remark, BaseLHttpHandler responseHandler);

    /**
     * 删除问题
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void deleteQuestion(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 发送消息给所有学生
     *
     * @param context
     * @param name
     * @param responseHandler
     */
    void createSendMassage(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 通过学生id更新学生信息
     *
     * @param context
     * @param name
     * @param major
     * @param responseHandler
     */
    void updateStuInfo(Context context, String name, String major, BaseLHttpHandler responseHandler);

    /**
     * 上传头像到数据库
     *
     * @param context
     * @param name
     * @param major
     * @param responseHandler
     */
    void uploadStuAvatar(Context context, String name, String major, BaseLHttpHandler responseHandler);


    /**
     * 指导老师信息页获取
     *
     * @param context
     * @param responseHandler
     */
    void getTeacherListByDepId(Context context, String name, BaseLHttpHandler responseHandler);

    /**
     * 实习首页信息页接口
     *
     * @param context
     * @param responseHandler
     */
    void getStudentBaseInfoById(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——岗位id维护
     *
     * @param context
     * @param responseHandler
     */
    void getDreamJobList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——城市id维护
     *
     * @param context
     * @param responseHandler
     */
    void getCityList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——行业id维护
     *
     * @param context
     * @param responseHandler
     */
    void getInderstryList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——工种id维护
     *
     * @param context
     * @param responseHandler
     */
    void getJobList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——企业id维护
     *
     * @param context
     * @param responseHandler
     */
    void getEnterpriseList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——系部班级信息
     *
     * @param context
     * @param responseHandler
     */
    void getAllDepList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 简历信息获取——专业岗位信息
     *
     * @param context
     * @param responseHandler
     */
    void getGradeList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 报名情况
     *
     * @param context
     * @param responseHandler
     */
    void getPracticeAppList(Context context, String stuId, String title, String state, String search, BaseLHttpHandler responseHandler);

    /**
     * @param context
     * @param responseHandler
     */
    void getSchDepByDataAuth(Context context, BaseLHttpHandler responseHandler);

    /**
     * 当前实习计划获取——班级id维护
     *
     * @param context
     * @param responseHandler
     */
    void getGradeByDepId(Context context, BaseLHttpHandler responseHandler);

    /**
     * 当前实习计划获取——班级id维护
     *
     * @param context
     * @param planId
     * @param responseHandler
     */
    void getClassByPlanId(Context context, String planId, BaseLHttpHandler responseHandler);

    /**
     * 获取实习计划接口
     *
     * @param context
     * @param responseHandler
     */
    void getPracticePlanList(Context context, BaseLHttpHandler responseHandler);

    /**
     * 获取老师选择计划接口
     *
     * @param context
     * @param responseHandler
     */
    void getAllPracticePlanByDataAuth(Context context, BaseLHttpHandler responseHandler);


    /**
     * 更新老师个人信息接口
     *
     * @param context
     * @param responseHandler
     */
    void editTeacherPersonalInfo(Context context, String name, String number, BaseLHttpHandler responseHandler);

    /**
     * @param context
     * @param responseHandler
     */
    void enterpriseToMeAppraise(Context context, BaseLHttpHandler responseHandler);

    /**
     * 检测新版本接口
     *
     * @param context
     * @param responseHandler
     */
    void checkVersion(Context context, String pVersionCode, String type, BaseLHttpHandler responseHandler);

    /**
     * 学生就业更换计划选择
     *
     * @param context
     * @param responseHandler
     */
    void changeCurrentPracticeDate(Context context, BaseLHttpHandler responseHandler);

    /**
     * 意见反馈
     *
     * @param context
     * @param responseHandler
     */
    void feedback(Context context, String suggestion, String phone, String msg, String sendType, BaseLHttpHandler responseHandler);


    /**
     * 我要就业实习计划上拉获取数据
     *
     * @param context
     * @param responseHandler
     */
    void getPracticePlanSummList(Context context, int pageIndex, BaseLHttpHandler responseHandler);

    /***
     * 我要实习老师选择班级
     *
     * @param context
     * @param stuId
     * @param teacherId
     */
    void studentSelect(Context context, String stuId, String teacherId, BaseLHttpHandler responseHandler);


    /**
     * 我要实习学生选择老师
     *
     * @param context
     * @param stuId
     * @param stuCode
     * @param search
     * @param responseHandler
     */
    void getSchoolPracticePlanList(Context context, String stuId, String stuCode, String search, BaseLHttpHandler responseHandler);

    /**
     * 当前实习计划实习日期修改保存
     *
     * @param context
     * @param planId
     * @param status
     * @param startDate
     * @param responseHandler
     */
    void changeCurrentPracticeDateSave(Context context, String planId, String status, String startDate, BaseLHttpHandler responseHandler);

    /***
     * @param context
     * @param planId
     * @param responseHandler
     */
    void getAppraiseList(Context context, String planId, BaseLHttpHandler responseHandler);


    /***
     * 学生参与体验信息 只包含三户信息补善
     * @param context
     * @param jianhufang
     * @param banzhuren
     * @param yejiao
     * @param xuehao
     * @param idNum
     * @param phoneNum
     * @param responseHandler
     */
    void stuBindingSchoolApp(Context context, String reg_name, String email, String code, String jianhufang, String banzhuren, String yejiao, String xuehao, String idNum, String phoneNum, String plan_id, String selectClass, String selectGrade, BaseLHttpHandler responseHandler);

    /**
     * 设置学生签到的地址
     *
     * @param context
     * @param location
     * @param responseHandler
     */
    void studentLoc(Context context, String stuId, String sign, String location, BaseLHttpHandler responseHandler);

    /**
     * 提交评分
     *
     * @param context
     * @param scheduleId
     * @param studentId
     * @param score
     * @param schoolId
     * @param scoreList
     * @param application_id
     * @param responseHandler
     */
    void submitScore(Context context, String scheduleId, String studentId, String score, String schoolId, List<ScoreList> scoreList, String application_id, BaseLHttpHandler responseHandler);

    /**
     * 获取评分列表
     *
     * @param context
     * @param demType
     * @param responseHandler
     */
    void getScoreList(Context context, String demType, BaseLHttpHandler responseHandler);

    /***
     * 获取实习总结详情
     * @param context
     * @param serviceName
     * @param responseHandler
     */
    void getPracticeSummDetail(Context context, String serviceName, BaseLHttpHandler responseHandler);

    /**
     * 删除实习总结
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    void delPracticeSumm(Context context, String id, BaseLHttpHandler responseHandler);

    /**
     * 删除实习周志
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    void deleteWeeklyById(Context context, String id, BaseLHttpHandler responseHandler);

    /**
     * companyId is a plain String, like every other id in this interface, so the compiler will not
     * catch an id of the wrong kind.
     */
    void getCompanyAppraise(Context context, String companyId, BaseLHttpHandler responseHandler);

    /**
     * The four ratings (timeLiness, tactfulness, discipline, beMind) are Strings, so the caller
     * formats any number before passing it. All ten value parameters are Strings, so swapping two
     * of them still compiles.
     */
    void stuAppraiseEnp(Context context, String review, String enterpriseId, String timeLiness, String tactfulness, String discipline, String beMind, String stuId, String appraiseId, String pro_code, BaseLHttpHandler responseHandler);

    /**
     * Only the new number and the code are passed, with no old number or user id.
     */
    void changePhoneNum(Context context, String phoneNumber, String code, BaseLHttpHandler responseHandler);


    /**
     * Its handler parameter is named baseLHttpHandler but has the same BaseLHttpHandler type as
     * every other method.
     */
    void forgetPassSendCode(Context context, String mobile, BaseLHttpHandler baseLHttpHandler);


    /**
     * Takes no phone number or verification code. Any link to an earlier forgetPassSendCode call
     * has to be kept outside these arguments.
     */
    void forgetPassEdit(Context context, String password, String idnum, BaseLHttpHandler responseHandler);


    /**
     * Ten String values in a row. Argument order is the only thing that keeps them apart, and a
     * swapped pair still compiles.
     */
    void goIntoYouShiXiTop(Context context, String systemStu, String studentCode, String bindingStu, String userPsw, String schoolCode, String schoolName, String markId, String zhidaoTeacherStr, String zhidaoTeaPhone, String search, BaseLHttpHandler responseHandler);

    /**
     * page is an int here. Most other list methods take pageIndex as a String.
     */
    void getNoticeList(Context context, int page, BaseLHttpHandler responseHandler);

    /**
     * The first parameter is named activity but typed Context, so any Context is accepted.
     */
    void getClassList(Context activity, String depId, BaseLHttpHandler responseHandler);

    /**
     * The industry value is named industry here, while the application methods call it industryId.
     */
    void addEnterprise(Context context, String name, String code, String address, String contact, String phone,
                       String email, String industry, String remark, BaseLHttpHandler responseHandler);

    /**
     * Seventeen String values, all positional. startDate and endDate are Strings, so their format
     * is fixed by callers, not by this signature. Unlike addPracticeApp, there is no enterpriseId,
     * isAccommodation or practiceType.
     */
    void addEnterpriseApp(Context context, String enterpriseName, String enterpriseCode, String address,
                          String contact, String contactPhone, String email, String industryId, String cityId,
                          String jobId, String jobName, String salary, String startDate, String endDate,
                          String teacherId, String planId, String remark, BaseLHttpHandler responseHandler);

    /**
     * Takes an enterpriseId together with enterpriseName and enterpriseCode. Compared with
     * addEnterpriseApp, it adds isAccommodation and practiceType, and its argument order differs
     * (planId comes first). Check the order when moving calls between the two.
     */
    void addPracticeApp(Context context, String planId, String enterpriseId, String enterpriseName,
                        String enterpriseCode, String address, String contact, String contactPhone, String email,
                        String industryId, String cityId, String jobId, String jobName, String salary,
                        String startDate, String endDate, String teacherId, String isAccommodation,
                        String practiceType, String remark, BaseLHttpHandler responseHandler);

    /**
     * The whole plan is passed as one ApplyPracticePlan object rather than as separate fields.
     */
    void addPracticePlan(Context context, ApplyPracticePlan plan, BaseLHttpHandler responseHandler);

    /**
     * isAnonymity is a String, as in submitInfoQuestion and addInfoFeedback, not a boolean.
     */
    void answerInfoQuestion(Context context, String questionId, String content, String isAnonymity,
                            BaseLHttpHandler responseHandler);

    /**
     * filePath is a String path, not a File. Compared with submitExemption, this variant has no
     * startDate.
     */
    void applicationExempt(Context context, String planId, String reason, String filePath,
                           BaseLHttpHandler responseHandler);

    /**
     * attitude, ability, discipline and score are all Strings, so numeric ratings must be
     * formatted by the caller.
     */
    void appraise(Context context, String appraiseId, String targetId, String attitude, String ability,
                  String discipline, String score, String content, BaseLHttpHandler responseHandler);

    /**
     * A reduced form of appraise that carries only the score and content.
     */
    void appraiseScore(Context context, String appraiseId, String score, String content,
                       BaseLHttpHandler responseHandler);

    /**
     * Takes only planId. Saving the assignment is a separate call to assignTeacherSave.
     */
    void assignTeacher(Context context, String planId, BaseLHttpHandler responseHandler);

    /**
     * studentIds is an org.json JSONArray, as in senMessageToSomeOne. One teacherId applies to
     * every id in the array.
     */
    void assignTeacherSave(Context context, JSONArray studentIds, String teacherId, BaseLHttpHandler responseHandler);

    /**
     * year and month are Strings, with the same shape as getSignCalendar and selectCalendarWeekly.
     * The signature does not fix their format.
     */
    void calendarRegistration(Context context, String year, String month, BaseLHttpHandler responseHandler);

    /**
     * cancelApp and cancelPracticeApplication have identical signatures (one String id), so
     * calling the wrong one still compiles.
     */
    void cancelApp(Context context, String id, BaseLHttpHandler responseHandler);

    void cancelPracticeApplication(Context context, String id, BaseLHttpHandler responseHandler);

    /**
     * Carries no endDate, email, industryId or cityId, unlike the full application methods. The
     * new values are given together with a reason.
     */
    void changeJob(Context context, String applicationId, String enterpriseName, String enterpriseCode,
                   String address, String contact, String contactPhone, String jobId, String jobName,
                   String salary, String startDate, String reason, BaseLHttpHandler responseHandler);

    /**
     * taskId is the only argument besides the context and handler.
     */
    void chooseTask(Context context, String taskId, BaseLHttpHandler responseHandler);

    void delInternshipReportApp(Context context, String id, BaseLHttpHandler responseHandler);

    void deleteMessage(Context context, String messageId, BaseLHttpHandler responseHandler);

    void detailSubmitInternship(Context context, String id, BaseLHttpHandler responseHandler);

    void editApp(Context context, String id, BaseLHttpHandler responseHandler);

    /**
     * Compared with updPracticeApplication, this has no planId, enterpriseId, isAccommodation or
     * practiceType. The two methods are not interchangeable, even though most of their parameters
     * match by name.
     */
    void editSaveApp(Context context, String id, String enterpriseName, String enterpriseCode, String address,
                     String contact, String contactPhone, String email, String industryId, String cityId,
                     String jobId, String jobName, String salary, String startDate, String endDate,
                     String teacherId, String remark, BaseLHttpHandler responseHandler);

    /**
     * Uses the same four filters (pageIndex, planId, state, search) as getPracticeAppChangeList,
     * getSchoolSummList and getSchoolWeeklyList, all passed as Strings in that order.
     */
    void getExemptList(Context context, String pageIndex, String planId, String state, String search,
                       BaseLHttpHandler responseHandler);

    /**
     * Takes no plan or student argument.
     */
    void getExemptionDate(Context context, BaseLHttpHandler responseHandler);

    void getGradeListApp(Context context, BaseLHttpHandler responseHandler);

    void getMyPracticePurpose(Context context, BaseLHttpHandler responseHandler);

    /**
     * pageIndex is a String here, as in most list methods, not an int.
     */
    void getOldInternshipReportList(Context context, String pageIndex, BaseLHttpHandler responseHandler);

    /**
     * Although the name mentions depId and gradeId, the only argument is planId.
     */
    void getPlanClassByDepIdAndGradeId(Context context, String planId, BaseLHttpHandler responseHandler);

    /**
     * Same filter order as getExemptList: pageIndex, planId, state, search.
     */
    void getPracticeAppChangeList(Context context, String pageIndex, String planId, String state, String search,
                                  BaseLHttpHandler responseHandler);

    void getProfessionalMsApp(Context context, String depId, BaseLHttpHandler responseHandler);

    /**
     * schoolId comes before depId. Both are Strings, so reversing them compiles.
     */
    void getSchoolMsListApp(Context context, String schoolId, String depId, BaseLHttpHandler responseHandler);

    /**
     * Same filter parameters and order as getExemptList.
     */
    void getSchoolSummList(Context context, String pageIndex, String planId, String state, String search,
                           BaseLHttpHandler responseHandler);

    /**
     * Same filter parameters and order as getExemptList.
     */
    void getSchoolWeeklyList(Context context, String pageIndex, String planId, String state, String search,
                             BaseLHttpHandler responseHandler);

    void getScoreDetail(Context context, String id, BaseLHttpHandler responseHandler);

    void getTaskList(Context context, BaseLHttpHandler responseHandler);

    /**
     * One of several methods that take only a phone number (see also regSendCode,
     * sendVerificatioCodeForStuRegister, forgetPassSendCode, sendPhoneCodeToChangePhone and
     * sendPhoneCodeToFindPw). Each is a separate method, so the one called decides which request
     * is made.
     */
    void getVerfiyCode(Context context, String phone, BaseLHttpHandler responseHandler);

    void goEditInternshipReportApp(Context context, String id, BaseLHttpHandler responseHandler);

    void meToEnterpriseAppraiseList(Context context, BaseLHttpHandler responseHandler);

    /**
     * Ten String values, all positional. Several of them are ids and dates, and none has its own
     * type.
     */
    void myPracticePurposeSave(Context context, String cityId, String industryId, String jobId, String salary,
                               String enterpriseType, String practiceType, String isAccommodation,
                               String startDate, String endDate, String remark, BaseLHttpHandler responseHandler);

    /**
     * id, state and opinion have the same order as in passOrRejectChangeApplication and
     * passOrRejectExempt.
     */
    void passOrRejectApplication(Context context, String id, String state, String opinion,
                                 BaseLHttpHandler responseHandler);

    /**
     * Shares its signature with passOrRejectApplication and passOrRejectExempt, so only the method
     * name decides which record type is acted on.
     */
    void passOrRejectChangeApplication(Context context, String id, String state, String opinion,
                                       BaseLHttpHandler responseHandler);

    /**
     * Same id, state, opinion order as the other application reviews.
     */
    void passOrRejectExempt(Context context, String id, String state, String opinion,
                            BaseLHttpHandler responseHandler);

    /**
     * Unlike the application reviews, there is no opinion argument, only id and state.
     */
    void passOrRejectSumm(Context context, String id, String state, BaseLHttpHandler responseHandler);

    /**
     * Same two-argument form as passOrRejectSumm.
     */
    void passOrRejectWeekly(Context context, String id, String state, BaseLHttpHandler responseHandler);

    /**
     * This variant passes every field of the summary separately, including the file path and name.
     * saveOrSubmitPracticeSumm and saveOrSubmitSumm take a PracticeSummaryDetail object instead.
     * status is a String in all three.
     */
    void saveOrSubmitPracticeSum(Context context, String id, String planId, String title, String content,
                                 String gains, String deficiency, String suggestion, String filePath,
                                 String fileName, String status, BaseLHttpHandler responseHandler);

    /**
     * Combines a PracticeSummaryDetail with separate planId, title and content. The signature does
     * not say which one wins when they differ.
     */
    void saveOrSubmitPracticeSumm(Context context, PracticeSummaryDetail detail, String planId, String title,
                                  String content, String status, BaseLHttpHandler responseHandler);

    /**
     * The smallest of the three summary variants: the detail object plus status.
     */
    void saveOrSubmitSumm(Context context, PracticeSummaryDetail detail, String status,
                          BaseLHttpHandler responseHandler);

    /**
     * phone, password and name are all Strings, in that order. A swap compiles.
     */
    void saveStuRegisterInfo(Context context, String phone, String password, String name,
                             BaseLHttpHandler responseHandler);

    /**
     * Same year and month String pair as calendarRegistration.
     */
    void selectCalendarWeekly(Context context, String year, String month, BaseLHttpHandler responseHandler);

    /**
     * depId comes before gradeId, and both are Strings.
     */
    void selectDeptClassApp(Context context, String depId, String gradeId, BaseLHttpHandler responseHandler);

    void selectSchoolDepartmentApp(Context context, String schoolId, BaseLHttpHandler responseHandler);

    void sendPhoneCodeToChangePhone(Context context, String phone, BaseLHttpHandler responseHandler);

    void sendPhoneCodeToFindPw(Context context, String phone, BaseLHttpHandler responseHandler);

    /**
     * longitude comes before latitude, and both are Strings. Reversing them compiles but sends
     * swapped coordinates. workAttendance uses the same order.
     */
    void signIn(Context context, String longitude, String latitude, String address, String remark,
                String filePath, BaseLHttpHandler responseHandler);

    /**
     * Twenty-one String values, all positional. It has the same fields as updPracticeApplication
     * plus applicationId and reason, so copy calls between them with care.
     */
    void submitApplicationChange(Context context, String applicationId, String planId, String enterpriseId,
                                 String enterpriseName, String enterpriseCode, String address, String contact,
                                 String contactPhone, String email, String industryId, String cityId, String jobId,
                                 String jobName, String salary, String startDate, String endDate, String teacherId,
                                 String isAccommodation, String practiceType, String reason, String remark,
                                 BaseLHttpHandler responseHandler);

    /**
     * Six ratings and a score, all Strings, in a fixed order. A swap between rating arguments
     * compiles unnoticed.
     */
    void submitAppraise(Context context, String appraiseId, String enterpriseId, String studentId, String planId,
                        String attitude, String ability, String discipline, String communication,
                        String innovation, String teamwork, String score, String content,
                        BaseLHttpHandler responseHandler);

    /**
     * Adds startDate, which applicationExempt does not have.
     */
    void submitExemption(Context context, String planId, String reason, String startDate, String filePath,
                         BaseLHttpHandler responseHandler);

    void toUpdPracticeApplication(Context context, String id, BaseLHttpHandler responseHandler);

    void toWritePracticeSummry(Context context, String planId, BaseLHttpHandler responseHandler);

    /**
     * Same leading id plus nineteen fields as addPracticeApp, in a slightly different order (id
     * and planId first). Check each position when reusing argument lists.
     */
    void updPracticeApplication(Context context, String id, String planId, String enterpriseId,
                                String enterpriseName, String enterpriseCode, String address, String contact,
                                String contactPhone, String email, String industryId, String cityId, String jobId,
                                String jobName, String salary, String startDate, String endDate, String teacherId,
                                String isAccommodation, String practiceType, String remark,
                                BaseLHttpHandler responseHandler);

    /**
     * Java names are case sensitive, so this is a separate method from updatePassWord, which also
     * takes a username. It has the same parameters as updateLoginPassword and ChangPass.
     */
    void updatePassword(Context context, String oldPassword, String newPassword, BaseLHttpHandler responseHandler);

    /**
     * Same longitude-then-latitude String order as signIn, followed by type and remark. Unlike
     * signIn, it has no filePath.
     */
    void workAttendance(Context context, String longitude, String latitude, String address, String type,
                        String remark, BaseLHttpHandler responseHandler);
}

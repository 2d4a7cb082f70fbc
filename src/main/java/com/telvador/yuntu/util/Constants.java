/*
 * Holds code values and string keys as public static finals, so other classes compare against one
 * definition. Status and type codes are mostly strings compared by text, while request, result and
 * edit codes are ints. Several values repeat across groups, so a value only identifies a constant
 * when read together with the group it came from. The KEY_ strings equal their own names, and
 * TimeUtil reads the plan start and end through PreferencesUtils with two of them.
 */
package com.telvador.yuntu.util;

import android.os.Environment;

/**
 * Every member is a static final field. The two storage paths are the only values computed rather
 * than written as literals.
 */
public class Constants {


	/**
	 * These status codes are strings, so a match needs equals against text such as "0" or "1"; an
	 * Integer 1 never equals them.
	 */
	public static final String CHECK_STATUS_NO = "0";		//审核不通过
	public static final String CHECK_STATUS_YES = "1";		//审核通过
	
	/**
	 * The three answer filters take the distinct values 1 to 3, so the value alone picks one of
	 * them.
	 */
	public static final String QUESTION_ANSWER_TYPE_TEACHER = "1";		//只看老师回答
	public static final String QUESTION_ANSWER_TYPE_ZAN = "2";			//按赞排序
	public static final String QUESTION_ANSWER_TYPE_NEW = "3";			//按最新回答排序
	
	public static final String QUESTION_COLLECT_NO = "0";		//未收藏
	public static final String QUESTION_COLLECT = "1";			//已收藏

	
	public static final String QUESTION_SEQUENCE_TYPE_NEW = "0";		//按最新排序
	public static final String QUESTION_SEQUENCE_TYPE_HOT = "1";			//按最热排序
	
	public static final String WEEKLY_SUBMIT_NO = "0";		//未提交
	public static final String WEEKLY_SUBMIT_OK = "1";		//已提交

	//签到提示语
	public static final  String SIGN_FAIL = "3";
	/**
	 * Sign-in codes overlap: SIGN_OK and SIGN_SUCCESS are both "1", SIGN_TODAY and SIGN_NO are
	 * both "0", and SIGN_FAIL and SIGN_TIME_ERROR are both "3". An equals test on any of these
	 * therefore also matches its twin.
	 */
	public static final  String SIGN_OK = "1";
	public static final  String SIGN_ADDRESS_ERROR = "2";
	public static final  String SIGN_SUCCESS = "1";
	public static final  String SIGN_ADDRESS_TIME_ERROR = "4";
	public static final  String SIGN_TODAY = "0";
	public static final  String SIGN_NO = "0";
	public static final  String SIGN_TIME_ERROR = "3";

	
	
	public static final int RED_SHOW = 1;
	public static final int RED_GONE = 2;
	
	public static final String REQUEST = "REQUEST";
	public static final String RESULT = "RESULT";
	
	/**
	 * The value of TYPE is the text "EDIT_TYPE", not "TYPE", and anything that reads it by literal
	 * text must use that value. The EDIT_USER_ codes below run from 1 to 11, with address at 5.
	 */
	public static final String TYPE = "EDIT_TYPE";
	public static final String EDIT_USER_MOBILE = "1";
	public static final String EDIT_USER_NAME = "2";
	public static final String EDIT_USER_SEX = "3";
	public static final String EDIT_USER_NUMBER = "4";
	public static final String EDIT_USER_GUARDIAN_NAME = "6";
	public static final String EDIT_USER_NICK_NAME = "7";
	public static final String EDIT_USER_GUARDIAN_MOBILE = "8";
	public static final String EDIT_USER_GUARDIAN_WORK = "9";
	public static final String EDIT_USER_ID_NUMBER = "10";
	public static final String EDIT_USER_AVATAR = "11";
	public static final String EDIT_USER_ADDRESS = "5";
	
	
	//老师信息编辑
	public static final String EDIT_TEA_USER_NICK = "20";
	/**
	 * Together with EDIT_TEA_USER_NICK above, the teacher edit codes (20, 21, and 111 to 666) lie
	 * outside the student range 1 to 11, so both sets can be checked in one comparison without
	 * clashing.
	 */
	public static final String EDIT_TEA_USER_MOBILE = "21";
	public static final String EDIT_TEACHER_USER_MAJOR = "111";
	public static final String EDIT_TEACHER_USER_EDUCATIONAL = "222";
	public static final String EDIT_TEACHER_USER_GRADE = "333";
	public static final String EDIT_TEACHER_USER_GRADECLASS = "444";
	public static final String EDIT_TEACHER_USER_POSITION = "555";
	public static final String EDIT_TEACHER_USER_TEACHING_LIFE = "666";
	
	
	//编辑个人信息
	public static final int EDIT_PRACTICE = 3000;
	/**
	 * RESULT_EDIT_SUCCESS shares 3000 with EDIT_PRACTICE above. The field codes below also repeat
	 * values: EDIT_NICK_NAME and EDIT_PROVINCE are both 1, and EDIT_ID_NUMBER and
	 * EDIT_CONTACT_TYPE are both 2. Each code is told apart only by where it is used.
	 */
	public static final int RESULT_EDIT_SUCCESS = 3000;
	public static final int EDIT_NICK_NAME = 1;
	public static final int EDIT_ID_NUMBER = 2;
	public static final int EDIT_CONTACT_TYPE = 2;
	public static final int EDIT_CONTACT = 3;
	public static final int EDIT_PROVINCE = 1;
	public static final int EDIT_ADDRESS = 6;
	
	public static final int EDIT_GRADE = 7;
	public static final int EDIT_CLASS = 9;
	public static final int EDIT_MAJOR = 8;
	
	
	//新增公司
	public static final int ADD_COMPANY_NAME = 1;
	public static final int ADD_COMPANY_NUMBER = 2;
	public static final int ADD_COMPANY_INDERSTRY = 3;
	public static final int ADD_COMPANY_TYPE = 4;
	public static final int ADD_COMPANY_PROVINCE = 5;
	
	//计划种类
	public static final int PLAN_NULL = 0; 			//未申请的
	/**
	 * Starting from PLAN_NULL above, the plan states run from 0 to 4 in the order a plan moves
	 * through them, ending at PLAN_OVER.
	 */
	public static final int PLAN_HAVE_NOT_APPLY = 1;  //没有申请提交
	public static final int PLAN_NOT_BEGIN = 2;    		//申请已提交,等待开始
	public static final int PLAN_BEGINNING = 3;   		//在计划时间内
	public static final int PLAN_OVER = 4;			//超过计划时间
	
	/**
	 * Each request and result pair differs by one: 4000/4001, 5000/5001 and 1000/1001.
	 * RESULT_NEED_REFRESH_USERINFO and RESULT_JUMP_SET_PASS are 100001 and 100002, well above the
	 * other result codes.
	 */
	public static final int REQUEST_NEW_TASK = 4000;
	public static final int RESULT_NEW_TASK = 4001;
	public static final int REQUEST_EDIT_TASK = 5000;
	public static final int RESULT_EDIT_TASK = 5001;
	public static final int REQUEST_CLOSE_PAGE = 1000;
	public static final int RESULT_CLOSE_PAGE = 1001;
	public static final int RESULT_JUMP_SET_PASS = 100002;
	public static final int RESULT_NEED_REFRESH_USERINFO = 100001;
	public static final int RESULT_SUMMARY_CONTENT = 1007;
	public static final int RESULT_PUSH_PLAN_CLOSE = 2003;
	
	
	
	public static final String SUMMARY_DETAIL = "SUMMARY_DETAIL";
	public static final String SUMMARY_ID = "SUMMARY_ID";
	public static final String PLAN_STATUS = "PLAN_STATUS";
	
	public final static String CHANGE_JOB_TYPE_NEW = "0";
	public final static String CHANGE_JOB_TYPE_TIME = "1";
	public final static String CHANGE_JOB_TYPE_CANCEL_NEW = "2";
	public final static String CHANGE_JOB_TYPE_CANCEL = "3";
	
	//修改信息参数
	public static final int EDIT_SCHOOL = 1;
	/**
	 * Field codes in this block restart per group and overlap. For example, EDIT_AGE, EDIT_QQ,
	 * EDIT_JOB and EDIT_WANT_JOB are all 4, so a handler must know which group it is editing
	 * before it reads one.
	 */
	public static final int EDIT_NAME = 2;
	public static final int EDIT_SEX = 3;
	public static final int EDIT_AGE = 4;
	public static final int EDIT_NUMBER = 5;
	public static final int EDIT_QQ = 4;
	public static final int EDIT_WE_CHAT = 5;
	public static final int EDIT_EMAIL = 3;
	public static final int EDIT_COMPANY = 3;
	public static final int EDIT_DEPNAME = 6;
	public static final int EDIT_JOB = 4;
	public static final int EDIT_FAMILY_NAME = 1;
	public static final int EDIT_INDERSTRY = 2;
	public static final int EDIT_WANT_JOB = 4;
	public static final int EDIT_WANT_MONEY = 5;
	public static final int EDIT_WANT_COMPANY = 6;
	
	public static final int EDIT_PROVINCE_SCHOOL = 11;
	
	//修改信息的集合值
	public static final int EDIT_PERSON_INFO = 1000;
	/**
	 * Group values step in thousands (1000, 2000, 4000, 5000, 6000). They coincide with
	 * REQUEST_CLOSE_PAGE (1000), REQUEST_NEW_TASK (4000) and REQUEST_EDIT_TASK (5000).
	 */
	public static final int EDIT_FAMILY_INFO = 2000;
	public static final int EDIT_SCHOOL_INFO = 4000;
	public static final int EDIT_ADD_COMPANY = 5000;
	public static final int EDIT_APPLY_PRACTICE= 6000;
	
	//实习申请参数
	public static final int APPLY_PARCTICE_JOB = 1;
	public static final int APPLY_PARCTICE_AMOUNT = 2;
	/**
	 * Both paths come from Environment.getExternalStorageDirectory() once, at class load, so they
	 * keep the directory as it was then. APK_TARGET is that directory plus a fixed file name.
	 */
	public static final String APK_TARGET = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ShanDianParking.apk";//安装包路径
	public static final String TARGET_FILE = Environment.getExternalStorageDirectory().getAbsolutePath();//安装文件路径
	public static final String USER_TYPE_STUDENT = "1";
	public static final String USER_TYPE_TEACHER = "2";
	public static final String RECEIVE_NEWS = "com.yourcareer.ReceiveNews";
	
	//格式校验类型
	public static final int MATCHER_MOBILE = 1;
	public static final int MATCHER_EMAIL = 2;
	public static final int MATCHER_ID = 3;
	
	//注册后完善信息的步骤
	public static final String STEP_SET_PASS = "1";
	/**
	 * Beginning with STEP_SET_PASS above, the registration steps are the strings "1" to "5" in the
	 * order they run. As strings they sort by text, which matches numeric order only while every
	 * step stays a single digit.
	 */
	public static final String STEP_COMPLETE_PERSON = "2";
	public static final String STEP_COMPLETE_FAMILY = "3";
	public static final String STEP_COMPLETE_PRACTICE = "4";
	public static final String STEP_INTO_HOME = "5";
	
	public static final String KEY_START_TIME = "KEY_START_TIME";//原计划开始时间
	public static final String KEY_END_TIME = "KEY_END_TIME";//原计划结束时间
	
	public static final String KEY_LOCATION_LAT = "KEY_LOCATION_LAT";//当前位置-纬度
	public static final String KEY_LOCATION_LNG = "KEY_LOCATION_LNG";//当前位置-经度
	
	public static final String KEY_HAVE_NEW_MESSAGE = "KEY_HAVE_NEW_MESSAGE";//是否有新消息
	public static final String RED_SHOW_GONE = "RED_SHOW_GONE";//TabBottom上红点
	
	public static final String KEY_QUESTION_HISTORY_LIST = "KEY_QUESTION_HISTORY_LIST";
	
	public static final String KEY_PROTOCOL_STATUS = "KEY_PROTOCOL_STATUS";//协议状态
	public static final String KEY_REG_CHECK_STATUS = "KEY_REG_CHECK_STATUS";//审核状态
	public static final String KEY_NICKNAME = "KEY_NICKNAME";//昵称
	public static final String KEY_HEAD_IMG_URL = "KEY_HEAD_IMG_URL";//头像
	
	public static final String KEY_DEVICE_TOKEN = "KEY_DEVICE_TOKEN";
	
	public static final String KEY_BINDDING = "KEY_BINDDING";//是否绑定过计划
	public static final String KEY_NEED_SERVER = "KEY_NEED_SERVER";
	
	public static final String KEY_UID = "KEY_UID";
	public static final String KEY_USERNAME = "KEY_USERNAME";
	public static final String KEY_MOBILE = "KEY_MOBILE";
	public static final String KEY_SEX = "KEY_SEX";
	public static final String KEY_USER_TYPE = "KEY_USER_TYPE";
	public static final String KEY_STATUS = "KEY_STATUS";
	public static final String KEY_DEP_NAME = "KEY_DEP_NAME";
	public static final String KEY_PLAT_NUM = "KEY_PLAT_NUM";
	public static final String KEY_JOB_RED_STATUS = "KEY_JOB_RED_STATUS"; //职位红点状态
	public static final String KEY_APP_ID = "KEY_APP_ID"; //应用id
	public static final String KEY_PLAN_ID = "KEY_PLAN_ID"; //计划id
	/**
	 * KEY_PLAN_START_TIME and KEY_PLAN_END_TIME hold millisecond times. TimeUtil reads them with
	 * PreferencesUtils.getLong and compares them with System.currentTimeMillis();
	 * isCurrentPlanning reads 0 for a key that is missing.
	 */
	public static final String KEY_PLAN_START_TIME = "KEY_PLAN_START_TIME"; //计划开始时间
	public static final String KEY_PLAN_END_TIME = "KEY_PLAN_END_TIME"; //计划结束时间
	public static final String KEY_TODAY_SIGN_STATUS = "KEY_TODAY_SIGN_STATUS"; //今日签到状态
	public static final String KEY_TODAY_SIGN_ADDRESS = "KEY_TODAY_SIGN_ADDRESS"; //今日签到地址
	public static final String KEY_TODAY_SIGN_DATE = "KEY_TODAY_SIGN_DATE"; //今日签到时间
	public static final String KEY_ADDRESS_COMPANY_LAT = "KEY_ADDRESS_COMPANY_LAT";//上班地址-纬度
	public static final String KEY_ADDRESS_COMPANY_LON = "KEY_ADDRESS_COMPANY_LON";//上班地址-经度
	public static final String KEY_ADDRESS_RANGE = "KEY_ADDRESS_RANGE";//签到范围
	public static final String KEY_SERVER="KEY_SERVER";
	
	/**
	 * The web view types run from 0 to 12 without gaps, one value per page kind.
	 */
	public static final int WEBVIEW_TYPE_PLAN_DETAIL = 0; //计划详情
	public static final int WEBVIEW_TYPE_NOTICE = 1; //通知
	public static final int WEBVIEW_TYPE_WEEKLY_DETAIL = 2; //周报详情
	public static final int WEBVIEW_TYPE_QUESTION = 3; //常见问题
	public static final int WEBVIEW_TYPE_AGREEMENT = 4; //用户协议
	public static final int WEBVIEW_TYPE_RECORD_DETAIL = 5; //打卡记录详情
	public static final int WEBVIEW_TYPE_HOME_BANNER = 6; //首页banner
	public static final int WEBVIEW_TYPE_HOME_BANNER_ACTIVITY = 7; //首页banner-用活动样式打开
	public static final int WEBVIEW_TYPE_SUMMARY_DETAIL = 8;//总结详情
	public static final int WEBVIEW_TYPE_FEEDBACK_DETAIL = 9;//反馈详情
	public static final int WEBVIEW_TYPE_MESSAGE_DETAIL = 10;//消息详情
	public static final int WEBVIEW_TYPE_QUESTION_DETAIL = 11;//问题详情
	public static final int WEBVIEW_TYPE_NOTICE_QUES = 12;//答疑是公告类型
	
	public static final int IMAGE_BITMAP_QUALITY = 15; //压缩图片质量
	
	//滑动分页
	public static final int PAGE = 1;
}

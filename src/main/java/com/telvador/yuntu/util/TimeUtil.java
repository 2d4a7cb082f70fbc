/*
 * Converts between millisecond times, date strings and Calendar fields, and checks the current
 * time against plan and week ranges. Each method works on its own; most build a fresh
 * SimpleDateFormat, while getFormatTime uses the shared static sdf2. isCurrentPlanning and
 * timeSpaceInPlan read the plan bounds stored under Constants.KEY_PLAN_START_TIME and
 * KEY_PLAN_END_TIME through PreferencesUtils. Parsing and formatting use the device's default
 * zone, except getTodayData and getTodayData_Month, which fix it to GMT+8.
 */
package com.telvador.yuntu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
	/**
	 * Each of these three instances is shared by every caller. SimpleDateFormat is not
	 * synchronized, so calls from several threads must not overlap.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
	static SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

	/**
	 * 获取当前日期的零时
	 */
	public static long getCurrentZeroTime() {
		// Clearing hour, minute, second and millisecond leaves local midnight of today: at
		// 14:35:10.250 this returns 00:00:00.000 of the same day. getTodayLongTime returns the
		// same value.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);// 时
		cal.set(Calendar.SECOND, 0);// 秒
		cal.set(Calendar.MINUTE, 0);// 分
		cal.set(Calendar.MILLISECOND, 0);// 毫秒
		System.out.println(cal.getTimeInMillis());
		return cal.getTimeInMillis();
	}

	/**
	 * 获取今天的时间，精确到天
	 */
	public static long getTodayLongTime()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);//时
		calendar.set(Calendar.MINUTE, 0);//分
		calendar.set(Calendar.SECOND, 0);//秒
		calendar.set(Calendar.MINUTE, 0);//分
		calendar.set(Calendar.MILLISECOND, 0);//毫秒
		return calendar.getTimeInMillis();
	}
	
	/**
	 * 获取时间 必须是  2015-08-02类型
	 * @param i  0 代表年  1代表月 2代表日
	 */
	public static int getYearMonthDay(String time, int i){
		int re = 0;
		// Splits on '-' and parses field i, so a field "08" becomes 8. An i outside the fields
		// throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
		// NumberFormatException.
		String[] strings = time.split("-");
		re = Integer.parseInt(strings[i]);
		return re;
	}
	
	/**
	 * 将 yyyy-MM-dd 格式的日期转为时间戳
	 */
	@SuppressLint("SimpleDateFormat") 
	public static long getLongTime(String time){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// If the input cannot be parsed, date stays null and the result is 0, the value that
		// stands for no time.
		Date date=null;
		try {
			// parse(String) reads from the start and ignores trailing text, so input with a time
			// after the date still gives that date's local midnight.
			date = formatter.parse(time);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		long timeString = date == null ? 0 : date.getTime();   
		return timeString;
	}
	
	/*获取指定日期是当年的第几周*/
	public int getWeekForYear(String someTime){
		// Unlike its neighbours this is an instance method, so it needs a TimeUtil object. An
		// unparsable string throws IllegalArgumentException carrying the ParseException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date= null;
		try {
			date = format.parse(someTime);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Unparsable date: " + someTime, e);
		}
		Calendar calendar = Calendar.getInstance();
		// With Monday as the first day, a Sunday counts in the week that began the Monday before.
		// Where week 1 starts still follows the default locale's minimal-days setting.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(date);
		Log.e("TimeUtil", "" + calendar.get(Calendar.WEEK_OF_YEAR));
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/*
	 * 判断周几
	 */
	public static int dayForWeek(String pTime) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(format.parse(pTime));
		int dayForWeek = 0;
		// Calendar numbers the days Sunday 1 to Saturday 7; this maps them to Monday 1 through
		// Sunday 7. Sunday (1) becomes 7, and Wednesday (4) becomes 4 - 1 = 3.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			dayForWeek = 7;
		} else {
			dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		}
		return dayForWeek;
	}

	public static boolean isCanSubmitWeekly() {
		boolean isCanSubmit = false;
		// 获取有效提交周报的时间段
		try {
			// Any failure while formatting or parsing lands in the catch and leaves false, so
			// submission is refused.
			int week = dayForWeek(getStrTime(System.currentTimeMillis(), "yyy-MM-dd"));
			Log.e("TimeUtil", "当前星期->" + week);
			if (week == 5 || week == 6 || week == 7) {
				// 周五，周六，周日 能够提交
				isCanSubmit = true;
			} else {
				isCanSubmit = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCanSubmit;

	}

	public static boolean isCurrentInWeek(long startTime, long endTime) {
		boolean isCurrentInWeek = false;
		long currentTime = System.currentTimeMillis();
		Log.e("TimeUtil", "currentTime=" + currentTime + "|startTime=" + startTime + "|endTime=" + endTime);
		// Both bounds are exclusive, so a currentTime equal to startTime or endTime returns false,
		// unlike the inclusive test in isCurrentPlanning.
		if (currentTime > startTime && currentTime < endTime) {
			isCurrentInWeek = true;
		}
		return isCurrentInWeek;
	}
	
	@SuppressLint("SimpleDateFormat") 
	public static String getStrTime(Long lon,String model){
		String re_StrTime = null;
		// A new formatter is built for each call. An invalid pattern in model throws
		// IllegalArgumentException, and a null lon fails on unboxing. getStrTime_ behaves the same
		// way.
		SimpleDateFormat sdf = new SimpleDateFormat(model);
		re_StrTime = sdf.format(new Date(lon));
		return re_StrTime;
		
	}

	public static String getStrTime_(Long lon,String model){
		Date d = new Date(lon);
		SimpleDateFormat sf = new SimpleDateFormat(model);
		return sf.format(d);
	}

	//获取今天的日期
	public static String getTodayData() {
		String todayData = null;
		Calendar c = Calendar.getInstance();
		// The zone is fixed to GMT+8, so the date follows that zone whatever the device setting.
		// The month is Calendar.MONTH + 1 because Calendar months start at 0, and no field is
		// zero-padded.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so "1" maps to the character for Sunday and "2"
		// to "7" map to Monday through Saturday.
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		todayData = mYear + "年" + mMonth + "月" + mDay + "日  " + "星期" + mWay;
		return todayData;
	}
	
	
	public static String getTodayData_Month() {
		String todayData = null;
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		todayData = mYear + "年" + mMonth + "月" + mDay + "日";
		return todayData;
	}

	public static String getFormatTime() {
		String format_time = null;
		Date d = new Date();
		// Formats the current time with the shared sdf2 as HH:mm in the default zone, for example
		// 09:05.
		format_time = sdf2.format(d);
		return format_time;
	}

	public static String getCurrentTime() {
		long currentTime = System.currentTimeMillis();
		return String.valueOf(currentTime);
	}
	
	public static boolean isCurrentPlanning(Context mContext) {
		// A missing value reads as 0, so with no stored plan the end is 0 and the result is false.
		// Both bounds are inclusive.
		long planStartTime = PreferencesUtils.getLong(mContext, Constants.KEY_PLAN_START_TIME, 0l);
		long planEndTime = PreferencesUtils.getLong(mContext, Constants.KEY_PLAN_END_TIME, 0l);
		Log.e("TimeUtil-MainActivity", "" + System.currentTimeMillis()/1000);
		Log.e("TimeUtil-MainActivity", "planStartTime =" + planStartTime);
		Log.e("TimeUtil-MainActivity", "planEndTime =" + planEndTime);
		
		if (System.currentTimeMillis()>=planStartTime&&System.currentTimeMillis()<=planEndTime) {
			return true;
		}else {
			return false;
		}
	}
	
	public static String typeConvert(String[] typeCodeArray,String[] typeNameArray,String content){
		String typeCode = "";
		// typeNameArray and typeCodeArray are parallel, and the first name equal to content
		// returns the code at the same index. For example, names {"A","B"} with codes {"1","2"}
		// and content "B" gives "2". No match gives "", and a shorter code array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < typeNameArray.length; i++) {
			if (typeNameArray[i].equals(content)) {
				typeCode = typeCodeArray[i];
				return typeCode;
			}
		}
		return typeCode;
	}

	//开始时间必须不大于结束时间
	public static boolean endTimeNormal(Long startTime,Long endTime){
		// Equal times count as valid, and null arguments fail on unboxing.
		if (startTime <= endTime) {
			return true;
		}

		return false;
	}

	//任务时间必须在计划时间内
	public static boolean timeSpaceInPlan(Context context,Long startTime,Long endTime){
		Long planStart = PreferencesUtils.getLong(context,Constants.KEY_PLAN_START_TIME);
		Long planEnd = PreferencesUtils.getLong(context,Constants.KEY_PLAN_END_TIME);
		// Both ends are inclusive, so a task may start exactly at the plan start and end exactly
		// at the plan end.
		if (startTime >= planStart && endTime <= planEnd) {
			return true;
		}

		return false;
	}

	//两个时间段 [t1,t2] 与 [t3,t4] 不重叠
	public static boolean timeSpaceNotSame(Long t1,Long t2,Long t3,Long t4){
		// Ranges that only touch count as apart: [1,3] and [3,5] give true because t2 <= t3, while
		// [1,4] and [3,5] give false.
		if (t2 <= t3 || t4 <= t1) {
			return true;
		}

		return false;
	}

}

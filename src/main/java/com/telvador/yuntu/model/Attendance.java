/*
 * Describes one attendance record and picks an Android drawable for its status while parsing JSON.
 * parse fills the string fields and backgroundResourceId, whereas the ten-argument constructor
 * sets them directly. changeDay is a separate helper that trims a leading zero from a two-digit
 * day.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.R;

import org.json.JSONObject;

/**考勤
 *
 */
public class Attendance extends BaseModel<Attendance>{

	public String attendanTime="";
	public String attendanStatus;
	public String id;
	public String jobAddress;
	public String regDateTimestamp;
	public String address;
	public String exemptStatus;
	public String shouldStartTime;
	public String shouldEndTime;
    
    /**
     * Drawable resource id chosen from the status; it stays 0 on a new instance when the status
     * matches none of the cases in parse.
     */
    public int backgroundResourceId;
    public Attendance(){
    	
    }
    
    
    public Attendance(String attendanTime,String attendanStatus,String id,
    		String jobAddress,String regDateTimestamp,String address,String exemptStatus,String shouldStartTime,
    		String shouldEndTime,int backgroundResourceId ){
    	this.attendanTime=attendanTime;
    	this.attendanStatus=attendanStatus;
    	this.id=id;
    	this.jobAddress=jobAddress;
    	this.regDateTimestamp=regDateTimestamp;
    	this.address=address;
    	this.exemptStatus=exemptStatus;
    	this.shouldStartTime=shouldStartTime;
    	this.shouldEndTime=shouldEndTime;
    	this.backgroundResourceId=backgroundResourceId;
    	
    }

    @Override
	public Attendance parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			// attendanTime comes from the key regTimeTimestamp and attendanStatus from regStatus;
			// optString returns a string even for a missing key, so the equals calls below have a
			// value to compare.
			this.attendanTime = jsonObject.optString("regTimeTimestamp");
			this.attendanStatus =jsonObject.optString("regStatus");
			
			// Status 1 maps to the blue shape, 0 to red, and 2, 3 or 4 to yellow; any other value,
			// such as an empty string from a missing key, leaves backgroundResourceId as it was.
			if(attendanStatus.equals("1")){
				this.backgroundResourceId=R.drawable.bg_btn_blue_shape_small;
			}
			if(attendanStatus.equals("0")){
				this.backgroundResourceId=R.drawable.bg_btn_red_shape_small;
			}
			if(attendanStatus.equals("2")||attendanStatus.equals("3")||attendanStatus.equals("4")){
				this.backgroundResourceId=R.drawable.bg_btn_yellow_shape_small;
			}
			
			this.id = jsonObject.optString("id");
			this.jobAddress =jsonObject.optString("jobAddress");
			this.regDateTimestamp =jsonObject.optString("regDateTimestamp");
			this.address =jsonObject.optString("address");
			this.exemptStatus =jsonObject.optString("exemptStatus");
			this.shouldStartTime =jsonObject.optString("shouldStartTime");
			this.shouldEndTime =jsonObject.optString("shouldEndTime");
			
			return this;
		}
		return null;
	}
	
	/**
	 * Strips the leading zero from 01 through 09, so 07 becomes 7, while any other string such as
	 * 10 or 00 comes back unchanged. day must not be null, since equals is called on it.
	 */
	public String changeDay(String day){
		if(day.equals("01")){
			day="1";
		}else if(day.equals("02")){
			day="2";
		}else if(day.equals("03")){
			day="3";
		}else if(day.equals("04")){
			day="4";
		}else if(day.equals("05")){
			day="5";
		}else if(day.equals("06")){
			day="6";
		}else if(day.equals("07")){
			day="7";
		}else if(day.equals("08")){
			day="8";
		}else if(day.equals("09")){
			day="9";
		}
		
		
		return day;
	}
	

}

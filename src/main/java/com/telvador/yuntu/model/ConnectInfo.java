/*
 * Holds a student's contact details, copying six JSON keys into string fields; parse returns this
 * for an object and null for null.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**联系信息
 *
 */
public class ConnectInfo extends BaseModel<ConnectInfo> {

	public String connectPhoneNum;//学生手机号码
	public String connectMail;//学生邮箱
	public String connectQQ;//学生QQ
	public String connectWeChat;//学生微信
	public String connectHomeAddress;//学生家庭邮政编码
	public String connectAddress;//学生家庭地址
	
	
	
	@Override
	public ConnectInfo parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			
			this.connectPhoneNum = jsonObject.optString("connectPhoneNum");
			this.connectMail = jsonObject.optString("connectMail");
			this.connectQQ =jsonObject.optString("connectQQ");
			// Two keys differ from their fields: connectWeChat is read from connectWechat, and
			// connectAddress from connectAdrress, spelled as here.
			this.connectWeChat =jsonObject.optString("connectWechat");	
			this.connectHomeAddress =jsonObject.optString("connectHomeAddress");		
			this.connectAddress =jsonObject.optString("connectAdrress");		
			return this;
		}
		return null;
	}
	

}

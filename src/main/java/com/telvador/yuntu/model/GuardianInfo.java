/*
 * Holds a guardian's name, relationship, relationship type id, phone number and occupation, copied
 * as strings from same-named JSON keys. parse returns this for an object and null for null, and
 * absent keys become empty strings.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**监护人信息
 *
 */
public class GuardianInfo extends BaseModel<GuardianInfo> {

	public String guardianName;//监护人姓名
	public String guardianConnection;//监护人关系
	public String guardianConnectionTypeId;//监护人关系Id
	public String guardianPhoneNum;//监护人电话
	public String guardianProfession;//监护人职业

	
	
	@Override
	public GuardianInfo parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.guardianName = jsonObject.optString("guardianName");
			this.guardianConnection = jsonObject.optString("guardianConnection");
			this.guardianConnectionTypeId =jsonObject.optString("guardianConnectionTypeId");
			this.guardianPhoneNum =jsonObject.optString("guardianPhoneNum");	
			this.guardianProfession =jsonObject.optString("guardianProfession");	
			return this;
		}
		return null;
	}
	

}

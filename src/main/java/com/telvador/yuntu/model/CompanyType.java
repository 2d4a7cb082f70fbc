/*
 * Supplies a fixed list of employer types, each an id string paired with a Chinese label, and
 * carries no JSON mapping: parse ignores its argument and returns null.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**企业类型
 *
 */
public class CompanyType extends BaseModel<CompanyType> {

	public String id;
	public String type;

	public CompanyType() {
	}

	public CompanyType(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public CompanyType(String type) {
		this.type = type;
	}
	
	/**返回固定的企业类型列表
	 * @return
	 */
	public List<CompanyType> getCompanyTypeList(){
		List<CompanyType> typeList=new ArrayList<CompanyType>();
		typeList.add(new CompanyType("1","私营"));
		typeList.add(new CompanyType("2","国有"));
		typeList.add(new CompanyType("3","股份制"));
		typeList.add(new CompanyType("4","外商独资/办事处"));
		typeList.add(new CompanyType("5","中外合资/合作"));
		typeList.add(new CompanyType("6","上市公司"));
		typeList.add(new CompanyType("7","事业单位"));
		typeList.add(new CompanyType("8","政府机关"));
		typeList.add(new CompanyType("9","非营利机构"));
		typeList.add(new CompanyType("10","个人企业"));
		
		return typeList;
	}
	
	@Override
	public CompanyType parse(JSONObject jsonObject) {
		return null;
	}

}

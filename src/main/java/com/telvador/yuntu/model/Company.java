/*
 * Represents an employer by id and name, parsed from the keys enpId and enpName, and offers a name
 * filter over a list of companies.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Company extends BaseModel<Company> {

	public String id;
	public String enterpriseName;	
	/**
	 * Not read from JSON, so parse leaves it false on a new instance.
	 */
	public boolean isCheck;
	

	public Company() {
	}

	public Company(String id, String enterpriseName) {
		this.id = id;
		this.enterpriseName = enterpriseName;
		
	}

	@Override
	public Company parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optString("enpId");
			this.enterpriseName = jsonObject.optString("enpName");
			return this;
		}
		return null;
	}
	
	/**根据输入的内容查找集合中符合的内容
	 * @param list
	 * @param key
	 * @return
	 */
	public List<Company> findAllByName(List<Company> list, String key) {
		List<Company> dataList = new ArrayList<Company>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Company c = list.get(i);
				// contains is case-sensitive and an empty key matches every company, while an
				// element with a null enterpriseName throws NullPointerException. A null or empty
				// list gives an empty result rather than null.
				if (c.enterpriseName.contains(key)) {
					dataList.add(list.get(i));
				}
			}
		}
		return dataList;
	}

}

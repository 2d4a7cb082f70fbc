/*
 * Represents one node of an industry tree, linked to its parent by parentId, and offers filters
 * that pick from a flat list either the children of an id or the top level. It extends the raw
 * BaseModel type, and parse returns this even for a null object, leaving the fields untouched.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Industry extends BaseModel {

	public String industryId;
	public String industryName;
	public String parentId;

	public List<Industry> industrieChilds;
	public List<Industry> industrieParentList;

	@Override
	public String toString() {
		// Returns the name, so code that shows the object through toString displays industryName.
		return industryName;
	}

	@Override
	public Industry parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.industryId = jsonObject.optString("typeId");
			this.industryName = jsonObject.optString("typeName");
			this.parentId = jsonObject.optString("parentId");
		}
		return this;
	}

	/**返回父ID为给定ID的行业
	 * @param list
	 * @param id
	 * @return
	 */
	public List<Industry> getIndustryChildList(List<Industry> list, final String id) {
		List<Industry> cityList = new ArrayList<Industry>();
		// list must not be null and each parentId must be non-null, since equals is called on it;
		// an id that matches nothing gives an empty list.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).parentId.equals(id)) {
				cityList.add(list.get(i));
			}
		}
		return cityList;
	}

	/**返回顶级行业(父ID为"0"),列表为空时返回null
	 * @param list
	 * @return
	 */
	public List<Industry> getIndustryParentList(List<Industry> list) {
		List<Industry> provinceList = new ArrayList<Industry>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).parentId.equals("0")) {
					provinceList.add(list.get(i));
				}
			}
		} else {
			provinceList = null;
		}
		return provinceList;
	}

}

/*
 * Represents one banner image, either as a local resource id from the one-argument constructor or
 * as an image address and link parsed from JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class BannerInfo extends BaseModel<BannerInfo> {

	public String imageUrl;

	public int resourceId;

	public String imageLinkUrl;

	public BannerInfo() {}
	
	public BannerInfo(int resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public BannerInfo parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.imageUrl = jsonObject.optString("imageUrl");
			this.imageLinkUrl = jsonObject.optString("imageLinkUrl");
			return this;
		}
		return null;
	}


}

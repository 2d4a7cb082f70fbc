/*
 * Holds one saved question with its asker and counts, copying eight same-named JSON keys into
 * string fields. The counts stay strings as sent, and parse returns this for an object and null
 * for null, with absent keys turned into empty strings.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**收藏问题
 *
 */
public class CollectQuestion extends BaseModel<CollectQuestion> {

	public String queId;//问题ID
	public String title;//问题标题
	public String content;//提问内容
	public String createTime;//发布时间
	public String name;//提问人姓名
	public String photo;//提问人头像图片
	public String favoriteCount;//收藏数
	public String answerCount;//答案数
	
	@Override
	public CollectQuestion parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.queId = jsonObject.optString("queId");
			this.title = jsonObject.optString("title");
			this.content = jsonObject.optString("content");
			this.createTime = jsonObject.optString("createTime");
			this.name = jsonObject.optString("name");
			this.photo = jsonObject.optString("photo");
			this.favoriteCount = jsonObject.optString("favoriteCount");
			this.answerCount = jsonObject.optString("answerCount");
		
			return this;
		}
		return null;
	}
}

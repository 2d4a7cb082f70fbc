/*
 * Holds one saved message, copying six same-named JSON keys into string fields; parse returns this
 * for an object and null for null, with absent keys turned into empty strings.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**收藏消息
 *
 */
public class CollectMessage extends BaseModel<CollectMessage> {

	public String msgId;// 消息ID
	public String title;// 标题
	public String content;// 内容
	public String picture;// 消息图片
	public String createTime;// 创建时间
	public String favoriteCount;// 赞成数

	@Override
	public CollectMessage parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.msgId = jsonObject.optString("msgId");
			this.title = jsonObject.optString("title");
			this.content = jsonObject.optString("content");
			this.picture = jsonObject.optString("picture");
			this.createTime = jsonObject.optString("createTime");
			this.favoriteCount = jsonObject.optString("favoriteCount");
			return this;
		}
		return null;
	}

}

/*
 * Maps a message record from JSON onto fields. Some fields have names that differ from their keys.
 * parse returns this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 消息实体对象
 * 
 */
public class Message extends BaseModel<Message> {
	public String messageId;
	public String content;
	public String messageTime;
	public String readStatus;
	public String theme;
	public String messagePersonPhoto;
	public String type;

	@Override
	public Message parse(JSONObject json) {
		if (json != null) {
			// Four fields read keys with other names: msgId into messageId, msgContent into
			// content, createTime into messageTime and isRead into readStatus. Renaming one of
			// these fields does not change which key is read.
			messageId = json.optString("msgId");
			content = json.optString("msgContent");
			messageTime = json.optString("createTime");
			readStatus = json.optString("isRead");
			theme = json.optString("theme");
			messagePersonPhoto = json.optString("messagePersonPhoto");
			type = json.optString("type");
		} else {
			return null;
		}
		return this;
	}

}

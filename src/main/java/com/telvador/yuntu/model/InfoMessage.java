/*
 * Holds one message with its counts and its saved status, copying seven same-named JSON keys into
 * string fields. parse returns this for an object and null for null, and absent keys become empty
 * strings, so a missing status reads as neither 0 nor 1.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**消息
 *
 */
public class InfoMessage extends BaseModel<InfoMessage> {

    public String msgId;// 消息ID
    public String title;// 标题
    public String content;// 内容
    public String picture;// 消息图片
    public String createTime;// 创建时间
    public String favoriteCount;// 赞成数
    public String status;//收藏状态0未收藏，1为收藏

    @Override
    public InfoMessage parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.msgId = jsonObject.optString("msgId");
            this.title = jsonObject.optString("title");
            this.content = jsonObject.optString("content");
            this.picture = jsonObject.optString("picture");
            this.createTime = jsonObject.optString("createTime");
            this.favoriteCount = jsonObject.optString("favoriteCount");
            this.status=jsonObject.optString("status");
            return this;
        }
        return null;
    }

}

/*
 * Models one chat message. Gson fills the raw fields from JSON: id, content, sender and recipient,
 * the legacy time, the newer timestamp, the virtual flag, the millisecond offset and an optional
 * data payload. parse then derives the message kind, emoji key and media URL, first from the
 * content text through LPChatMessageParser and then from the data payload. The IMessageModel
 * getters mostly return fields as they are. Image size and privacy are derived from data and from
 * to.
 */
package com.baijiayun.playback.bean.models;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class LPMessageModel extends LPDataModel implements IMessageModel {
    public LPConstants.MessageType type;
    public String key;
    @SerializedName("id")
    public String id;
    @SerializedName("content")
    public String content;
    /**
     * Legacy time read from the JSON key time and returned by getTime; getTimestamp instead
     * returns newTime from the timestamp key.
     */
    @Deprecated
    @SerializedName("time")
    public Date timestamp;

    @SerializedName("from")
    public LPMessageUserModel from;

    @SerializedName("to_user")
    public LPMessageUserModel toUser;
    /**
     * Plain recipient id used by isPrivateChat, separate from the parsed toUser object.
     */
    public String to;

    public String fromUserId;

    public String url;

    public double alpha = 1;

    public String channel;

    public LPMessageDataModel data;
    @SerializedName("message_type")
    public String messageType;

    //扩展新消息协议
    //新消息协议时间戳
    @SerializedName("timestamp")
    public Date newTime;
    //扩展新消息协议
    //新消息协议是否为模拟消息
    @SerializedName("is_virtual")
    public boolean isVirtual;

    /**
     * Offset in milliseconds from offset_timestamp_ms, returned by getOffSetMs.
     */
    @SerializedName("offset_timestamp_ms")
    public int offsetTimestamp_ms;

    public LPMessageModel(){

    }

    public LPMessageModel(String id, String content, String fromUserId, Date timestamp) {
        this.id = id;
        this.content = content;
        this.fromUserId = fromUserId;
        this.timestamp = timestamp;
    }

    public LPMessageModel(String id) {
        this.id = id;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public LPMessageDataModel getData() {
        return data;
    }

    @Override
    public LPMessageUserModel getFrom() {
        return from;
    }

    @Override
    public int getOffSetMs() {
        return offsetTimestamp_ms;
    }

    /**
     * Image size comes from data, so a message without a data payload reports width and height as
     * 0.
     */
    @Override
    public int getImageWidth() {
        return data != null ? data.width : 0;
    }

    @Override
    public int getImageHeight() {
        return data != null ? data.height : 0;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return type;
    }

    @Override
    public Date getTime() {
        return timestamp;
    }

    @Override
    public Date getTimestamp() {
        return newTime;
    }

    @Override
    public String getTo() {
        return to;
    }

    @Override
    public IUserModel getToUser() {
        return toUser;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isPrivateChat() {
        // Private only when to is set and not "-1": to = "42" is private, while null or "-1" is
        // public.
        return to != null && !"-1".equals(to);
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(LPMessageUserModel from) {
        this.from = from;
    }

    public void setFromUserId(String userId) {
        fromUserId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Sets newTime, which getTimestamp returns, not the deprecated timestamp field that getTime
     * returns.
     */
    public void setTimestamp(Date driftTime) {
        this.newTime = driftTime;
    }

    /**
     * Derives type, key and url in two stages. The parser's code sets them from content first. A
     * recognised data.type then overrides the result. For example, content parsed as emoji (code
     * 1) sets key and url. If data.type is "image", type becomes Image, the parser's url is kept,
     * and key is replaced by data.key.
     */
    public void parse(LPChatMessageParser parser) {
        parser.parseMessage(content);
        // 0: 文本, 1: 表情, 2: 带名称的表情, 3: 图片
        switch (parser.getType()) {
            case 0:
                type = LPConstants.MessageType.Text;
                break;
            case 1:
                type = LPConstants.MessageType.Emoji;
                key = parser.getKey();
                url = parser.getUrl();
                break;
            case 2:
                type = LPConstants.MessageType.EmojiWithName;
                key = parser.getKey();
                url = parser.getUrl();
                break;
            case 3:
                type = LPConstants.MessageType.Image;
                url = parser.getUrl();
                break;
            // Any parser code outside 0 to 3 falls back to Text, so type is never left null by
            // this switch.
            default:
                type = LPConstants.MessageType.Text;
        }

        if (data != null) {
            if ("emoji".equals(data.type)) {
                type = LPConstants.MessageType.Emoji;
            } else if ("image".equals(data.type)) {
                type = LPConstants.MessageType.Image;
            } else if ("reward-gift".equals(data.type) || "reward-cash".equals(data.type)) {
                type = LPConstants.MessageType.Reward;
            } else {
                // Any other data.type returns early, so the parser's type, key and url stand
                // unchanged.
                return;
            }

            // The parser's URL wins; data.url only fills in when it left url empty. key is always
            // overwritten with data.key, even when that is null.
            url = TextUtils.isEmpty(url) ? data.url : url;
            key = data.key;
        }
    }
}

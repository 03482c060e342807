/*
 * Holds one chat message as Gson reads it from room JSON, plus fields the client fills in later.
 * parse() sets type, key and url in two passes: first from the text content through
 * LPChatMessageParser, then from the structured data payload, which can override the first pass.
 * The IMessageModel getters read these fields directly, except getContent, which never returns
 * null. A message that quotes another carries the quoted one in reference as an
 * LPMessageReferenceModel.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.Date;
import java.util.List;


public class LPMessageModel extends LPDataModel implements IMessageModel {

    public double alpha = 1.0;

    /**
     * emoji and image:
     */
    public LPConstants.MessageType type;
    public String key;
    public String url;

    /**
     * Translation
     */
    public String translateLanguage = "";

    @SerializedName("from")
    public LPMessageUserModel from;

    @SerializedName("to_user")
    public LPMessageUserModel toUser;

    public String fromUserId;

    public String to;

    public String channel;

    @SerializedName("id")
    public String id;

    @SerializedName("content")
    public String content;

    @SerializedName("message_type")
    public String messageType;
    @SerializedName("user_number")
    public String userNumber;

    /**
     * Gson fills this from either the "state" or the "wall_state" key, so both payload shapes land
     * here; getWallState and setWallState read and write it.
     */
    @SerializedName(value = "state", alternate = "wall_state")
    public int state;

    @SerializedName("reference")
    public LPMessageReferenceModel reference;

    /**
     * Gson fills this from either "timestamp" or "time"; getTimestamp returns it and setTimestamp
     * replaces it.
     */
    @SerializedName(value = "timestamp", alternate = "time")
    public Date newTime;

    @SerializedName("at")
    public List<LPMessageAtUserModel> atUserList;

    @SerializedName("is_virtual")
    public boolean isVirtual;

    public LPMessageDataModel data;

    public LPMessageModel() {
    }

    public LPMessageModel(String id) {
        this.id = id;
    }

    public LPMessageModel(String id, String content, String fromUserId) {
        this.id = id;
        this.content = content;
        this.fromUserId = fromUserId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public LPMessageReferenceModel getReference() {
        return reference;
    }

    public void setReference(LPMessageReferenceModel reference) {
        this.reference = reference;
    }

    /**
     * Classifies the message in two steps. The parser's numeric code sets a first type: 1 is
     * Emoji, 2 is EmojiWithName, 3 is Image, anything else is Text. Then a data payload of type
     * emoji, image, reward-gift or reward-cash overrides that type and may replace url and key.
     * Example: content parses as code 3 with url U, and data has type "emoji", an empty url and
     * key K. The result is type Emoji, url U (kept because data.url is empty) and key K.
     */
    public void parse(LPChatMessageParser parser) {
        // The switch below reads the parser's type, key and url after this call on the current
        // content.
        parser.parseMessage(content);
        switch (parser.getType()) {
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
            // Image copies only the url, so key keeps whatever value it held before this call.
            case 3:
                type = LPConstants.MessageType.Image;
                url = parser.getUrl();
                break;
            // Text leaves key and url untouched, including values set by an earlier parse.
            default:
                type = LPConstants.MessageType.Text;
                break;
        }
        if (data != null) {
            if ("emoji".equals(data.type)) {
                type = LPConstants.MessageType.Emoji;
            } else if ("image".equals(data.type)) {
                type = LPConstants.MessageType.Image;
            } else if ("reward-gift".equals(data.type) || "reward-cash".equals(data.type)) {
                type = LPConstants.MessageType.Reward;
            } else {
                // Any other data type ends here, so data.url and data.key are ignored and the
                // parser's classification stands.
                return;
            }
            // The parser's url is kept only when data.url is null or empty; key, on the next line,
            // is always taken from data, even when that is null.
            url = TextUtils.isEmpty(data.url) ? url : data.url;
            key = data.key;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContent() {
        // Null content is returned as an empty string, so callers can use the result without a
        // null check.
        return content == null ? "" : content;
    }

    @Override
    public LPMessageUserModel getFrom() {
        return from;
    }

    @Override
    public Date getTimestamp() {
        return newTime;
    }

    @Override
    public boolean isPrivateChat() {
        // Only a non-null recipient other than "-1" counts as private; a null recipient or "-1"
        // means the message is not private.
        return to != null && !"-1".equals(to);
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return type;
    }

    @Override
    public IUserModel getToUser() {
        return toUser;
    }


    @Override
    public String getTo() {
        return to;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(LPMessageUserModel from) {
        this.from = from;
    }

    public void setTimestamp(Date time) {
        this.newTime = time;
    }

    @Override
    public LPMessageDataModel getData() {
        return data;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWallState() {
        return state;
    }

    @Override
    public void setWallState(int state) {
        this.state = state;
    }

    @Override
    public List<LPMessageAtUserModel> getAtUserList() {
        return atUserList;
    }


}

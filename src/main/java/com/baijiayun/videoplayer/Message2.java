/*
 * Time-stamped signal message holding a JSON payload, a message type and two offsets, one plain
 * and one in milliseconds, with getTimestamp choosing between them by type. clone() is shallow, so
 * a copy shares the same JsonObject payload with the original.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;


public class Message2 implements Cloneable  {
    // -1001 means no millisecond offset was given
    @SerializedName("offset_timestamp_ms")
    public int offsetTimestampMs = -1001;

    public JsonObject data;
    @SerializedName("offset_timestamp")
    public int offsetTimestamp;

    @SerializedName("message_type")
    public String messageType;

    public Message2(JsonObject data, int offsetTimestamp, String messageType) {
        this.data = data;
        this.offsetTimestamp = offsetTimestamp;
        this.messageType = messageType;
    }

    public Message2(JsonObject data, int offsetTimestamp, String messageType, int offsetTimestampMs) {
        this.data = data;
        this.offsetTimestamp = offsetTimestamp;
        this.messageType = messageType;
        this.offsetTimestampMs = offsetTimestampMs;
    }

    public String getMessageType() {
        return messageType;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    /**
     * Shape types (any type containing "shape") and "page_change" use the millisecond offset when
     * it is at least -1000, meaning one was given; all other cases fall back to offsetTimestamp.
     * For example shape_add with offsetTimestampMs 2500 returns 2500, but with the default -1001
     * it returns offsetTimestamp. messageType must be non-null.
     */
    public int getTimestamp() {
        if (messageType.contains("shape") && offsetTimestampMs>= -1000) {
            return offsetTimestampMs;
        }
        if("page_change".equals(messageType) && offsetTimestampMs>= -1000)
        {
            return offsetTimestampMs;
        }
        return offsetTimestamp;
    }

    public void setOffsetTimestampMs(int offsetTimestampMs) {
        this.offsetTimestampMs = offsetTimestampMs;
    }

    @Override
    @NonNull
    public Message2 clone() {
        try {
            // super.clone() already copies every field; the assignments below copy the same
            // references again.
            Message2 clone = (Message2) super.clone();

            clone.data = this.data;
            clone.offsetTimestamp = this.offsetTimestamp;
            clone.messageType = this.messageType;
            clone.offsetTimestampMs = this.offsetTimestampMs;
            return clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}

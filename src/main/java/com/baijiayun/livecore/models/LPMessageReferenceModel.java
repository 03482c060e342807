/*
 * Holds a quoted message that another message carries through LPMessageModel.reference. Both ways
 * of building one copy content, data, sender and recipient out of any IMessageModel:
 * newReferenceModel makes a new instance and setReferenceModel fills an existing one. Getters for
 * anything it does not store return null, false or a fixed value, and the message type is worked
 * out only from data.type.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.Date;
import java.util.List;


public class LPMessageReferenceModel extends LPDataModel implements IMessageModel {

    @SerializedName("data")
    public LPMessageDataModel data;

    @SerializedName(value = "state", alternate = "wall_state")
    public int state;

    @SerializedName("from")
    public LPUserModel from;

    @SerializedName("to")
    public String to;

    @SerializedName("content")
    public String content;

    @SerializedName("user_number")
    public String userNumber;

    /**
     * The sender is copied only when getFrom returns an LPUserModel, which includes
     * LPMessageUserModel; any other IUserModel leaves from null. Id, state and timestamp are not
     * copied.
     */
    public static LPMessageReferenceModel newReferenceModel(IMessageModel model) {
        LPMessageReferenceModel reference = new LPMessageReferenceModel();
        reference.content = model.getContent();
        reference.data = model.getData();
        if (model.getFrom() instanceof LPUserModel) {
            reference.from = (LPUserModel) model.getFrom();
        }
        reference.to = model.getTo();
        return reference;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public LPMessageReferenceModel getReference() {
        return null;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    /**
     * A new Date is built on every call, so the value is the time of the query, not when the
     * quoted message was sent.
     */
    @Override
    public Date getTimestamp() {
        return new Date();
    }

    @Override
    public boolean isPrivateChat() {
        // Always false, even when to holds a recipient.
        return false;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        // Only data.type "reward-gift" or "reward-cash" gives Reward; every other case gives Text,
        // including a missing data or an emoji or image payload.
        if (data != null && ("reward-gift".equals(data.type) || "reward-cash".equals(data.type))) {
            return LPConstants.MessageType.Reward;
        }
        return LPConstants.MessageType.Text;
    }


    @Override
    public IUserModel getToUser() {
        return null;
    }


    @Override
    public String getTo() {
        return to;
    }

    @Override
    public String getChannel() {
        return null;
    }


    /**
     * Copies the same fields as newReferenceModel, but into this instance. When the new source's
     * sender is not an LPUserModel, the previous from value is kept rather than cleared.
     */
    public void setReferenceModel(IMessageModel model) {
        this.content = model.getContent();
        this.data = model.getData();
        if (model.getFrom() instanceof LPUserModel) {
            this.from = (LPUserModel) model.getFrom();
        }
        this.to = model.getTo();
    }

    @Override
    public LPMessageDataModel getData() {
        return data;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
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
        return null;
    }

}

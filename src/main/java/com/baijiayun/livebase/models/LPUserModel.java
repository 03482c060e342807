package com.baijiayun.livebase.models;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A room user as the room server sends it.
 */
public class LPUserModel extends LPDataModel implements IUserModel {

    @SerializedName("id")
    public String userId;
    @SerializedName("number")
    public String number;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("type")
    public LPConstants.LPUserType type;
    @SerializedName("group")
    public int groupId;
    @SerializedName("status")
    public LPConstants.LPUserState status;
    @SerializedName("end_type")
    public LPConstants.LPEndType endType;
    @SerializedName("join_time")
    public Date joinTime;
    @SerializedName("custom_str")
    public String customStr;
    @SerializedName("replace_user_number")
    public String replaceUserNumber;
    @SerializedName("extra_info")
    public String extraInfo;
    @SerializedName("is_audition")
    public boolean isAudition;
    @SerializedName("audition_duration")
    public int audition_duration;
    @SerializedName("video_state")
    public LPConstants.MediaState videoState;
    @SerializedName("audio_state")
    public LPConstants.MediaState audioState;
    @SerializedName("camera_cover")
    public String cameraCover;
    @SerializedName("video_fit")
    public int videoFit;
    /**
     * Number of the user who stands in for this one (as camera); empty when none.
     */
    @SerializedName("user_number_replace_me")
    public String userNumberReplaceMe;
    /**
     * The user's address as the master server saw it; sent with attention reports.
     */
    @SerializedName("ip")
    public String ip;
    /**
     * Set by the UI from the group list, not read from the server.
     */
    public transient GroupItem groupItem;
    public transient boolean isForbidChat;

    public LPUserModel() {
    }

    public LPUserModel(String userId) {
        this.userId = userId;
    }

    public LPUserModel(String name, String avatar, LPConstants.LPUserType type) {
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }

    /**
     * A new model with the given user's fields (all of them when it is an LPUserModel); null
     * gives null.
     */
    public static LPUserModel newLPUserModel(IUserModel userModel) {
        if (userModel == null) {
            return null;
        }
        if (userModel instanceof LPUserModel) {
            LPUserModel source = (LPUserModel) userModel;
            LPUserModel copy = new LPUserModel(source.name, source.avatar, source.type);
            copy.userId = source.userId;
            copy.number = source.number;
            copy.groupId = source.groupId;
            copy.status = source.status;
            copy.endType = source.endType;
            copy.joinTime = source.joinTime;
            copy.customStr = source.customStr;
            copy.replaceUserNumber = source.replaceUserNumber;
            copy.extraInfo = source.extraInfo;
            copy.isAudition = source.isAudition;
            copy.audition_duration = source.audition_duration;
            copy.videoState = source.videoState;
            copy.audioState = source.audioState;
            copy.cameraCover = source.cameraCover;
            copy.videoFit = source.videoFit;
            copy.userNumberReplaceMe = source.userNumberReplaceMe;
            copy.ip = source.ip;
            copy.groupItem = source.groupItem;
            copy.isForbidChat = source.isForbidChat;
            return copy;
        }
        LPUserModel model = new LPUserModel(userModel.getName(), userModel.getAvatar(), userModel.getType());
        model.userId = userModel.getUserId();
        model.number = userModel.getNumber();
        model.groupId = userModel.getGroup();
        model.endType = userModel.getEndType();
        model.replaceUserNumber = userModel.getReplaceNumber();
        return model;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }

    @Override
    public LPConstants.LPEndType getEndType() {
        return endType;
    }

    @Override
    public int getGroup() {
        return groupId;
    }

    @Override
    public String getReplaceNumber() {
        return replaceUserNumber;
    }

    /**
     * True when this user stands in for the other one: this user entered to replace the other's
     * number, or the other one names this user's number as its replacement.
     */
    @Override
    public boolean canReplaceOtherUser(IUserModel other) {
        if (other == null) {
            return false;
        }
        if (!TextUtils.isEmpty(replaceUserNumber) && replaceUserNumber.equals(other.getNumber())) {
            return true;
        }
        return other instanceof LPUserModel && !TextUtils.isEmpty(((LPUserModel) other).userNumberReplaceMe)
                && ((LPUserModel) other).userNumberReplaceMe.equals(number);
    }

    /**
     * One user is one id: the room's sets and lists find a user sent again (user_in, a page of
     * user_more, a user_out carrying just the id) as the one they hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LPUserModel)) return false;
        return userId != null && userId.equals(((LPUserModel) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    @Override
    public String toString() {
        return "LPUserModel{userId=" + userId + ", number=" + number + ", name=" + name + ", type=" + type
                + ", groupId=" + groupId + ", endType=" + endType + "}";
    }
}

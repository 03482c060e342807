/*
 * Holds one JSON payload that Gson maps through the snake_case keys in the SerializedName
 * annotations, and exposes each field through a getter and setter pair. No method reads or changes
 * another field, and nothing checks values. Any field a payload omits keeps its Java default,
 * which is null for every field except groupId.
 */
package com.baijiayun.kqzj.module.bean;

import com.google.gson.annotations.SerializedName;

public class BjyBean {
    /**
     * Numeric fields are boxed Integer, so an absent key leaves them null. A caller that unboxes
     * one to int would throw NullPointerException, so check for null first.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("sub_type")
    private String subType;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_number")
    private String userNumber;
    @SerializedName("live_type")
    private Integer liveType;
    /**
     * Identifiers such as roomId and videoId are strings, so Gson reads a JSON number under these
     * keys as its text form.
     */
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("user_role")
    private Integer userRole;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("sign")
    private String sign;
    @SerializedName("private_domain")
    private String privateDomain;
    @SerializedName("code")
    private String code;
    /**
     * Reading accepts either groupId or group_id, and writing uses the name groupId. The
     * initializer gives 0 when neither key appears, because Gson builds the object through the
     * implicit no-argument constructor. An explicit JSON null still overwrites it with null.
     */
    @SerializedName(value = "groupId", alternate = "group_id")
    private Integer groupId=0;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("token")
    private String token;
    @SerializedName("course_periods_id")
    private Integer coursePeriodsId;
    @SerializedName("enable_live_sell")
    private Integer enableLiveSell;
    @SerializedName("course_id")
    private Integer courseId;
    @SerializedName("chapter_id")
    private Integer chapterId;

    public Integer getChapterId() {
        return chapterId;
    }

    public String getCode() {
        return code;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getCoursePeriodsId() {
        return coursePeriodsId;
    }

    public Integer getEnableLiveSell() {
        return enableLiveSell;
    }

    /**
     * Returns 0 for a payload without the group key, unless JSON or setGroupId stored null.
     */
    public Integer getGroupId() {
        return groupId;
    }

    public Integer getLiveType() {
        return liveType;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSign() {
        return sign;
    }

    public String getSubType() {
        return subType;
    }

    public String getToken() {
        return token;
    }

    public Integer getType() {
        return type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCoursePeriodsId(Integer coursePeriodsId) {
        this.coursePeriodsId = coursePeriodsId;
    }

    public void setEnableLiveSell(Integer enableLiveSell) {
        this.enableLiveSell = enableLiveSell;
    }

    /**
     * Accepts null, which replaces the 0 default.
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    public void setPrivateDomain(String privateDomain) {
        this.privateDomain = privateDomain;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Setters store the argument as given, with no range or null checks, so getters return exactly
     * what was last set or parsed.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string. String fields are wrapped in single quotes, and a null
        // prints as the word null.
        return "BjyBean{" +
                "type=" + type +
                ", subType='" + subType + '\'' +
                ", userName='" + userName + '\'' +
                ", userNumber='" + userNumber + '\'' +
                ", liveType=" + liveType +
                ", roomId='" + roomId + '\'' +
                ", userRole=" + userRole +
                ", userAvatar='" + userAvatar + '\'' +
                ", sign='" + sign + '\'' +
                ", privateDomain='" + privateDomain + '\'' +
                ", code='" + code + '\'' +
                ", groupId=" + groupId +
                ", videoId='" + videoId + '\'' +
                ", token='" + token + '\'' +
                ", coursePeriodsId=" + coursePeriodsId +
                ", enableLiveSell=" + enableLiveSell +
                ", courseId=" + courseId +
                '}';
    }
}

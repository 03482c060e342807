/*
 * Gson model of a room login response, adding class state, user counts, switch flags, link and
 * speak state, agent data and a router code to the base room model.
 */
package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import com.google.gson.annotations.SerializedName;

public class LPResRoomLoginModel extends LPResRoomModel {
    /**
     * 是否已经开始上课
     */
    public boolean started;

    /**
     * 当前用户数量
     */
    @SerializedName("user_count")
    public int userCount;

    /**
     * 当前累计用户数量 (accumulative user count)
     */
    @SerializedName("accumulative_user_count")
    public int accuUserCount;

    /**
     * 老师切换权限
     */
    @SerializedName("teacher_switchable")
    public int teacherSwitchable;

    /**
     * 听课模式切换
     */
    @SerializedName("class_switch")
    public int switchClass;

    /**
     * Parsed into an LPConstants enum.
     */
    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    @SerializedName("speak_state")
    public LPConstants.LPSpeakState speakState;

    /** 当前代理老师发送权限用户 **/
    @SerializedName("agent_send_to")
    public String sendTo;

    /** 当前代理老师ID **/
    @SerializedName("agent_id")
    public String agentId;

    /**
     * Serialized under "agent_policy". Its values have no meaning given here.
     */
    @SerializedName("agent_policy")
    public int agentPolicy;

    /**
     * roomRouter code
     */
    public int code;

}

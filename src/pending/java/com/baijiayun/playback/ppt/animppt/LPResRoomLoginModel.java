package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import annotation.JsonKey;

/**
 * Room login reply. Counts, switch flags and agentPolicy are kept as the raw ints sent.
 */
public class LPResRoomLoginModel extends LPResRoomModel {
    /**
     * 是否已经开始上课
     */
    public boolean started;

    /**
     * 当前用户数量
     */
    @JsonKey("user_count")
    public int userCount;

    /**
     * 当前累计用户数量 (accumulative user count)
     */
    @JsonKey("accumulative_user_count")
    public int accuUserCount;

    /**
     * 老师切换权限
     */
    @JsonKey("teacher_switchable")
    public int teacherSwitchable;

    /**
     * 听课模式切换
     */
    @JsonKey("class_switch")
    public int switchClass;

    /**
     * Mapped straight onto LPConstants enums, together with speakState.
     */
    @JsonKey("link_type")
    public LPConstants.LPLinkType linkType;

    @JsonKey("speak_state")
    public LPConstants.LPSpeakState speakState;

    /** 当前代理老师发送权限用户 **/
    @JsonKey("agent_send_to")
    public String sendTo;

    /** 当前代理老师ID **/
    @JsonKey("agent_id")
    public String agentId;

    @JsonKey("agent_policy")
    public int agentPolicy;

    /**
     * roomRouter code
     */
    public int code;

}

/*
 * Message carrying a courseware id and the play mode to switch it to, read from JSON under doc_id
 * and mode.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;


public class LPH5DocPlayModeModel {
    /**
     * 课件id
     */
    @SerializedName("doc_id")
    public String docId;
    /**
     * 演示模式 切换为动画 视频是播放
     */
    @SerializedName("mode")
    public LPConstants.H5PlayMode playMode;

    public String getDocId() {
        return docId;
    }

    public LPConstants.H5PlayMode getPlayMode() {
        return playMode;
    }
}

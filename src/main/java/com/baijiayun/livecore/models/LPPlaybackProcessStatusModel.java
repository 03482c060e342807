/*
 * Gson model for playback processing status, with an integer "is_long_term" flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPPlaybackProcessStatusModel {

    public int status;
    @SerializedName("is_long_term")
    public int isLongTerm;

    /**
     * Only the value 1 counts as long-term; 0 or any other value gives false.
     */
    public boolean isLongTermClass() {
        return isLongTerm == 1;
    }
}

/*
 * Gson model for a mirror mode setting: vertical and horizontal mode values, a target in to, a
 * user number, and a "to_all" flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPMirrorModeModel extends LPDataModel {
    @SerializedName("vertical_mirror_mode")
    public int verticalMirrorMode;

    @SerializedName("horizon_mirror_mode")
    public int horizonMirrorMode;

    /**
     * There is no annotation here, so the JSON key is "to".
     */
    public String to;

    @SerializedName("user_number")
    public String userNumber;

    @SerializedName("to_all")
    public boolean isToAll;
}

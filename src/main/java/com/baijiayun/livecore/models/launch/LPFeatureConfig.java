/*
 * Gson fills enableShare from enable_share; isShareEnable returns it, so a missing key reads as
 * false.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

/**
 * The enter-room "feature_config" block.
 */
public class LPFeatureConfig extends LPDataModel {
    @SerializedName("enable_share")
    public boolean enableShare;

    public boolean isShareEnable() {
        return enableShare;
    }
}

/*
 * Holds a map from feature name to a supported flag, read from the support key.
 */
package com.baijiayun.livecore.models.checksupport;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.Map;


public class LPResCheckSupportModel extends LPDataModel {

    /**
     * Key into supportStatus; a missing entry makes get return null, not false, so unboxing it
     * directly would throw.
     */
    public static final String SUPPORT_HOMEWORK_KEY = "homework";

    @SerializedName("support")
    public Map<String, Boolean> supportStatus;

    public Map<String, Boolean> getSupportStatus() {
        return supportStatus;
    }
}

/*
 * Gson fills these fields from a component_destroy message through their SerializedName keys.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The component_destroy broadcast: value.component names the tool to close.
 */
public class LPComponentDestroyModel extends LPDataModel {
    @SerializedName("value")
    public ValueBean value;
    @SerializedName("user_id")
    public String userId;

    /**
     * Nested object under "value"; component stays null when that key is absent.
     */
    public static class ValueBean {
        @SerializedName("component")
        public String component;
    }
}

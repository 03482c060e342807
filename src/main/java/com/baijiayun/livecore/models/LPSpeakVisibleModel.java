/*
 * Carries one boolean, read from the enable key, about speaking visibility.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPSpeakVisibleModel extends LPDataModel {
    @SerializedName("enable")
    public boolean enable;
}

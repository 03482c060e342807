/*
 * Maps each key of the JSON award object to an LPAwardUserInfo record.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;


public class LPAwardAllRecord {
    @SerializedName("award")
    public HashMap<String, LPAwardUserInfo> recordAward;
}

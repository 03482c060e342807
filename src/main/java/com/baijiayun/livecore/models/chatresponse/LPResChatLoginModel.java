/*
 * Chat response that adds an integer result code, read from the code key, to the inherited message
 * type.
 */
package com.baijiayun.livecore.models.chatresponse;

import com.google.gson.annotations.SerializedName;


public class LPResChatLoginModel extends LPResChatModel {
    @SerializedName(value = "code")
    public int code;
}

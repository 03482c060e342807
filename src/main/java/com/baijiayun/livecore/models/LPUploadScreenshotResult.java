/*
 * Gson-mapped screenshot upload response, with the JSON key code stored in errNo next to the
 * message.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPUploadScreenshotResult {

    @SerializedName(value = "code")
    public int errNo;

    @SerializedName(value = "message")
    public String message;
}

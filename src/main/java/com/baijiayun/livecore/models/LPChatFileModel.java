/*
 * Holds a chat file's URL and its size as a long, read from file_url and file_size.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPChatFileModel extends LPDataModel {
    @SerializedName("file_url")
    public String fileUrl;

    @SerializedName("file_size")
    public long fileSize;
}

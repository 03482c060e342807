/*
 * Gson model of an upload target for media: video id, fid, numeric finder id and the upload URL.
 */
package com.baijiayun.livecore.models.courseware;

import com.google.gson.annotations.SerializedName;


public class LPMediaUploadUrlModel {

    @SerializedName(value = "video_id")
    public String videoId;

    public String fid;

    @SerializedName(value = "finder_id")
    public long finderId;

    @SerializedName(value = "upload_url")
    public String uploadUrl;
}

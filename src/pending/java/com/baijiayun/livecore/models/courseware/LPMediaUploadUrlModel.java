package com.baijiayun.livecore.models.courseware;

import vo.JsonName;

/**
 * Upload target returned for a media file, with its ids and upload_url.
 */
public class LPMediaUploadUrlModel {

    @JsonName(value = "video_id")
    public String videoId;

    public String fid;

    @JsonName(value = "finder_id")
    public long finderId;

    @JsonName(value = "upload_url")
    public String uploadUrl;
}

/*
 * Media courseware built either by Gson through the no-argument constructor or from a cloud file
 * listing; both constructors mark the type as MEDIA.
 */
package com.baijiayun.livecore.models.courseware;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;


public class LPMediaCoursewareModel extends LPCoursewareModel {

    @SerializedName(value = "finder_id")
    public long finderId;

    @SerializedName(value = "video_info")
    public LPVideoInfoModel videoInfo;

    public LPMediaCoursewareModel(LPCloudFileModel cloudFileModel) {
        coursewareType = LPCoursewareType.MEDIA;

        // The video info object is shared with the cloud file, not copied.
        videoInfo = cloudFileModel.videoInfo;
        // Throws NumberFormatException if the cloud file's finder id is null or not numeric.
        finderId = Long.parseLong(cloudFileModel.getFinderId());
        name = cloudFileModel.getName();
        size = cloudFileModel.getSize();
        // Narrowed to the int field; a createTime beyond int range keeps only its low 32 bits.
        lastModified = (int) cloudFileModel.getCreateTime();

    }

    public LPMediaCoursewareModel() {
        coursewareType = LPCoursewareType.MEDIA;
    }

}

/*
 * Base Gson model for a cloud courseware file, with name, number, size, extension, modification
 * time, upload way and uploader. Equality and hashing both use only name and number, so entries
 * with those two equal count as duplicates in sets and maps.
 */
package com.baijiayun.livecore.models.courseware;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPUploadDocumentUserModel;

import java.util.Objects;


public class LPCoursewareModel extends LPDataModel {

    /**
     * Transient, so Gson neither writes nor reads it; the media subclass constructors set it, and
     * it is null until some code sets it.
     */
    public transient LPCoursewareType coursewareType;

    public enum LPCoursewareType {
        DOC,//文档
        MEDIA //音视频
    }

    public String name;//云端中文件的名字
    public String number;//云端中文件的id
    public long size;//文件大小
    public String ext;//文件后缀名
    @SerializedName(value = "last_modified")
    public int lastModified;//文件最后修改时间

    @SerializedName(value = "bind_source")
    public int bindSource;  //上传方式，0--日志tag，1--后台上传

    @SerializedName(value = "user")
    public LPUploadDocumentUserModel userModel;//上传者信息

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass rather than instanceof, so a base model and a media subclass never compare
        // equal even with the same name and number.
        if (o == null || getClass() != o.getClass())
            return false;
        LPCoursewareModel coursewareModel = (LPCoursewareModel) o;
        return Objects.equals(name, coursewareModel.name) &&
                Objects.equals(number, coursewareModel.number);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects always get equal hash codes.
        return Objects.hash(name, number);
    }
}

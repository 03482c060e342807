/*
 * Gson model of one entry in a cloud file listing, either a file or a directory, exposed to the
 * rest of the code through IFileModel getters. Integer flags from JSON are turned into booleans by
 * isDirectory and isBindInBackStage, each true only for the value 1. Two transient fields, the
 * parent finder id and a search key, are never read from or written to JSON and hold only what
 * callers set through their setters.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.courseware.LPVideoInfoModel;
import com.baijiayun.livecore.models.file.IFileModel;


public class LPCloudFileModel implements IFileModel {

    /**
     * Transient, so Gson skips both fields when reading or writing JSON.
     */
    private transient String parentFinderId;
    private transient String searchKey;

    @SerializedName(value = "is_public_file")
    public boolean isPublicFile;//是否是公共文件,true为公共文件，false为私有文件

    public LPConstants.LPFileType getFileType() {
        return fileType;
    }

    @SerializedName(value = "format")
    public LPConstants.LPFileType fileType;

    @SerializedName(value = "fid")
    public String fileId;

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "fext")
    public String fExt;
    @SerializedName(value = "size")
    public long size;

    @SerializedName(value = "op_user_mobile")
    public String opUserMobile;
    @SerializedName(value = "op_user_name")
    public String opUserName;
    @SerializedName(value = "create_time")
    public long createTime;

    @SerializedName(value = "video_info")
    public LPVideoInfoModel videoInfo;

    @SerializedName(value = "finder_id")
    public String finderId;

    @SerializedName(value = "upload_source")
    public int binderSource; //0日志，1后台

    /**
     * Only 1 counts; 0 and any other value return false.
     */
    public boolean isBindInBackStage() {
        return binderSource == 1;
    }

    /**
     * 1 means directory; 0 or any other value is treated as a file.
     */
    public boolean isDirectory() {
        return isDirectory == 1;
    }


    @SerializedName(value = "is_directory")
    public int isDirectory;//1表示文件夹目录，0表示文件

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getFExt() {
        return fExt;
    }

    @Override
    public String getFileId() {
        return fileId;
    }


    @Override
    public long getSize() {
        return size;
    }

    /**
     * Returns the operator name from op_user_name, not a name from a nested user object.
     */
    @Override
    public String getUserName() {
        return opUserName;
    }


    /**
     * Returned as the raw string; the media courseware constructor parses it with Long.parseLong,
     * so it must be numeric there.
     */
    public String getFinderId() {
        return finderId;
    }

    public boolean isPublicFile() {
        return isPublicFile;
    }

    public String getName() {
        return name;
    }

    public String getParentFinderId() {
        return parentFinderId;
    }

    public void setParentFinderId(String parentFinderId) {
        this.parentFinderId = parentFinderId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}

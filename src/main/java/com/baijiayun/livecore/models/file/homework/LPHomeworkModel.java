/*
 * Gson model of a homework file as listed by the server, with file id, homework id, size,
 * modification time, name, extension, upload way, path, preview flag and uploader. Besides Gson,
 * instances come only from copyValueFromUploadModel, which maps an upload result onto the private
 * constructor, while LPUploadHomeworkModel.copyData maps the other way. isAnim derives an
 * animation flag from whether pptUrl is non-empty.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;


public class LPHomeworkModel extends LPDataModel {
    @SerializedName(value = "number")
    public String fid;//文档id
    @SerializedName(value = "homework_id")
    public String homeworkId;

    @SerializedName(value = "size")
    public long size;
    @SerializedName(value = "last_modified")
    public long lastModifiedTime;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "ext")
    public String fext; //文档后缀名

    @SerializedName(value = "bind_source")
    public int bindSource;    //上传方式，0--日志tag，1--后台上传

    @SerializedName(value = "file_path")
    public String filePath; //路径

    @SerializedName(value = "ppt_url")
    public String pptUrl;

    @SerializedName(value = "can_preview")
    public boolean canPreview;

    @SerializedName(value = "user")
    public LPUploadHomeworkUserModel userModel;//上传者信息


    /**
     * Private, so the only code path besides Gson is copyValueFromUploadModel; pptUrl is not a
     * parameter, so objects built here keep it null.
     */
    private LPHomeworkModel(String fid, String homeworkId, LPUploadHomeworkUserModel userModel, String filePath,
                            long size, long lastModifiedTime, String name, String fext,
                            int bindSource, boolean canPreview) {
        this.fid = fid;
        this.homeworkId = homeworkId;
        this.userModel = userModel;
        this.filePath = filePath;
        this.size = size;
        this.lastModifiedTime = lastModifiedTime;
        this.name = name;
        this.fext = fext;
        this.bindSource = bindSource;
        this.canPreview = canPreview;
    }

    /**
     * Maps fields with different names: getFileUrlPath to filePath, getCreateTime to
     * lastModifiedTime and getUploadSource to bindSource. The user model is the same object, not a
     * copy. A null argument throws NullPointerException.
     */
    public static LPHomeworkModel copyValueFromUploadModel(LPUploadHomeworkModel uploadHomeworkModel) {
        return new LPHomeworkModel(uploadHomeworkModel.getFileId(), uploadHomeworkModel.getHomeworkId(), uploadHomeworkModel.getUserModel(),
                uploadHomeworkModel.getFileUrlPath(), uploadHomeworkModel.getSize(), uploadHomeworkModel.getCreateTime(),
                uploadHomeworkModel.getName(), uploadHomeworkModel.getFExt(), uploadHomeworkModel.getUploadSource(),
                uploadHomeworkModel.isCanPreview());

    }

    public int getBindSource() {
        return bindSource;
    }

    public String getFext() {
        return fext;
    }

    public String getFid() {
        return fid;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public LPUploadHomeworkUserModel getUserModel() {
        return userModel;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so this is true only when pptUrl
     * has at least one character; copies made from an upload model always report false.
     */
    public boolean isAnim() {
        return !TextUtils.isEmpty(pptUrl);
    }

    public boolean isCanPreview() {
        return canPreview;
    }

    public void setBindSource(int bindSource) {
        this.bindSource = bindSource;
    }

    public void setCanPreview(boolean canPreview) {
        this.canPreview = canPreview;
    }

    public void setFext(String fext) {
        this.fext = fext;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUserModel(LPUploadHomeworkUserModel userModel) {
        this.userModel = userModel;
    }

}

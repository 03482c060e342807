/*
 * Gson model of an uploaded homework file with file id, homework id, URL, image size, creation
 * time, uploader, MD5, preview flag, upload source, name, size, extension and animation flag,
 * which also serves as an IFileModel. LPHomeworkModel.copyValueFromUploadModel reads it to build a
 * listing entry, and copyData builds one back from such an entry.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.file.IFileModel;


public class LPUploadHomeworkModel implements IFileModel {
    @SerializedName(value = "fid")
    public String fileId;
    @SerializedName(value = "homework_id")
    public String homeworkId;

    @SerializedName(value = "url")
    public String fileUrlPath;
    @SerializedName(value = "width")
    public int imgWidth;
    @SerializedName(value = "height")
    public int imgHeight;

    public long getCreateTime() {
        return createTime;
    }

    @SerializedName(value = "create_time")
    public long createTime;

    @SerializedName(value = "user")
    public LPUploadHomeworkUserModel userModel;

    @SerializedName(value = "is_new_oss")
    public int is_new_oss;
    @SerializedName(value = "file_md5")
    public String fileMD5;

    @SerializedName(value = "can_preview")
    public boolean canPreview;

    public boolean isCanPreview() {
        return canPreview;
    }

    public LPUploadHomeworkUserModel getUserModel() {
        return userModel;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public int getIs_new_oss() {
        return is_new_oss;
    }

    @SerializedName(value = "upload_source")
    public int uploadSource;

    public int getUploadSource() {
        return uploadSource;
    }

    public String getName() {
        return name;
    }

    @SerializedName(value = "name")
    public String name;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getFileUrlPath() {
        return fileUrlPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getFExt() {
        return fExt;
    }

    /**
     * Reads through userModel, so it throws NullPointerException when no user was set, for example
     * on an instance made by the no-argument constructor.
     */
    @Override
    public String getUserName() {
        return userModel.getUserName();
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    @SerializedName(value = "size")
    public long size;

    @SerializedName(value = "fext")
    public String fExt; //文档后缀名

    /**
     * An int flag from ppt_animation; LPHomeworkModel instead derives its animation flag from
     * pptUrl.
     */
    @SerializedName(value = "ppt_animation")
    public int isAnim;


    public int getIsAnim() {
        return isAnim;
    }
    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }


    public LPUploadHomeworkModel() {
    }

    /**
     * Copies only id, homework id, extension, name, size and user; URL, creation time, image size,
     * upload source, preview and animation flags keep their defaults. The user object is shared. A
     * null argument throws NullPointerException.
     */
    public static LPUploadHomeworkModel copyData(LPHomeworkModel lpHomeworkModel) {
        LPUploadHomeworkModel lpUploadHomeworkModel = new LPUploadHomeworkModel();
        lpUploadHomeworkModel.fileId = lpHomeworkModel.fid;
        lpUploadHomeworkModel.homeworkId = lpHomeworkModel.homeworkId;
        lpUploadHomeworkModel.fExt = lpHomeworkModel.fext;
        lpUploadHomeworkModel.name = lpHomeworkModel.name;
        lpUploadHomeworkModel.size = lpHomeworkModel.size;
        lpUploadHomeworkModel.userModel = lpHomeworkModel.userModel;

        return lpUploadHomeworkModel;

    }
}

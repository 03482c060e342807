/*
 * Tracks one local file while it uploads: its path, the uploading user, kind flags (cloud file,
 * image, homework, from chat, animated PPT) and a status. The path and user are fixed at
 * construction and have no setters, while the file id, homework id, flags and status are set
 * later.
 */
package com.baijiayun.livecore.models;

import androidx.annotation.NonNull;
import com.baijiayun.livebase.models.imodels.IUserModel;


public class LPUploadingDocumentModel {

    /**
     * Codes for status; setStatus accepts any int without checking it against these.
     */
    static public final int STATUS_UPLOADING = 0;
    static public final int STATUS_UPLOAD_FAILED = 1;

    private String fileId;
    private String homeworkId;
    private String filePath;
    private IUserModel self;
    private boolean isCloudFile;
    private boolean isImg;
    private boolean isHomework;
    private boolean isFromChat;
    private boolean isAnimPPT;
    /**
     * Starts as uploading, so a new model counts as in progress until set to failed.
     */
    private int status = STATUS_UPLOADING;

    /**
     * Leaves self null, so getSelf returns null for models built this way.
     */
    public LPUploadingDocumentModel(String filePath) {
        this.filePath = filePath;
    }

    /**
     * NonNull only annotates the path; nothing checks it at runtime.
     */
    public LPUploadingDocumentModel(@NonNull String filePath, IUserModel self) {
        this.filePath = filePath;
        this.self = self;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public boolean isHomework() {
        return isHomework;
    }

    public void setHomework(boolean homework) {
        isHomework = homework;
    }

    public void setAnimPPT(boolean animPPT) {
        isAnimPPT = animPPT;
    }

    public boolean isAnimPPT() {
        return isAnimPPT;
    }

    public boolean isCloudFile() {
        return isCloudFile;
    }

    public void setCloudFile(boolean cloudFile) {
        isCloudFile = cloudFile;
    }

    public boolean isImg() {
        return isImg;
    }

    public void setImg(boolean img) {
        isImg = img;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFromChat() {
        return isFromChat;
    }

    public void setFromChat(boolean fromChat) {
        isFromChat = fromChat;
    }

    public IUserModel getSelf() {
        return self;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

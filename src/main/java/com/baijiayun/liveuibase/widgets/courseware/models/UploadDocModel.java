/*
 * Holds the state of one entry in the upload list: its local path, what kind of upload it is, the
 * server file id once known, the bound row view, and the current upload state with any conversion
 * error. The kind flags are fixed at construction, while the id, state, error and view are set as
 * the upload proceeds.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFileViewHolder;

public class UploadDocModel {

    String path;
    /**
     * Stays null until the server assigns an id; conversion callbacks report by id, so it links
     * them to this path.
     */
    String fileId;
    LPDocTranslateProgressModel errorModel;
    BaseCourseWareFileViewHolder itemView;
    /**
     * Each entry starts as uploading, and later states are set by callers.
     */
    BaseUIConstant.FileUploadState nowState = BaseUIConstant.FileUploadState.Uploading;
    boolean isHomeWork;
    boolean isAnim;
    boolean isCloudFile;
    String homeworkId;

    /**
     * A plain document upload: not homework and not a cloud file.
     */
    public UploadDocModel(String path, boolean isAnim) {
        this(path, false, isAnim);
    }

    public UploadDocModel(String path, boolean isHomeWork, boolean isAnim) {
        this(path, isHomeWork, isAnim, false);
    }

    /**
     * The constructor the others chain into; any flag not passed defaults to false.
     */
    public UploadDocModel(String path, boolean isHomeWork, boolean isAnim, boolean isCloudFile) {
        this.path = path;
        this.isHomeWork = isHomeWork;
        this.isAnim = isAnim;
        this.isCloudFile = isCloudFile;
    }

    public LPDocTranslateProgressModel getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(LPDocTranslateProgressModel errorModel) {
        this.errorModel = errorModel;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public BaseCourseWareFileViewHolder getItemView() {
        return itemView;
    }

    /**
     * The row currently showing this upload, used to push progress and state to the screen.
     */
    public void setItemView(BaseCourseWareFileViewHolder itemView) {
        this.itemView = itemView;
    }

    public BaseUIConstant.FileUploadState getNowState() {
        return nowState;
    }

    public void setNowState(BaseUIConstant.FileUploadState nowState) {
        this.nowState = nowState;
    }

    public boolean isHomeWork() {
        return isHomeWork;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public boolean isCloudFile() {
        return isCloudFile;
    }

    public String getPath() {
        return path;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    /**
     * Set separately because no constructor takes it; it stays null for non-homework uploads.
     */
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
}

/*
 * Keeps one homework file's download state and progress in an object separate from any list row.
 * The homework is fixed when the object is made. The holder is swapped through setItemView, so a
 * rebound row can read the current state and progress from the getters.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFileViewHolder;

/**
 * Download progress of one homework file, kept while the list scrolls. itemView is the holder
 * that shows it now, or null when no holder shows it.
 */
public class DownloadHomeworkModel {

    private final LPHomeworkModel homeworkModel;
    private BaseCourseWareFileViewHolder itemView;
    /**
     * Starts at NotExit. Nothing here moves it on, so every later state comes from the caller.
     */
    private BaseUIConstant.HomeworkDownloadState downloadState = BaseUIConstant.HomeworkDownloadState.NotExit;
    private float progress;

    public DownloadHomeworkModel(LPHomeworkModel homeworkModel, BaseCourseWareFileViewHolder itemView) {
        this.homeworkModel = homeworkModel;
        this.itemView = itemView;
    }

    public LPHomeworkModel getHomeworkModel() {
        return homeworkModel;
    }

    public BaseCourseWareFileViewHolder getItemView() {
        return itemView;
    }

    public void setItemView(BaseCourseWareFileViewHolder itemView) {
        this.itemView = itemView;
    }

    public BaseUIConstant.HomeworkDownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(BaseUIConstant.HomeworkDownloadState downloadState) {
        this.downloadState = downloadState;
    }

    /** Progress in [0,1]. */
    public float getProgress() {
        return progress;
    }

    /**
     * Stored as given, with no clamping; keeping it in range is up to the caller.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}

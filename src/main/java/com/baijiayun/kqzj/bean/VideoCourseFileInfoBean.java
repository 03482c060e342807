package com.baijiayun.kqzj.bean;

/**
 * A course file (handout of a video course) that the RN side asks to download, with the course and
 * chapter it belongs to.
 */
public class VideoCourseFileInfoBean {
    private String fileName;
    private String fileUrl;
    private Long fileSortId;
    private String downloadClassification;
    private int courseType;
    private String courseTitle;
    private int courseId;
    private String chapterName;
    private int chapterId;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Long getFileSortId() {
        return fileSortId;
    }

    public String getDownloadClassification() {
        return downloadClassification;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterId() {
        return chapterId;
    }
}

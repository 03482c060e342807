/*
 * Holds the file type attached to a download; isWave is static so a raw type code can be checked
 * without an instance, and handout code 993 returns false.
 */
package com.baijiayun.kqzj.bean.file;

public class DownloadExtraInfo {
    public static final int FILE_TYPE_COURSE_WAVE = 916;
    public static final int FILE_TYPE_HANDOUT = 993;

    private int fileType;

    public static boolean isWave(int fileType) {
        return fileType == FILE_TYPE_COURSE_WAVE;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

}

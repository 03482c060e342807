package com.baijiayun.liveuibase.base;

import android.os.Environment;

import java.io.File;

/**
 * Constants and state enums shared by the room UI.
 */
public class BaseUIConstant {
    /**
     * Folder that downloaded homework files are saved to; ends with a separator so a file name can
     * be appended.
     */
    public static final String HOMEWORK_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "bjy_homework" + File.separator;

    public enum HomeworkDownloadState {
        HasDownload, Downloading, DownloadFailed, NotExit
    }

    public enum FileUploadState {
        Uploading, UploadSuccess, UploadFailed, Translating, TranslateFailed;

        /** A failed upload or translation: the file may be uploaded again. */
        public boolean isFailed() {
            return this == UploadFailed || this == TranslateFailed;
        }
    }

    /** The draw tool whose settings a toolbar popup shows. */
    public enum SelectSrc {
        Marker, Brush, Graph, Text
    }

    /** Request codes of the file pickers whose results are uploaded as documents. */
    public enum UploadType {
        StaticDoc(10001), AnimDoc(10002), Image(10003), Homework(10004);

        private final int value;

        UploadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static boolean containsValue(int value) {
            return valueOf(value) != null;
        }

        public static UploadType valueOf(int value) {
            for (UploadType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}

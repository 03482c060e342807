package com.baijiayun.bjyutils.log;

import android.content.Context;
import android.util.Log;

import com.baijiayun.log.BJFileLog;

import java.io.File;

/**
 * Log lines to logcat and, between {@link #init} and {@link #dispose}, to the file log under
 * the app's external files directory ("bjyLogFile").
 */
public class LogUtil {
    /** Log files older than this are removed by {@link #cleanLogFile()}. */
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static int level = Log.VERBOSE;
    private static File logDir;
    private static BJFileLog fileLog;

    /**
     * @param logLevel  lowest android.util.Log priority that is written
     * @param append    true keeps writing to the current day's file (a reconnect); false starts a
     *                  new session block in it
     * @param writeFile false logs to logcat only
     */
    public static synchronized void init(Context context, int logLevel, boolean append, boolean writeFile) {
        level = logLevel;
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        logDir = new File(root, "bjyLogFile");
        if (fileLog != null) {
            fileLog.close();
            fileLog = null;
        }
        if (writeFile) {
            fileLog = new BJFileLog(logDir);
            if (!append) fileLog.write("I", "LogUtil", "---- new session ----");
        }
    }

    public static synchronized void dispose() {
        if (fileLog != null) {
            fileLog.close();
            fileLog = null;
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, "V", tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, "D", tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, "E", tag, msg);
    }

    private static void log(int priority, String letter, String tag, String msg) {
        if (priority < level) return;
        Log.println(priority, tag, String.valueOf(msg));
        writeFile(letter, tag, msg);
    }

    static synchronized void writeFile(String letter, String tag, String msg) {
        if (fileLog != null) fileLog.write(letter, tag, msg);
    }

    /**
     * Zips the log directory on a worker thread and reports the zip's path.
     */
    public static void getZipLogFile(Context context, BJFileLog.IZipCallback callback) {
        final File dir;
        synchronized (LogUtil.class) {
            if (fileLog != null) fileLog.flush();
            File root = context.getExternalFilesDir(null);
            dir = logDir != null ? logDir : new File(root != null ? root : context.getFilesDir(), "bjyLogFile");
        }
        File zip = new File(context.getCacheDir(), "bjyLog_" + System.currentTimeMillis() + ".zip");
        new Thread(() -> BJFileLog.zip(dir, zip, callback), "LogUtil-zip").start();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Removes log files older than seven days from the log directory and its subfolders.
     */
    public static synchronized void cleanLogFile() {
        if (logDir == null) return;
        BJFileLog.deleteOlderThan(logDir, System.currentTimeMillis() - KEEP_MILLIS);
    }
}

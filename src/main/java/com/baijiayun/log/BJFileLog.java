/*
 * Appends timestamped lines to a per-day text file log_yyyyMMdd.txt in a directory, and offers
 * static helpers to zip that directory and remove old files. The instance keeps one open
 * FileWriter and the day it belongs to; write reopens it whenever the date changes, so the file
 * rolls over at midnight without outside help. write, flush and close are synchronized because
 * they share that writer. The static helpers hold no state and work on any directory.
 */
package com.baijiayun.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File log: one text file per day in a log directory, which can be zipped for upload.
 */
public class BJFileLog {

    /**
     * zip calls exactly one of these, on the caller's thread, before returning.
     */
    public interface IZipCallback {
        void zipSuccess(String filePath);

        void zipFailed(String error);
    }

    private final File dir;
    /**
     * SimpleDateFormat instances are not thread safe; these are only used inside the synchronized
     * write.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    private Writer writer;
    private String day;

    public BJFileLog(File dir) {
        this.dir = dir;
    }

    public synchronized void write(String level, String tag, String msg) {
        Date now = new Date();
        try {
            String today = dayFormat.format(now);
            // Opens on the first write and whenever the date changes, e.g. a line at 00:00:01
            // closes yesterday's file and opens today's in append mode.
            if (writer == null || !today.equals(day)) {
                close();
                // If the directory cannot be made the line is dropped; writer stays null, so the
                // next write tries again.
                if (!dir.exists() && !dir.mkdirs()) return;
                writer = new FileWriter(new File(dir, "log_" + today + ".txt"), true);
                day = today;
            }
            // The line goes to the FileWriter's buffer and may not be on disk until flush or
            // close.
            writer.write(timeFormat.format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // The failing line is lost; writer becomes null so the next write reopens the file.
            close();
        }
    }

    public synchronized void flush() {
        if (writer == null) return;
        try {
            writer.flush();
        } catch (IOException ignored) {
        }
    }

    public synchronized void close() {
        if (writer == null) return;
        try {
            writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }

    public static void zip(File dir, File zipFile, IZipCallback callback) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing or is not a directory.
        if (files == null || files.length == 0) {
            callback.zipFailed("no log files in " + dir);
            return;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(out, dir, "");
        } catch (IOException e) {
            // Removes a half-written archive so callers never find an incomplete zip at that path.
            zipFile.delete();
            callback.zipFailed(e.getMessage());
            return;
        }
        // Reached only after try-with-resources has closed the stream, so the archive is complete.
        callback.zipSuccess(zipFile.getPath());
    }

    /**
     * Recurses with a path prefix, so a file in subdirectory "sub" becomes entry "sub/name"; empty
     * subdirectories give no entry.
     */
    private static void add(ZipOutputStream out, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        if (children == null) return;
        byte[] buffer = new byte[8192];
        for (File child : children) {
            if (child.isDirectory()) {
                add(out, child, prefix + child.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + child.getName()));
            try (InputStream in = new FileInputStream(child)) {
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            out.closeEntry();
        }
    }

    /**
     * Compares time with each file's lastModified in milliseconds since the epoch; only files are
     * deleted, never directories.
     */
    public static void deleteOlderThan(File dir, long time) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                deleteOlderThan(child, time);
            } else if (child.lastModified() < time) {
                child.delete();
            }
        }
    }
}

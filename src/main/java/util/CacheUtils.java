/*
 * Measures and empties the app's internal and external cache directories. getCacheSize adds the
 * byte lengths of every file under both, walking subdirectories recursively, and formats the sum
 * with Android's Formatter. clearCache deletes everything inside both directories but keeps the
 * two directories themselves.
 */
package util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache: its size for display and clearing it (internal and external cache dirs).
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    private static long sizeOf(File file) {
        // A null directory (getExternalCacheDir can return null) or a missing file counts as 0;
        // directories add only the lengths of the files under them.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory is emptied first, because File.delete fails on a directory that
                // still has contents. A failed delete is ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }
}

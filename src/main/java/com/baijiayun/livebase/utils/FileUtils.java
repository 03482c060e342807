package com.baijiayun.livebase.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File helpers: kinds of courseware by extension, deleting and measuring trees, a file path for a
 * picked Uri.
 */
public class FileUtils {

    private static final Set<String> PREVIEW_EXTENSIONS = new HashSet<>(Arrays.asList(
            "pdf", "ppt", "pptx", "doc", "docx", "xls", "xlsx", "txt"));
    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp"));

    /**
     * The extension of a name (".PDF", "a.pdf" and "pdf" all give "pdf").
     */
    private static String extensionOf(String nameOrExt) {
        if (nameOrExt == null) {
            return "";
        }
        int dot = nameOrExt.lastIndexOf('.');
        return (dot >= 0 ? nameOrExt.substring(dot + 1) : nameOrExt).trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Whether a document of this name or extension can be previewed (pdf, office files, text).
     */
    public static boolean checkPreviewFileValid(String nameOrExt) {
        return PREVIEW_EXTENSIONS.contains(extensionOf(nameOrExt));
    }

    public static boolean isImageFile(String nameOrExt) {
        return IMAGE_EXTENSIONS.contains(extensionOf(nameOrExt));
    }

    /**
     * Whether a file at this path can be shown as static courseware: a previewable document or an
     * image.
     */
    public static boolean checkStaticFilePathValid(String path) {
        return !TextUtils.isEmpty(path) && (checkPreviewFileValid(path) || isImageFile(path));
    }

    public static String getMimeType(String fileName) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(fileName));
        return type == null ? "*/*" : type;
    }

    /**
     * Deletes a file or a directory with everything in it; a missing or null file is no error.
     */
    public static void safeDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                safeDeleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Bytes of all files under the directory (a plain file gives its own length).
     */
    public static long sizeOfDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOfDirectory(child);
        }
        return size;
    }

    /**
     * Writes the text into the file at the given byte offset, moving what followed it back.
     */
    public static void insert(String filePath, long offset, String text) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
            long length = file.length();
            if (offset > length) {
                offset = length;
            }
            byte[] rest = new byte[(int) (length - offset)];
            file.seek(offset);
            file.readFully(rest);
            file.seek(offset);
            file.write(text.getBytes(StandardCharsets.UTF_8));
            file.write(rest);
        }
    }

    /**
     * The file path behind a picked Uri: a file Uri's path, or the data column of a content Uri;
     * null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}

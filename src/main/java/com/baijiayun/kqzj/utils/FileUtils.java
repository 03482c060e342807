package com.baijiayun.kqzj.utils;

public class FileUtils {
    /**
     * The lower-case extension of a file name or URL path without its query, "" when it has none:
     * "a/b.PDF?x=1" gives "pdf".
     */
    public static String getFileExt(String name) {
        if (name == null) {
            return "";
        }
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash + 1 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase();
    }
}

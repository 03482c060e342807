package com.nj.baijiayun.module_public.consts;

/**
 * The app's web pages (lists, details and the group-buy rules). The host is the site's mobile
 * pages; the system property {@code app.h5.base_url} points it elsewhere (a local stand-in in tests
 * and the start).
 */
public class RouteUrls {
    public static final String DEFAULT_H5_HOST = "https://m.school.example/";

    public static String host() {
        return System.getProperty("app.h5.base_url", DEFAULT_H5_HOST);
    }

    public static String bookList() {
        return host() + "book/list";
    }

    public static String bookDetail(int id) {
        return host() + "book/detail/" + id;
    }

    public static String newsList() {
        return host() + "news/list";
    }

    public static String teacherList() {
        return host() + "teacher/list";
    }

    public static String courseDetail(int id) {
        return host() + "course/detail/" + id;
    }

    public static String assemblePlay() {
        return host() + "assemble/rule";
    }

    public static String recruitment() {
        return host() + "recruitment/list";
    }
}

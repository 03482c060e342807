/*
 * An immutable bundle built with all four values at once. It is passed to ShareHelper.share, which
 * hands the same object back to its listener.
 */
package com.nj.baijiayun.module_public.helper.share_login;

/**
 * What is shared: title, text, cover image and link.
 */
public class ShareInfo {
    private final String title;
    private final String detail;
    private final String cover;
    private final String url;

    public ShareInfo(String title, String detail, String cover, String url) {
        this.title = title;
        this.detail = detail;
        this.cover = cover;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}

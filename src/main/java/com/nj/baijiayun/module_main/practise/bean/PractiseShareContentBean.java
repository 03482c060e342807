/*
 * Read-only share content: cover image, detail text, share URL and title, each a String that stays
 * null unless assigned.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class PractiseShareContentBean {
    private String cover_img;
    private String detail;

    public String getCover_img() {
        return cover_img;
    }

    public String getDetail() {
        return detail;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    private String share_url;
    private String title;
}

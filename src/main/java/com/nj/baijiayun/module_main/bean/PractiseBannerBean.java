/*
 * Holds one practice-page banner: an image string, a source string and an int type, all read-only.
 */
package com.nj.baijiayun.module_main.bean;

public class PractiseBannerBean {

    private String banner;
    private String src;
    private int type;

    public String getBanner() {
        return banner;
    }

    public String getSrc() {
        return src;
    }

    public int getType() {
        return type;
    }

}

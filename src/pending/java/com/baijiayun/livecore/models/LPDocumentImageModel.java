package com.baijiayun.livecore.models;

import java.util.Map;

import vo.c_2;

public class LPDocumentImageModel {
    /**
     * 图片地址在development有url
     * 在production只有sn
     */
    @c_2(value = "url")
    public String url;

    @c_2(value = "sn")
    public String sn;
    /**
     * 页数
     */
    @c_2(value = "total_pages")
    public int totalPages;
    @c_2(value = "height")
    public int height;
    @c_2(value = "width")
    public int width;
    @c_2(value = "is_doc")
    public boolean isDoc;
    @c_2(value = "name")
    public String name;
    @c_2(value = "fid")
    public String fileId;
    @c_2(value = "url_prefix")
    public String urlPrefix;
    /**
     * 是否使用了独立存储
     */
    @c_2(value = "is_new_oss")
    public int isNewOss;
    /**
     * 是否使用短地址
     */
    @c_2(value = "use_short_url")
    public String useShortUrl;
    /**
     * 仅限在development和demo下使用
     */
    @c_2(value = "ppt_html_url")
    public String pptHtmlUrl;
    /**
     * May be null. Keys and values are both strings.
     */
    @c_2(value = "remark_info")
    public Map<String, String> remarkInfo;
}

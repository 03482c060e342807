/*
 * Describes a document's image data: URL or sn, page count, size, doc flag, name, file id, URL
 * prefix, storage and short-URL markers, HTML URL and remarks. Every field maps from a snake_case
 * JSON key and keeps its default when that key is absent.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;


public class LPDocumentImageModel {
    /**
     * 图片地址在development有url
     * 在production只有sn
     */
    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "sn")
    public String sn;
    /**
     * 页数
     */
    @SerializedName(value = "total_pages")
    public int totalPages;
    @SerializedName(value = "height")
    public int height;
    @SerializedName(value = "width")
    public int width;
    @SerializedName(value = "is_doc")
    public boolean isDoc;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "fid")
    public String fileId;
    @SerializedName(value = "url_prefix")
    public String urlPrefix;
    /**
     * 是否使用了独立存储
     */
    @SerializedName(value = "is_new_oss")
    public int isNewOss;
    /**
     * 是否使用短地址
     */
    @SerializedName(value = "use_short_url")
    public String useShortUrl;
    /**
     * 仅限在development和demo下使用
     */
    @SerializedName(value = "ppt_html_url")
    public String pptHtmlUrl;
    /**
     * Read into a string-to-string map, and stays null when remark_info is missing.
     */
    @SerializedName(value = "remark_info")
    public Map<String, String> remarkInfo;
}

/*
 * Gson model of a document: its number, extension, name, id, PPT URL, free-form extra JSON, page
 * info and an explicit page list. Equality and hashing use number alone, so documents with equal
 * numbers collapse in sets and map keys. LPDocPageInfoModel describes the pages by ids, a URL or
 * prefix and a size. PageListItem gives each page's own URL and size.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.JsonObject;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.Objects;


import com.google.gson.annotations.SerializedName;

public class LPDocumentModel extends LPDataModel {
    @SerializedName("number")
    public String number;
    @SerializedName("ext")
    public String ext;
    @SerializedName("name")
    public String name;
    @SerializedName("page_info")
    public LPDocPageInfoModel pageInfoModel;
    @SerializedName("id")
    public String id;
    @SerializedName("extra")
    public JsonObject extra;
    @SerializedName("ppt_url")
    public String pptUrl;
    @SerializedName("page_list")
    public PageListItem[] pageList;

    /**
     * Hashes only number, matching equals, so two models with the same number but different id or
     * pages hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(number);
    }

    /**
     * Equality is by number only; any other type, including null, compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof LPDocumentModel &&
                ((LPDocumentModel) obj).number.equals(this.number);
    }

    public static class LPDocPageInfoModel extends LPDataModel {
        @SerializedName("is_doc")
        public boolean isDoc;
        @SerializedName("total_pages")
        public int totalPages;
        @SerializedName("page_ids")
        public int[] pageIds;
        @SerializedName("url")
        public String url;
        @SerializedName("url_prefix")
        public String urlPrefix;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

        /**
         * Stays false when the JSON has no is_h5_doc key, because the default constructor runs
         * this initializer.
         */
        @SerializedName("is_h5_doc")
        public boolean isH5Doc = false;
    }

    public static class PageListItem{
        public String url;
        public int width;
        public int height;
    }
}

/*
 * Serializable model that pairs a PPT document record with a text outline, each reachable through
 * a getter and setter. ppt and txt have no @SerializedName, so Gson matches the keys ppt and txt
 * by field name. PPTBean keeps every value, even sizes and flags, as a String and nests a UrlBean.
 * TxtBean holds a name and a list of ContentBean entries, each linking a page and a time to an
 * outline, plus a selection flag.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;


public class TripartiteScreen implements Serializable{


    /**
     * Null when the JSON has no ppt object, so check it before reading the nested fields.
     */
    private PPTBean ppt;

    /**
     * txt_name : txt
     * content : [{"page":3,"time":53,"outline":"请输入文本"},{"page":5,"time":100,"outline":"请输入文本"},{"page":6,"time":138,"outline":"请输入文本"}]
     */

    private TxtBean txt;

    /**
     * Getters and setters return and store references directly, without copying.
     */
    public PPTBean getPpt() {
        return ppt;
    }

    public void setPpt(PPTBean ppt) {
        this.ppt = ppt;
    }

    public TxtBean getTxt() {
        return txt;
    }

    public void setTxt(TxtBean txt) {
        this.txt = txt;
    }

    /**
     * Each nested type also implements Serializable, which Java serialization of the outer object
     * requires for every non-transient field.
     */
    public static class PPTBean implements Serializable{

        @SerializedName("id")
        private String id;
        @SerializedName("unique_id")
        private String uniqueId;
        @SerializedName("sn")
        private String sn;
        @SerializedName("partner_id")
        private String partnerId;
        /**
         * is_delete arrives as a String, so any check on it compares text rather than testing a
         * boolean.
         */
        @SerializedName("is_delete")
        private String isDelete;
        @SerializedName("fid")
        private String fid;
        @SerializedName("file_md5")
        private String fileMd5;
        /**
         * size and status are Strings too; numeric use needs parsing, which throws
         * NumberFormatException on non-numeric text.
         */
        @SerializedName("size")
        private String size;
        @SerializedName("status")
        private String status;
        @SerializedName("type")
        private String type;
        @SerializedName("is_new_oss")
        private String isNewOss;
        @SerializedName("origin_name")
        private String originName;
        @SerializedName("format")
        private String format;
        @SerializedName("ext")
        private String ext;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("super_partner_id")
        private String superPartnerId;
        /**
         * Nested url object holding an address, dimensions, a base address and a page count.
         */
        @SerializedName("url")
        private UrlBean url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsNewOss() {
            return isNewOss;
        }

        public void setIsNewOss(String isNewOss) {
            this.isNewOss = isNewOss;
        }

        public String getOriginName() {
            return originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSuperPartnerId() {
            return superPartnerId;
        }

        public void setSuperPartnerId(String superPartnerId) {
            this.superPartnerId = superPartnerId;
        }

        /**
         * Null when the ppt object has no url, so check it before calling its getters.
         */
        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        /**
         * Every field, including width, height and total_pages, is a String exactly as read from
         * JSON; parse it before doing arithmetic.
         */
        public static class UrlBean implements Serializable{

            @SerializedName("url")
            private String url;
            @SerializedName("url_id")
            private String urlId;
            @SerializedName("width")
            private String width;
            @SerializedName("height")
            private String height;
            @SerializedName("url_sn")
            private String urlSn;
            @SerializedName("base_url")
            private String baseUrl;
            /**
             * Page count kept as text; a missing key leaves it null.
             */
            @SerializedName("total_pages")
            private String totalPages;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrlId() {
                return urlId;
            }

            public void setUrlId(String urlId) {
                this.urlId = urlId;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getUrlSn() {
                return urlSn;
            }

            public void setUrlSn(String urlSn) {
                this.urlSn = urlSn;
            }

            public String getBaseUrl() {
                return baseUrl;
            }

            public void setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
            }

            public String getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(String totalPages) {
                this.totalPages = totalPages;
            }
        }
    }

    /**
     * Outline container with a name and entries; Gson fills the List in the order of the JSON
     * array.
     */
    public static class TxtBean implements Serializable{
        @SerializedName("txt_name")
        private String txtName;
        /**
         * page : 3
         * time : 53
         * outline : 请输入文本
         */

        @SerializedName("content")
        private List<ContentBean> content;

        /**
         * Null if the JSON lacked txt_name.
         */
        public String getTxtName() {
            return txtName;
        }

        public void setTxtName(String txtName) {
            this.txtName = txtName;
        }

        /**
         * Returns the stored list itself, so edits made through it, such as setChecked on an
         * entry, change this object.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }
    }

    /**
     * One outline entry. page and time are ints, so a missing key reads as 0 rather than null.
     */
    public static class ContentBean implements Serializable {
        @SerializedName("page")
        private int page;
        @SerializedName("time")
        private int time;
        @SerializedName("outline")
        private String outline;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private boolean isChecked;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getOutline() {
            return outline;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }
    }
}

/*
 * Describes one courseware document or image as exchanged in JSON through Gson annotations, with
 * nested page geometry, uploader, homework and cloud flags. Instances come either from parsing or
 * from the builders here: the static image factory makes a one-page non-document, and the long
 * constructor fills page info and a starting display state. buildHomework and buildCloudFile can
 * then adjust flags in chained calls. Equality and hashing follow number alone, while the
 * courseware interface reads id, coverUrl and url.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.imodels.IH5CoursewareModel;

import java.util.Map;


public class LPDocumentModel extends LPDataModel implements IH5CoursewareModel {
    @SerializedName("id")
    public String id;
    @SerializedName("ext")
    public String ext;
    @SerializedName("size")
    public long size;
    @SerializedName("name")
    public String name;
    @SerializedName("page_info")
    public LPDocPageInfoModel pageInfoModel;
    @SerializedName("number")
    public String number;
    @SerializedName("is_homework")
    public boolean isHomework;
    @SerializedName("remark_info")
    public Map<String, String> remarkInfo;
    @SerializedName("extra")
    public LPDocExtraModel extraModel;
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("last_modified")
    public int lastModified;
    @SerializedName("bind_source")
    public int bindSource;
    @SerializedName("user")
    public LPUploadDocumentUserModel userModel;
    /**
     * 是否支持存储功能
     */
    @SerializedName("enable_record")
    public int isEnableRecord;
    /**
     * 作业信息
     */
    @SerializedName("homework_id")
    public String homeworkId;
    /**
     * 是否为云文档
     */
    @SerializedName("is_cloud")
    public boolean isCloud;
    /**
     * 文档格式化地址
     */
    @SerializedName("finder_path")
    public String finderPath;

    /**
     * 动态PPT解析
     */
    @SerializedName("ppt_url")
    public String pptUrl;

    /**
     * 文件封面url
     */
    @SerializedName("cover_url")
    public String coverUrl;

    /**
     * Has no serialized name annotation, so Gson's default naming ties it to the JSON key url;
     * nothing in this class assigns it, and getUrl returns it.
     */
    public String url;

    @SerializedName("page_list")
    public PageListItem[] pageList;

    /**
     * Page geometry and addressing for a document: one width and height stand for the whole
     * document, and the image factory sets both urlPrefix and url to the same value.
     */
    public static class LPDocPageInfoModel extends LPDataModel {
        @SerializedName("page_ids")
        public int[] pageIds;
        @SerializedName("width")
        public float width;
        @SerializedName("height")
        public float height;
        @SerializedName("total_pages")
        public int totalPages;
        @SerializedName("url_prefix")
        public String urlPrefix;
        @SerializedName("is_doc")
        public boolean isDoc;
        @SerializedName("url")
        public String url;
        @SerializedName("is_h5_doc")
        public boolean isH5Doc;
    }

    /**
     * Builds a single-image document: number takes docId, totalPages is 1, isDoc is false, and url
     * and urlPrefix share the given prefix; extraModel stays null, unlike with the long
     * constructor, and id is left unset, so getDocId returns null.
     */
    public static LPDocumentModel getImgModelWithUserInfo(
            String docId,
            String ext,
            String name,
            int width,
            int height,
            String urlPrefix,
            String userName,
            String userNumber,
            LPConstants.LPUserType userType) {

        LPDocumentModel document = new LPDocumentModel();
        document.number = String.valueOf(docId);
        document.ext = ext;
        document.name = name;
        LPDocPageInfoModel docPageInfoModel = new LPDocPageInfoModel();
        docPageInfoModel.width = width;
        docPageInfoModel.height = height;
        docPageInfoModel.totalPages = 1;
        docPageInfoModel.urlPrefix = urlPrefix;
        docPageInfoModel.isDoc = false;
        docPageInfoModel.url = urlPrefix;
        document.pageInfoModel = docPageInfoModel;
        LPUploadDocumentUserModel uploadUserModel = new LPUploadDocumentUserModel();
        uploadUserModel.userName = userName;
        uploadUserModel.userNumber = userNumber;
        uploadUserModel.userType = userType;
        document.userModel = uploadUserModel;
        return document;
    }

    /**
     * Replaces any existing uploader with a new user model built from the three values.
     */
    public void addUserInfo(String userName, String userNumber, LPConstants.LPUserType userType) {
        LPUploadDocumentUserModel uploadUserModel = new LPUploadDocumentUserModel();
        uploadUserModel.userName = userName;
        uploadUserModel.userNumber = userNumber;
        uploadUserModel.userType = userType;
        userModel = uploadUserModel;
    }

    /**
     * Sets both homework fields exactly as given, even an empty id, and returns this so the call
     * can be chained after construction.
     */
    public LPDocumentModel buildHomework(boolean isHomeWork, String homeworkId) {
        this.isHomework = isHomeWork;
        this.homeworkId = homeworkId;
        return this;
    }

    /**
     * Homework and cloud flags are only ever raised here, never cleared, so a blank homeworkId
     * leaves isHomework false and homeworkId null, and isCloud false keeps the default false.
     */
    public LPDocumentModel(String docId, String homeworkId, String ext, String name,
                           int width,
                           int height,
                           String urlPrefix, String pptUrl, int totalPages, boolean isDoc, boolean isH5Doc, Map<String, String> remarkInfo,
                           boolean isCloud, long size

    ) {
        this.number = docId;
        this.ext = ext;
        this.name = name;
        if (!TextUtils.isEmpty(homeworkId)) {
            this.isHomework = true;
            this.homeworkId = homeworkId;
        }

        if (isCloud) this.isCloud = true;

        // Every document built by this constructor starts on page 0, step 0, with visible set to
        // 1.
        LPDocExtraModel docExtraModel = new LPDocExtraModel();
        docExtraModel.page = 0;
        docExtraModel.step = 0;
        docExtraModel.visible = 1;

        this.extraModel = docExtraModel;
        LPDocPageInfoModel docPageInfoModel = new LPDocPageInfoModel();
        docPageInfoModel.width = width;
        docPageInfoModel.height = height;
        docPageInfoModel.totalPages = totalPages;
        docPageInfoModel.urlPrefix = urlPrefix;
        docPageInfoModel.isDoc = isDoc;
        // A .zip extension counts as H5 courseware on its own: ext ".zip" with isH5Doc false still
        // sets the flag to true.
        docPageInfoModel.isH5Doc = isH5Doc || ext.equals(".zip");//是否是H5课件
        this.pageInfoModel = docPageInfoModel;
        this.bindSource = 0;
        this.size = size;
        this.remarkInfo = remarkInfo;

        // An empty or null pptUrl leaves the field null rather than storing the empty string.
        if (!TextUtils.isEmpty(pptUrl)) {
            this.pptUrl = pptUrl;
        }
    }

    /**
     * Unlike the constructor, this can also clear isCloud; it returns this for chaining.
     */
    public LPDocumentModel buildCloudFile(boolean isCloud) {
        this.isCloud = isCloud;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LPDocumentModel)) {
            return false;
        }
        // Two documents are equal when their number fields match; one without a number equals
        // only itself. id and every other field are ignored.
        return obj == this || number != null && number.equals(((LPDocumentModel) obj).number);
    }

    /**
     * Hashes number the same way equals compares it, so documents that are equal share a hash and
     * a document without a number hashes to 0.
     */
    @Override
    public int hashCode() {
        return number == null ? 0 : number.hashCode();
    }

    public static class PageListItem {
        public String url;
        public int width;
        public int height;
    }

    public LPDocumentModel() {
    }

    /**
     * Returns id, not number; documents made by the factory or the long constructor have no id, so
     * this yields null for them until one is assigned.
     */
    @Override
    public String getDocId() {
        return id;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Recruitment record built from JSON by Gson: each private field takes its value from the
 * snake_case key named in its @SerializedName annotation, and the public getter/setter pairs give
 * plain read and write access. Fields without an annotation (id, status, title) match keys spelled
 * exactly like the field. A key missing from the JSON leaves its field at the Java default, 0 for
 * int and null for String. Nothing here validates or cross-checks values, so province, city and
 * district ids and names are only as consistent as the source data.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

//招聘
public class RecruitmentBean {

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCreatedId() {
        return createdId;
    }

    public void setCreatedId(int createdId) {
        this.createdId = createdId;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the value decoded from "share_logo", not from a key called img; renaming the field
     * keeps the mapping, but changing the annotation breaks it.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInterviewDesc() {
        return interviewDesc;
    }

    public void setInterviewDesc(String interviewDesc) {
        this.interviewDesc = interviewDesc;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Location is stored three levels deep, each as an id plus a display name: province, city and
     * district.
     */
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("classify_id")
    private int classifyId;
    @SerializedName("classify_name")
    private String classifyName;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here, so callers must format
     * or compare it themselves.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_id")
    private int createdId;
    /**
     * Decoded as a number, unlike the two string timestamps, so a JSON string value here would
     * make Gson fail.
     */
    @SerializedName("deleted_at")
    private int deletedAt;
    @SerializedName("district_id")
    private int districtId;
    @SerializedName("district_name")
    private String districtName;
    private int id;
    /**
     * The field name differs from its JSON key, so the image comes from the "share_logo" key.
     */
    @SerializedName("share_logo")
    private String img;
    @SerializedName("interview_desc")
    private String interviewDesc;
    @SerializedName("province_id")
    private int provinceId;
    @SerializedName("province_name")
    private String provinceName;
    /**
     * Plain integer with no helper that interprets it; any meaning of its values is decided by
     * callers.
     */
    private int status;
    private String title;
    @SerializedName("updated_at")
    private String updatedAt;
}

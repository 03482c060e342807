/*
 * Holds one video's course, chapter, period, download and room details. Gson fills it from JSON
 * keys that start with BJY, and it moves between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the ten fields in one fixed order. CREATOR calls that
 * constructor so the system can rebuild instances singly or as arrays.
 */
package com.baijiayun.kqzj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BjyVideoInfoBean implements Parcelable {

    /**
     * Gson maps each field from the JSON key named in its SerializedName, so renaming a Java field
     * does not change which key it reads.
     */
    @SerializedName(value = "BJYChapterId")
    private int bJYChapterId;

    @SerializedName(value = "BJYCoursePeriodTitle")
    private String bJYCoursePeriodTitle;

    @SerializedName(value = "BJYCourseID")
    private int bJYCourseID;

    @SerializedName(value = "BJYDownloadVideoId")
    private String bJYDownloadVideoId;

    @SerializedName(value = "BJYCourseTitle")
    private String bJYCourseTitle;

    @SerializedName(value = "BJYCourseType")
    private int bJYCourseType;
    @SerializedName(value = "BJYCourseValiabeTime")
    private int bJYCourseValiabeTime;
    @SerializedName(value = "BJYRoomType")
    private String bJYRoomType;

    @SerializedName(value = "BJYFileClassify")
    private String bJYFileClassify;

    @SerializedName(value = "BJYCoursePackageFileName")
    private String bJYCoursePackageFileName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, String, int, String,
     * String, int, int, String, String, String. Parcel values carry no names, so reordering either
     * side without the other shifts every later value, for example putting the course title where
     * the download id belongs.
     */
    public BjyVideoInfoBean(Parcel in) {
        this.bJYChapterId = in.readInt();
        this.bJYCoursePeriodTitle = in.readString();
        this.bJYCourseID = in.readInt();
        this.bJYDownloadVideoId = in.readString();
        this.bJYCourseTitle = in.readString();
        this.bJYCourseType = in.readInt();
        this.bJYCourseValiabeTime = in.readInt();
        this.bJYRoomType = in.readString();
        this.bJYFileClassify = in.readString();
        this.bJYCoursePackageFileName = in.readString();
    }

    /**
     * The Android framework looks up this static field on Parcelable classes. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<BjyVideoInfoBean> CREATOR = new Creator<BjyVideoInfoBean>() {
        @Override
        public BjyVideoInfoBean createFromParcel(Parcel in) {
            return new BjyVideoInfoBean(in);
        }

        @Override
        public BjyVideoInfoBean[] newArray(int size) {
            return new BjyVideoInfoBean[size];
        }
    };

    public int getBJYChapterId() {
        return bJYChapterId;
    }

    public int getBJYCourseID() {
        return bJYCourseID;
    }

    public String getBJYCoursePeriodTitle() {
        return bJYCoursePeriodTitle;
    }

    public String getBJYCourseTitle() {
        return bJYCourseTitle;
    }

    public int getBJYCourseType() {
        return bJYCourseType;
    }

    public int getBJYCourseValiabeTime() {
        return bJYCourseValiabeTime;
    }

    public String getBJYDownloadVideoId() {
        return bJYDownloadVideoId;
    }

    public String getBJYFileClassify() {
        return bJYFileClassify;
    }

    public String getBJYRoomType() {
        return bJYRoomType;
    }

    /**
     * Gson reads and writes the field directly, so the lowercase-b accessor names here have no
     * effect on the JSON mapping.
     */
    public String getbJYCoursePackageFileName() {
        return bJYCoursePackageFileName;
    }

    public void setBJYChapterId(int BJYChapterId) {
        this.bJYChapterId = BJYChapterId;
    }

    public void setBJYCourseID(int BJYCourseID) {
        this.bJYCourseID = BJYCourseID;
    }

    public void setBJYCoursePeriodTitle(String BJYCoursePeriodTitle) {
        this.bJYCoursePeriodTitle = BJYCoursePeriodTitle;
    }

    public void setBJYCourseTitle(String BJYCourseTitle) {
        this.bJYCourseTitle = BJYCourseTitle;
    }

    public void setBJYCourseType(int BJYCourseType) {
        this.bJYCourseType = BJYCourseType;
    }

    public void setBJYCourseValiabeTime(int BJYCourseValiabeTime) {
        this.bJYCourseValiabeTime = BJYCourseValiabeTime;
    }

    public void setBJYDownloadVideoId(String BJYDownloadVideoId) {
        this.bJYDownloadVideoId = BJYDownloadVideoId;
    }

    public void setBJYFileClassify(String BJYFileClassify) {
        this.bJYFileClassify = BJYFileClassify;
    }

    public void setBJYRoomType(String BJYRoomType) {
        this.bJYRoomType = BJYRoomType;
    }

    public void setbJYCoursePackageFileName(String bJYCoursePackageFileName) {
        this.bJYCoursePackageFileName = bJYCoursePackageFileName;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the Parcelable
     * content flags mark.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the constructor reads back; null
        // strings are allowed, since writeString accepts null.
        dest.writeInt(bJYChapterId);
        dest.writeString(bJYCoursePeriodTitle);
        dest.writeInt(bJYCourseID);
        dest.writeString(bJYDownloadVideoId);
        dest.writeString(bJYCourseTitle);
        dest.writeInt(bJYCourseType);
        dest.writeInt(bJYCourseValiabeTime);
        dest.writeString(bJYRoomType);
        dest.writeString(bJYFileClassify);
        dest.writeString(bJYCoursePackageFileName);
    }
}

/*
 * One live course entry with its list of teachers, filled by Gson from snake_case JSON keys named
 * in each field's @SerializedName annotation. Most state is integer codes read through plain
 * getters and setters; the boolean helpers turn two of them into yes/no answers: hasBuy for
 * purchase state and courseStatus for the live phase. Keys missing from the JSON leave ints at 0
 * and the title, cover and teacher list at null. The nested TeachersListBean describes each
 * teacher entry from the teachers_list array.
 */
package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeLiveData {

    /**
     * courseId has no setter, so only deserialization fills it; an object built with new keeps it
     * at 0.
     */
    public int getCourseId() {
        return courseId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCourseClassifyId() {
        return courseClassifyId;
    }

    public void setCourseClassifyId(int courseClassifyId) {
        this.courseClassifyId = courseClassifyId;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getEndPlay() {
        return endPlay;
    }

    public void setEndPlay(int endPlay) {
        this.endPlay = endPlay;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    /**
     * Only the exact value 1 counts as bought: hasBuy 0, 2 or any other number returns false.
     */
    public boolean isBuy() {
        return hasBuy == 1;
    }

    /**
     * Applies the same test as isLiveInProgress (courseStatus 2), so the two give the same answer
     * for every value.
     */
    public boolean isLiving() {
        return courseStatus == 2;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsHasCoupon() {
        return isHasCoupon;
    }

    public void setIsHasCoupon(int isHasCoupon) {
        this.isHasCoupon = isHasCoupon;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getPeriodTitle() {
        return periodTitle;
    }

    public void setPeriodTitle(String periodTitle) {
        this.periodTitle = periodTitle;
    }

    public int getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(int periodsId) {
        this.periodsId = periodsId;
    }

    /**
     * Holds the integer straight from the JSON "price" key, with no scaling or formatting here.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * salesBase and salesNum are stored separately; no method in this class adds them together.
     */
    public int getSalesBase() {
        return salesBase;
    }

    public void setSalesBase(int salesBase) {
        this.salesBase = salesBase;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public int getStartPlay() {
        return startPlay;
    }

    public void setStartPlay(int startPlay) {
        this.startPlay = startPlay;
    }

    /**
     * Returns the list object itself, or null when the JSON had no teachers_list key.
     */
    public List<TeachersListBean> getTeachersList() {
        return teachersList;
    }

    public void setTeachersList(List<TeachersListBean> teachersList) {
        this.teachersList = teachersList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }

    public void setTotalPeriods(int totalPeriods) {
        this.totalPeriods = totalPeriods;
    }

    public int getUnderlinedPrice() {
        return underlinedPrice;
    }

    public void setUnderlinedPrice(int underlinedPrice) {
        this.underlinedPrice = underlinedPrice;
    }

    /**
     * The three live-phase checks use courseStatus 1, 2 and 3; any other value, including the
     * default 0, makes all three return false, so at most one of them is true.
     */
    public boolean isLiveUnStart(){
        return courseStatus == 1;
    }
    public boolean isLiveInProgress(){
        return courseStatus == 2;
    }
    public boolean isLiveEnd(){
        return courseStatus == 3;
    }

    @SerializedName("course_id")
    private int courseId;
    @SerializedName("chapter_id")
    private int chapterId;
    @SerializedName("course_classify_id")
    private int courseClassifyId;
    @SerializedName("course_status")
    private int courseStatus;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("cover_img")
    private String coverImg;
    @SerializedName("end_play")
    private int endPlay;
    @SerializedName("has_buy")
    private int hasBuy;
    /**
     * No annotation, so this field matches the JSON key "id", which differs from course_id and
     * chapter_id.
     */
    private int id;
    @SerializedName("is_has_coupon")
    private int isHasCoupon;
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("period_title")
    private String periodTitle;
    @SerializedName("periods_id")
    private int periodsId;
    private int price;
    @SerializedName("sales_base")
    private int salesBase;
    @SerializedName("sales_num")
    private int salesNum;
    @SerializedName("start_play")
    private int startPlay;
    /**
     * Each array element is decoded into the nested TeachersListBean below.
     */
    @SerializedName("teachers_list")
    private List<TeachersListBean> teachersList;
    private String title;
    @SerializedName("total_periods")
    private int totalPeriods;
    @SerializedName("underlined_price")
    private int underlinedPrice;

    /**
     * One teacher attached to a live course, with the teacher's own id, name and avatar plus a
     * course_basis_id link; it is a static nested class, so Gson can build it without an outer
     * HomeLiveData instance.
     */
    public static class TeachersListBean {
        public int getCourseBasisId() {
            return courseBasisId;
        }

        public void setCourseBasisId(int courseBasisId) {
            this.courseBasisId = courseBasisId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        @SerializedName("course_basis_id")
        private int courseBasisId;
        private int id;
        @SerializedName("teacher_avatar")
        private String teacherAvatar;
        @SerializedName("teacher_name")
        private String teacherName;
    }
}

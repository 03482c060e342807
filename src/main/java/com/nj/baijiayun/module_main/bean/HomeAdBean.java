/*
 * Holds one home-page advertising block decoded from JSON: an id, a status, a type with a string
 * type_id, an update time and a list of chosen items. Each ChooseBean item holds course-style
 * fields and information-style fields together. Some of its fields are read from differently named
 * JSON keys, and several getters expose a field under another name.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeAdBean {

    private int id;
    private int status;
    private String type;
    private String type_id;
    private long updated_at;
    /**
     * Stays null when the payload has no "choose" key; getChoose returns it as-is with no empty
     * default.
     */
    private List<ChooseBean> choose;

    public List<ChooseBean> getChoose() {
        return choose;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setChoose(List<ChooseBean> choose) {
        this.choose = choose;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Describes one item inside a home block. Course fields such as price, validity and teacher
     * details sit beside information fields such as information_title, picture and author, and a
     * single item may fill only one of these groups. It has a setter for most fields, so an item
     * can also be built or changed by hand.
     */
    public static class ChooseBean {
        /**
         * Starts at 3 when the object is created through its no-arg constructor, as Gson does for
         * this class. The value changes only if the JSON has a "states" key or setStates is
         * called. Nothing in this class gives the 3 a meaning.
         */
        private int states = 3;

        private String description;
        private String name;
        /**
         * Read from the JSON key "cover_img". getCourse_cover and getImg both return this same
         * field.
         */
        @SerializedName("cover_img")
        private String course_cover;
        private String teacher_name;
        private int valid_type;
        private int valid_day;
        private int valid_start;
        private int valid_end;
        private int classfiy;
        private String classfiy_name;
        private int type;
        private int id;
        private String intro;
        /**
         * Read from the JSON key "discounted_price", so getAccount returns the discounted price
         * sent by the server.
         */
        @SerializedName("discounted_price")
        private int account;
        private int status;
        private String title;

        private String information_title;
        private String picture;
        private String avatar;
        private String author;
        private int dis_type;
        private String teacher_info;


        public String getInformation_title() {
            return information_title;
        }

        public String getPicture() {
            return picture;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAuthor() {
            return author;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDis_type() {
            return dis_type;
        }

        public String getDescription() {
            return description;
        }

        public int getValid_type() {
            return valid_type;
        }

        public int getStates() {
            return states;
        }

        public int getValid_day() {
            return valid_day;
        }

        public int getValid_start() {
            return valid_start;
        }

        public int getValid_end() {
            return valid_end;
        }

        public void setDis_type(int dis_type) {
            this.dis_type = dis_type;
        }

        /**
         * The mixed-case accessor name wraps the field teacher_info, which is decoded from the key
         * "teacher_info".
         */
        public String getTeacher_Info() {
            return teacher_info;
        }

        public void setTeacher_Info(String teacher_Info) {
            this.teacher_info = teacher_Info;
        }

        public int getClassfiy() {
            return classfiy;
        }

        public void setClassfiy(int classfiy) {
            this.classfiy = classfiy;
        }

        public int getAccount() {
            return account;
        }

        public int getType() {
            return type;
        }

        public String getClassfiy_name() {
            return classfiy_name;
        }

        public void setClassfiy_name(String classfiy_name) {
            this.classfiy_name = classfiy_name;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        /**
         * Second name for course_cover; it returns the same value as getCourse_cover.
         */
        public String getImg() {
            return course_cover;
        }

        /**
         * Exposes the intro field under the name "abstract"; setAbstract writes that same field.
         */
        public String getAbstract() {
            return intro;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The trailing underscore in the parameter name is there because abstract is a Java
         * keyword.
         */
        public void setAbstract(String abstract_) {
            this.intro = abstract_;
        }

        public int getStatus() {
            return status;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setInformation_title(String information_title) {
            this.information_title = information_title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setValid_day(int valid_day) {
            this.valid_day = valid_day;
        }

        public void setValid_end(int valid_end) {
            this.valid_end = valid_end;
        }

        public void setValid_start(int valid_start) {
            this.valid_start = valid_start;
        }

        public void setValid_type(int valid_type) {
            this.valid_type = valid_type;
        }
    }
}

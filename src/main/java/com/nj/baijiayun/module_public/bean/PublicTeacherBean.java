/*
 * A teacher as Gson reads it. The name comes from teacher_name and the avatar from teacher_avatar;
 * the other fields keep their JSON names.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher as the course and home lists give it.
 */
public class PublicTeacherBean {
    private int id;
    @SerializedName("teacher_name")
    private String name;
    @SerializedName("teacher_avatar")
    private String avatar;
    private String introduce;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduce() {
        return introduce;
    }
}

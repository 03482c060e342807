/*
 * Gson bean of the user delivered by getUserInfo. is_vip arrives as an int, and isVip() treats
 * only 1 as a VIP, so 0, a missing field or any other number mean not VIP.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user as the user tab shows it.
 */
public class UserInfoBean {
    private int id;
    private String nickname;
    private String avatar;
    private String mobile;
    @SerializedName("is_vip")
    private int isVip;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isVip() {
        return isVip == 1;
    }
}

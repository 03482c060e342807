package com.baijiayun.kqzj.bean.user;

/**
 * The signed-in user as the RN side saves it.
 */
public class UserInfoBean {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}

package com.nj.baijiayun.module_main.practise.bean;

/**
 * One place on a ranking list: the rank as the server words it, and who holds it.
 */
public class RankItemBaseBean {
    private String rank;
    private String nickname;
    private String avatar;

    public String getRank() {
        return rank;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}

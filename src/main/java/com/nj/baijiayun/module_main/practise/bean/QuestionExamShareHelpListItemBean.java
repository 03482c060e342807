/*
 * One helper in a share's help list: avatar, nickname and a created_at long, all read-only.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class QuestionExamShareHelpListItemBean {

    /**
     * The getters return these initial values when nothing assigns the fields.
     */
    private String avatar="sd";
    private long created_at;
    private String nickname="111";

    public String getAvatar() {
        return avatar;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getNickname() {
        return nickname;
    }
}

package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;

import vo.JsonKey;

/**
 * A snippet pushed by from. When toAll is set, toUserList is not the target.
 */
public class LPSnippetPublishModel extends LPResRoomModel {

    public LPUserModel from;

    @JsonKey("to_all")
    public boolean toAll;//是否对全部人，false 的话 将使用 to_user_list 中的内容

    @JsonKey("to_user_list")
    public List<User> toUserList;

    public String id;

    public int duration;

    public int operate;

    /**
     * A target user named by id and number.
     */
    public static class User {

        public String id;

        public String number;

        public User(String id, String number) {
            this.id = id;
            this.number = number;
        }
    }
}

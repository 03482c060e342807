/*
 * Snippet publish message: the sender, the audience, an id, a duration and an operate code, with a
 * nested recipient entry used for targeted delivery.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;


public class LPSnippetPublishModel extends LPResRoomModel {

    public LPUserModel from;

    @SerializedName("to_all")
    public boolean toAll;//是否对全部人，false 的话 将使用 to_user_list 中的内容

    /**
     * Recipients as id and number pairs, usually built with the User constructor.
     */
    @SerializedName("to_user_list")
    public List<User> toUserList;

    public String id;

    public int duration;

    public int operate;

    /**
     * Has no no-arg constructor, so when Gson parses it, instances are created without running the
     * constructor.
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

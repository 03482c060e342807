/*
 * Gson model of a page of comments. It holds a total count and, under the JSON key list, the
 * comment items. Each LPCommentItemModel carries the author's avatar and name, the text, pin,
 * delete and like flags, and creation and update times.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPCommentDataModel extends LPDataModel {
    @SerializedName("total")
    public int total;


    @SerializedName("list")
    public List<LPCommentItemModel> comments;


    public static class LPCommentItemModel extends LPDataModel {
        @SerializedName("id")
        public String id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("comment")
        public String comment;
        @SerializedName("is_top")
        public boolean isTop;
        /**
         * Filled from the video_unique key, not a video_id key, despite the field name.
         */
        @SerializedName("video_unique")
        public String videoId;
        /**
         * Creation and update times stay as raw strings; nothing here parses them into dates.
         */
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("is_delete")
        public boolean isDelete;

        @SerializedName("user_number")
        public String userNumber;

        @SerializedName("is_like")
        public boolean isLike;

        /**
         * Set from current_user_comment in the JSON; nothing in this class compares users.
         */
        @SerializedName("current_user_comment")
        public boolean currentUserComment;
    }
}

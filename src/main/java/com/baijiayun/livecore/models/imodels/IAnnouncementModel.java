/*
 * Read-only view of an announcement: its content, link, group and message type. SGroup is a
 * Gson-mapped record of one group's content, link and sticky flag.
 */
package com.baijiayun.livecore.models.imodels;

import com.google.gson.annotations.SerializedName;


public interface IAnnouncementModel {
    SGroup getSGroup();

    String getGroup();

    String getContent();

    String getLink();

    String getMessageType();

    class SGroup {
        @SerializedName("content")
        public String content;
        @SerializedName("link")
        public String link;
        @SerializedName("is_sticky")
        public boolean is_sticky;
    }
}

package com.baijiayun.livecore.models.imodels;

import vo.JsonKey;

public interface IAnnouncementModel {
    SGroup getSGroup();

    String getGroup();

    String getContent();

    String getLink();

    String getMessageType();

    /**
     * Announcement fields as parsed from JSON and returned by getSGroup(). is_sticky keeps its
     * snake_case name as the field name.
     */
    class SGroup {
        @JsonKey("content")
        public String content;
        @JsonKey("link")
        public String link;
        @JsonKey("is_sticky")
        public boolean is_sticky;
    }
}

/*
 * Response envelope with code and msg, whose data holds the section_list array of SectionItem
 * entries.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;


public class SectionListData {
    public int code;

    public SectionList data;

    public String msg;

    public static class SectionList {

        @SerializedName("section_list")
        public SectionItem[] sectionList;

    }
}

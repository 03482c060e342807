package com.baijiayun.playback.bean.roomOutline;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a document's outline (appapi/playback/getRoomOutline, "json" list): the page it
 * points at and its text.
 */
public class RoomOutlineTextBean implements Serializable {
    @SerializedName("page")
    private int page;
    @SerializedName("text")
    private String text;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Holds one outline entry for playback: a document id, a type, the page and text inherited from
 * RoomOutlineTextBean, and a time offset kept both in seconds and in milliseconds. The
 * four-argument constructor builds an entry from a parsed text entry plus a DocSignal and
 * normalises the two offsets. The other fields, including the isSelected flag, are filled through
 * setters.
 */
package com.baijiayun.playback.bean.roomOutline;

import com.baijiayun.videoplayer.DocSignal;

import java.io.Serializable;

/**
 * 课程大纲bean
 */
public class RoomOutlineBean extends RoomOutlineTextBean implements Serializable {
    private String docName;
    private String docId;
    private int type;
    private int offsetTimeStampMs;//*以毫秒为单位的偏移时间
    private int offsetTimeStamp;//*以秒为单位的偏移时间
    private String pageUrl;
    private boolean isSelected = false;

    /**
     * Leaves page, text and both offsets at their defaults (0 or null), so callers must set them
     * before use.
     */
    public RoomOutlineBean(String docId, int type) {
        this.docId = docId;
        this.type = type;
    }

    /**
     * Both bean and docSignal are dereferenced, so neither may be null; page and text are copied
     * through the overridden setters, which only pass to the superclass.
     */
    public RoomOutlineBean(String docId, int type, RoomOutlineTextBean bean, DocSignal docSignal) {
        this.docId = docId;
        this.type = type;
        setPage(bean.getPage());
        setText(bean.getText());
        // Negative second offsets are clamped to 0, e.g. offsetTimestamp -3 gives 0.
        offsetTimeStamp = Math.max(docSignal.offsetTimestamp, 0);
        // A positive millisecond offset is used as is; otherwise it is derived from the clamped
        // seconds, e.g. offsetTimestampMs 0 with offsetTimestamp 12 gives 12000.
        offsetTimeStampMs = docSignal.offsetTimestampMs > 0 ? docSignal.offsetTimestampMs : offsetTimeStamp * 1000;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOffsetTimeStampMs() {
        return offsetTimeStampMs;
    }

    public void setOffsetTimeStampMs(int offsetTimeStampMs) {
        this.offsetTimeStampMs = offsetTimeStampMs;
    }


    public String getDocName() {
        return docName;
    }

    public int getOffsetTimeStamp() {
        return offsetTimeStamp;
    }

    public void setOffsetTimeStamp(int offsetTimeStamp) {
        this.offsetTimeStamp = offsetTimeStamp;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getPage() {
        return super.getPage();
    }

    @Override
    public void setPage(int page) {
        super.setPage(page);
    }

    @Override
    public String getText() {
        return super.getText();
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    /**
     * Leaves page, text and isSelected out of the output.
     */
    @Override
    public String toString() {
        return "RoomOutlineBean{" +
                "docId='" + docId + '\'' +
                ", docName='" + docName + '\'' +
                ", type=" + type +
                ", offsetTimeStampMs=" + offsetTimeStampMs +
                ", offsetTimeStamp=" + offsetTimeStamp +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }
}

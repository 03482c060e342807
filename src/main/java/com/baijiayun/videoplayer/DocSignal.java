/*
 * Holds one document signal (document id, name, page, page id and step) on top of the base message
 * data and time offsets, and lets a copy of an existing signal carry a new payload and new
 * offsets.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

public class DocSignal extends Message2 {
    public String docId;
    public String name;
    public int page;
    public int pageId;
    public int step;

    public DocSignal(JsonObject data, int offsetTimestamp, String messageType) {
        super(data, offsetTimestamp, messageType);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Signals whose document id is "0" are indexed by pageId and all others by page; for example
     * docId "0", page 2, pageId 7 gives 7.
     */
    public int getPageIndex() {
        return "0".equals(docId) ? pageId : page;
    }


    /**
     * Copies the five document fields from the given signal but takes only its message type from
     * it; the payload and both offsets come from the arguments.
     */
    public DocSignal(DocSignal docSignal, JsonObject data, int offsetTimestamp, int offsetTimestampMs) {
        super(data, offsetTimestamp, docSignal.messageType, offsetTimestampMs);

        this.docId = docSignal.docId;
        this.name = docSignal.name;
        this.page = docSignal.page;
        this.pageId = docSignal.pageId;
        this.step = docSignal.step;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getDocId() {
        return docId;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        return "DocSignal{" +
                "docId='" + docId + '\'' +
                ", name='" + name + '\'' +
                ", page=" + page +
                ", pageId=" + pageId +
                ", step=" + step +
                ", offsetTimeStamp=" + offsetTimestamp +
                ", messageType='" + messageType + '\'' +
                ", offsetTimeStampMs=" + offsetTimestampMs +
                '}';
    }


}

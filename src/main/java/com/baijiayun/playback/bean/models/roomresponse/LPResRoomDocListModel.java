/*
 * Gson-mapped room message about document paging, with an optional Event for video state. Equality
 * and hashing depend on whether event is set. Without it, docId, page, step, pageId and
 * offsetTimeStampMs decide; with it, docId, page, step and the Event decide. docList, doc and
 * offsetTimestamp never take part, so messages that differ only there count as the same.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPDocumentModel;

import java.util.List;
import java.util.Objects;


public class LPResRoomDocListModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    public int step;
    @SerializedName("doc_list")
    public List<LPDocumentModel> docList;
    @SerializedName("doc")
    public LPDocumentModel doc;
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("offset_timestamp")
    public int offsetTimestamp;
    /**
     * Stays -1001 unless the payload sets offset_timestamp_ms, because Gson fills the object after
     * its no-argument constructor has run.
     */
    @SerializedName("offset_timestamp_ms")
    public int offsetTimeStampMs = -1001;
    public Event event;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LPResRoomDocListModel that = (LPResRoomDocListModel) obj;
        // If one side has an event and the other has none, the result is false before any field is
        // compared.
        if (event == null && that.event != null) {
            return false;
        }
        if (event != null && that.event == null) {
            return false;
        }
        // Example: both events null, docId "a", page 2, step 0, but pageId 5 against 6, gives
        // false.
        if (event == null) {
            return page == that.page &&
                    step == that.step &&
                    TextUtils.equals(docId, that.docId) &&
                    pageId == that.pageId &&
                    offsetTimeStampMs == that.offsetTimeStampMs;
        }
        return page == that.page &&
                step == that.step &&
                TextUtils.equals(docId, that.docId) && event.equals(that.event);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as the matching branch of equals, so equal models hash alike.
        return event == null ? Objects.hash(docId, page, step, pageId, offsetTimeStampMs)
                : Objects.hash(docId, page, step, event);
    }

    public static class Event {
        public long currentTime;
        public boolean paused;
        public boolean fullScreen;
        public String videoTargetId;
        public String name;
        public String x;
        public String y;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Event event = (Event) obj;
            return currentTime == event.currentTime &&
                    paused == event.paused &&
                    fullScreen == event.fullScreen &&
                    TextUtils.equals(videoTargetId, event.videoTargetId) &&
                    TextUtils.equals(name, event.name) &&
                    TextUtils.equals(x, event.x) &&
                    TextUtils.equals(y, event.y);
        }

        @Override
        public int hashCode() {
            // Hashes a subset of the fields that equals checks, leaving out x and y, so equal
            // events still hash alike.
            return Objects.hash(currentTime, paused, fullScreen, videoTargetId, name);
        }
    }
}

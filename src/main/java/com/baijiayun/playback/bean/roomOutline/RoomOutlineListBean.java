/*
 * Gson mapping of the outline payload: the "outline" array becomes a list of RoomOutlineData, and
 * each entry pairs a document id from "fid" with its text entries from "json".
 */
package com.baijiayun.playback.bean.roomOutline;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class RoomOutlineListBean {

    @SerializedName("outline")
    private List<RoomOutlineData> roomOutline;


    /**
     * Null when the payload had no "outline" key, since Gson leaves absent fields unset.
     */
    public List<RoomOutlineData> getRoomOutline() {
        return roomOutline;
    }

    public static class RoomOutlineData {
        @SerializedName("fid")
        private String docId;
        @SerializedName("json")
        private List<RoomOutlineTextBean> roomOutlineList;
        private int offsetTimeStampMs;


        public RoomOutlineData(String docId) {
            this.docId = docId;
        }


        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public void setOffsetTimeStampMs(int offsetTimeStampMs) {
            this.offsetTimeStampMs = offsetTimeStampMs;
        }

        public int getOffsetTimeStampMs() {
            return offsetTimeStampMs;
        }

        public List<RoomOutlineTextBean> getRoomOutlineList() {
            return roomOutlineList;
        }
    }
}

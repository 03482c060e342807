/*
 * Room message announcing an award, with the award details in value and record options alongside.
 * AwardValue holds award counts in two shapes, a legacy map of counts and a newer record_all
 * object of per-user award info. Its getRecord and getRecordAward convert between the two, so a
 * reader of either shape gets an answer whichever one the sender filled. Transient fields stay out
 * of Gson parsing and serialization.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class LPInteractionAwardModel extends LPResRoomModel {

    @SerializedName("value")
    public AwardValue value = new AwardValue();
    @SerializedName("key")
    public String key;
    public LPCloudRecordModel.LPRecordOptionModel options = new LPCloudRecordModel.LPRecordOptionModel();
    /**
     * Transient, so Gson never reads or writes it; it stays false unless set after parsing.
     */
    public transient boolean isFromCache = false;//只有缓存消息投喂可能为true

    @Override
    public String toString() {
        return "LPInteractionAwardModel{" +
                "value=" + value +
                ", key='" + key + '\'' +
                ", classId='" + classId + '\'' +
                ", userId='" + userId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    public static class AwardValue {
        @SerializedName("to")
        public String to;
        @SerializedName("type")
        public String type;
        /** 这个字段对于老版本兼容 后续不再使用*/
        @SerializedName("record")
        public HashMap<String, Integer> record;

        @SerializedName("record_all")
        public LPAwardAllRecord recordAwardAll;

        @SerializedName("to_students")
        public List<String> toStudents;

        @SerializedName("award_type")
        public String awardType;

        /**
         * Transient, so it is never parsed from or written to JSON and holds only what code
         * assigns.
         */
        public transient String pictureUrl;



        //兼容老协议投喂
        public HashMap<String, Integer> getRecord() {
            // When recordAwardAll exists, rebuilds record on every call from its counts.
            // Example: {"u1": count 3} gives {"u1": 3}. Without recordAwardAll a received record
            // is returned as it is; with neither, the result is an empty map.
            if(recordAwardAll == null && record != null)
                return record;
            // Overwrites record with the rebuilt map, so after this call record reflects
            // recordAwardAll rather than any received legacy map.
            record = new HashMap<>();
            if(recordAwardAll != null && recordAwardAll.recordAward != null) {
                for(Map.Entry<String, LPAwardUserInfo> entry : recordAwardAll.recordAward.entrySet()) {
                    record.put(entry.getKey(), entry.getValue().count);
                }
            }
            return record;
        }

        /**
         * Prefers recordAwardAll, returning its map as is, which may be null; otherwise wraps each
         * legacy count in a new LPAwardUserInfo, e.g. {"u1": 3} becomes u1 mapped to an info built
         * from 3. The built map is new on each call, so changes to it are not kept.
         */
        public HashMap<String, LPAwardUserInfo> getRecordAward() {
            if(recordAwardAll != null)
                return recordAwardAll.recordAward;

            HashMap<String, LPAwardUserInfo> extra = new HashMap<>();
            if(record != null)
            for(Map.Entry<String, Integer> entry : record.entrySet()) {
                extra.put(entry.getKey(), new LPAwardUserInfo(entry.getValue()));
            }

            return extra;
        }

        @Override
        public String toString() {
            return "AwardValue{" +
                    "record=" + record +
                    ", to='" + to + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}

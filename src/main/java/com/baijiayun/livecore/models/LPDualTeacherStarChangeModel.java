/*
 * Broadcast payload for a dual-teacher layout change, pairing a user id with the layout's wire
 * string; the nested enum converts between those strings and constants.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


/**
 * 【广播】双师变身模型
 * */
public class LPDualTeacherStarChangeModel {
    @SerializedName("interface_type")
    public String interfaceType;

    @SerializedName("user_id")
    public String userId;

    public LPDualTeacherStarChangeModel(String interfaceType, String userId) {
        this.interfaceType = interfaceType;
        this.userId = userId;
    }

    public enum InterfaceType {
        BIPARTITE("bipartite"),//双师
        PICTURE_IN_PICTURE("pictureInPicture"),//画中画
        ONLY_STUDENT("onlyStudent");//纯学生
        private String type;

        InterfaceType(String type) {
            this.type = type;
        }

        /**
         * Maps the two known strings to their constants and any other string to ONLY_STUDENT, so
         * an unrecognized layout falls back to that constant.
         */
        public static InterfaceType from(String strType) {
            switch (strType) {
                case "bipartite":
                    return BIPARTITE;
                case "pictureInPicture":
                    return PICTURE_IN_PICTURE;
                default:
                    return ONLY_STUDENT;
            }
        }

        /**
         * Returns the wire string, which from maps back to the same constant for all three values.
         */
        public String getType() {
            return type;
        }
    }
}

/*
 * Describes an update to player views: an action on a media item named by id and mediaId, the
 * sender, and the set of player positions.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;


public class LPPlayerViewUpdateModel extends LPDataModel {

    @SerializedName("id")
    public String id;

    @SerializedName("mediaId")
    public String mediaId;

    public String from;

    @SerializedName("action")
    public LPConstants.LPPlayerAction action;

    @SerializedName("all")
    public Set<PlayerPosition> all;

    /**
     * Copies the scalar fields and builds a new HashSet holding the same PlayerPosition objects.
     * Adding to or removing from the copy's set leaves the original unchanged, but editing a
     * shared position affects both. A null set becomes an empty one.
     */
    public static LPPlayerViewUpdateModel copy(LPPlayerViewUpdateModel old) {
        LPPlayerViewUpdateModel newModel = new LPPlayerViewUpdateModel();

        newModel.action = old.action;
        newModel.id = old.id;
        newModel.from = old.from;
        newModel.mediaId = old.mediaId;
        if (old.all == null) {
            newModel.all = new HashSet<>();
        } else {
            newModel.all = new HashSet<>(old.all);
        }
        return newModel;
    }

    /**
     * Position and size arrive as strings; max and full have no annotation, so their JSON keys are
     * "max" and "full".
     */
    public static class PlayerPosition {
        @SerializedName("id")
        public String id;

        @SerializedName("x")
        public String x;

        @SerializedName("y")
        public String y;

        @SerializedName("width")
        public String width;

        @SerializedName("height")
        public String height;

        public int max;

        public int full;

        @SerializedName("mediaId")
        public String mediaId;

        /**
         * Two positions are equal when both id and mediaId match, with null matching null; x, y,
         * size, max and full are ignored. A set therefore holds at most one position per id and
         * mediaId pair.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlayerPosition that = (PlayerPosition) o;
            return (id == null && that.id == null || id != null && id.equals(that.id)) && (mediaId == null && that.mediaId == null || mediaId != null && mediaId.equals(that.mediaId));
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares; Objects.hash accepts null values.
            return Objects.hash(id, mediaId);
        }
    }
}

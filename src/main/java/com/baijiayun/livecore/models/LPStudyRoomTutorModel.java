/*
 * Tutor session record whose equality and hash depend only on tutorId, which is read from tutor_id
 * or id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.Objects;


public class LPStudyRoomTutorModel extends LPDataModel {
    @SerializedName(alternate = "id", value = "tutor_id")
    public String tutorId;

    public String from;

    public String to;

    @SerializedName("tutor_state")
    public int tutorState;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LPStudyRoomTutorModel that = (LPStudyRoomTutorModel) o;
        // Two models with the same tutorId are equal whatever their other fields hold; tutorId
        // must be non-null on this side, or equals throws.
        return tutorId.equals(that.tutorId);
    }

    @Override
    public int hashCode() {
        // Objects.hash on tutorId alone keeps hashCode consistent with equals, and it accepts
        // null.
        return Objects.hash(tutorId);
    }
}

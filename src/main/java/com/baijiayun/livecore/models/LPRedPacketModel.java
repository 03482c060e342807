/*
 * Red packet event with an id, a duration and a sensitivity; it is Serializable so it can pass
 * through Java serialization.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.io.Serializable;


public class LPRedPacketModel extends LPDataModel implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("duration")
    public int duration;

    /**
     * Gson runs the no-arg constructor, so this 1.0 default stays in place when the JSON has no
     * sensitivity key.
     */
    @SerializedName("sensitivity")
    public float sensitivity = 1.0f;

    public LPRedPacketModel() {
        super();
    }

    public LPRedPacketModel(String id, int duration) {
        // Calls the no-arg constructor first so that any setup done there also applies on this
        // path.
        this();
        this.id = id;
        this.duration = duration;
    }
}

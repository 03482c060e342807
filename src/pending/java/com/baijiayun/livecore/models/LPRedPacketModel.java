package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.io.Serializable;

import vo.JsonKey;

/**
 * Red packet settings keyed by id, with its duration and sensitivity.
 */
public class LPRedPacketModel extends LPDataModel implements Serializable {
    @JsonKey("id")
    public String id;

    @JsonKey("duration")
    public int duration;

    /**
     * Stays 1.0f unless the payload or a caller sets it.
     */
    @JsonKey("sensitivity")
    public float sensitivity = 1.0f;

    public LPRedPacketModel() {
        super();
    }

    public LPRedPacketModel(String id, int duration) {
        this();
        this.id = id;
        this.duration = duration;
    }
}

package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The size a played stream reports: userId is the stream's user (or media) id.
 */
public class LPVideoSizeModel extends LPDataModel {
    public String userId;
    public int sessionType;
    public int width;
    public int height;

    public LPVideoSizeModel(String userId, int sessionType, int width, int height) {
        this.userId = userId;
        this.sessionType = sessionType;
        this.width = width;
        this.height = height;
    }
}

/*
 * Model for a media stream loss-rate report: rate, media id, user id and a type code, all set
 * through the constructor. rate has no annotation, so its JSON key is "rate".
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPPresenterLossRateModel extends LPDataModel {

    public int rate;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("type")
    public int type;

    public LPPresenterLossRateModel(int rate, String mediaId, String userId, int type) {
        this.rate = rate;
        this.mediaId = mediaId;
        this.userId = userId;
        this.type = type;
    }
}

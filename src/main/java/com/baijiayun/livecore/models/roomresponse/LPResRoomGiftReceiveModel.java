/*
 * Carries a received-gift message read from a room reply, holding the gift and the sender and
 * receiver users. It exposes them through IGiftModel getters, each reading one field of those
 * nested objects.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.LPGiftModel;
import com.baijiayun.livecore.models.imodels.IGiftModel;


public class LPResRoomGiftReceiveModel extends LPResRoomModel implements IGiftModel {

    @SerializedName("gift")
    public LPGiftModel gift;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("to")
    public LPUserModel to;

    public LPResRoomGiftReceiveModel() {
    }


    @Override
    public String getFromUserId() {
        // Requires from to be present in the reply, since a null from throws NullPointerException
        // here. The other getters need gift or to in the same way.
        return from.userId;
    }

    @Override
    public float getMoney() {
        return gift.amount;
    }

    @Override
    public String getToUserId() {
        return to.userId;
    }

    @Override
    public int getType() {
        return gift.type;
    }
}

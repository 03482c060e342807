/*
 * Describes one user's media state in the room. It extends LPResRoomModel and implements
 * IMediaModel by returning the parsed LPUserModel and the audio_on and video_on flags. Each getter
 * returns the matching field directly.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.playback.bean.models.imodels.IMediaModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import com.google.gson.annotations.SerializedName;

public class LPMediaModel extends LPResRoomModel implements IMediaModel {
    public LPUserModel user;

    @SerializedName("audio_on")
    public boolean audioOn;

    @SerializedName("video_on")
    public boolean videoOn;

    /**
     * Returns the LPUserModel field widened to IUserModel; it is null if the JSON had no user.
     */
    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }
}

/*
 * Carries a media-control message for one user, with audio, video and speak state, and exposes it
 * through IMediaControlModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;


public class LPResRoomMediaControlModel extends LPResRoomModel implements IMediaControlModel {

    @SerializedName("video_on")
    public boolean video_on;
    @SerializedName("audio_on")
    public boolean audio_on;
    @SerializedName("speak_state")
    public int speak_state;
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("agent_send_to")
    public String sendTo;

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public boolean isApplyAgreed() {
        // Only speak_state 0 counts as agreed. Any other value, for example 1, returns false.
        return speak_state == 0;
    }

    @Override
    public boolean isAudioOn() {
        return audio_on;
    }

    @Override
    public boolean isVideoOn() {
        return video_on;
    }
}

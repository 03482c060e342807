/*
 * A published media stream in a room, parsed from JSON and exposed through IMediaModel. Its user
 * id and mediaId combine into stream ids: getMediaId derives a composite id, getRealMediaId a
 * plain one, and the source type is read from the composite id. Audio, video and screen-share
 * flags can change after parsing. The hand-up and screen-share flags are transient and local only,
 * and fixed answers mark this as an unmixed single stream with no extras.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.utils.LPMediaIdUtils;

import java.util.ArrayList;
import java.util.List;


public class LPMediaModel extends LPResRoomModel implements IMediaModel {

    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    /**
     * 是否保活
     */
    @SerializedName("keep_alive")
    public boolean keepAlive;

    @SerializedName("video_resolution")
    public LPMediaResolutionModel videoResolution;

    @SerializedName("skip_release")
    public int skipRelease;
    /**
     * 是否是屏幕分享
     */
    @SerializedName("is_screen_sharing")
    public int isScreenSharing;

    public LPUserModel user;
    @SerializedName("definitions")
    public ArrayList<LPConstants.VideoDefinition> videoDefinitions;
    /**
     * 举手的推流
     */
    public transient boolean isHandUp;
    /**
     * 是否是屏幕分享的流（本地用）
     */
    public transient boolean screenShareFlag;

    @SerializedName("publish_server")
    public LPIpAddress publishServer;

    @SerializedName("publish_index")
    public int  publishIndex;

    /**
     * Starts at 1, which stays when parsed JSON lacks support_mute_stream, since the initializer
     * runs when the object is constructed.
     */
    @SerializedName("support_mute_stream")
    public int supportMuteStream = 1;

    @SerializedName("has_low_stream")
    public int hasLowStream;

    @SerializedName("link_type")
    public LPConstants.LPLinkType link_type;

    /**
     * An empty mediaId, or one equal to the user id, gives the user id itself. Otherwise both are
     * parsed as ints and the result is the user id, an underscore and a suffix: the difference
     * when the stream id is larger, else the stream id. For example, user 1230 with stream 1235
     * gives 1230_5, and with stream 7 gives 1230_7.
     */
    @Override
    public String getMediaId() {
        String newMediaId;
        if (TextUtils.isEmpty(mediaId)) {
            newMediaId = user.userId;
        } else if (mediaId.equals(user.userId)) {
            newMediaId = mediaId;
        } else {
            int publishUserId = Integer.MAX_VALUE;
            int myUserId = 0;
            try {
                publishUserId = Integer.parseInt(mediaId);
                myUserId = Integer.parseInt(user.userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (publishUserId > myUserId) {
                newMediaId = user.userId + "_" + (publishUserId - myUserId);
            } else {
                newMediaId = user.userId + "_" + mediaId;
            }
        }
        return newMediaId;
    }

    /**
     * Always null for this model; hasExtraStreams agrees by returning false.
     */
    @Override
    public List<? extends IMediaModel> getExtraStreams() {
        return null;
    }

    /**
     * Same cases as getMediaId, but instead of appending a suffix it replaces the user id's last
     * character: user 1230 with stream 1235 gives 123 plus 5, that is 1235, and with stream 7
     * gives 1237.
     */
    @Override
    public String getRealMediaId() {
        String realMediaId;
        if (TextUtils.isEmpty(mediaId)) {
            realMediaId = user.userId;
        } else if (mediaId.equals(user.userId)) {
            realMediaId = mediaId;
        } else {
            int publishUserId = 0;
            int myUserId = 0;
            try {
                myUserId = Integer.parseInt(user.userId);
                publishUserId = Integer.parseInt(mediaId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (publishUserId > myUserId) {
                realMediaId = user.userId.substring(0, user.userId.length() - 1) + (publishUserId - myUserId);
            } else {
                realMediaId = user.userId.substring(0, user.userId.length() - 1) + mediaId;
            }
        }
        return realMediaId;
    }

    @Override
    public LPConstants.MediaSourceType getMediaSourceType() {
        // Derives the source type from the composite id of getMediaId, not from the raw mediaId.
        return LPMediaIdUtils.getMediaSourceType(getMediaId());
    }

    /**
     * 是否是混流
     *
     * @return true：混流
     */
    @Override
    public boolean isMixedStream() {
        return false;
    }

    @Override
    public boolean isHandUp() {
        return isHandUp;
    }

    /**
     * Returns 0 when no resolution was received or set, and likewise for the height below.
     */
    @Override
    public int getOriginalVideoWidth() {
        return videoResolution == null ? 0 : videoResolution.width;
    }

    @Override
    public int getOriginalVideoHeight() {
        return videoResolution == null ? 0 : videoResolution.height;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public void setVideoOn(boolean isTrue) {
        videoOn = isTrue;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public void setAudioOn(boolean isTrue) {
        audioOn = isTrue;
    }

    @Override
    public int skipRelease() {
        return skipRelease;
    }

    @Override
    public boolean isWarmingUpVideo() {
        return false;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    /**
     * Reports the local transient flag, not the server's isScreenSharing value; nothing in this
     * class links the two.
     */
    @Override
    public boolean isScreenShare() {
        return screenShareFlag;
    }

    @Override
    public void setScreenShareFlag(boolean screenShareFlag) {
        this.screenShareFlag = screenShareFlag;
    }

    @Override
    public List<LPConstants.VideoDefinition> getVideoDefinitions() {
        // A missing list yields a new empty list on each call, so adding to it changes nothing
        // here; a present list is returned itself, so edits to it go into this model.
        if (videoDefinitions == null)
            return new ArrayList<>();
        return videoDefinitions;
    }

    @Override
    public boolean hasExtraStreams() {
        return false;
    }

    @Override
    public String toString() {
        return "LPMediaModel{" +
                "mediaId=" + mediaId +
                ", videoOn=" + videoOn +
                ", audioOn=" + audioOn +
                ", user=" + user +
                '}';
    }

    public void setVideoResolution(LPMediaResolutionModel videoResolution) {
        this.videoResolution = videoResolution;
    }
}

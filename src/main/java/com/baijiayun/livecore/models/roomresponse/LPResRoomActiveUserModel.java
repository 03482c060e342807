/*
 * Describes one published media stream of a room user, read from JSON and served through
 * IMediaModel. getMediaId turns mediaId and userId into a composite userId_suffix id,
 * getMediaSourceType classifies the stream from that id's last character, and getRealMediaId
 * rebuilds a single plain id. setMedia and the LPMediaModel constructor copy fields in from an
 * LPMediaModel; getMediaModel copies them out into a new one.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMediaResolutionModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;


public class LPResRoomActiveUserModel extends LPResRoomUserModel implements IMediaModel {
    @SerializedName("video_on")
    public boolean videoOn;

    @SerializedName("keep_alive")
    public boolean keepAlive;

    @SerializedName("audio_on")
    public boolean audioOn;

    @SerializedName("publish_index")
    public int publishIndex;

    @SerializedName("is_screen_sharing")
    public int isScreenSharing;

    @SerializedName("publish_server")
    public LPIpAddress publishServer;

    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    @SerializedName("definitions")
    public ArrayList<LPConstants.VideoDefinition> videoDefinitions;

    @SerializedName("video_resolution")
    public LPMediaResolutionModel videoResolution;

    @SerializedName("media_id")
    public String mediaId;

    /**
     * Extra streams of this user; getMediaSourceType defers to the first one when this entry has
     * no mediaId and userId is "-1".
     */
    @SerializedName("media_ext")
    public List<LPResRoomActiveUserModel> extMedia;

    public int skipRelease;

    public LPResRoomActiveUserModel() {

    }

    /**
     * Returns userId when mediaId is empty, mediaId when both are equal, and otherwise userId, an
     * underscore and a suffix. With mediaId "102" and userId "100", left 102 exceeds right 100,
     * giving "100_2"; with mediaId "5" the else branch gives "100_5".
     */
    @Override
    public String getMediaId() {
        if (TextUtils.isEmpty(mediaId)) {
            return userId;
        } else {
            if (mediaId.equals(userId)) {
                return mediaId;
            } else {
                // If parsing mediaId fails, left stays Integer.MAX_VALUE and right stays 0, so the
                // suffix becomes 2147483647; if only userId fails, right stays 0 and a positive
                // mediaId becomes the suffix.
                int left = Integer.MAX_VALUE, right = 0;
                try {
                    left = Integer.parseInt(mediaId);
                    right = Integer.parseInt(userId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (left > right) {
                    return userId + "_" + (left - right);
                } else {
                    return userId + "_" + mediaId;
                }
            }
        }
    }

    // 根据复合 mediaId 的最后一位判断流来源
    @Override
    public LPConstants.MediaSourceType getMediaSourceType() {
        // An entry with an empty mediaId and userId "-1" takes its type from its first extra
        // stream, if it has one.
        if (TextUtils.isEmpty(mediaId) && "-1".equals(userId)) {
            if (extMedia != null && extMedia.size() > 0) {
                return extMedia.get(0).getMediaSourceType();
            }
        }
        String mediaId = getMediaId();
        // The composite id decides here, not the raw field: an id with no underscore, such as the
        // bare userId returned for an empty mediaId, counts as the main camera.
        if (TextUtils.isEmpty(mediaId) || !mediaId.contains("_")) {
            return LPConstants.MediaSourceType.MainCamera;
        }
        // Only the last character counts, so "100_2" and "100_12" both map to MainScreenShare, and
        // any other final character falls to MainCamera.
        switch (mediaId.substring(mediaId.length() - 1)) {
            case "0":
                return LPConstants.MediaSourceType.MainCamera;
            case "1":
                return LPConstants.MediaSourceType.ExtCamera;
            case "2":
                return LPConstants.MediaSourceType.MainScreenShare;
            case "3":
                return LPConstants.MediaSourceType.ExtScreenShare;
            case "4":
                return LPConstants.MediaSourceType.Media;
            case "5":
                return LPConstants.MediaSourceType.ExtMedia;
            default:
                return LPConstants.MediaSourceType.MainCamera;
        }
    }

    /**
     * Rebuilds a plain id by swapping out userId's last character; left is userId and right is
     * mediaId, and a failed parse leaves that side at 0. With userId "100" and mediaId "102",
     * right exceeds left by 2, giving "10" + "2" = "102"; with mediaId "5" the result is "10" +
     * "5" = "105". Both branches cut one character from userId, so userId must be non-empty here.
     */
    @Override
    public String getRealMediaId() {
        if (TextUtils.isEmpty(mediaId)) {
            return this.userId;
        } else {
            if (mediaId.equals(this.userId)) {
                return mediaId;
            } else {
                int left = 0, right = 0;
                try {
                    left = Integer.parseInt(this.userId);
                    right = Integer.parseInt(mediaId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (right > left) {
                    return this.userId.substring(0, this.userId.length() - 1) + (right - left);
                } else {
                    return this.userId.substring(0, this.userId.length() - 1) + mediaId;
                }
            }
        }
    }

    // -----自己定义额外属性，不要串值----
    // 是否为混流
    public boolean isMixedStream;
    // 是否为屏幕共享流
    public transient boolean screenShareFlag;

    /**
     * Transient like screenShareFlag, so Gson's default settings skip it in both directions;
     * isMixedStream above is not transient.
     */
    public transient boolean isWarmingUpVideo;

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public boolean isHandUp() {
        return false;
    }

    @Override
    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    /**
     * Reports the locally set screenShareFlag, not the is_screen_sharing integer from the server.
     */
    @Override
    public boolean isScreenShare() {
        return screenShareFlag;
    }

    @Override
    public void setScreenShareFlag(boolean screenShare) {
        this.screenShareFlag = screenShare;
    }

    @Override
    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }

    @Override
    public boolean isWarmingUpVideo() {
        return isWarmingUpVideo;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public boolean isMixedStream() {
        return isMixedStream;
    }

    /**
     * May return null; hasExtraStreams is true only for a non-null, non-empty list, so check it
     * first.
     */
    @Override
    public List<? extends IMediaModel> getExtraStreams() {
        return extMedia;
    }

    @Override
    public boolean hasExtraStreams() {
        return extMedia != null && extMedia.size() > 0;
    }

    @Override
    public int getOriginalVideoHeight() {
        return videoResolution == null ? 0 : videoResolution.height;
    }

    @Override
    public int getOriginalVideoWidth() {
        return videoResolution == null ? 0 : videoResolution.width;
    }

    /**
     * When the field is null, a new empty list is returned each time and never stored, so adding
     * to it leaves the model unchanged.
     */
    @Override
    public List<LPConstants.VideoDefinition> getVideoDefinitions() {
        return videoDefinitions == null ? new ArrayList<>() : videoDefinitions;
    }

    /**
     * Copies the user, video and audio flags, publish index and server, link type and definitions;
     * unlike setMedia it leaves skipRelease at 0, and mediaId and keepAlive keep their defaults.
     */
    public LPResRoomActiveUserModel(LPMediaModel mediaModel) {
        super.setUser(mediaModel.user);

        this.videoOn = mediaModel.videoOn;
        this.audioOn = mediaModel.audioOn;
        this.publishIndex = mediaModel.publishIndex;
        this.publishServer = mediaModel.publishServer;
        this.linkType = mediaModel.link_type;
        this.videoDefinitions = mediaModel.videoDefinitions;
    }

    /**
     * Overwrites the same fields from an existing media model, skipRelease included; mediaId,
     * keepAlive and isScreenSharing are left as they were.
     */
    public void setMedia(LPMediaModel media) {
        super.setUser(media.user);
        this.videoOn = media.videoOn;
        this.audioOn = media.audioOn;
        this.publishIndex = media.publishIndex;
        this.publishServer = media.publishServer;
        this.linkType = media.link_type;
        this.videoDefinitions = media.videoDefinitions;
        this.skipRelease = media.skipRelease;
    }

    /**
     * Builds a new LPMediaModel whose user is this object itself, so later changes here show
     * through model.user; it also carries mediaId, keepAlive and isScreenSharing.
     */
    public LPMediaModel getMediaModel() {
        LPMediaModel model = new LPMediaModel();
        model.user = this;
        model.videoOn = videoOn;
        model.audioOn = audioOn;
        model.link_type = linkType;
        model.publishIndex = publishIndex;
        model.publishServer = publishServer;
        model.isScreenSharing = isScreenSharing;
        model.skipRelease = skipRelease;
        model.videoDefinitions = videoDefinitions;
        model.mediaId = mediaId;
        model.keepAlive = keepAlive;
        return model;
    }

    @Override
    public int skipRelease() {
        return skipRelease;
    }

    @Override
    public String toString() {
        return "LPResRoomActiveUserModel{" +
                "videoOn=" + videoOn +
                ", audioOn=" + audioOn +
                ", mediaId='" + mediaId + '\'' +
                ", userId='" + userId + '\'' +
                ", number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", endType=" + endType +
                '}';
    }
}

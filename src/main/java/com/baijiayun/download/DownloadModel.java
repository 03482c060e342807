/*
 * Describes one download unit: its identity, file location, progress and the playback metadata
 * needed offline. It is turned into JSON for storage and parsed back when loading. A playback
 * download is a chain: the video or audio head links through nextModel to a signal model. equals
 * and getKey define the identity used to match tasks and stored entries.
 */
package com.baijiayun.download;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.videoplayer.bean.PartnerConfig;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.SubtitleItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;


public class DownloadModel implements Serializable {
    public long videoId;
    public long sessionId;
    /**
     * Stays -1 for models that never set it, such as video downloads, so those compare equal only
     * to other models at -1.
     */
    public int version = -1;
    public long roomId;
    public String url;
    public VideoDefinition definition;
    public long videoDuration;//视频时长
    public FileType fileType;
    public String targetName;
    public TaskStatus status;
    public String targetFolder;
    public long totalLength;
    public long downloadLength;
    public long speed;
    public Serializable data;
    public int recordType;
    public LPConstants.TemplateType templateName;
    public int smallCourseRecordType;
    public int live1v1BlackboardPages;
    public String whiteboardUrl;
    public long partnerId;
    public String guid;
    public PartnerConfig partnerConfig;
    public PlayItem playItem;
    public String coverUrl;
    public int isVideoMain;
    public long invalidTs;
    public String videoName;
    public boolean isEncrypt;
    public String videoToken;
    public String extraInfo;
    public DownloadModel nextModel;
    /**
     * Transient, so Java serialization skips it; a model restored that way has null here, because
     * its constructor does not run.
     */
    public transient LinkedList<String> availableCDN;
    public List<SubtitleItem> subtitleItems;
    /**
     * The JSON name differs from the field name, so stored data must use this key.
     */
    @SerializedName("key_frame_desc_list")
    public List<LPKeyFrameModel> keyFrameModelList;
    @SerializedName("live_hourse_lamp")
    public LPHorseLamp horseLamp;

    /**
     * A new model starts as New with an empty CDN list.
     */
    public DownloadModel() {
        status = TaskStatus.New;
        availableCDN = new LinkedList<>();
    }

    /**
     * Identity is videoId, fileType, roomId, sessionId and version. url, status and definition are
     * ignored, so a model rebuilt with a fresh URL still matches the stored one.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadModel)) {
            return false;
        }
        DownloadModel model = (DownloadModel) o;
        if (videoId != model.videoId) {
            return false;
        } else {
            if (fileType != model.fileType) return false;
        }
        if (roomId != model.roomId) return false;
        if (sessionId != model.sessionId) return false;
        return version == model.version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, sessionId, roomId, version);
    }


    /**
     * For example, videoId 42 gives "42" followed by the fileType's type string. fileType must be
     * set, or this throws. Room, session and version are not part of the key, so models differing
     * only in those map to the same stored entry.
     */
    public String getKey() {
        return String.valueOf(videoId) + fileType.getType();
    }

    @Override
    public String toString() {
        return "DownloadModel{" +
                "videoId=" + videoId +
                ", sessionId=" + sessionId +
                ", version=" + version +
                ", roomId=" + roomId +
                ", url='" + url + '\'' +
                ", definition=" + definition +
                ", videoDuration=" + videoDuration +
                ", fileType=" + fileType +
                ", targetName='" + targetName + '\'' +
                ", status=" + status +
                ", targetFolder='" + targetFolder + '\'' +
                ", totalLength=" + totalLength +
                ", downloadLength=" + downloadLength +
                ", speed=" + speed +
                ", data=" + data +
                ", coverUrl=" + coverUrl +
                "', isEncrypt=" + isEncrypt +
                ", videoToken='" + videoToken + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", nextModel=" + nextModel +
                '}';
    }
}

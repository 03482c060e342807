/*
 * Keeps the state of the one video being played and turns either an online VideoItem or a
 * downloaded model into playable data. For online playback, the caller runs setVideoItem and then
 * makeOnlineVideoItem, which builds the server definition list, picks a definition with its
 * PlayItem, and fills runtimeVideoInfo. getVideoUri and getVideoCDN then read that PlayItem's CDN
 * at cdnIndex, which switchCDN moves and changeSelectedDefinition resets. For local playback,
 * makeVideoItem records the file path and builds a minimal VideoItem, and the onlineVideo flag
 * decides which source the getters read. It also caches ev2 file data by video id.
 */
package com.baijiayun.videoplayer.util;

import androidx.annotation.Nullable;
import io.reactivex.subjects.BehaviorSubject;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.playback.bean.PBEv2FileData;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.RuntimeVideoInfo;
import com.baijiayun.videoplayer.bean.SectionItem;
import com.baijiayun.videoplayer.bean.VideoItem;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 视频播放相关数据转换处理的Helper类
 */
public class VideoDataSourceHelper {

    // 记录当前播放的是那路CDN
    private int cdnIndex = 0;

    // 是否为在线视频
    private boolean onlineVideo = false;

    // 是否有单独音频
    private boolean hasAudioUrl = false;

    // 需要播放的视频信息
    private VideoItem videoItem;

    // 根据用户选择的清晰度选中的播放Item
    private PlayItem playItem;

    // 音频播放Item，如果有单独音频的话，会以此更新到videoItem.playInfo.audio
    private PlayItem audioPlayItem;

    // 当前选中的播放清晰度
    private VideoDefinition selectedDefinition;

    // 服务器支持的清晰度列表, 在线视频使用
    private List<VideoDefinition> serverDefinitionList = new ArrayList<>();

    // 优先清晰度列表，不为空时会按顺序在服务端支持的清晰度中选取
    private Iterable<VideoDefinition> preferredDefinitions;

    // ev2信息缓存
    private final Map<String, PBEv2FileData> xorSourceMap = new HashMap<>();

    // 本地或者onlineVideoId播放封装成的RuntimeVideoInfo
    private RuntimeVideoInfo runtimeVideoInfo = new RuntimeVideoInfo();

    // CDN的个数发生变化时 通知更新
    private BehaviorSubject<Integer> subjectOfCDNCountChange = BehaviorSubject.create();

    /**
     * 是否允许评论视频
     */
    public boolean canCommentVideo() {
        // The online check runs first, so partnerConfig is read only for online videos.
        if (videoItem == null) {
            return false;
        }
        return isOnlineVideo() && videoItem.partnerConfig.enableVideoComment;
    }

    /**
     * 当用户手动选择清晰度时，切换内部的标识
     */
    public void changeSelectedDefinition(VideoDefinition selected) {
        this.selectedDefinition = selected;
        // A definition change restarts from the first CDN of the new PlayItem. If the VideoItem
        // has no entry for that definition, playItem becomes null and getVideoUri returns null.
        cdnIndex = 0;
        // selected must not be null here, because switching on a null enum throws
        // NullPointerException.
        playItem = getPlayInfoByDefinition(videoItem, selectedDefinition);
        runtimeVideoInfo.setDefinition(selected);
    }

    public LPHorseLamp getHorseLamp() {
        return videoItem == null ? null : videoItem.horseLamp;
    }

    /**
     * Wraps the separate audio URL in a one-CDN PlayItem tagged "audio" and stores it where the
     * Audio case of getPlayInfoByDefinition reads it. It needs videoItem and its playInfo to be
     * non-null.
     */
    private void makeAudioPlayItem(String audioUrl) {

        audioPlayItem = new PlayItem();
        CDNInfo audioCdn = new CDNInfo();
        audioCdn.definition = "audio";
        audioCdn.duration = videoItem.duration;
        audioCdn.height = 0;
        audioCdn.weight = 0;
        audioCdn.width = 0;
        audioCdn.url = audioUrl;
        audioCdn.enc_url = audioUrl;
        audioPlayItem.cdnList = new CDNInfo[]{audioCdn};
        audioPlayItem.definition = "audio";
        audioPlayItem.size = 0;
        videoItem.playInfo.audio = audioPlayItem;
    }

    /**
     * 获取指定清晰度对应的播放Item
     */
    public PlayItem getPlayInfoByDefinition(VideoItem videoItem, VideoDefinition definition) {

        // Each listed definition maps to its own playInfo field, and any other value falls through
        // to playInfo.high.
        switch (definition) {
            case Audio:
                return videoItem.playInfo.audio;
            case _720P:
                return videoItem.playInfo._720p;
            case _1080P:
                return videoItem.playInfo._1080p;
            case SHD:
                return videoItem.playInfo.superHD;
            case SD:
                return videoItem.playInfo.low;
        }
        return videoItem.playInfo.high;
    }

    /**
     * 获取当前播放的CDN信息，仅在线视频有效
     */
    public String getVideoCDN() {
        if (onlineVideo && playItem != null) {
            // The modulo keeps the index in range after switchCDN has moved past the end. For
            // example, with 3 CDNs and cdnIndex 4, CDN 1 is used.
            return playItem.cdnList[cdnIndex % playItem.cdnList.length].cdn;
        }
        return null;
    }

    /**
     * 获取当前播放地址：在线视频为当前CDN的url，本地视频为文件路径
     */
    public String getVideoUri() {
        // The online branch reads the current CDN's url and the local branch reads the path set by
        // makeVideoItem; each returns null when its source is absent.
        return onlineVideo ? playItem == null ? null : playItem.cdnList[cdnIndex % playItem.cdnList.length].url
                : runtimeVideoInfo == null ? null : runtimeVideoInfo.getPath();
    }

    /**
     * 获取需要绘制的水印信息：视频信息中有水印时，若SDK初始化时传入了水印配置则使用该配置
     */
    public VideoItem.WaterMark getWatermark() {
        if (videoItem == null) {
            return null;
        }
        VideoItem.WaterMark waterMark = videoItem.waterMark == null ? null : videoItem.waterMark;
        // The SDK-level watermark replaces the video's own watermark only when the video has one.
        // If the video has none, null is returned even when the SDK has one.
        if (waterMark != null && BJYPlayerSDK.waterMark != null) {
            waterMark = BJYPlayerSDK.waterMark;
        }
        return waterMark;
    }

    /**
     * 根据在线视频信息初始化清晰度列表和播放Item
     */
    public void makeOnlineVideoItem() {
        onlineVideo = true;
        // Reset before the null check so a missing item leaves no definition from an earlier
        // video.
        selectedDefinition = null;
        if (videoItem == null) {
            return;
        }

        hasAudioUrl = !TextUtils.isEmpty(videoItem.audioUrl);
        VideoDefinition vodDefault = VideoDefinition.from(videoItem.vodDefaultDefinition);
        serverDefinitionList.clear();
        for (VideoItem.DefinitionItem item : videoItem.definition) {
            serverDefinitionList.add(VideoDefinition.from(item.type));
        }
        // Audio is appended after the server definitions so that preferences, hasDefinition and
        // the reported definition list can all include it.
        if (hasAudioUrl) {
            makeAudioPlayItem(videoItem.audioUrl);
            serverDefinitionList.add(VideoDefinition.Audio);
        }
        // Preferences are scanned in their own order and the first one the server supports wins.
        // For example, preferences [1080P, 720P] against server [SD, 720P] select 720P. With no
        // match or no preferences, vodDefaultDefinition is used without checking the server list.
        if (preferredDefinitions != null && preferredDefinitions.iterator().hasNext()) {
            for (VideoDefinition definition : preferredDefinitions)
                if (serverDefinitionList.contains(definition)) {
                    selectedDefinition = definition;
                    break;
                }
            if (selectedDefinition == null)
                selectedDefinition = vodDefault;
        } else {
            selectedDefinition = vodDefault;
        }
        // A newly set video starts from its first CDN.
        cdnIndex = 0;
        playItem = getPlayInfoByDefinition(videoItem, selectedDefinition);
        runtimeVideoInfo.setVideoId(videoItem.videoId);
        runtimeVideoInfo.setDefinition(selectedDefinition);
        // A mixedDuration of 0 counts as absent, so the plain duration is used instead.
        long duration = videoItem.mixedDuration == 0 ? videoItem.duration : videoItem.mixedDuration;
        runtimeVideoInfo.setDuration((int) duration);
        runtimeVideoInfo.setDefinitions(serverDefinitionList);
        runtimeVideoInfo.setVideoTitle(videoItem.videoInfo.title);
        runtimeVideoInfo.setSubtitleItemList(videoItem.subtitleItems);
    }

    public void makeLocalVideoItem(DownloadModel downloadModel) {
    }

    /**
     * Switches to local mode and fills runtimeVideoInfo from the download, with the path joined
     * from folder and file name by the platform separator. The VideoItem it builds has only the
     * fields set below; playInfo and partnerConfig are left unset.
     */
    public VideoItem makeVideoItem(DownloadModel downloadModel) {
        onlineVideo = false;
        runtimeVideoInfo.setVideoTitle(downloadModel.videoName);
        runtimeVideoInfo.setVideoId(downloadModel.videoId);
        runtimeVideoInfo.setPath(downloadModel.targetFolder + File.separator + downloadModel.targetName);
        runtimeVideoInfo.setDefinition(downloadModel.definition);
        runtimeVideoInfo.setDuration((int) downloadModel.videoDuration);
        runtimeVideoInfo.setSubtitleItemList(downloadModel.subtitleItems);
        VideoItem videoItem = new VideoItem();
        videoItem.reportInterval = 120;
        videoItem.videoInfo = new SectionItem();
        videoItem.videoInfo.partnerId = downloadModel.partnerId;
        videoItem.videoId = downloadModel.videoId;
        videoItem.duration = downloadModel.videoDuration;
        videoItem.guid = downloadModel.guid;
        videoItem.subtitleItems = downloadModel.subtitleItems;
        videoItem.horseLamp = downloadModel.horseLamp;
        // playItem is not touched here, so in local mode getVideoCDN returns null and getVideoUri
        // returns the file path.
        this.videoItem = videoItem;
        return this.videoItem;
    }

    public void release() {
        // After this call, methods that write runtimeVideoInfo must not be called; getVideoUri
        // handles the null and returns null.
        runtimeVideoInfo = null;
        videoItem = null;
        playItem = null;
        audioPlayItem = null;
    }

    public void setRuntimeVideoId(long videoId) {
        // Marks the video as online without building a PlayItem; playItem and cdnIndex keep their
        // values.
        onlineVideo = true;
        runtimeVideoInfo.setVideoId(videoId);
    }

    /**
     * 切换下一个CDN
     *
     * @return false表示已经没有可以切换的CDN了
     */
    public boolean switchCDN() {
        if (playItem == null) {
            return false;
        }
        // Pre-increments, so the first call moves from CDN 0 to CDN 1. With 2 CDNs, the second
        // call makes the index 2 and returns false. The index keeps growing and the getters wrap
        // it with modulo.
        return ++cdnIndex < playItem.cdnList.length;
    }

    /**
     * 切换到指定序号的CDN，序号按CDN个数取模
     *
     * @return playItem为空时返回false
     */
    public boolean switchCDN(int targetIndex) {
        if (playItem == null) {
            return false;
        }
        // Wraps the target into range; with 3 CDNs, target 5 selects CDN 2.
        cdnIndex = targetIndex % playItem.cdnList.length;
        return cdnIndex < playItem.cdnList.length;
    }

    public boolean hasDefinition(VideoDefinition definition) {
        // Reflects the last makeOnlineVideoItem run, including Audio when a separate audio URL was
        // present.
        return serverDefinitionList.contains(definition);
    }

    public void setPreferredDefinitions(Iterable<VideoDefinition> definitions) {
        this.preferredDefinitions = definitions;
    }

    public boolean isOnlineVideo() {
        return onlineVideo;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public PlayItem getPlayItem() {
        return playItem;
    }

    public void setXorSourceData(String vid, PBEv2FileData data) {
        // Entries are replaced per vid and never removed in this class, and release leaves them in
        // place.
        xorSourceMap.put(vid, data);
    }

    @Nullable
    public PBEv2FileData getXorSourceData(String vid) {
        return xorSourceMap.get(vid);
    }

    public VideoDefinition getSelectedDefinition() {
        return selectedDefinition;
    }

    public RuntimeVideoInfo getRuntimeVideoInfo() {
        return runtimeVideoInfo;
    }

    public int getCdnIndex() {
        return cdnIndex;
    }

    public BehaviorSubject<Integer> getObservableOfCDNCountChange() {
        return subjectOfCDNCountChange;
    }

}

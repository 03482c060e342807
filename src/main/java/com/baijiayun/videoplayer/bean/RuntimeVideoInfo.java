/*
 * Mutable BJYVideoInfo that is filled through setters and whose getters return the stored values
 * unchanged; fields that were never set read as null or 0. It also carries a local path that is
 * not part of the interface.
 */
package com.baijiayun.videoplayer.bean;

import androidx.annotation.Nullable;

import com.baijiayun.constant.VideoDefinition;


import java.util.List;

public class RuntimeVideoInfo implements BJYVideoInfo {
    private String path;
    private String title;
    private VideoDefinition definition;
    private List<VideoDefinition> definitions;
    private int duration;
    private List<SubtitleItem> subtitleItemList;
    private long videoId;

    /**
     * Not declared in BJYVideoInfo, so code that holds only the interface type cannot reach it.
     */
    public String getPath() {
        return path;
    }

    @Override
    public long getVideoId() {
        return videoId;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getVideoTitle() {
        return title;
    }

    @Override
    public List<SubtitleItem> getSubtitleItemList() {
        return subtitleItemList;
    }

    /**
     * Returns the list given to setDefinitions, or null if that setter was never called.
     */
    @Nullable
    @Override
    public List<VideoDefinition> getSupportedDefinitionList() {
        return definitions;
    }

    @Override
    public VideoDefinition getDefinition() {
        return definition;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * Backs getVideoTitle, although the field is named title.
     */
    public void setVideoTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDefinition(VideoDefinition definition) {
        this.definition = definition;
    }

    public void setSubtitleItemList(List<SubtitleItem> subtitleItemList) {
        this.subtitleItemList = subtitleItemList;
    }

    public void setDefinitions(List<VideoDefinition> definitions) {
        this.definitions = definitions;
    }
}

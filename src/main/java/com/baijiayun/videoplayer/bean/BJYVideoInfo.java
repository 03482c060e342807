/*
 * Read-only description of a playable video: id, duration, title, current definition, subtitles,
 * and a supported-definition list that may be null.
 */
package com.baijiayun.videoplayer.bean;

import androidx.annotation.Nullable;

import com.baijiayun.constant.VideoDefinition;


import java.util.List;

public interface BJYVideoInfo {
    long getVideoId();

    int getDuration();

    String getVideoTitle();

    VideoDefinition getDefinition();

    List<SubtitleItem> getSubtitleItemList();

    @Nullable
    List<VideoDefinition> getSupportedDefinitionList();
}

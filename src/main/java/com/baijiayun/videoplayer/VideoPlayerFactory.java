/*
 * Creates players: two static helpers make a context-less default player and a player view, while
 * Builder collects options and applies them in build. build picks the mixed or plain
 * implementation and throws NullPointerException if setContext was never called. It then applies
 * background audio, looping, preferred definitions, lifecycle observation, breakpoint memory and
 * user info to the new player. Setters return the builder for chaining and affect nothing until
 * build.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.util.List;

/**
 * 创建播放器
 */
public class VideoPlayerFactory {

    /**
     * 创建未传入Context的默认播放器
     */
    public static IBJYVideoPlayer createDefaultVideoPlayer() {
        // The context is null here, whereas build refuses a missing context.
        return new BJYVideoPlayerImpl(null);
    }

    public static BJYPlayerView createPlayerView(Context context) {
        return new BJYPlayerView(context);
    }

    public static class Builder {
        /**
         * Holds the application context taken in setContext; build requires it.
         */
        private Context mContext;
        private boolean supportBackgroundAudio = false;
        private boolean supportLooping = false;
        private boolean supportBreakPointPlay = false;
        private boolean isMixedPlayback = false;
        /**
         * Read only for the plain player; the mixed constructor takes the context alone, so this
         * flag has no effect in mixed mode.
         */
        private boolean enableStatisticsReport = true;
        private List<VideoDefinition> preferredDefinitionList;
        private String userName;
        private String userIdentity;
        private Lifecycle lifecycle;

        public IBJYVideoPlayer build() {
            BJYVideoPlayerImpl videoPlayer;
            if (isMixedPlayback) {
                // The mixed subclass reports positions on the combined timeline of segments.
                videoPlayer = new BJYVideoPlayerMixedImpl(checkNotNull(mContext, "context == null, please call setContext first."));
            } else {
                videoPlayer = new BJYVideoPlayerImpl(checkNotNull(mContext, "context == null, please call setContext first."), enableStatisticsReport);
            }
            videoPlayer.supportBackgroundAudio(supportBackgroundAudio);
            videoPlayer.supportLooping(supportLooping);
            if (null != preferredDefinitionList) {
                videoPlayer.setPreferredDefinitions(preferredDefinitionList);
            }
            if (null != lifecycle) {
                lifecycle.addObserver(videoPlayer);
            }
            if (supportBreakPointPlay) {
                // Enabled after construction; with it on, play() resumes from saved positions.
                videoPlayer.enableBreakPointMemory(checkNotNull(mContext, "context == null"));
            }
            // Set when either value is non-empty; the other is passed as is, possibly null.
            if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userIdentity)) {
                videoPlayer.setUserInfo(userName, userIdentity);
            }
            return videoPlayer;
        }

        public Builder setUserInfo(String userName, String userIdentity) {
            this.userName = userName;
            this.userIdentity = userIdentity;
            return this;
        }

        @NonNull
        private static <T> T checkNotNull(T obj, String errorMessage) {
            if (obj == null)
                throw new NullPointerException(errorMessage);
            return obj;
        }

        public Builder setContext(Context context) {
            // Stores the application-wide context; a null argument throws here.
            mContext = context.getApplicationContext();
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        /**
         * 是否是混播播放器，混播时播放进度与时长按拼接在一起的片段时间计算
         * @param isMixedPlayback 是否是混播器
         */
        public Builder setMixedPlayback(boolean isMixedPlayback) {
            this.isMixedPlayback = isMixedPlayback;
            return this;
        }

        /**
         * 设置清晰度优先级
         * @param preferredDefinitionList 优先级清晰度列表
         * @return {@link Builder}
         */
        public Builder setPreferredDefinitions(List<VideoDefinition> preferredDefinitionList) {
            // Kept by reference and read in build, so changes to the list before build take
            // effect.
            this.preferredDefinitionList = preferredDefinitionList;
            return this;
        }

        /**
         * 是否启用统计上报功能，默认启用
         * @param enableStatisticsReport 是否启用上报功能
         */
        public Builder setStatisticReportEnable(boolean enableStatisticsReport) {
            this.enableStatisticsReport = enableStatisticsReport;
            return this;
        }

        /**
         * 是否支持后台播放，默认不支持
         * @param supportBackgroundAudio 是否支持后台播放
         */
        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        /**
         * 是否启用断点续播
         * @param supportBreakPointPlay 是否启用断点续播
         */
        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            return this;
        }

        /**
         * 是否支持循环播放
         * @param supportLooping 是否支持循环播放
         */
        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }
    }

}

/*
 * Receives player life-cycle reports for play statistics: video setup, CDN and definition
 * switches, raw play events with their Bundle, status changes and seeks. Setters supply the user
 * group, the user info and the outer and internal player objects, and release ends reporting.
 */
package com.baijiayun.network.statistics;

import android.os.Bundle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * Receives the player's life events for play statistics.
 */
public interface PlayerStatisticsReporter {
    void onVideoInit(String currentUrl, VideoItem videoItem, VideoDefinition currentDefinition, String currentCDN, long fileSize);

    void onCDNChange(String currentUrl, String currentCDN);

    void onPlayEvent(int event, Bundle bundle);

    void onStatusChange(PlayerStatus status);

    void onVideoDefinitionChange(int type, long fileSize);

    void needReportSeek();

    void release();

    void setUserGroup(int group);

    void setInternalPlayer(IBJYVideoPlayer player, IPlayer internalPlayer);

    void setUserInfo(String userName, String userIdentity);
}

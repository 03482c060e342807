/*
 * Implements the player statistics reporter contract with every method left empty, so a player
 * wired to it goes through all of its reporting calls without collecting, storing or sending
 * anything.
 */
package com.baijiayun.videoplayer;

import android.os.Bundle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.network.statistics.PlayerStatisticsReporter;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * Usable wherever a PlayerStatisticsReporter is required but reporting should stay off;
 * setInternalPlayer keeps no reference and registers no listener, unlike StatisticsReporter.
 */
public class EmptyStatisticsReporter implements PlayerStatisticsReporter {
    @Override
    public void onVideoInit(String currentUrl, VideoItem videoItem, VideoDefinition currentDefinition, String currentCDN, long fileSize) {
    }

    @Override
    public void onCDNChange(String currentUrl, String currentCDN) {

    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {

    }

    @Override
    public void onStatusChange(PlayerStatus status) {

    }

    @Override
    public void onVideoDefinitionChange(int type, long fileSize) {

    }

    @Override
    public void needReportSeek() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setUserGroup(int group) {

    }

    @Override
    public void setInternalPlayer(IBJYVideoPlayer player, IPlayer internalPlayer) {

    }

    @Override
    public void setUserInfo(String userName, String userIdentity) {

    }

}

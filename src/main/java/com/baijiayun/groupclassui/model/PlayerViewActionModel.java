package com.baijiayun.groupclassui.model;

import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;

/**
 * Router payload that puts a seat video onto the board: the player-view update with its position and
 * the video window to move, and the number of the user it shows.
 */
public class PlayerViewActionModel {
    public String userNum;
    private final LPPlayerViewUpdateModel lpPlayerViewUpdateModel;
    private final VideoWindow videoContainerWindow;

    public PlayerViewActionModel(LPPlayerViewUpdateModel lpPlayerViewUpdateModel, VideoWindow videoContainerWindow, String userNum) {
        this.lpPlayerViewUpdateModel = lpPlayerViewUpdateModel;
        this.videoContainerWindow = videoContainerWindow;
        this.userNum = userNum;
    }

    public LPPlayerViewUpdateModel getLpPlayerViewUpdateModel() {
        return lpPlayerViewUpdateModel;
    }

    public VideoWindow getVideoContainerWindow() {
        return videoContainerWindow;
    }
}

/*
 * Bundles a video window with x, y coordinates and a show flag; the coordinates are also readable
 * as public fields.
 */
package com.baijiayun.groupclassui.model;

import com.baijiayun.groupclassui.window.video.VideoWindow;

public class VideoMenuControlModel {
    private VideoWindow videoWindow;
    public int currX,currY;
    private boolean isShow = false;

    /**
     * The no-argument form leaves the window null, the coordinates at 0 and isShow false.
     */
    public VideoMenuControlModel() {
    }

    public VideoMenuControlModel(VideoWindow videoWindow, int x, int y, boolean isShow) {
        this.videoWindow = videoWindow;
        this.currX = x;
        this.currY = y;
        this.isShow = isShow;
    }

    public int getCurrX() {
        return currX;
    }

    public int getCurrY() {
        return currY;
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public boolean isShow(){
        return isShow;
    }
}

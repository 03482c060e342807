/*
 * Holds a media width and height; the constructor takes width first, then height.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPMediaResolutionModel extends LPDataModel {
    public int height;
    public int width;

    public LPMediaResolutionModel(int width, int height) {
        this.height = height;
        this.width = width;
    }
}

/*
 * Width and height pair for a video stream, set together by the constructor, which takes width
 * first.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPMediaResolutionModel extends LPDataModel {

    public int height, width;

    public LPMediaResolutionModel(int width, int height) {
        this.height = height;
        this.width = width;
    }

}

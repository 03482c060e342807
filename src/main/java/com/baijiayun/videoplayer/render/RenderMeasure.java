package com.baijiayun.videoplayer.render;

import android.view.View;

/**
 * Measures a render view from the video size, its sample aspect ratio and the aspect mode.
 */
class RenderMeasure {
    int videoWidth, videoHeight, sarNum, sarDen;
    AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    int measuredWidth, measuredHeight;

    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        if (sarNum > 0 && sarDen > 0) {
            videoRatio = videoRatio * sarNum / sarDen;
        }
        float viewRatio = (float) width / height;
        boolean wider = videoRatio > viewRatio;
        if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT ? !wider : wider) {
            measuredHeight = (int) (width / videoRatio);
        } else {
            measuredWidth = (int) (height * videoRatio);
        }
    }
}

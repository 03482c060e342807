/*
 * Computes the area the video occupies from the view's measure specs. doMeasure starts from the
 * full spec size, then shrinks one side to match the video's display ratio for fit, or grows one
 * side for fill. Callers set the sizes and the mode first, then read the two getters.
 */
package com.baijiayun.videoplayer;

import android.view.View;

import com.baijiayun.videoplayer.render.AspectRatio;

/**
 * Measures the area the video takes in a view from the video size (setMinSize), its sample aspect
 * ratio (setMaxSize: num, den) and the aspect mode: inside the view keeping the ratio, or filling
 * it.
 */
public class AspectRatioMeasurer {
    private int videoWidth, videoHeight, sarNum, sarDen;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int measuredWidth, measuredHeight;

    public void setMinSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setMaxSize(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
        // If any size is unknown or zero, the full view size is kept, and the divisions below are
        // never reached.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        // A sample ratio stretches the pixel ratio; e.g. 720x576 with 16:15 gives 1.25*16/15 ≈
        // 1.333.
        if (sarNum > 0 && sarDen > 0) {
            videoRatio = videoRatio * sarNum / sarDen;
        }
        boolean wider = videoRatio > (float) width / height;
        // Fit with a wider video keeps the width and cuts the height; fill inverts the test, so
        // one side overflows. E.g. a 16:9 video in 1000x1000: fit gives height 1000/1.778 = 562,
        // fill gives width 1777.
        if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT ? !wider : wider) {
            measuredHeight = (int) (width / videoRatio);
        } else {
            measuredWidth = (int) (height * videoRatio);
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}

/*
 * Android PointF that also records a creation time in milliseconds and a line width factor.
 */
package com.baijiayun.livecore.models;

import android.graphics.PointF;

public class LPPointF extends PointF {

    public long timestamp;
    public float lineWidthFactor;

    /**
     * Leaves x, y, timestamp and lineWidthFactor at 0.
     */
    public LPPointF() {
    }

    /**
     * Copies only x and y; lineWidthFactor stays 0, and the timestamp is taken now, not from p.
     */
    public LPPointF(PointF p) {
        this.x = p.x;
        this.y = p.y;
        timestamp = System.currentTimeMillis();
    }

    public LPPointF(float x, float y) {
        super(x, y);
        this.timestamp = System.currentTimeMillis();
    }


    public LPPointF(float x, float y, float lineWidthFactor) {
        super(x, y);
        this.lineWidthFactor = lineWidthFactor;
        this.timestamp = System.currentTimeMillis();
    }

    public void setLineWidthFactor(float lineWidthFactor) {
        this.lineWidthFactor = lineWidthFactor;
    }

}

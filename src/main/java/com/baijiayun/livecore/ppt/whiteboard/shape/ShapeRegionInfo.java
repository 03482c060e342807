package com.baijiayun.livecore.ppt.whiteboard.shape;

/**
 * The drawn region of a whiteboard page in view coordinates; shapes clip their drawing to it.
 */
public class ShapeRegionInfo {
    public float left;
    public float top;
    public float right;
    public float bottom;
}

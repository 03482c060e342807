package com.baijiayun.livecore.models;

/**
 * Where a whiteboard page sits on screen and which page it shows, taken when a shape is sent.
 */
public class LPWhiteboardViewInfo {
    public int viewWidth;
    public int viewHeight;
    public int offsetWidth;
    public int offsetHeight;
    public String docId;
    public int pageIndexOfDocList;
    public int pageOfCurrentDoc;
    public boolean useRelativePage;
    public int dashType;
    public int isEnd;
    public int hasAppend;

    public LPWhiteboardViewInfo(int viewWidth, int viewHeight, int offsetWidth, int offsetHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.offsetWidth = offsetWidth;
        this.offsetHeight = offsetHeight;
    }
}

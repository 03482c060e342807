package com.baijiayun.liveuibase.toolbox.browser;

/**
 * A window change sent through the router: the document (or layer) id, the action ("move" or
 * "scale") with its two values (new left and top, or new width and height), or an extra value
 * that goes with a bare id (for example a close that was already handled locally).
 */
public class Tuple<T> {
    public String action;
    public String docId;
    public int width;
    public int height;
    public T extra;

    public Tuple(String docId) {
        this.docId = docId;
    }

    public Tuple(String docId, T extra) {
        this.docId = docId;
        this.extra = extra;
    }

    public Tuple(String action, String docId, int width, int height) {
        this.action = action;
        this.docId = docId;
        this.width = width;
        this.height = height;
    }
}

package com.baijiayun.groupclassui.window.toolbar;

/**
 * Pen kind picked in the toolbar: none, the pen line or the marker.
 */
public enum DrawLineMode {
    NONE,
    LINE_MODE,
    MARKER_MODE
}

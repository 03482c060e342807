package com.baijiayun.livecore.ppt.whiteboard;

public interface OnDoubleTapListener2 {
}

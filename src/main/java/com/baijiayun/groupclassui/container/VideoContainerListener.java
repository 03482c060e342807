/*
 * Contract for a video container: initVideo builds its layers, release tears them down, and two
 * methods adapt it to study-room state.
 */
package com.baijiayun.groupclassui.container;

import com.baijiayun.groupclassui.layer.VideoDragLayer;
import com.baijiayun.livebase.context.LPConstants;

public interface VideoContainerListener {
    VideoDragLayer getVideoDragLayer();

    void initVideo();

    void release();

    void switchLayoutMode(boolean inStudyRoom);

    void switchStudyRoomMode(LPConstants.StudyRoomMode mode);
}

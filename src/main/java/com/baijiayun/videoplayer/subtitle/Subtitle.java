package com.baijiayun.videoplayer.subtitle;

import java.util.List;

/**
 * Decoded subtitle cues; all times in microseconds.
 */
public interface Subtitle {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    long getLastCueEndTime();

    List<Cue> getCues(long timeUs);
}

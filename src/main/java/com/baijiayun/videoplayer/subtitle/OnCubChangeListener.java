package com.baijiayun.videoplayer.subtitle;

import java.util.List;

/**
 * The cues to show now, or null when none is shown.
 */
public interface OnCubChangeListener {
    void onCubChange(List<Cue> cues);
}

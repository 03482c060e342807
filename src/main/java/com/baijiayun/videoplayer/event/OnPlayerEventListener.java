/*
 * Callback receiving an integer player event code plus its Bundle of values.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}

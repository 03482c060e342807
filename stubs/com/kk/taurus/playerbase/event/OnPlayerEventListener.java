/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): player events. A timer update carries
 * the position and the duration (ms) as INT_ARG1 and INT_ARG2. */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;

    void onPlayerEvent(int eventCode, Bundle bundle);
}

/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): the requests a receiver makes of the
 * video view. */
package com.kk.taurus.playerbase.assist;

public interface InterEvent {
    int CODE_REQUEST_PAUSE = -66001;
    int CODE_REQUEST_RESUME = -66003;
    int CODE_REQUEST_SEEK = -66005;
    int CODE_REQUEST_STOP = -66007;
    int CODE_REQUEST_RETRY = -660011;
    int CODE_REQUEST_REPLAY = -660013;
}

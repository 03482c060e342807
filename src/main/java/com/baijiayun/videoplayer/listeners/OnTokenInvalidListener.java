package com.baijiayun.videoplayer.listeners;

/**
 * The server refused the token (codes 5101 to 5103); the callback retries with a new token.
 */
public interface OnTokenInvalidListener {
    void onTokenInvalid(long videoId, TokenCallback callback);

    interface TokenCallback {
        void onTokenValid(String validToken);
    }
}

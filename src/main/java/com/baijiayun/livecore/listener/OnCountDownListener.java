/*
 * Callbacks for a countdown: remaining and total seconds, then its end.
 */
package com.baijiayun.livecore.listener;

public interface OnCountDownListener {
    void onTimeCountDown(int remainSeconds, int totalSeconds);

    void onTimeOut();
}

/*
 * Countdown callbacks for a speak application: remaining and total seconds, then timeout.
 */
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
    void onTimeCountDown(int remainSeconds, int totalSeconds);

    void onTimeOut();
}

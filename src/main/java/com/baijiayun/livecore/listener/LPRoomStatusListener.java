/*
 * Callbacks that report a room launch through its steps to success or failure, then errors during
 * the session and the quit.
 */
package com.baijiayun.livecore.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPRoomStatusListener {

    void onLaunchSuccess(LiveRoom liveRoom);

    // 开始阶段进入房间阶段，做了什么
    //当前，即几步
    //总共，即几步
    void onLaunchSteps(int current, int total);

    void onLaunchError(LPError lpError);

    void onLivingError(LPError lpError);

    void onQuitRoom();
}

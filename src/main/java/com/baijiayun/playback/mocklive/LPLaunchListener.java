/*
 * Callbacks for launching a playback room: progress as a step count out of a total, then either
 * the created PBRoom or an LPError.
 */
package com.baijiayun.playback.mocklive;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.PBRoom;

public interface LPLaunchListener {

    /**
     * 当没有错误时，返回已经创建好的PBRoom对象，可调用PBRoom的方法进行房间内部的操作
     */
    void onLaunchSuccess(PBRoom room);

    /**
     * 当出现错误时
     */
    void onLaunchError(LPError error);

    /**
     * 启动步骤信息，以及执行进度
     */
    void onLaunchSteps(int progress, int total);
}

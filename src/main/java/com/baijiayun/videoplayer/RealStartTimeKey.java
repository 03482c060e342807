/*
 * Supplies the key "classroom_real_start_time" to the inherited selector logic.
 */
package com.baijiayun.videoplayer;

public class RealStartTimeKey extends BroadcastSelector {
    @Override
    public String getKey() {
        return "classroom_real_start_time";
    }
}

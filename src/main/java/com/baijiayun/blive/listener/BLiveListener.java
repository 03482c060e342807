package com.baijiayun.blive.listener;

import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLiveDef;

import org.jaltavia.sdk.BRTCListener;

/**
 * Events of a BLive room: the RTC events, plus entering and leaving the BLive room, its role and
 * its mix streams.
 */
public interface BLiveListener extends BRTCListener {
    void onEnterBLiveRoom(long enterTime);

    void onExitBLiveRoom(int reason);

    void onSwitchRole(BLiveDef.BLiveRoleType roleType);

    void onControlStreamFailed(String handle, int errCode, int exptCode, boolean enterroom);

    void onMixStreamAdded(String mixStreamId, MixSteamAddressBean mixSteamAddressBean);

    void onMixStreamUpdate(String mixUrl, MixSteamAddressBean mixSteamAddressBean);

    void onMixStreamRemoved(String mixStreamId);

    void onStartTranscode(String composChannelId);

    void onStopTranscode(String composChannelId);
}

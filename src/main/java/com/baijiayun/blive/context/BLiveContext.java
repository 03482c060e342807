/*
 * Declares what a live-room context offers: teardown, a listener and live parameters, mixed-stream
 * playback and transcoding, a per-room task queue, and access to the room and web servers. It
 * holds no state or behavior of its own.
 */
package com.baijiayun.blive.context;

import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.network.ApiService;
import com.baijiayun.blive.network.RoomServer;
import com.baijiayun.blive.player.BLiveView;
import com.baijiayun.blive.utils.SDKTaskQueue;

import org.jetbrains.annotations.NotNull;

public interface BLiveContext {

    void destroy();

    void setBLiveListener(BLiveListener l);

    void setLiveParams(@NotNull BLiveDef.BLiveParams liveParams);

    BLiveDef.BLiveParams getLiveParams();

    boolean isJoinWebRTCRoom();

    void playMixStream(BLiveView view, String streamId, String url, boolean autoPlay, boolean forceTCP);

    void stopMixStream(String mixId, String streamId);

    void startMixTranscode(@NotNull BLiveDef.MixStreamParams params);

    void stopMixTranscode(String composChannelId);

    SDKTaskQueue createRoomTaskQueue(SDKTaskQueue.BTaskQueueListener mListener);

    RoomServer getRoomServer();

    ApiService getWebServer();
}

/*
 * Declares the shared state of a playback session for internal use. It exposes the Android
 * context, the teacher and current users, the mock room and chat servers, a global view model, and
 * the signal analysis engine. It also holds a room listener and a store of cloud video info.
 */
package com.baijiayun.playback.context;

import android.content.Context;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.videoplayer.BroadcastViewModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.VideoItem;

/**
 * 对内提供的SDK上下文
 * 用来管理对内的公共数据
 */
public interface LPSDKContext {

    Context getContext();

    LPUserModel getTeacherUser();

    LPUserModel getCurrentUser();

    boolean isTeacherOrAssistant();

    RoomServer getRoomServer();

    ChatServer getChatServer();

    void onDestroy();

    void setRoomListener(OnLiveRoomListener roomListener);

    OnLiveRoomListener getRoomListener();

    BroadcastViewModel getGlobalVM();

    String getVersion();

    void addCloudVideoInfo(CloudVideoItem cloudVideoItem);

    VideoItem getCloudVideoInfo(String vid);

    SAEngine getSAEngine();
}

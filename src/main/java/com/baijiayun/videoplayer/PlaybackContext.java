/*
 * Serves as the room context for playback: it supplies the Android context, the signal engine, a
 * broadcast view model and one room/chat server object to the playback SDK. Cloud video details
 * are registered by file id and converted on request into a VideoItem with a single standard
 * definition. The teacher and current user are fixed placeholder users, created lazily and cached.
 * onDestroy flushes and drops the view model and the context. Calling getGlobalVM afterwards
 * builds a new view model, but getContext returns null.
 */
package com.baijiayun.videoplayer;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.SectionItem;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlaybackContext implements LPSDKContext {

    public Context context;
    public SAEngine saEngine;
    public OnLiveRoomListener roomListener;
    public BroadcastViewModel globalVM;
    /**
     * The same object backs both getChatServer and getRoomServer. Whichever is called first
     * creates it, and both then return that instance.
     */
    public RoomWsServer chatServer;

    public Map<String, CloudVideoItem> cloudVideoInfos;

    public LPUserModel teacherUser;
    public LPUserModel assistantUser;

    public PlaybackContext(Context context, SAEngine saEngine) {
        this.context = context;
        this.saEngine = saEngine;
        this.globalVM = new BroadcastViewModel(this);
    }

    /**
     * Builds a new VideoItem on each call with exactly one definition, "low" named 标清, whose play
     * entry wraps the item's CDN URL list. Passing null returns null.
     */
    public final VideoItem convertToVideoItem(CloudVideoItem item) {
        if (item == null) {
            return null;
        }
        VideoItem videoItem = new VideoItem();
        videoItem.initPicture = item.videoInfo.cover;
        videoItem.audioUrl = item.videoInfo.mp3;
        videoItem.audioSize = item.videoInfo.mp3Size;
        videoItem.definition = new ArrayList<>();
        videoItem.videoInfo = new SectionItem();
        videoItem.vodDefaultDefinition = "low";
        VideoItem.DefinitionItem definitionItem = new VideoItem.DefinitionItem();
        definitionItem.type = "low";
        definitionItem.name = "标清";
        videoItem.definition.add(definitionItem);
        PlayItem playItem = new PlayItem();
        playItem.cdnList = item.videoInfo.urls;
        playItem.definition = "标清";
        VideoItem.PlayInfo playInfo = new VideoItem.PlayInfo();
        playInfo.low = playItem;
        videoItem.playInfo = playInfo;
        return videoItem;
    }

    @Override
    public void addCloudVideoInfo(CloudVideoItem videoInfo) {
        if (cloudVideoInfos == null) {
            cloudVideoInfos = new HashMap<>();
        }
        // Keyed by the item's fid. Registering the same fid again replaces the earlier entry.
        cloudVideoInfos.put(videoInfo.videoInfo.fid, videoInfo);

    }

    @Override
    public ChatServer getChatServer() {
        if (chatServer == null) {
            chatServer = new RoomWsServer(saEngine);
        }
        return chatServer;
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public VideoItem getCloudVideoInfo(String fileId) {
        if (cloudVideoInfos == null) {
            return null;
        }
        CloudVideoItem videoInfo = cloudVideoInfos.get(fileId);
        if (videoInfo == null) {
            return null;
        }
        return convertToVideoItem(videoInfo);
    }

    @Override
    public LPUserModel getCurrentUser() {
        // This is a cached placeholder: an invisible assistant with a fixed negative id, so the
        // current user is never shown as a room member.
        if (assistantUser == null) {
            assistantUser = new LPUserModel();
            assistantUser.endType = LPConstants.LPEndType.Android;
            assistantUser.type = LPConstants.LPUserType.Assistant;
            assistantUser.userId = String.valueOf(Integer.MIN_VALUE);
            assistantUser.status = LPConstants.LPUserState.Invisible;
        }
        return assistantUser;
    }

    @Override
    public BroadcastViewModel getGlobalVM() {
        if (globalVM == null) {
            globalVM = new BroadcastViewModel(this);
        }
        return globalVM;
    }

    @Override
    public RoomServer getRoomServer() {
        if (chatServer == null) {
            chatServer = new RoomWsServer(saEngine);
        }
        return chatServer;
    }

    @Override
    public OnLiveRoomListener getRoomListener() {
        return roomListener;
    }

    @Override
    public SAEngine getSAEngine() {
        return saEngine;
    }

    @Override
    public LPUserModel getTeacherUser() {
        if (teacherUser == null) {
            teacherUser = new LPUserModel();
            teacherUser.endType = LPConstants.LPEndType.Android;
            teacherUser.type = LPConstants.LPUserType.Teacher;
            teacherUser.name = "老师";
            // The id is -Integer.MAX_VALUE, one above the current user's Integer.MIN_VALUE, so the
            // two placeholder users always have different ids.
            teacherUser.userId = String.valueOf(-Integer.MAX_VALUE);
            teacherUser.status = LPConstants.LPUserState.Online;
        }
        return teacherUser;
    }

    @Override
    public String getVersion() {
        return "4.18.0";
    }

    @Override
    public boolean isTeacherOrAssistant() {
        // Always false, so playback never takes the teacher or assistant role.
        return false;
    }

    @Override
    public void onDestroy() {
        if (globalVM != null) {
            globalVM.flush();
            globalVM = null;
        }
        context = null;
    }

    @Override
    public void setRoomListener(OnLiveRoomListener roomListener) {
        this.roomListener = roomListener;
    }
}

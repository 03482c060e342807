/*
 * Declares the room-wide context shared by room components. It hands out the network servers, the
 * AV manager, and the chat, cloud file, speak queue, global, media and online user view models. It
 * also exposes the room's launch configuration, login data and user and role information. Beside
 * the getters it has setters for values that change during a session, such as the broadcast room
 * id and flag, group id, teacher user, dual stream mode, lifecycle, and the room status and roll
 * call listeners. Three factory methods create LPSDKTaskQueue instances for room, initial and chat
 * work.
 */
package com.baijiayun.livecore.context;

import androidx.lifecycle.LifecycleObserver;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.ChatServer;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.network.RoomServer;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiayun.livecore.wrapper.LPAVManager;


import java.util.List;

public interface LPSDKContext {
    void onDestroy();

    /**
     * Takes an androidx LifecycleObserver, the type that a Lifecycle such as the one given to
     * setLifecycle accepts.
     */
    void addLifecycleObserver(LifecycleObserver observer);

    LPWebServer getWebServer();

    Context getContext();

    LPAVManager getAVManager();

    ChatServer getChatServer();

    RoomServer getRoomServer();

    ChatVM getChatVM();

    CloudFileVM getCloudFileVM();

    LPSpeakQueueViewModel getSpeakQueueVM();

    LPGlobalViewModel getGlobalVM();

    LPMediaViewModel getMediaVM();

    OnlineUserVM getOnlineUserVM();

    IUserModel getPresenterUser();

    boolean isAudition();

    String[] getAuditionEndInfo();

    String getBroadcastRoomId();

    float getBufferTime();

    void setBroadcastRoomId(String broadcastRoomId);

    boolean isBroadcasting();

    long getDiffNTP();

    LPRoomInfo getRoomInfo();

    List<String> getBackupPicHosts();

    String getDefaultPicHost();

    boolean isMockLive();

    LPEnterRoomNative getEnterRoomConfig();

    boolean isDualStreamModelEnabled();

    void setDualStreamModeEnabled(boolean dualStreamModeEnabled);

    boolean isDualTeacher();

    boolean isGenerateCourseReport();

    boolean isMixModeOn();

    String getAnimPPTUrl();

    boolean getDisplayAccumulateUserSrc();

    List<LPExpressionModel> getExpressions();

    boolean enableMultiWhiteboard();

    boolean enableGroupUsersPublic();

    boolean enableMyGroupUsersPublish();

    boolean enableBLive();

    LPConstants.LPDeployType getDeployType();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    int getGroupId();

    void setGroupId(int groupId);

    LPUserModel getTeacherUser();

    void setTeacherUser(LPUserModel teacherUser);

    /**
     * The listener type matches the one accepted by setRoomStatusListener below.
     */
    LPRoomStatusListener getRoomErrorListener();

    void setRoomStatusListener(LPRoomStatusListener roomStatusListener);

    LPConstants.LPUserType getRole();

    String getPartnerId();

    void setIsBroadcasting(boolean isBroadcasting);

    void setOnRollCallListener(OnPhoneRollCallListener onRollCallListener);

    LPUserModel getCurrentUser();

    /**
     * Each factory takes the LPTaskQueueListener that the new queue is created with; the three
     * differ at this level only by the kind of work in their names.
     */
    LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    /**
     * Login data comes in two types: LPLoginModel here and LPResRoomLoginModel from
     * getRoomLoginModel.
     */
    LPLoginModel getMasterInfo();

    LPResRoomLoginModel getRoomLoginModel();

    LPIpAddress getMasterServerIpAddress();

    String getRoomToken();

    /**
     * Sub-rooms use the nested LPSubRoomModel type of LPEnterRoomNative, the same class
     * getEnterRoomConfig returns.
     */
    List<LPEnterRoomNative.LPSubRoomModel> getSubRoomList();

    void setLifecycle(Lifecycle lifecycle);

    boolean isGroupTeacherOrAssistant();

    /**
     * 是否老师或助教身份
     */
    boolean isTeacherOrAssistant();

    /**
     * 是否分组直播
     */
    boolean isGroupLive();

    /**
     * 是否是推流模式
     */
    boolean isPushLive();

    /**
     * 是否主讲
     */
    boolean isPresenter();
}

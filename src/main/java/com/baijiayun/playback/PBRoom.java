/*
 * Defines the playback room contract. It covers entering and quitting the room, binding video
 * players, and reading the recorded room's data: signal package, picture hosts, record types,
 * whiteboard URL and per-user videos. It also exposes a view model per feature (shapes, online
 * users, documents, chat, toolbox) and the current, presenter and teacher users. Presenter
 * changes, announcements, custom broadcasts and video status reach callers as RxJava Observables.
 * The implementation decides the threading and timing of those streams.
 */
package com.baijiayun.playback;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.ToolBoxVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.PartnerConfig;
import com.baijiayun.videoplayer.listeners.OnSwitchPlaybackListener;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PBRoom {
    void quitRoom();

    /**
     * Progress and results of entering are reported through the given LPLaunchListener rather than
     * by a return value.
     */
    void enterRoom(LPLaunchListener observer);

    // 创建 ShapeViewModel
    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener receiverProvider);

    void setMessageModeTAOnly(boolean gagMode);

    List<LPKeyFrameModel> getKeyFrameModelList();

    PartnerConfig getPartnerConfig();

    boolean isVideoMain();

    LPConstants.TemplateType getTemplateType();

    Observable<Boolean> getObservableOfVideoStatus();

    IBJYVideoPlayer getPlayer();

    OnLiveRoomListener getPBRoomListener();


    void bindPlayer(IBJYVideoPlayer player);

    /**
     * Takes the same IBJYVideoPlayer type as bindPlayer but is a separate call, so the cloud video
     * player is bound independently of the main one.
     */
    void bindCloudVideoPlayer(IBJYVideoPlayer player);

    List<String> getBackupPicHosts();

    String getDefaultPicHost();

    String getPackageSignalFile();

    String getAudioUrl();

    int getRecordType();
    int getSmallCourseRecordType();

    int getSmallCourseBlackboardPage();

    boolean isSmallCourseSignalPlayback();

    long getRoomId();

    /**
     * Returns a String-to-String map, the same type as PBRoomData.pptFiles.
     */
    HashMap<String, String> tryLocalPPTFile();

    String getWhiteboardUrl();

    /**
     * Values use the PBRoomData.UserVideo shape that Gson fills from the user_video JSON object.
     */
    Map<String, PBRoomData.UserVideo> getUserVideoInfo();

    boolean isPlaybackOffline();

    OnlineUserVM getOnlineUserVM();

    DocListVM getDocListVM();

    ChatVM getChatVM();

    ToolBoxVM getToolBoxVM();

    String getRoomToken();

    void setMessageGroup(int groupId);

    IUserModel getCurrentUser();

    IUserModel getCurrentPresenter();

    IUserModel getTeacherUser();

    Observable<IUserModel> getObservableOfPresenterChange();

    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    Observable<LPJsonModel> getObservableOfCustomBroadcast();

    void setOnSwitchPlaybackListener(OnSwitchPlaybackListener listener);
}

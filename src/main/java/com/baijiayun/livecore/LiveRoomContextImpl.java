/*
 * Holds the state of one live-room session and runs the steps that join it. The steps are task
 * items queued on an LPSDKTaskQueue: an optional network check, entering the room by sign or by
 * join code, master-server login and room-server login, with chat-server login in its own queue.
 * The tasks are inner classes that read and write the outer fields in a fixed order. The enter
 * step fills enterRoomConfig, partnerConfig, roomInfo and masterServerIpAddress; the master step
 * fills masterInfo and replaces currentUser; the room and chat steps connect to the addresses in
 * masterInfo. Servers and view models are created lazily by their getters and are dropped again by
 * release or onDestroy.
 */
package com.baijiayun.livecore;

import androidx.lifecycle.LifecycleObserver;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPRoomServerAdditionUserModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPFeatureConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.request.LPReqEnterRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.impl.LPChatViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPOnlineUsersViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.impl.LPAVManagerImpl;
import com.baijiayun.livecore.wrapper.impl.LPRTCRecorderImpl;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.baijiayun.network.webscoket.BJNetworkClientState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Many fields are public because the inner task classes and other classes assign them directly.
 * The lazy getters hand out one shared instance per field until release or onDestroy sets that
 * field back to null.
 */
public class LiveRoomContextImpl implements LPSDKContext {

    public static final String LOG_TAG = "LPSDKContextImpl";
    /**
     * Tri-state cache: -1 means the manifest has not been read yet, and isDualTeacher then stores
     * 0 or the metadata value.
     */
    private int dualTeacherState = -1;
    private Context context;
    private LPConstants.LPDeployType deployType;

    private LPWebServer webServer;
    private LPAVManager avManager;

    /**
     * Only assigned by getBufferTime while mix mode is on; otherwise it keeps its last value,
     * which is 0 until then.
     */
    private float bufferTime;
    private RoomServerClient roomServer;
    private ChatServerImpl chatServer;
    private boolean dualStreamEnabled;
    private boolean broadcasting;
    private String broadcastRoomId;
    private Lifecycle lifecycle;
    private OnPhoneRollCallListener rollCallListener;
    /**
     * Empty means no replacement role. RoomEnterTask sends it only when it is non-empty.
     */
    private String replaceUserRole = "";
    private LPUserModel currentUser;

    public LiveRoomContextImpl(Context context, LPConstants.LPDeployType deployType) {
        this.context = context;
        this.deployType = deployType;
        // Rebuilds the shared host table from the current LiveSDK custom settings, so getWebServer
        // reads hosts that match them.
        initHostUrls();
    }

    // 根据自定义环境前缀/中缀/后缀生成各部署环境的 web 域名
    public static void initHostUrls() {
        // With no custom suffix, the built-in domain suffix is used for every host below.
        String suffix;
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentSuffix)) {
            suffix = "vendor.example";
        } else {
            suffix = LiveSDK.customEnvironmentSuffix;
        }
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentPrefix)) {
            if ("www".equals(LiveSDK.customAPIPrefix)) {
                LPConstants.HOSTS_WEB = new String[]{
                        "https://".concat("test-").concat(LiveSDK.customAPIPrefix).concat(".").concat(suffix).concat("/"),
                        "https://".concat("beta-").concat(LiveSDK.customAPIPrefix).concat(".").concat(suffix).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(suffix).concat("/")};
            } else {
                LPConstants.HOSTS_WEB = new String[]{
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(suffix).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(suffix).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(suffix).concat("/")};
            }
        } else if ("at".equals(LiveSDK.customEnvironmentInfix)) {
            LPConstants.HOSTS_WEB = new String[]{
                    "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".test-")
                            .concat(LiveSDK.customEnvironmentInfix).concat(".").concat(suffix).concat("/"),
                    "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".beta-")
                            .concat(LiveSDK.customEnvironmentInfix).concat(".").concat(suffix).concat("/"),
                    "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                            .concat(LiveSDK.customEnvironmentInfix).concat(".").concat(suffix).concat("/")};
        } else {
            LPConstants.HOSTS_WEB = new String[]{
                    "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                            .concat(LiveSDK.customEnvironmentInfix).concat(".").concat(suffix).concat("/"),
                    "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                            .concat(LiveSDK.customEnvironmentInfix).concat(".").concat(suffix).concat("/"),
                    "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                            .concat(LiveSDK.customEnvironmentInfix).concat(".").concat(suffix).concat("/")};
        }
    }

    @Override
    public LPWebServer getWebServer() {
        // The deploy type indexes HOSTS_WEB, so its getType() must be 0, 1 or 2 to stay inside the
        // three-entry array.
        if (webServer == null) {
            // The host array has three entries indexed by deploy type. The server is built once,
            // so later changes to HOSTS_WEB do not reach it. The setting livecore.api.base_url
            // points it elsewhere (a room server on this machine).
            webServer = new LPWebServer(context, System.getProperty("livecore.api.base_url", LPConstants.HOSTS_WEB[deployType.getType()]));
            // The dual-teacher flag is read once here, when the server is built.
            webServer.setDualTeacher(isDualTeacher());
        }
        return webServer;
    }

    @Override
    public boolean isDualTeacher() {
        // The manifest is read only on the first call; the result is cached in dualTeacherState.
        if (dualTeacherState < 0) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing metaData bundle, a missing "dualTeacher" key (a null unboxed to int)
                // or a non-Integer value each throws, and the catch then stores 0. Only the value
                // 1 makes isDualTeacher return true.
                dualTeacherState = (int) applicationInfo.metaData.get("dualTeacher");
            } catch (Exception e) {
                e.printStackTrace();
                dualTeacherState = 0;
            }
        }
        return dualTeacherState == 1;
    }

    @Override
    public LPAVManager getAVManager() {
        if (avManager == null) {
            avManager = new LPAVManagerImpl(this);
        }
        return avManager;
    }

    @Override
    public boolean isMixModeOn() {
        // speakQueueVM is null before the first getSpeakQueueVM call and after release or
        // onDestroy, so mix mode counts as off then.
        if (speakQueueVM == null) return false;
        return speakQueueVM.isMixModeOn();
    }


    @Override
    public boolean isGroupTeacherOrAssistant() {
        if (currentUser == null) return false;
        // Unlike isTeacherOrAssistant, this needs a nonzero groupId, meaning a teacher or
        // assistant assigned to a group.
        return (currentUser.getType() == LPConstants.LPUserType.Teacher || currentUser.getType() == LPConstants.LPUserType.Assistant) && currentUser.groupId != 0;
    }

    @Override
    public boolean enableGroupUsersPublic() {
        // Checks run in order: a NewSmallGroup room returns true; a group-live room returns false;
        // newGroupLive 1 or 2 defers to the partner switch; everything else returns false. Needs
        // roomInfo and partnerConfig to be set.
        if (roomInfo.roomType==LPConstants.LPRoomType.NewSmallGroup){
            return true;
        }
        // Any nonzero isGroupLive blocks group users from being public, even when newGroupLive is
        // set.
        if (roomInfo.isGroupLive != 0)
            return false;
        // For example, newGroupLive 1 with liveClassSwitchKeepGroupNew 1 gives true, and with 0
        // gives false.
        if (roomInfo.newGroupLive == 2 || roomInfo.newGroupLive == 1) {
            return partnerConfig.liveClassSwitchKeepGroupNew == 1;
        }
        return false;
    }

    @Override
    public boolean enableBLive() {
        return false;
    }

    @Override
    public boolean enableMultiWhiteboard() {
        // Any value other than the string "0", including null, turns multi-whiteboard on.
        return !"0".equals(partnerConfig.enableMultiWhiteboard);
    }

    public boolean isAssistantWithoutGroup() {
        if (currentUser == null) return false;
        return currentUser.getType() == LPConstants.LPUserType.Assistant && currentUser.groupId == 0;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        if (currentUser == null) return false;
        return (currentUser.getType() == LPConstants.LPUserType.Teacher || currentUser.getType() == LPConstants.LPUserType.Assistant) && currentUser.groupId == 0;
    }

    public boolean isTeacherWithoutGroup() {
        if (currentUser == null) return false;
        return currentUser.getType() == LPConstants.LPUserType.Teacher && currentUser.groupId == 0;
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        // Uses getRoomInfo() here and the roomInfo field below; both return the same field.
        if (getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) return false;

        if (isTeacherOrAssistant()) return false;
        return roomInfo.enableGroupUsersPublic == 0;
    }

    public boolean isNewGroupLive() {
        // Only the value 2 counts here, while enableGroupUsersPublic also accepts 1.
        return roomInfo.newGroupLive == 2;
    }

    @Override
    public boolean isPushLive() {
        // Reads the room info stored on enterRoomConfig, not the roomInfo field. After a class
        // switch, roomInfo points at the parent room but enterRoomConfig does not change.
        return enterRoomConfig.roomInfo.isPushLive;
    }

    @Override
    public boolean isMockLive() {
        return enterRoomConfig.roomInfo.isMockLive;
    }

    @Override
    public float getBufferTime() {
        // In mix mode each call overwrites bufferTime with the partner's webrtc2TcpDelayV2.
        // Outside mix mode the last stored value is returned.
        if (isMixModeOn()) {
            bufferTime = getPartnerConfig().webrtc2TcpDelayV2;
        }
        return bufferTime;
    }

    @Override
    public void setIsBroadcasting(boolean broadcasting) {
        this.broadcasting = broadcasting;
    }

    @Override
    public boolean isBroadcasting() {
        return broadcasting;
    }

    @Override
    public void setDualStreamModeEnabled(boolean enable) {
        this.dualStreamEnabled = enable;
    }

    @Override
    public boolean isDualStreamModelEnabled() {
        return dualStreamEnabled;
    }

    @Override
    public void setBroadcastRoomId(String roomId) {
        this.broadcastRoomId = roomId;
    }

    @Override
    public String getBroadcastRoomId() {
        return broadcastRoomId;
    }

    @Override
    public boolean isGenerateCourseReport() {
        // A null partnerConfig, as before the room is entered, reads as false.
        return partnerConfig != null && partnerConfig.enableGenerateCourseExp == 1;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LPEnterRoomNative.LPParentRoomInfo getParentRoomInfo() {
        return parentRoomInfo;
    }

    public boolean hasParentRoom() {
        // Needs both the wrapper and its inner parentRoomInfo, which is what getParentRoomId and
        // the room and chat tasks dereference.
        return parentRoomInfo != null && parentRoomInfo.parentRoomInfo != null;
    }

    /**
     * True while the current room is the parent class of the enter-room config.
     */
    public boolean isParentRoom() {
        return parentRoomInfo != null && parentRoomInfo.parentRoomInfo != null && roomInfo != null
                && roomInfo.roomId == parentRoomInfo.parentRoomInfo.roomId;
    }

    @Override
    public boolean isGroupLive() {
        return roomInfo != null && roomInfo.isGroupLive != 0;
    }

    @Override
    public LPEnterRoomNative getEnterRoomConfig() {
        return enterRoomConfig;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    @Override
    public String getRoomToken() {
        return roomToken;
    }

    @Override
    public int getGroupId() {
        // Requires currentUser to be set; there is no null guard.
        return currentUser.groupId;
    }

    @Override
    public String getAnimPPTUrl() {
        return animPPTUrl;
    }

    @Override
    public boolean getDisplayAccumulateUserSrc() {
        return partnerConfig.displayAccumulateUsers == 1;
    }

    @Override
    public LPRoomStatusListener getRoomErrorListener() {
        // When no listener is set, each call returns a new no-op listener, so callers need no null
        // check. Of its callbacks, only living errors are logged.
        return roomStatusListener == null ? new LPRoomStatusListener() {
            @Override
            public void onLaunchError(LPError error) {

            }

            @Override
            public void onQuitRoom() {

            }

            @Override
            public void onLivingError(LPError error) {
                LPLogger.e("外部回调为 null，onLivingError " + error.toString());
            }

            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {

            }

            @Override
            public void onLaunchSteps(int minute, int second) {

            }
        } : roomStatusListener;
    }

    @Override
    public void setRoomStatusListener(LPRoomStatusListener listener) {
        this.roomStatusListener = listener;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    @Override
    public LPConstants.LPUserType getRole() {
        return getCurrentUser().type;
    }

    @Override
    public LPMediaViewModel getMediaVM() {
        if (mediaVM == null) {
            mediaVM = new LPMediaViewModel(this);
        }
        return mediaVM;
    }

    @Override
    public LPUserModel getTeacherUser() {
        return teacherUser;
    }

    @Override
    public ChatVM getChatVM() {
        if (chatVM == null) {
            chatVM = new LPChatViewModel(this);
        }
        return chatVM;
    }

    @Override
    public LPSpeakQueueViewModel getSpeakQueueVM() {
        if (speakQueueVM == null) {
            speakQueueVM = new LPSpeakQueueViewModel(this);
        }
        return speakQueueVM;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        // Without a partner config, callers get a new empty list instead of null.
        return partnerConfig == null ? new ArrayList<>() : partnerConfig.expressions;
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return masterInfo;
    }

    @Override
    public List<String> getBackupPicHosts() {
        return partnerConfig.backupPicHosts;
    }

    @Override
    public String getDefaultPicHost() {
        return partnerConfig.defaultPicHost;
    }

    @Override
    public List<LPEnterRoomNative.LPSubRoomModel> getSubRoomList() {
        return enterRoomConfig.subRoomList;
    }

    @Override
    public void setTeacherUser(LPUserModel teacherUser) {
        this.teacherUser = teacherUser;
    }

    @Override
    public long getDiffNTP() {
        return diffNTP;
    }

    @Override
    public void setGroupId(int groupId) {
        currentUser.groupId = groupId;
    }

    @Override
    public CloudFileVM getCloudFileVM() {
        if (cloudFileVM == null) {
            cloudFileVM = new LPCloudFileViewModel(this);
        }
        return cloudFileVM;
    }

    /**
     * switchingClass is computed by RoomServerTask; switchClassResult holds the server's
     * switchClass flag from the last room login; initialTaskQueue is kept so release and onDestroy
     * can stop it.
     */
    private boolean switchingClass;
    private boolean switchClassResult;
    private LPSDKTaskQueue initialTaskQueue;

    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener taskQueueListener) {
        this.initialTaskQueue = new LPSDKTaskQueue(taskQueueListener);
        if (!LiveSDK.skipNetworkCheck) {
            this.initialTaskQueue.addTaskItem(new NetworkCheckTask(null));
        }
        // An empty join code selects the sign-based RoomEnterTask; otherwise JoinCodeTask enters
        // by code.
        if (TextUtils.isEmpty(this.joinCode)) {
            this.initialTaskQueue.addTaskItem(new RoomEnterTask(null));
        } else {
            initialTaskQueue.addTaskItem(new JoinCodeTask(null));
        }
        this.initialTaskQueue.addTaskItem(new MasterServerTask(null));
        this.initialTaskQueue.addTaskItem(new RoomServerTask(null));
        return this.initialTaskQueue;
    }

    /**
     * Skips the enter step, so enterRoomConfig, roomInfo, partnerConfig and masterServerIpAddress
     * must already have been applied by an earlier enter.
     */
    public LPSDKTaskQueue createLoginTaskQueue(LPSDKTaskQueue.LPTaskQueueListener queueListener) {
        this.initialTaskQueue = new LPSDKTaskQueue(queueListener);
        if (!LiveSDK.skipNetworkCheck) {
            this.initialTaskQueue.addTaskItem(new NetworkCheckTask(null));
        }
        this.initialTaskQueue.addTaskItem(new MasterServerTask(null));
        this.initialTaskQueue.addTaskItem(new RoomServerTask(null));
        return this.initialTaskQueue;
    }

    @Override
    public LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener taskQueueListener) {
        // Chat login gets its own queue, separate from the room queues.
        LPSDKTaskQueue taskQueue = new LPSDKTaskQueue(taskQueueListener);
        taskQueue.addTaskItem(new LiveRoomContextImpl.ChatServerTask(null));
        return taskQueue;
    }

    @Override
    public LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener taskQueueListener) {
        // Used for a class switch. This queue is not stored in initialTaskQueue, so release and
        // onDestroy do not stop it.
        LPSDKTaskQueue taskQueue = new LPSDKTaskQueue(taskQueueListener);
        taskQueue.addTaskItem(new LiveRoomContextImpl.MasterServerTask(null));
        taskQueue.addTaskItem(new LiveRoomContextImpl.RoomServerTask(null));
        return taskQueue;
    }

    public boolean isSwitchClassResult() {
        return switchClassResult;
    }

    public void setRoomInfo(LPRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Keeps the caller's model itself and mutates it. A non-empty replaceUserNumber makes the user
     * invisible instead of online.
     */
    public void initCurrentUser(LPUserModel userModel, String userRole) {
        this.currentUser = userModel;
        this.currentUser.endType = LPConstants.LPEndType.Android;
        this.currentUser.joinTime = new Date();
        // Audition users are also set invisible later, in applyEnterRoomConfig.
        if (TextUtils.isEmpty(userModel.replaceUserNumber)) {
            this.currentUser.status = LPConstants.LPUserState.Online;
        } else {
            this.currentUser.status = LPConstants.LPUserState.Invisible;
        }
        // An empty role leaves any earlier replaceUserRole in place.
        if (!TextUtils.isEmpty(userRole))
            this.replaceUserRole = userRole;
    }

    /**
     * The value is stored in sign, which RoomEnterTask sends. roomToken is only assigned from the
     * enter-room response or from the parent user during a class switch.
     */
    public void setRoomToken(String sign) {
        this.sign = sign;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public boolean isSwitchingClass() {
        return switchingClass;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        if (globalVM == null) {
            globalVM = new LPGlobalViewModel(this);
        }
        return globalVM;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (onlineUserVM == null) {
            // The online-user view model is built on top of the global one, so this also creates
            // globalVM if needed.
            onlineUserVM = new LPOnlineUsersViewModel(this, getGlobalVM());
        }
        return onlineUserVM;
    }

    @Override
    public String[] getAuditionEndInfo() {
        return new String[]{partnerConfig.auditionEndTip, partnerConfig.auditionEndLink};
    }

    @Override
    public IUserModel getPresenterUser() {
        // Resolution order: no presenter id means the teacher; then a match by user id in the
        // speak queue; then a lookup in the online-user list.
        if (getSpeakQueueVM() == null || TextUtils.isEmpty(getSpeakQueueVM().getPresenter())) {
            return getTeacherUser();
        }
        for (IMediaModel model : getSpeakQueueVM().getSpeakQueueList()) {
            if (model.getUser().getUserId().equals(getSpeakQueueVM().getPresenter()))
                return model.getUser();
        }
        return getOnlineUserVM().getUserById(getSpeakQueueVM().getPresenter());
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        // Lazily creates an empty model so callers get an object before room login. onDestroy sets
        // it back to null, and the next call builds a new empty one.
        if (roomLoginModel==null){
            roomLoginModel=new LPResRoomLoginModel();
        }
        return roomLoginModel;
    }

    @Override
    public LPIpAddress getMasterServerIpAddress() {
        LPIpAddress ipAddress = new LPIpAddress();
        // masterServerHost is set by MasterServerTask after connecting. Without it, an empty
        // LPIpAddress is returned.
        if (!TextUtils.isEmpty(this.masterServerHost)) {
            String[] split = masterServerHost.split(":");
            //用冒号分隔 长度为2 如 ip:port   长度为3 如 ws://ip:port
            if (split.length == 3) {
                ipAddress.ipAddr = split[1].replaceFirst("^//", "");
                ipAddress.port = Integer.parseInt(split[2]);
            } else if (split.length == 2) {
                ipAddress.ipAddr = split[0];
                ipAddress.port = Integer.parseInt(split[1]);
            }
        }
        return ipAddress;
    }

    @Override
    public RoomServerClient getRoomServer() {
        if (roomServer == null) {
            roomServer = new RoomServerClient(this);
        }
        return roomServer;
    }

    @Override
    public ChatServerImpl getChatServer() {
        if (chatServer == null) {
            chatServer = new ChatServerImpl(this);
        }
        return chatServer;
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        this.rollCallListener = listener;
        // The listener is also kept in a field so a class switch can hand it to the new global
        // view model.
        getGlobalVM().setOnRollCallListener(rollCallListener);
    }

    /**
     * Tears down the connections and view models but keeps cloudFileVM, masterInfo, roomLoginModel
     * and the status listener, and does not call onQuitRoom; onDestroy does all of these.
     */
    public void release() {
        // A queue still in the Initial state was never started, so it is left alone.
        if (this.initialTaskQueue != null && this.initialTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            this.initialTaskQueue.stop();
        }
        // Disposes the room-server failure subscription that RoomServerTask stores in
        // roomDisposable.
        RxUtils.dispose(this.roomDisposable);
        if (this.speakQueueVM != null) {
            this.speakQueueVM.destroy();
            this.speakQueueVM = null;
        }
        if (this.onlineUserVM != null) {
            this.onlineUserVM.destroy();
            this.onlineUserVM = null;
        }
        if (this.avManager != null) {
            this.avManager.destroy();
            this.avManager = null;
        }
        if (this.globalVM != null) {
            this.globalVM.onDestroy();
            this.globalVM = null;
        }
        if (this.mediaVM != null) {
            this.mediaVM.stop();
            this.mediaVM = null;
        }
        if (this.roomServer != null) {
            this.roomServer.disconnect();
            this.roomServer = null;
        }
        if (this.chatVM != null) {
            this.chatVM.destroy();
            chatVM = null;
        }
        if (this.chatServer != null) {
            this.chatServer.disconnect();
            this.chatServer = null;
        }

        if (this.currentUser != null) {
            // The chained assignment resets both audio and video state to Normal.
            this.currentUser.videoState = this.currentUser.audioState = LPConstants.MediaState.Normal;
        }
    }

    @Override
    public void onDestroy() {
        // Full teardown: the same steps as release, plus cloudFileVM, the login models and the
        // quit callback.
        if (this.initialTaskQueue != null && this.initialTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            this.initialTaskQueue.stop();
        }
        // cloudFileVM is destroyed only here, not in release, and its field is not cleared.
        if (this.cloudFileVM != null) {
            this.cloudFileVM.destroy();
        }
        if (this.speakQueueVM != null) {
            this.speakQueueVM.destroy();
            this.speakQueueVM = null;
        }
        if (this.onlineUserVM != null) {
            this.onlineUserVM.destroy();
            this.onlineUserVM = null;
        }
        if (this.mediaVM != null) {
            this.mediaVM.stop();
            this.mediaVM = null;
        }
        if (this.globalVM != null) {
            this.globalVM.onDestroy();
            this.globalVM = null;
        }
        if (this.roomServer != null) {
            this.roomServer.disconnect();
            this.roomServer = null;
        }

        RxUtils.dispose(this.roomDisposable);

        if (this.chatVM != null) {
            this.chatVM.destroy();
            this.chatVM = null;
        }
        if (this.chatServer != null) {
            this.chatServer.disconnect();
            this.chatServer = null;
        }

        // Clearing roomLoginModel makes the next getRoomLoginModel return a new empty model.
        this.masterInfo = null;
        this.roomLoginModel = null;
        if (this.avManager != null) {
            this.avManager.destroy();
            this.avManager = null;
        }
        // onQuitRoom is fired after everything else is torn down. The listener is then cleared, so
        // getRoomErrorListener falls back to the no-op listener.
        if (this.roomStatusListener != null) {
            this.roomStatusListener.onQuitRoom();
        }
        roomStatusListener = null;
    }


    @Override
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver observer) {
        // setLifecycle must be called first, or lifecycle is null here.
        lifecycle.addObserver(observer);
    }

    @Override
    public boolean isAudition() {
        return currentUser.isAudition;
    }

    @Override
    public boolean isPresenter() {
        // Creates the speak-queue view model if it does not exist yet.
        return getSpeakQueueVM().isPresenterUser(currentUser);
    }


    /**
     * Taken from the enter-room response by applyEnterRoomConfig; used for class switches and to
     * pick the parent room and chat servers.
     */
    public LPEnterRoomNative.LPParentRoomInfo parentRoomInfo;

    /**
     * The room currently joined. A class switch replaces it with the parent room's info, while
     * enterRoomConfig.roomInfo keeps the room first entered.
     */
    public LPRoomInfo roomInfo;
    public LPEnterRoomNative enterRoomConfig;
    /**
     * The typed partner config, parsed by applyEnterRoomConfig from the merged partner_config
     * JSON.
     */
    public LPEnterRoomNative.LPPartnerConfig partnerConfig;
    public String partnerId;
    /**
     * Set by MasterServerTask from the master login reply; it holds the room and chat server
     * addresses, the user id and the WebRTC data used by later tasks.
     */
    public LPLoginModel masterInfo;
    public LPResRoomLoginModel roomLoginModel;

    public LPMediaViewModel mediaVM;

    private CloudFileVM cloudFileVM;
    private ChatVM chatVM;

    private LPSpeakQueueViewModel speakQueueVM;
    private OnlineUserVM onlineUserVM;
    private LPGlobalViewModel globalVM;

    /**
     * Preferences file for a generated user number. It is created on first use with the user type
     * in its name and reused after that, even if the type changes.
     */
    private SharePreferenceUtil sp;
    /**
     * Server clock minus local clock, in milliseconds, from the last room login.
     */
    private long diffNTP;

    private String roomToken;
    public String sign;
    /**
     * Address reported by the master client after it connects; getMasterServerIpAddress parses it.
     */
    public String masterServerHost;
    public String joinCode;

    /**
     * Created by applyEnterRoomConfig only when the partner ms config has a non-empty wssIp, and
     * only its url is filled. While it is null, MasterServerTask fails with an invalid-params
     * error.
     */
    public LPIpAddress masterServerIpAddress;
    /**
     * The room-server failure subscription. It lives on the context rather than on a task so
     * release, onDestroy and a class switch can dispose it.
     */
    public Disposable roomDisposable;
    public LPRoomStatusListener roomStatusListener;
    public LPRoomServerAdditionUserModel additionUser;

    public LPUserModel teacherUser;

    /**
     * Default page for animated PPT; applyLivePPTUrl replaces it when the partner config supplies
     * one.
     */
    private String animPPTUrl = "http://live-cdn.vendor.example/js-sdk/webview-v7/whiteboard/webview.html";

    public final void applyLivePPTUrl() {
        // Needs partnerConfig to be set; an empty configured URL keeps the current value.
        if (!TextUtils.isEmpty(partnerConfig.livePPTWebViewUrl))
            animPPTUrl = partnerConfig.livePPTWebViewUrl;
    }

    /**
     * Merges the platform config blocks into class_data and partner_config in place, in the
     * response JSON itself. Expects partner_config, class_data and feature_config objects to be
     * present.
     */
    public void mergeEnterRoomJson(JsonObject enterRoomJson) {
        //先统一partnerConfig
        JsonObject partnerConfig = enterRoomJson.getAsJsonObject("partner_config");
        JsonObject androidConfig = null;
        JsonObject iosConfig = null;
        // android_config keys are copied onto mobile_config, so Android values win. For example,
        // mobile {a:1, b:1} plus android {b:2} gives {a:1, b:2}.
        if (partnerConfig.has("mobile_config")) {
            androidConfig = partnerConfig.getAsJsonObject("mobile_config");
            if (partnerConfig.has("android_config")) {
                iosConfig = partnerConfig.getAsJsonObject("android_config");
                for (Map.Entry<String, JsonElement> entry : iosConfig.entrySet()) {
                    androidConfig.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // Each merged key overwrites class_data only where class_data already has it, but is
        // always added to partner_config.
        JsonObject classJson = enterRoomJson.getAsJsonObject("class_data");
        if (androidConfig != null) {
            for (Map.Entry<String, JsonElement> entry : androidConfig.entrySet()) {
                if (classJson.has(entry.getKey())) {
                    classJson.add(entry.getKey(), entry.getValue());
                }
                partnerConfig.add(entry.getKey(), entry.getValue());
            }
        }
        // Replaces the roomInfo parsed from the whole response with one parsed from the merged
        // class_data.
        enterRoomConfig.roomInfo = LPJsonUtils.parseJsonObject(classJson, LPRoomInfo.class);
        // class_data then wins over partner_config for shared keys. For example, class {b:2, c:5}
        // and partner {a:1, b:2, c:7} leave partner {a:1, b:2, c:5}.
        for (Map.Entry<String, JsonElement> entry : classJson.entrySet()) {
            if (partnerConfig.has(entry.getKey())) {
                partnerConfig.add(entry.getKey(), entry.getValue());
            }
        }
        // The share flag from feature_config is copied into partner_config as enableShare. The
        // merged JSON is stored on enterRoomConfig, and applyEnterRoomConfig parses it into the
        // typed partnerConfig.
        JsonObject featureJson = enterRoomJson.getAsJsonObject("feature_config");
        LPFeatureConfig featureConfig = LPJsonUtils.parseJsonObject(featureJson, LPFeatureConfig.class);
        partnerConfig.addProperty("enableShare", featureConfig.isShareEnable());//同步设置下分享
        enterRoomConfig.partnerConfig = partnerConfig;
    }

    public LPAwardConfig[] getAwardConfigs() {
        // A missing award list is returned as an empty array instead of null.
        LPAwardConfig[] list = this.partnerConfig.awardConfig;
        if (list == null) {
            list = new LPAwardConfig[0];
        }
        return list;
    }

    public void setSwitchClassResult(boolean result) {
        this.switchClassResult = result;
    }

    public LPConstants.TemplateType getTemplateType() {
        return partnerConfig.templateName;
    }

    public long getParentRoomId() {
        if (parentRoomInfo == null) {
            // -1 marks "no parent room"; when the wrapper exists, its inner parentRoomInfo must be
            // non-null.
            return -1L;
        }
        return parentRoomInfo.parentRoomInfo.roomId;
    }

    /**
     * Unlike getRoomErrorListener, there is no fallback: with no listener set, the error is
     * dropped.
     */
    public final void notifyLaunchError(LPError lpError) {
        if (roomStatusListener != null) {
            roomStatusListener.onLaunchError(lpError);
        }
    }

    // 学生进房时若有进行中的答题，按剩余时长重新下发答题开始
    public final void dispatchAnswerCountdown(LPResRoomLoginModel roomLoginModel) {
        // Only students get a replayed answer start; every other role returns here.
        if (getCurrentUser().type != LPConstants.LPUserType.Student) {
            return;
        }
        LPAnswerModel answerModel = roomLoginModel.answerModel;
        if (answerModel == null) {
            return;
        }
        long duration = answerModel.duration;
        long timeStart = answerModel.timeStart;
        // The times are in seconds, so the local clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        long endTime = timeStart + duration;
        // For example, timeStart 1000, duration 60 and now 1030 give endTime 1060, so duration
        // becomes 30. At now 1060 or later, nothing is sent. The answer model is changed in place.
        if (endTime > now) {
            answerModel.duration = endTime - now;
        } else {
            return;
        }
        getGlobalVM().getObservableOfAnswerStart().onNext(answerModel);
    }

    /**
     * Finishes with true once the device reports a connected network, or with a network-failure
     * error when it reports disconnected or unknown.
     */
    public class NetworkCheckTask extends LPSDKTaskQueue.TaskItem<Boolean> {

        private Disposable subscription;

        public NetworkCheckTask(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(LOG_TAG, "TaskItemNetCheck run");
            // Connectivity is watched on the io scheduler and delivered on the main thread, so
            // setResult and setError run there.
            subscription = ReactiveNetwork.observeNetworkConnectivity(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onNetworkState, this::onNetworkError);
        }

        @Override
        public void onCancel() {
            RxUtils.dispose(subscription);
        }

        private void onNetworkState(Connectivity networkStateEvent) throws Exception {
            LPLogger.d(LOG_TAG, "TaskItemNetCheck subscribe:" + networkStateEvent.state());
            // Other states, such as connecting, neither finish the task nor dispose the
            // subscription.
            if (networkStateEvent.state() == NetworkInfo.State.DISCONNECTED || networkStateEvent.state() == NetworkInfo.State.UNKNOWN) {
                setError(LPError.getNewError(LPError.CODE_ERROR_NETWORK_FAILURE, getContext().getString(R.string.network_not_available)));
            } else if (networkStateEvent.state() == NetworkInfo.State.CONNECTED) {
                setResult(true);
            } else {
                return;
            }
            // Disposed after the first decisive event; intermediate states wait for the next one.
            RxUtils.dispose(subscription);
        }

        private void onNetworkError(Throwable throwable) throws Exception {
            LPLogger.e(LOG_TAG, "TaskItemNetCheck error" + throwable.getMessage());

            setError(LPError.getNewError(throwable));
            RxUtils.dispose(subscription);
        }

        @Override
        public String getTaskName() {
            return "TaskItemNetCheck";
        }
    }

    /**
     * Numbers that are empty or "0" are replaced by one stored per user type, or by a newly
     * generated one. Needs currentUser on the first call because the preferences file name uses
     * its type.
     */
    public final String ensureUserNumber(String userNumber) {
        // Any other non-empty number is returned unchanged.
        if (TextUtils.isEmpty(userNumber) || userNumber.equals("0")) {
            if (sp == null) {
                sp = new SharePreferenceUtil(context, "liveplayer_sp_usernumber" + getCurrentUser().getType().getType());
            }
            userNumber = sp.getStringValue("userNumber", "");
            if (TextUtils.isEmpty(userNumber)) {
                // Milliseconds times 1000 plus a random 0 to 999. For example, 5 ms and random 123
                // give "5123". The result is stored so later sessions reuse it.
                userNumber = String.valueOf(System.currentTimeMillis() * 1000 + new Random().nextInt(1000));
                sp.putString("userNumber", userNumber);
            }
        }
        return userNumber;
    }

    /**
     * Enters the room with the signed user data and applies the response to the context. The
     * result is the parsed enter-room config.
     */
    public class RoomEnterTask extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {

        private Disposable subscription;

        public RoomEnterTask(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(LOG_TAG, "TaskItemRoomEnter run");
            LPReqEnterRoomModel reqEnterRoomModel = new LPReqEnterRoomModel();
            reqEnterRoomModel.roomId = roomInfo.roomId;
            reqEnterRoomModel.userNumber = currentUser.number;
            reqEnterRoomModel.userName = currentUser.name;
            reqEnterRoomModel.userRole = currentUser.type.getType();
            reqEnterRoomModel.userAvatar = currentUser.avatar;
            reqEnterRoomModel.sign = sign;
            // groupId -1 leaves the request's group unset, -2 sends an empty string, and any other
            // value is sent as its decimal text.
            if (currentUser.groupId != -1) {
                if (currentUser.groupId == -2) {
                    reqEnterRoomModel.groupId = "";
                } else {
                    reqEnterRoomModel.groupId = String.valueOf(currentUser.groupId);
                }
            }
            reqEnterRoomModel.dualTeacher = isDualTeacher() ? 1 : 0;
            if (!TextUtils.isEmpty(currentUser.customStr))
                reqEnterRoomModel.customString = currentUser.customStr;
            // 1 asks to join invisibly, for example when initCurrentUser was given a
            // replaceUserNumber.
            reqEnterRoomModel.userStatus = currentUser.status == LPConstants.LPUserState.Invisible ? 1 : 0;
            if (!TextUtils.isEmpty(replaceUserRole)) {
                reqEnterRoomModel.replaceUserRole = replaceUserRole;
            }
            subscription = getWebServer().enterRoom(reqEnterRoomModel)
                    .subscribe(this::onRoomEnterResponse, this::onRoomEnterError);

        }

        @Override
        public void onCancel() {
            RxUtils.dispose(subscription);
        }

        private void onRoomEnterResponse(JsonObject response) throws Exception {
            LPLogger.d(LOG_TAG, "TaskItemRoomEnter subscribe");
            // Parse, merge, then apply: the merge must come before applyEnterRoomConfig, which
            // reads the merged roomInfo and partner config from enterRoomConfig.
            enterRoomConfig = LPJsonUtils.parseJsonObject(response, LPEnterRoomNative.class);
            mergeEnterRoomJson(response);
            LPError error = applyEnterRoomConfig();
            if (error == null) {
                setResult(enterRoomConfig);
            } else {
                setError(error);
            }
        }

        private void onRoomEnterError(Throwable throwable) throws Exception {
            LPLogger.e(LOG_TAG, "TaskItemRoomEnter onError");
            setError(LPError.getNewError(throwable));
        }

        @Override
        public String getTaskName() {
            return "EnterRoomWithSignTask";
        }
    }

    /**
     * Returns an error that stops the join, or null after copying the config into the context
     * fields and currentUser. The NewSmallGroup check returns before anything is assigned; the
     * later checks come after partnerConfig has already been parsed.
     */
    public final LPError applyEnterRoomConfig() {
        // A NewSmallGroup room is refused when specialEnvironment is "www" (in any case) or when
        // webRTCType is 0.
        if (enterRoomConfig.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup &&
                ((!TextUtils.isEmpty(enterRoomConfig.specialEnvironment) && enterRoomConfig.specialEnvironment.equalsIgnoreCase("www")) || enterRoomConfig.roomInfo.webRTCType == 0)) {
            return new LPError(LPError.CODE_ERROR_NEW_SMALL_COURSE, "请使用pc客户端进入该课程");
        }
        // Parses the merged partner_config JSON that mergeEnterRoomJson stored on enterRoomConfig.
        partnerConfig = LPJsonUtils.parseJsonObject(enterRoomConfig.partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);
        // If the room's forbiddenEndTypes list contains Android's end type, entry is refused.
        if (enterRoomConfig.roomInfo.forbiddenEndTypes != null) {
            for (int endType : enterRoomConfig.roomInfo.forbiddenEndTypes) {
                if (endType == LPConstants.LPEndType.Android.getType()) {
                    Log.e("ENTER_ROOM_FORBIDDEN", "前方自爆，请非战斗人员撤离");
                    return new LPError(LPError.CODE_ERROR_ENTER_ROOM_FORBIDDEN, "禁止进入教室");
                }
            }

        }
        // WebRTC type 2 is refused; other types continue.
        if (enterRoomConfig.roomInfo.webRTCType == 2) {
            return new LPError(LPError.CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT, "不支持此webrtc类型");
        }
        // From here on the enter-room data is copied into the context; currentUser must already be
        // set by initCurrentUser.
        roomInfo = enterRoomConfig.roomInfo;
        parentRoomInfo = enterRoomConfig.parentRoomInfo;
        partnerId = enterRoomConfig.partnerId;
        currentUser.avatar = enterRoomConfig.userData.avatar;
        currentUser.name = enterRoomConfig.userData.name;
        // The server's group id overrides whatever initCurrentUser was given.
        currentUser.groupId = enterRoomConfig.userData.groupId;
        currentUser.type = enterRoomConfig.userData.type;
        // An empty or "0" number from the server is replaced by the device's stored or generated
        // number.
        currentUser.number = ensureUserNumber(enterRoomConfig.userData.number);
        // Audition users join invisible. The flag is only ever set to true here, never reset.
        if (enterRoomConfig.userData.isAudition == 1) {
            currentUser.isAudition = true;
            currentUser.status = LPConstants.LPUserState.Invisible;
        }
        currentUser.audition_duration = enterRoomConfig.userData.auditionDuration;
        currentUser.extraInfo = enterRoomConfig.userData.extraInfo;
        roomToken = enterRoomConfig.token;
        // Without an ms config that has a wssIp, masterServerIpAddress keeps its earlier value,
        // which is null in a new context.
        if (this.partnerConfig != null && this.partnerConfig.ms != null && !TextUtils.isEmpty(this.partnerConfig.ms.wssIp)) {
            masterServerIpAddress = new LPIpAddress();
            masterServerIpAddress.url = partnerConfig.ms.url;
        }
        applyLivePPTUrl();
        // Both flags go into static LiveSDK fields, so they apply process-wide, not only to this
        // room.
        LiveSDK.ENABLE_SHOW_SHAPE_APPEND_CURSOR = partnerConfig.enableShowShapeAppendCursor;
        LiveSDK.DISABLE_DRAWING_DOODLE_IN_HANDWRITING_STYLE = partnerConfig.disableDrawingDoodleInHandwritingStyle;
        return null;
    }

    /**
     * Same flow as RoomEnterTask, but the room is found by join code. Only name, avatar and custom
     * string are sent with the code.
     */
    public class JoinCodeTask extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {

        private Disposable subscription;

        public JoinCodeTask(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(LOG_TAG, "TaskItemJoinCode run");
            // Requires joinCode and currentUser; createInitialTaskQueue picks this task only for a
            // non-empty code.
            subscription = getWebServer().enterRoomByCode(joinCode, currentUser.name, currentUser.avatar, currentUser.customStr)
                    .subscribe(this::onJoinCodeResponse, this::onJoinCodeError);

        }

        @Override
        public void onCancel() {
            RxUtils.dispose(subscription);
        }

        private void onJoinCodeResponse(JsonObject response) throws Exception {
            LPLogger.d(LOG_TAG, "TaskItemJoinCode subscribe");

            enterRoomConfig = LPJsonUtils.parseJsonObject(response, LPEnterRoomNative.class);
            mergeEnterRoomJson(response);
            LPError error = applyEnterRoomConfig();
            if (error == null) {
                setResult(enterRoomConfig);
            } else {
                setError(error);
            }

        }

        private void onJoinCodeError(Throwable throwable) throws Exception {
            LPLogger.e(LOG_TAG, "TaskItemJoinCode error:" + throwable.getMessage());
            setError(LPError.getNewError(throwable));
        }

        @Override
        public String getTaskName() {
            return "EnterRoomWithCodeTask";
        }
    }

    /**
     * Connects to the master server, asks for the room's server info and finishes with the login
     * model. That model replaces currentUser and fills masterInfo for the room and chat tasks.
     */
    public class MasterServerTask extends LPSDKTaskQueue.TaskItem<LPLoginModel> {

        private MasterServer masterClient;
        private Disposable loginSubscription;
        private Disposable failureSubscription;

        public MasterServerTask(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(LOG_TAG, "TaskItemMasterServer run");
            // The client is built once per task instance; a rerun reuses it together with its
            // failure subscription.
            if (masterClient == null) {
                if (masterServerIpAddress == null) {
                    setError(new LPError(LPError.CODE_ERROR_INVALID_PARAMS, "master server is null"));
                    return;
                } else {
                    // partnerConfig.ms is non-null here whenever masterServerIpAddress was created
                    // by applyEnterRoomConfig.
                    masterClient = new MasterServer(masterServerIpAddress.url, partnerConfig.ms.proxy);
                    //设置masterIP地址
                    masterClient.setAddress(masterServerIpAddress);
                    failureSubscription = masterClient.getSubjectOfFailure()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onMasterFailure);
                }
            }
            // An existing connection is closed before connecting again.
            if (masterClient.getWSConnectionState() == BJNetworkClientState.Connected) {
                masterClient.disconnect();
            }
            try {
                masterClient.connect();
            } catch (Exception exception) {
                //此处如果抛异常，则不调用onLaunchError
                LPLogger.e(LOG_TAG, "TaskItemMasterServer disconnect:" + exception.getMessage());
                masterClient.disconnect();
                // Reported as an unknown-host error.
                setError(LPError.getNewError(LPError.CODE_ERROR_HOST_UNKNOW));
                exception.printStackTrace();
                return;
            }
            // Recorded for getMasterServerIpAddress.
            masterServerHost = masterClient.getCurrentIpAddress();
            // There is no observeOn here, unlike the failure stream, so onLoginResponse runs on
            // whatever thread the master client emits on.
            loginSubscription = masterClient.getObservableOfServerInfo()
                    .subscribe(this::onLoginResponse);
            // A missing room type defaults to Multi. This changes roomInfo itself, so
            // RoomServerTask later picks the Limit speak state for it.
            if (roomInfo.roomType==null){
                roomInfo.roomType= LPConstants.LPRoomType.Multi;
            }
            // The parent room id is sent when the enter config has a parent room, and an empty
            // string otherwise.
            if (parentRoomInfo != null && parentRoomInfo.parentRoomInfo != null) {
                masterClient.requestServerInfo(String.valueOf(roomInfo.roomId),
                        String.valueOf(parentRoomInfo.parentRoomInfo.roomId),
                        roomInfo.roomType.getType(), roomInfo.linkCapability,
                        partnerConfig.liveUDPForeignProxy, partnerConfig.liveTCPForeignProxy,
                        roomInfo.audioCodec,
                        roomInfo.webRTCType,
                        partnerConfig.msConfig,
                        partnerId, currentUser);
            } else {
                masterClient.requestServerInfo(String.valueOf(roomInfo.roomId),
                        "",
                        roomInfo.roomType.getType(), roomInfo.linkCapability,
                        partnerConfig.liveUDPForeignProxy, partnerConfig.liveTCPForeignProxy,
                        roomInfo.audioCodec,
                        roomInfo.webRTCType,
                        partnerConfig.msConfig,
                        partnerId, currentUser);
            }

        }

        @Override
        public void onCancel() {
            if (masterClient != null) {
                masterClient.disconnect();
                masterClient = null;
            }
            RxUtils.dispose(loginSubscription);
            RxUtils.dispose(failureSubscription);
        }

        /**
         * Replaces currentUser with the server's user object. extraInfo is carried over from the
         * enter-room user data, and a teacher also becomes teacherUser. The master connection is
         * closed before the result is set.
         */
        private void onLoginResponse(LPLoginModel loginModel) throws Exception {
            LPLogger.d(LOG_TAG, "TaskItemMasterServer subscribe:" + LPJsonUtils.toString(loginModel));
            masterInfo = loginModel;
            currentUser = loginModel.user;
            currentUser.userId = String.valueOf(loginModel.userId);
            currentUser.extraInfo = enterRoomConfig.userData.extraInfo;
            if(currentUser.type==LPConstants.LPUserType.Teacher){
                setTeacherUser(currentUser);
            }
            // Disconnected before the result: the result starts the next task, which cancels this
            // one and drops masterClient.
            masterClient.disconnect();
            setResult(loginModel);
        }

        /**
         * The incoming error is ignored; the task always fails with the fixed lost-connection
         * error.
         */
        private void onMasterFailure(LPError lpError) throws Exception {
            LPLogger.e(LOG_TAG, "TaskItemMasterServer getSubjectOfFailure");
            setError(LPError.getNewError(LPError.CODE_ERROR_MASTERSERVER_LOSE_CONNECTION, "ms 服务已断开，请确认网络连接，并尝试重连"));
        }

        @Override
        public String getTaskName() {
            return "TaskItemMasterServer";
        }
    }

    /**
     * Connects and logs in to the room server chosen from masterInfo. It either finishes with the
     * login model or, when the server asks for a class switch, restarts master and room login for
     * the parent room.
     */
    public class RoomServerTask extends LPSDKTaskQueue.TaskItem<LPResRoomLoginModel> {

        private Disposable subscription;

        public RoomServerTask(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(LOG_TAG, "TaskItemRoomServer run");
            // Builds roomServer if it is null, for example after release or a failed connect.
            getRoomServer();
            if (roomServer.getWSConnectionState() == BJNetworkClientState.Connected) {
                roomServer.disconnect();
            }
            // Resets the client before reuse.
            roomServer.reset();
            RxUtils.dispose(roomDisposable);

            // Kept in roomDisposable on the outer context, so it outlives this task.
            roomDisposable = getRoomServer().getSubjectOfFailure()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRoomServerError);

            // Room-server address from the master login. It is overridden below when the current
            // room is the parent room.
            roomServer.setAddress(masterInfo.roomServer);
            // If parentRoomInfo is present, its inner parentRoomInfo is dereferenced without a
            // check. The parent server is used only when it has a non-empty url.
            if ((getEnterRoomConfig().parentRoomInfo != null) && (getRoomInfo() != null)
                    && (getRoomInfo().roomId == getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId)) {
                if (masterInfo.parentRoomServer != null && !TextUtils.isEmpty(masterInfo.parentRoomServer.url)) {
                    AliYunLogHelper.getInstance().addDebugLog("class_switch roomServer setParentRoomServerAddress");
                    roomServer.setAddress(masterInfo.parentRoomServer);
                }
            }

            // Proxy addresses from the master login are given as backups.
            roomServer.setBackupIpAddrs(masterInfo.roomServerProxyList);
            additionUser = new LPRoomServerAdditionUserModel();
            additionUser.userId = String.valueOf(masterInfo.userId);
            additionUser.groupId = currentUser.groupId;
            additionUser.number = currentUser.number;
            additionUser.type = currentUser.type;
            // Extra params: class_id is the room id as text (empty when roomInfo is null), user_id
            // is the master user id, and signal_send_by is additionUser as JSON.
            HashMap<String, Object> partnerMap = new HashMap<>();
            partnerMap.put("class_id", (roomInfo == null ? "" : String.valueOf(roomInfo.roomId)));
            partnerMap.put("user_id", String.valueOf(masterInfo.userId));
            partnerMap.put("signal_send_by", LPJsonUtils.toJsonObject(additionUser));
            roomServer.setExtraParams(partnerMap);
            // On a connect failure roomServer is set to null, so the next getRoomServer builds a
            // new client.
            try {
                roomServer.connect();
            } catch (Exception exception) {
                //此处如果抛异常，则不调用onLaunchError
                LPLogger.e(LOG_TAG, "TaskItemRoomServer disconnect:" + exception.getMessage());
                roomServer.disconnect();
                roomServer = null;
                setError(LPError.getNewError(LPError.CODE_ERROR_HOST_UNKNOW, exception.getMessage()));
                exception.printStackTrace();
                return;
            }
            // True once roomInfo no longer matches the room first entered. For example, entering
            // room 100 and switching to parent 200 gives 200 != 100, so true.
            switchingClass = roomInfo != null && roomInfo.roomId != getEnterRoomConfig().roomInfo.roomId;
            // Multi rooms start with the Limit speak state; every other room type starts Free.
            LPConstants.LPSpeakState speakState = roomInfo != null && roomInfo.roomType == LPConstants.LPRoomType.Multi
                    ? LPConstants.LPSpeakState.Limit : LPConstants.LPSpeakState.Free;
            // The global view model subscribes to the room server before the login request goes
            // out.
            getGlobalVM().subscribeObservers();
            RxUtils.dispose(subscription);
            subscription = roomServer.getObservableOfLoginRes()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRoomLoginResponse);
            // checkTeacherUnique is static, so once a non-teacher logs in it stays false for later
            // logins in the process.
            if (currentUser != null && currentUser.type != LPConstants.LPUserType.Teacher) {
                LiveSDK.checkTeacherUnique = false;
            }

            // Logs in with the room token from the enter step, or the parent user's token after a
            // class switch.
            roomServer.requestLogin(roomInfo.title, speakState, currentUser, roomToken, partnerConfig.liveTeacherPreferredLinkType.getType(),
                    partnerConfig.liveLinkTypeConsistency, partnerId, LiveSDK.checkTeacherUnique, getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup);
        }

        private void onRoomLoginResponse(LPResRoomLoginModel roomLoginModel) throws Exception {
            LPLogger.d(LOG_TAG, "TaskItemRoomServer subscribe:" + roomLoginModel.code);
            // Server seconds times 1000 minus local milliseconds. For example, server 100 s and
            // local 99500 ms give +500.
            diffNTP = roomLoginModel.timestamp * 1000 - System.currentTimeMillis();
            // Runs before the login code is checked.
            dispatchAnswerCountdown(roomLoginModel);
            if (roomLoginModel.code != 0) {
                AliYunLogHelper.getInstance().addErrorLog("RoomServer进房间失败，错误码： " + roomLoginModel.code);
                LPError error;
                // Each failure code sets the task error and also reports a launch error to the
                // listener, except code 4.
                switch (roomLoginModel.code) {
                    case 2:
                        error = LPError.getNewError(LPError.CODE_ERROR_MAX_STUDENT, "房间人数超过限制");
                        setError(error);
                        notifyLaunchError(error);
                        return;
                    case 3:
                        error = LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, getContext().getString(R.string.bjy_live_logout_kick_out));
                        setError(error);
                        notifyLaunchError(error);
                        return;
                    // Code 4 finishes the task with neither a result nor an error; only a teacher
                    // also gets the unique-conflict launch error.
                    case 4:
                        if (currentUser != null && currentUser.type == LPConstants.LPUserType.Teacher) {
                            notifyLaunchError(LPError.getNewError(LPError.CODE_ERROR_LOGIN_UNIQUE_CONFLICT));
                        }
                        return;
                    // Code 5 carries the partner's audition-end tip and link.
                    case 5:
                        error = LPError.getNewError(-1032, partnerConfig.auditionEndTip, partnerConfig.auditionEndLink);
                        setError(error);
                        notifyLaunchError(error);
                        return;
                    case 6:
                        error = LPError.getNewError(-1037, getContext().getString(R.string.class_expired));
                        setError(error);
                        notifyLaunchError(error);
                        return;
                    // Any code not listed falls back to the generic room-server failure.
                    default:
                        error = LPError.getNewError(LPError.CODE_ERROR_ROOMSERVER_FAILED, "roomserver登录失败");
                        setError(error);
                        notifyLaunchError(error);
                        return;
                }
            }
            //切教室
            switchClassResult = roomLoginModel.switchClass == 1;
            // The switch happens only on the first room: after it, the new task sees
            // switchingClass true, so a repeated switchClass 1 is treated as a normal login.
            if (roomLoginModel.switchClass == 1 && !switchingClass) {
                //将当前未完成的task停止
                onCancel();
                AliYunLogHelper.getInstance().addDebugLog("进教室时 rs switchClass=1 切换到大教室");
                try {
                    //更新userData信息
                    LPEnterRoomNative.LPEnterRoomParentUser enterRoomParentUser = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser;
                    currentUser.groupId = enterRoomParentUser.groupId;
                    currentUser.name = enterRoomParentUser.name;
                    currentUser.type = enterRoomParentUser.type;
                    // The parent number is used unless it is empty or "0", in which case the
                    // current number is kept; both go through ensureUserNumber.
                    currentUser.number = ensureUserNumber(TextUtils.isEmpty(enterRoomParentUser.number) || "0".equals(enterRoomParentUser.number) ? currentUser.number : enterRoomParentUser.number);
                    currentUser.avatar = enterRoomParentUser.avatar;

                    // roomInfo and roomToken now point at the parent room, and the new tasks read
                    // them.
                    roomInfo = getEnterRoomConfig().parentRoomInfo.parentRoomInfo;
                    roomToken = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.token;

                    //初始化
                    RxUtils.dispose(roomDisposable);
                    roomServer.disconnect();
                    getGlobalVM().onDestroy();
                    globalVM = null;
                    roomServer = null;
                    getGlobalVM().subscribeObservers();
                    // The roll-call listener was set on the old global view model, so it is handed
                    // to the new one.
                    if (rollCallListener != null) {
                        getGlobalVM().setOnRollCallListener(rollCallListener);
                    }
                    // The new queue reuses the current queue's listener, so master and room login
                    // for the parent room report to the same caller. This task returns without a
                    // result.
                    LPSDKTaskQueue.LPTaskQueueListener queueListener = getQueue().getTaskQueueListener();
                    getQueue().stop();
                    LPSDKTaskQueue taskQueue = createRoomTaskQueue(queueListener);
                    taskQueue.start();
                    return;
                } catch (Exception e) {
                    LPLogger.e(LOG_TAG, "TaskItemRoomServer 切教室出错：" + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Qualified because the parameter has the same name as the outer field.
            LiveRoomContextImpl.this.roomLoginModel = roomLoginModel;
            // Media setup uses the room currently joined and the WebRTC and CDN data from the
            // master login.
            LPMediaServerInfoModel mediaServerInfoModel = new LPMediaServerInfoModel();
            mediaServerInfoModel.roomId = getRoomInfo().roomId;
            mediaServerInfoModel.rtcType = getRoomInfo().webRTCType;
            mediaServerInfoModel.webRTCInfo = masterInfo.webRTCInfo;
            mediaServerInfoModel.webRTCSignalUrl = masterInfo.webRTCSignalUrl;
            mediaServerInfoModel.cdnDomains = masterInfo.cdnDomains;
            // A non-null error from AV init fails the task; the view models below are then not
            // started.
            LPError error = getAVManager().init((int) masterInfo.userId, mediaServerInfoModel);
            if (error != null) {
                setError(error);
                AliYunLogHelper.getInstance().addErrorLog("AVManager 初始化数据失败:");
            } else {
                try {
                    // The group id from the room login overrides the one from the enter step.
                    currentUser.groupId = roomLoginModel.groupId;
                    getSpeakQueueVM().start();
                    // Only the RTC recorder supports mirror-mode subscription.
                    if (getAVManager().getRecorder() instanceof LPRTCRecorderImpl) {
                        ((LPRTCRecorderImpl) getAVManager().getRecorder()).subscribeMirrorMode();
                    }
                    roomServer.setPartnerConfig(getPartnerConfig());
                } catch (Exception e) {
                    LPError lpError = LPError.getNewError(LPError.CODE_ERROR_ROOMSERVER_FAILED, "roomserver登录失败");
                    setError(lpError);
                    notifyLaunchError(lpError);
                    AliYunLogHelper.getInstance().addErrorLog("rs 初始化数据失败:" + Log.getStackTraceString(e));
                    e.printStackTrace();
                    return;
                }
                // The result is set first, then the chat view model's task queue is started.
                setResult(roomLoginModel);
                ((LPChatViewModel) getChatVM()).startTaskQueue();
            }
        }

        private void onRoomServerError(LPError lpError) throws Exception {
            AliYunLogHelper.getInstance().addErrorLog("roomServer 连接失败：" + lpError.getCode() + " 回调到外层：" + (getQueue() == null));
            // Without a queue, the error also goes to the status listener's onLivingError, or to
            // the no-op fallback. setError is called either way.
            if (getQueue() == null) {
                getRoomErrorListener().onLivingError(lpError);
            }
            this.setError(lpError);
        }

        @Override
        public String getTaskName() {
            return "TaskItemRoomServer";
        }
    }

    /**
     * Connects and logs in to the chat server from masterInfo and finishes with the chat login
     * reply. It must run after MasterServerTask has filled masterInfo.
     */
    public class ChatServerTask extends LPSDKTaskQueue.TaskItem<LPResChatLoginModel> {

        private Disposable subscription;

        public ChatServerTask(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(LOG_TAG, "TaskItemChatServer run");
            // Builds chatServer if needed; a live connection is closed before reconnecting.
            getChatServer();
            if (chatServer.getWSConnectionState() == BJNetworkClientState.Connected) {
                chatServer.disconnect();
            }
            try {
                // The parent chat server is used only while the current room is the parent room
                // and that server has a non-empty url; otherwise the normal chat server is used.
                if ((getEnterRoomConfig().parentRoomInfo != null) && (getRoomInfo() != null)
                        && (getRoomInfo().roomId == getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId)) {
                    if (masterInfo.parentChatServer != null && !TextUtils.isEmpty(masterInfo.parentChatServer.url)) {
                        chatServer.setAddress(masterInfo.parentChatServer);
                    } else {
                        chatServer.setAddress(masterInfo.chatServer);
                    }
                } else {
                    chatServer.setAddress(masterInfo.chatServer);
                }
            } catch (Exception e) {
                // Any exception while choosing the address, such as a missing inner parent room,
                // falls back to the normal chat server.
                LPLogger.e(LOG_TAG, "TaskItemChatServer error:" + e.getMessage());
                e.printStackTrace();
                chatServer.setAddress(masterInfo.chatServer);
            }
            // Proxy addresses from the master login are given as backups. Unlike the room task, a
            // connect failure here is not caught.
            chatServer.setBackupIpAddrs(masterInfo.chatServerProxyList);
            chatServer.connect();
            // Replies pass through isChatLoginValid and are then handled on the main thread.
            subscription = chatServer.getObservableOfLoginRes()
                    .filter(this::isChatLoginValid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onChatLoginResponse);

            // Logs in with the current room id, which is the parent room after a class switch.
            chatServer.login(String.valueOf(roomInfo.roomId), currentUser, partnerId);
        }

        @Override
        public void onCancel() {
            RxUtils.dispose(subscription);
        }

        private boolean isChatLoginValid(LPResChatLoginModel chatLoginModel) throws Exception {
            // Drops replies once the context is null; the reply itself is not inspected.
            return context != null;
        }

        private void onChatLoginResponse(LPResChatLoginModel chatLoginModel) throws Exception {
            LPLogger.d(LOG_TAG, "TaskItemChatServer subscribe");
            setResult(chatLoginModel);
        }

        @Override
        public String getTaskName() {
            return "TaskItemChatServer";
        }
    }
}

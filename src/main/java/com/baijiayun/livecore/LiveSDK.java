/*
 * Holds process-wide SDK settings as mutable static fields and provides the static entry points
 * that start a live room. init must run with the Application before any room is entered: it
 * prepares the X5 web core, trims Glide's memory cache on system memory signals, installs crash
 * and RxJava error handlers and initialises MMKV. The URL form of enterRoom copies domain
 * overrides into the static fields, then passes a signed model to the model form, which validates
 * it before telling a LiveRoomImpl to enter. Each enterRoom call builds a new LiveRoomImpl and
 * returns it even when entry is refused.
 */
package com.baijiayun.livecore;

import androidx.annotation.NonNull;
import io.reactivex.plugins.RxJavaPlugins;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.bumptech.glide.Glide;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LiveBaseUtils;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.utils.CrashHandler;
import com.baijiayun.network.OkHttpClientSingleton;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;


import java.util.HashMap;
import java.util.Map;

public class LiveSDK {
    /**
     * QbSdk receives this callback at init; it only logs the result of view initialisation and
     * reports a failure to AliYunLogHelper.
     */
    private static QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean success) {
            Log.e("QbSdk", "onViewInitFinished is " + success);
            if (!success) {
                AliYunLogHelper.getInstance().addDebugLog("QbSdk onViewInitFinished false");
            }
        }

        @Override
        public void onCoreInitFinished() {

        }
    };
    /**
     * These boxed Booleans start as null, so an unset value can be told apart from an explicit
     * false; nothing in this class reads them.
     */
    public static Boolean showUserCount = null;
    public static Boolean showUserList = null;
    public static Boolean enableScreenshot = null;
    public static Boolean enableScreenRecording = null;
    public static boolean AUTO_PLAY_SHARING_SCREEN_AND_MEDIA = true;
    public static LPHorseLamp horseLamp = null;
    public static LPEnterRoomNative.LPWaterMark waterMark = null;
    public static String WX_PAY_APP_ID;
    public static boolean IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = true;
    public static boolean ENABLE_SHOW_SHAPE_APPEND_CURSOR = false;

    public static BJYRtcCommon.VideoRotation localVideoRotation = BJYRtcCommon.VideoRotation.ROTATION_NULL;
    public static BJYRtcCommon.VideoRotation remoteVideoRotation = BJYRtcCommon.VideoRotation.ROTATION_NULL;
    public static boolean SHOW_LIVE_SHOW_TECH_SUPPORT = true;
    /**
     * Ten seconds in milliseconds: 10 * 1000 = 10000.
     */
    public static long LIVE_SHOW_GIFT_SEND_TIME_OUT = 10 * 1000;
    public static boolean SHOW_STATIC_PPT_ORIGIN_SIZE = false;
    public static int STATIC_PPT_SIZE = 1080;
    public static boolean checkTeacherUnique = true;

    /**
     * The prefix stays null until the entry URL or the caller sets it, and both model forms of
     * enterRoom show a toast when it is empty.
     */
    public static String customEnvironmentPrefix = null;
    public static String customEnvironmentSuffix = "videocloud.example";
    public static String customAPIPrefix = "www";
    public static String customEnvironmentInfix = "at";
    public static boolean enableMockPlaybackChat = true;
    public static boolean skipNetworkCheck = false;

    public static int roomServerIndex = -1;

    public static LPConstants.LPDeployType deployType;
    public static boolean isAudioBackOpen = true;

    public static boolean DISABLE_DRAWING_DOODLE_IN_HANDWRITING_STYLE;
    /**
     * URL values overwrite the static domain fields only when present and non-empty, so an earlier
     * setting survives a URL that omits them, and these writes carry over to later calls.
     */
    public static LiveRoom enterRoom(Context context, String url, LPRoomStatusListener roomStatusListener) {
        Uri uri = Uri.parse(url);
        Map<String, String> params = LiveBaseUtils.parseEnterRoomUrl(uri);
        String privateDomain = params.get("privateDomain");
        customEnvironmentPrefix = TextUtils.isEmpty(privateDomain) ? customEnvironmentPrefix : privateDomain;
        String suffix = params.get("privateDomainSuffix");
        if (!TextUtils.isEmpty(suffix)) {
            customEnvironmentSuffix = suffix;
        }
        String apiDomainPrefix = params.get("apiDomainPrefix");
        if (!TextUtils.isEmpty(apiDomainPrefix)) {
            customAPIPrefix = apiDomainPrefix;
        }

        // The same Uri is parsed again into a signed model, so this path always goes through the
        // sign validation in the model form.
        return enterRoom(context, LiveBaseUtils.parseSignEnterRoomModel(uri), roomStatusListener);
    }

    /**
     * Defaults lazily to Product the first time it is read while unset; an explicit deployType is
     * returned unchanged.
     */
    public static LPConstants.LPDeployType getDeployType() {
        if (deployType == null) {
            deployType = LPConstants.LPDeployType.Product;
        }
        return deployType;
    }

    public static void init(Application application) {
        OkHttpClientSingleton.CODE_SUCCESS = 0;
        initX5Environment(application);

        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // When the UI is hidden the whole Glide memory cache is dropped; for any other
                // level Glide trims according to that level.
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    Glide.get(application).clearMemory();
                } else {
                    Glide.get(application).onTrimMemory(level);
                }
                LPLogger.e("glide", "onTrimMemory " + level);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                Glide.get(application).clearMemory();
                AliYunLogHelper.getInstance().addDebugLog("Glide onLowMemory");
            }
        });

        CrashHandler.getInstance().initCrashHandler(application);
        // An error whose message contains DoWhenVisible is rethrown as IllegalStateException,
        // which escapes the handler and crashes; every other error is only logged.
        RxJavaPlugins.setErrorHandler(throwable -> {
            String message = throwable.getMessage();
            if (message != null && message.contains("DoWhenVisible")) {
                throw new IllegalStateException(throwable.getMessage());
            } else {
                AliYunLogHelper.getInstance().addDebugLog("RxJava全局异常捕获：" + throwable.getMessage());
            }
        });

        MMKV.initialize(application);
    }

    private static void initX5Environment(Application appContext) {
        // X5 core initialisation starts with the logging callback, and the loader options are then
        // passed through initTbsSettings.
        QbSdk.initX5Environment(appContext, preInitCallback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    public static LiveRoom enterRoom(@NonNull Context context, LPJoinCodeEnterRoomModel joinCodeEnterRoomModel, LPRoomStatusListener roomStatusListener) {
        // Using the application context keeps the room from holding on to the caller's Activity.
        LiveRoomImpl liveRoom = new LiveRoomImpl(context.getApplicationContext());
        // A missing prefix only triggers a long toast; entry by join code still goes ahead.
        if (TextUtils.isEmpty(customEnvironmentPrefix)) {
            ToastCompat.showToast(context, "请设置个性域名", Toast.LENGTH_LONG);
        }
        liveRoom.enterRoomByJoinCode(joinCodeEnterRoomModel, roomStatusListener);
        return liveRoom;
    }

    /**
     * 进入教室
     */
    public static LiveRoom enterRoom(@NonNull Context context, LPSignEnterRoomModel signEnterRoomModel, LPRoomStatusListener roomStatusListener) {
        LiveRoomImpl liveRoom = new LiveRoomImpl(context.getApplicationContext());
        // Checks run in order and stop at the first failure: a negative roomId, then an empty
        // userNumber or userName or a null userType, then an empty sign. Each failure reports
        // CODE_ERROR_INVALID_PARAMS to the listener if there is one and returns the room without
        // entering, so a caller with a null listener gets no signal. For example, roomId = -1
        // together with an empty sign reports only the roomId error.
        if (signEnterRoomModel.roomId < 0) {
            if (roomStatusListener != null) {
                roomStatusListener.onLaunchError(new LPError(LPError.CODE_ERROR_INVALID_PARAMS, "roomId < 0"));
            }
            return liveRoom;
        } else if (TextUtils.isEmpty(signEnterRoomModel.userNumber) || TextUtils.isEmpty(signEnterRoomModel.userName) || signEnterRoomModel.userType == null) {
            if (roomStatusListener != null) {
                roomStatusListener.onLaunchError(new LPError(LPError.CODE_ERROR_INVALID_PARAMS, "userNumber == null || userName == null || userType == null"));
            }
            return liveRoom;
        } else if (TextUtils.isEmpty(signEnterRoomModel.sign)) {
            if (roomStatusListener != null) {
                roomStatusListener.onLaunchError(new LPError(LPError.CODE_ERROR_INVALID_PARAMS, "sign == null"));
            }
            return liveRoom;
        }
        if (TextUtils.isEmpty(customEnvironmentPrefix)) {
            ToastCompat.showToast(context, "请设置个性域名", Toast.LENGTH_LONG);
        }
        // Reached only when every check has passed; the toast above never blocks entry.
        liveRoom.enterRoomBySign(signEnterRoomModel, roomStatusListener);
        return liveRoom;
    }

    /**
     * The private constructor means the class is used only through its static members.
     */
    private LiveSDK() {

    }
}

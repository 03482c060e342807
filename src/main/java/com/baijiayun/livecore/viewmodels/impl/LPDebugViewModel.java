/*
 * Answers remote debug commands for the room. Each command from the global view model's debug
 * stream is handled on an IO thread, but only while the AV manager has a player. handleDebug
 * dispatches on the command type: it gathers runtime or link information, applies capture quality
 * and voice-call volume, zips and uploads local logs, or toggles audio and video through the
 * recorder's debug stream. Most branches reply through the room server, addressed with the
 * command's to and from fields. The other methods are helpers for those replies: package and core
 * version lookup, a cached WebKit-style user agent and the DNS server read from a system property.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.uber.autodispose.AutoDispose;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyutils.log.LogUtil;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.DebugConfig;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.responsedebug.LPLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRuntimeInfoModel;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.log.BJFileLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;




public class LPDebugViewModel extends LPBaseViewModel {
    public final String tag = LPDocExtraModel.class.getName();

    /**
     * Key in the command data whose value handleDebug switches on.
     */
    public static String commandTypeKey = "command_type";

    /**
     * Cache for getUserAgent; it is built on first use and reused while non-empty.
     */
    public String userAgent;

    /**
     * debug video
     */
    public PublishSubject<String> debugVideoSubject = PublishSubject.create();

    public LPDebugViewModel(LPSDKContext contextModel) {
        super(contextModel);
        // Commands that arrive while no player exists are filtered out and dropped, not queued.
        // AutoDispose ties the subscription to this view model, and handling runs on the IO
        // scheduler, off the main thread.
        contextModel.getGlobalVM().getPublishSubjectDebug()
                .filter(this::isPlayerReady)
                .observeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleDebug);
    }

    private boolean isPlayerReady(LPResRoomDebugModel model) throws Exception {
        return getLPSDKContext().getAVManager().getPlayer() != null;
    }

    public static String getAppVersionName(Context context) {
        // Empty string when the package info lookup failed.
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        } else {
            return packageInfo.versionName;
        }
    }


    public final void handleDebug(LPResRoomDebugModel model) {
        // The type is read as a string from the JSON data; a type that matches no case falls
        // through the switch with no reply.
        String commandType = model.data.get(commandTypeKey).getAsString();

        switch (commandType) {
            case "runtime_info_req":
                LPRuntimeInfoModel runtimeInfoModel = new LPRuntimeInfoModel();
                runtimeInfoModel.chatServer = getLPSDKContext().getMasterInfo().chatServer;
                runtimeInfoModel.roomServer = getLPSDKContext().getMasterInfo().roomServer;
                runtimeInfoModel.masterServer = getLPSDKContext().getMasterServerIpAddress();
                runtimeInfoModel.userAgent = getUserAgent();
                runtimeInfoModel.userIp = getLPSDKContext().getMasterInfo().userIp;
                runtimeInfoModel.timestamp = System.currentTimeMillis();
                runtimeInfoModel.appVersionInfo = getAppVersionName(getLPSDKContext().getContext());
                runtimeInfoModel.coreSdkVersionInfo = getCoreVersion(getLPSDKContext().getContext());

                AudioManager audioManager = (AudioManager) getLPSDKContext().getContext().getSystemService(Context.AUDIO_SERVICE);
                runtimeInfoModel.volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // 0 when the recorder's definition is LOW, 1 for any other definition.
                runtimeInfoModel.videoDefinition = getLPSDKContext().getAVManager().getRecorder().getVideoDefinition() == LPConstants.LPResolutionType.LOW ? 0 : 1;
                runtimeInfoModel.localDns = getLocalDns();
                // publicIp gets the same user IP value as userIp.
                runtimeInfoModel.publicIp = getLPSDKContext().getMasterInfo().userIp;
                runtimeInfoModel.partnerId = getLPSDKContext().getPartnerId();
                LPRoomDebugDataRuntimeInfoModel debugDataModel = new LPRoomDebugDataRuntimeInfoModel();
                debugDataModel.commandType = "runtime_info_res";
                debugDataModel.runtimeInfo = runtimeInfoModel;

                // The reply goes back with the command's own to and from fields.
                getLPSDKContext().getRoomServer().responseCommandSendRuntimeInfo(debugDataModel, model.to, model.from);

                break;
            case "link_info_req":
                LPRoomDebugDataLinkInfoModel linkInfoModel = buildLinkInfo();
                getLPSDKContext().getRoomServer().responseCommandSendLinkInfo(linkInfoModel, model.to, model.from);
                break;
            case "user_settings_trigger":
                int quality = model.data.get("quality").getAsInt();
                int volume = model.data.get("speaker_volume").getAsInt();
                // 0 selects LOW capture definition; any other value selects HIGH.
                if (quality == 0) {
                    getLPSDKContext().getAVManager().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.LOW);
                } else {
                    getLPSDKContext().getAVManager().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.HIGH);
                }
                AudioManager audioMgr = (AudioManager) getLPSDKContext().getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioMgr != null) {
                    // The requested volume is checked against the stream's real range. The current
                    // and max values are saved, -1 is set to learn the lowest allowed level, and
                    // then either the request or the saved level is written back. Example: with
                    // max 7 and lowest 1, a request of 4 is applied, while 9 or 0 restores the old
                    // level; flag 0 shows no volume UI.
                    int maxStreamVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    int oldStreamVolume = audioMgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    // setting -1 clamps the stream to its lowest allowed volume
                    audioMgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, -1, 0);
                    int adjustVolume = audioMgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    if (volume > maxStreamVolume || volume < adjustVolume) {
                        audioMgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, oldStreamVolume, 0);
                    } else {
                        audioMgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
                    }
                }
                // The acknowledgement is sent even when the audio service is missing.
                LPRoomDebugDataModel settingDebug = new LPRoomDebugDataModel();
                settingDebug.commandType = "user_settings";
                getLPSDKContext().getRoomServer().responseCommandSendSettings(settingDebug, model.to, model.from);
                break;
            case "local_log_upload_req":
                Log.d(tag, "handleDebug: local_log_upload_req");
                Context context = getLPSDKContext().getContext();
                File fileRoot = context.getExternalFilesDir(null);
                // Without external storage, the command ends here with no reply.
                if (fileRoot == null) return;
                String filePath_ = fileRoot.getPath();
                File file = new File(filePath_ + File.separator + "bjyLogFile");
                // Zips and uploads only when the log folder exists and has entries. The zip is
                // deleted after a successful upload, upload errors are only printed and a zip
                // failure is ignored; this branch sends no reply.
                if (file.exists() && file.list().length != 0) {
                    LogUtil.getZipLogFile(context, new BJFileLog.IZipCallback() {
                        @Override
                        public void zipSuccess(String filePath) {
                            getLPSDKContext().getWebServer().uploadLogs(Collections.singletonList(filePath))
                                    .as(AutoDispose.autoDisposable(LPDebugViewModel.this))
                                    .subscribe(s -> LogUtil.deleteFile(filePath), Throwable::printStackTrace);
                        }

                        @Override
                        public void zipFailed(String error) {

                        }
                    });
                }
                break;
            case "user_media_control_trigger":
                // The recorder must implement IDebugLink, or the cast throws ClassCastException.
                // video_on goes to enabled and audio_on to switched in the config pushed to its
                // debug stream.
                IDebugLink nativePublisher = (IDebugLink) getLPSDKContext().getAVManager().getRecorder();
                DebugConfig debugConfig = new DebugConfig();
                debugConfig.type = DebugConfig.DebugType.TYPE_DEBUG_AV_SWITCH;
                debugConfig.enabled = model.data.get("video_on").getAsBoolean();
                debugConfig.switched = model.data.get("audio_on").getAsBoolean();

                nativePublisher.getDebugPublishSubject().onNext(debugConfig);
                LPRoomDebugDataModel settingDebugIndicator = new LPRoomDebugDataModel();
                settingDebugIndicator.commandType = "user_media_control";
                getLPSDKContext().getRoomServer().responseCommandSendSettings(settingDebugIndicator, model.to, model.from);
                break;
        }
    }

    public void onDestroy() {
        // Releases the base view model first, then completes the debug video subject so its
        // subscribers see completion.
        super.destroy();
        if (debugVideoSubject != null) {
            debugVideoSubject.onComplete();
        }

    }

    /**
     * 获取当前应用的包信息
     *
     * @param context 上下文
     * @return 包信息，获取失败时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo;
    }

    public final String getUserAgent() {
        // Built once and cached. Example: release 10, locale en_US, a release build on model Pixel
        // and build id QP1A give "Mozilla/5.0 (Linux; U; Android 10; en-us; Pixel Build/QP1A)
        // AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 Mobile Safari/533.1".
        if (TextUtils.isEmpty(userAgent)) {
            final Locale loc = Locale.getDefault();
            final StringBuffer buffer = new StringBuffer();
            {
                String version = Build.VERSION.RELEASE;
                if (version.length() > 0) {
                    buffer.append(version);
                } else {
                    // default to "1.0"
                    buffer.append("1.0");
                }
            }
            buffer.append("; ");
            {
                String language = loc.getLanguage();
                // An empty language becomes en with no country; otherwise language and country are
                // lowercased using the default locale.
                if (language.isEmpty()) {
                    buffer.append("en");
                } else {
                    buffer.append(language.toLowerCase(loc));
                    String country = loc.getCountry();
                    if (!TextUtils.isEmpty(country)) {
                        buffer.append("-");
                        buffer.append(country.toLowerCase(loc));
                    }
                }
            }
            // The device model is added only on release builds, whose codename is REL.
            if ("REL".equals(Build.VERSION.CODENAME)) {
                final String model = Build.MODEL;
                if (model.length() > 0) {
                    buffer.append("; ");
                    buffer.append(model);
                }
            }
            final String id = Build.ID;
            if (id.length() > 0) {
                buffer.append(" Build/");
                buffer.append(id);
            }
            userAgent = String.format(
                    "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 " +
                            "(KHTML, like Gecko) Version/5.0 %sSafari/533.1",
                    buffer, "Mobile "
            );
        }
        return userAgent;
    }

    public final String getLocalDns() {
        // Runs getprop for net.dns1 and returns the first output line. It returns null on an
        // IOException or when the command prints nothing, and the process is destroyed in every
        // case through finally.
        String dns;
        Process evProcess = null;
        try {
            evProcess = Runtime.getRuntime().exec("getprop net.dns1");
            try (BufferedReader ph = new BufferedReader(new InputStreamReader(evProcess.getInputStream()))) {
                dns = ph.readLine();
            }
            return dns;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (evProcess != null) {
                evProcess.destroy();
            }
        }
    }

    public LPRoomDebugDataLinkInfoModel buildLinkInfo() {
        LPRoomDebugDataLinkInfoModel linkInfoModel = new LPRoomDebugDataLinkInfoModel();
        // linkInfo is always created, so a recorder that is not publishing yields an empty list;
        // otherwise the list holds one uplink entry with the audio and video state.
        linkInfoModel.linkInfo = new LinkedList<>();
        if (getLPSDKContext().getAVManager().getRecorder().isPublishing()) {
            LPLinkInfoModel upLink = new LPLinkInfoModel();
            upLink.isAudioOn = getLPSDKContext().getAVManager().getRecorder().isAudioAttached();
            upLink.isVideoOn = getLPSDKContext().getAVManager().getRecorder().isVideoAttached();
            upLink.upLinkConnectStatus = "success";

            linkInfoModel.linkInfo.add(upLink);
        }
        linkInfoModel.commandType = "link_info_res";
        return linkInfoModel;
    }


    public final String formatTimestamp(String timestamp) {
        // Expects epoch milliseconds as text and formats them in the device's default time zone;
        // non-numeric input throws NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(Long.parseLong(timestamp)));
    }

    public final String getCoreVersion(Context context) {
        // Reads the BJHLLivePlayerCoreVersion meta-data entry from the app manifest. It stays
        // empty when the application info or its meta-data is missing, and is null when meta-data
        // exists without that key.
        String coreVersion = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                coreVersion = appInfo.metaData.getString("BJHLLivePlayerCoreVersion");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return coreVersion;
    }

    public PublishSubject<String> getPublishSubjectOfDebugVideo() {
        // Returns the subject itself, which callers can both emit to and subscribe to; onDestroy
        // completes it.
        return debugVideoSubject;
    }
}

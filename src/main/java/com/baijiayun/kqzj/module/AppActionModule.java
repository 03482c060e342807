/*
 * Bridges JavaScript calls from React Native to native Android code, answering to the name
 * returned by getName. Each annotated method forwards to a static helper or singleton: sign-in and
 * unbinding, update checks, fixed config values, cache, the eye-protection mask, ARouter page
 * routes, downloads and download status queries. Blocking synchronous methods run on the JS thread
 * and hand their value straight back, so UI work is posted to the main thread. The other methods
 * return nothing and answer, if at all, through a Promise, toast, dialog or emitted event.
 * Download queries report status as the strings "1" and "0", looked up by file URL, video id or
 * both.
 */
package com.baijiayun.kqzj.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import util.AppContext;
import util.CacheUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.bean.BjyTokenData;
import com.baijiayun.kqzj.bean.BjyVideoInfoBean;
import com.baijiayun.kqzj.bean.FileInfoBean;
import com.baijiayun.kqzj.bean.SwitchSchoolBean;
import com.baijiayun.kqzj.bean.VideoCourseFileInfoBean;
import com.baijiayun.kqzj.bean.file.DownloadExtraInfo;
import com.baijiayun.kqzj.bean.file.IFileInfo;
import com.baijiayun.kqzj.bean.user.UserInfoBean;
import com.baijiayun.kqzj.config.ConstBaseUrl;
import com.baijiayun.kqzj.helper.AccountHelper;
import com.baijiayun.kqzj.helper.BJYDialogHelper;
import com.baijiayun.kqzj.helper.BJYDownloadHelper;
import com.baijiayun.kqzj.helper.DataChangeHelper;
import com.baijiayun.kqzj.helper.GsonHelper;
import com.baijiayun.kqzj.helper.MaskViewHelper;
import com.baijiayun.kqzj.helper.RNDialogLodingHelper;
import com.baijiayun.kqzj.helper.RnHelper;
import com.baijiayun.kqzj.helper.VideoPlayConfigHelper;
import com.baijiayun.kqzj.helper.config.ConfigManager;
import com.baijiayun.kqzj.helper.sp.SharedPrefsHelper;
import com.baijiayun.kqzj.helper.update.UpdateHelper;
import com.baijiayun.kqzj.manager.AppStackManager;
import com.baijiayun.kqzj.manager.ShortcutBadgerManager;
import com.baijiayun.kqzj.module.delegate.OauthDelegate;
import com.baijiayun.kqzj.service.ScreenStatusReceiver;
import com.baijiayun.livecore.LiveSDK;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import com.google.gson.Gson;

import updater.UpdateCallback;

import updatebean.UpdateInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import downloadconfig.DownloadConfig;

import downloader.DownloadTaskFinder;

import log.Log2;

import player.FloatingPlayer;

import download.DownloadItem;

/**
 * Holds no instance state besides the log tag; every call reads the current activity and the
 * helpers' shared singletons afresh.
 */
public class AppActionModule extends ReactContextBaseJavaModule {
    private static final String TAG = "AppActionModule";

    public AppActionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        // JS finds this module in NativeModules by exactly this string, so renaming it breaks
        // every JS caller.
        return "AppActionModule";
    }

    /**
     * 第三方登录
     */
    @ReactMethod
    public void authorLogin(final int type, Promise promise) {
        // The promise is passed on to OauthDelegate, so the delegate has to settle it; this method
        // never resolves or rejects it. The activity can be null when none is in front.
        new OauthDelegate(getCurrentActivity(), type, promise).getPlatformInfo();
    }

    /**
     * 删除第三方绑定信息
     */
    @ReactMethod
    public void deleteOauth(final int type, Promise promise) {
        // Same hand-off as authorLogin: the delegate, not this method, settles the promise.
        new OauthDelegate(getCurrentActivity(), type, promise).deleteOauth();
    }

    /**
     * 原生跳转到 ReactNative 页面
     */
    @ReactMethod
    public void nativeLinkToReactNativePage() {
        Activity activity = getCurrentActivity();
        // Only MainActivity shows the splash dialog; with any other activity in front, or none,
        // the call does nothing.
        if (activity != null && activity instanceof MainActivity) {//关闭掉启动页
            ((MainActivity) activity).hideSplashDialog();
        }
    }

    /**
     * ReactNative 进入主页成功后检查更新
     */
    @ReactMethod
    public void reactNativeLinkToMainSuccess() {
        // Configures the update URL before each check, as checkAppUpdate does, but passes no
        // callback, so this path shows neither the "latest version" dialog nor the failure toast.
        UpdateHelper.configUpdateInfo(ConstBaseUrl.getAppUpdateUrl(), MainApplication.getApplication());
        UpdateHelper.checkUpdate();
    }

    /**
     * 保存用户信息
     *
     * @param json json对象
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void saveInfo(String json) {
        // Runs on the JS thread, so the account is stored before the JS call returns. Gson throws
        // on malformed json and nothing here catches it.
        Gson gson = new Gson();
        final UserInfoBean userInfoBean = gson.fromJson(json, UserInfoBean.class);
        AccountHelper.getInstance().saveInfo(userInfoBean);
    }

    /**
     * 保存用户学校信息
     *
     * @param json json对象
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void saveSwitchSchoolInfo(String json) {
        Log2.info(TAG + " saveSwitchSchoolInfo json : " + json);
        // A null or empty json returns early and leaves the stored base URL as it was.
        if (StringUtils2.isEmpty(json)) return;
        Gson gson = new Gson();
        final SwitchSchoolBean switchSchoolBean = gson.fromJson(json, SwitchSchoolBean.class);
        // 切换完地址后保存新的网络请求地址
        if (switchSchoolBean != null && !StringUtils2.isEmpty(switchSchoolBean.getPc())) {
            String newBaseUrl = switchSchoolBean.getPc();
            if ((!newBaseUrl.startsWith("http://") && !newBaseUrl.startsWith("https://"))) {// 没有协议头时补上 https://
                if ((!newBaseUrl.endsWith("/"))) {
                    newBaseUrl = newBaseUrl + "/";
                }
                newBaseUrl = "https://" + newBaseUrl;
            } else if ((!newBaseUrl.endsWith("/"))) {
                newBaseUrl = newBaseUrl + "/";
            }
            SharedPrefsHelper.setNetWorkBaseUrl(newBaseUrl);
        }
    }

    /**
     * 获取 appName
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getAppName() {
        return "示例课堂";
    }

    /**
     * 获取 DeviceId
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeviceId() {
        // The device id sent to JS is the push agent's registration id, not a hardware identifier.
        String deviceToken = PushAgent.getInstance(getReactApplicationContext()).getRegistrationId();
        return deviceToken;
    }

    /**
     * 获取 AppId
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getWechatShareId() {
        return "YOUR_WECHAT_APP_ID";
    }

    /**
     * 获取 Bugly AppId
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    /**
     * 获取 Play播放器 DomainAppId
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getPlayDomianAppId() {
        String bjyAppId = "YOUR_BJY_APP_ID";
        return bjyAppId;
    }

    /**
     * 获取 App 网络请求 Host
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getAppNetworkHost() {
        return ConstBaseUrl.getBaseApiUrl();
    }

    /**
     * 获取 网校切换 请求 Host
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getSiteNetworkHost() {
        return ConstBaseUrl.getSwitchSchoolBaseApiUrl();
    }

    /**
     * 判断是否saas
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isSaasSchool() {
        // Answers with the string "0" rather than a boolean, in the same form as the other flag
        // queries in this module.
        return "0";
    }

    /**
     * 获取版本号
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getVersionCode() {
        // If the package lookup fails, JS gets 0 instead of an error.
        int code = 0;
        try {
            code = UpdateHelper.getApkCode(getReactApplicationContext());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取版本名称
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getVersionName() {
        // If the package lookup fails, JS gets an empty string.
        String version = "";
        try {
            version = UpdateHelper.getApkVersion(getReactApplicationContext());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @ReactMethod
    public void setBadgerEnable(boolean enable) {
        ShortcutBadgerManager.getInstance().setEnable(enable);
    }

    @ReactMethod
    public void setBadgerNumber(int number) {
        // Only forwards to the badger singleton; whether a number shows while badging is disabled
        // is decided there.
        ShortcutBadgerManager.getInstance().setNumber(number);
    }

    /**
     * 退出登录
     */
    @ReactMethod
    public void logout() {
        AccountHelper.getInstance().logout();
    }

    /**
     * 检查升级
     */
    @ReactMethod
    public void checkAppUpdate() {
        // Unlike the check run after entering the main page, this manual check passes a callback,
        // so "no update" and errors are reported to the user. The empty overrides add nothing to
        // the other outcomes.
        UpdateHelper.configUpdateInfo(ConstBaseUrl.getAppUpdateUrl(), MainApplication.getApplication());
        UpdateHelper.checkUpdate(new UpdateCallback() {

            @Override
            public void onCheckStart() {
            }

            @Override
            public void hasUpdate(UpdateInfo info) {
            }

            @Override
            public void noUpdate() {
                // The outer catch keeps any failure while building or showing the dialog inside
                // this callback.
                try {
                    // If the version lookup fails the string stays empty, and the dialog then
                    // reads just "当前版本为最新版本".
                    String version = "";
                    try {
                        version = UpdateHelper.getApkVersion(getReactApplicationContext());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The dialog is attached to AppStackManager's current activity, not to the
                    // React context's current activity.
                    BJYDialogHelper.buildMDDialog(AppStackManager.getAppManager().currentActivity())
                            .setTitleTxt("当前版本")
                            .setContentTxt(version + "当前版本为最新版本")
                            .setPositiveTxt(R.string.common_confirm)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCheckError(Throwable throwable) {
                // Uses the application context, so the toast does not need an activity in front.
                ToastUtils.showShortWithContext(MainApplication.getApplication(), "检查更新失败");
            }

            @Override
            public void onUserCancel() {
            }

            @Override
            public void onCheckIgnore(UpdateInfo info) {
            }
        });
    }

    /**
     * 更新下载 UID
     */
    @ReactMethod
    public void updateDownloadUid(String uid) {
        // Replaces only the uid that DownloadTaskFinder files tasks under. initBjySdk sets the
        // same value right after its init.
        DownloadTaskFinder.setUid(uid);
    }

    /**
     * Net RequestToken
     */
    @ReactMethod
    public void configDownloadRequestToken(String requestToken) {
        ConfigManager.getInstance().saveRequestToken(requestToken);
    }

    /**
     * 保存视频播放状态配置
     */
    @ReactMethod
    public void configApprecordedResponseEvent(String value) {
        // An empty value is ignored, "2" saves 2, and "abc" hits the caught NumberFormatException
        // so nothing is saved.
        if (StringUtils2.isEmpty(value))
            return;
        try {
            int quality = Integer.parseInt(value);
            VideoPlayConfigHelper.getInstance().saveVideoPlayStatus(quality);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭浮框播放
     */
    @ReactMethod
    public void closeFloatVideoPlayerView() {
        // Plain React methods run on the native modules thread, so releasing the player and
        // unregistering the receiver are posted to the UI thread together, in this order.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatingPlayer.releasePlayer();
                ScreenStatusReceiver.getInstance().unRegistSreenStatusReceiver(getReactApplicationContext());
            }
        });
    }

    /**
     * 清除缓存
     */
    @ReactMethod
    public void clearCache() {
        // Clearing runs on the io scheduler and the toast on the main thread. The single onNext
        // triggers the toast, and because onError is empty, a failed clear shows nothing.
        Observable.create(s -> {
                    CacheUtils.clearCache(AppContext.getApplication());
                    s.onNext(s);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        ToastUtils.showShortWithContext(AppContext.getApplication(), "已清除缓存");
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * 获取缓存大小
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getCacheSize() {
        String cacheSize = "";
        try {
            // Any exception while measuring yields "" rather than an error in JS.
            cacheSize = CacheUtils.getCacheSize(AppContext.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 初始化-护眼模式
     */
    @ReactMethod
    public void initProtectEye(String colorValue, boolean isOpen) {
        int color;
        try {
            // An unparsable or null colorValue throws and falls back to the fixed ARGB literal.
            // "#80000000" parses directly, while "abc" takes the fallback.
            color = Color.parseColor(colorValue);
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.parseColor("#26C9AC54");
        }
        // The open state and color are set on MaskViewHelper's singleton, which switchEyeProtect
        // and getEyeProtect also use, before it is bound to the application.
        MaskViewHelper.getInstance().initShowMask(isOpen).setMaskViewColor(color).initApplicationLife(getCurrentActivity().getApplication());
    }

    /**
     * 切换开关
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @SuppressLint("CheckResult")
    public void switchEyeProtect(boolean isOpen) {
        // With no activity the method returns before saving the preference, so the stored flag
        // stays unchanged as well.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) return;
        // subscribeOn the main thread moves the preference write and the mask change off the JS
        // thread. The consumer runs later, so this call returns before the mask actually changes.
        Observable.just(isOpen)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The flag is persisted before the mask is toggled, so getEyeProtect reads
                        // the new value on its next call.
                        SharedPrefsHelper.setEyeProtection(aBoolean);
                        if (aBoolean) {
                            MaskViewHelper.getInstance().open(currentActivity);
                        } else {
                            MaskViewHelper.getInstance().close(currentActivity);
                        }
                    }
                });
    }

    /**
     * 获取护眼模式的开关状态（同时初始化）
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getEyeProtect() {
        // Reads the persisted flag, prepares the mask with it when an activity exists, then
        // replays it through switchEyeProtect so the visible mask matches the stored state.
        boolean isOpen = SharedPrefsHelper.getEyeProtection();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            MaskViewHelper.getInstance().initShowMask(isOpen).initApplicationLife(activity.getApplication());
        }
        switchEyeProtect(isOpen);
        // Concatenation turns the boolean into the string "true" or "false" for JS.
        return isOpen + "";
    }

    /**
     * 跳转各页面
     * pageName : 页面名称
     * pairs : 参数，选填
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void toPage(String pageName, ReadableMap pairs) {
        // Page names must match exactly; any other name, or a null one, does nothing.
        if ("library/detail".equals(pageName)) {
            int id = DataChangeHelper.getIntVal(pairs, "id");
            ARouter.getInstance().build("/path/library")
                    .withInt("libraryId", id)
                    .navigation();
        } else if ("download/my_downloaded".equals(pageName)) {
            // The route path differs from the page name: "download/my_downloaded" opens
            // "/download/my_download".
            ARouter.getInstance().build("/download/my_download").navigation();
        } else if ("preview/detail".equals(pageName)) {
            // JS keys map to differently named route extras: uri to fileUrl, title to fileName,
            // className to parentName, warkType to the int fileType, id to parentId, and fileType
            // to downloadClassification.
            String fileUrl = DataChangeHelper.getStringVal(pairs, "uri");
            String fileName = DataChangeHelper.getStringVal(pairs, "title");
            String parentName = DataChangeHelper.getStringVal(pairs, "className");
            int fileType = DataChangeHelper.getIntVal(pairs, "warkType");
            String parentId = DataChangeHelper.getStringVal(pairs, "id");
            String downloadClassification = DataChangeHelper.getStringVal(pairs, "fileType");

            ARouter.getInstance().build("/path/file_preview").withString("fileUrl", fileUrl).withString("fileName", fileName).withString("parentName", parentName)
                    .withInt("fileType", fileType).withString("parentId", parentId).withString("downloadClassification", downloadClassification).navigation();
        }
    }

    /**
     * 下载课件
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void downloadFileInfo(String fileInfoStr) {
        FileInfoBean fileInfoBean = GsonHelper.getGsonInstance().fromJson(fileInfoStr, FileInfoBean.class);
        // Without a file URL there is nothing to download, so the user is told to configure the
        // courseware and nothing is queued.
        if (TextUtils.isEmpty(fileInfoBean.getFileUrl())) {
            ToastUtils.showShort("请配置课件");
            return;
        }

        // Reuses the JS-facing completion check. A completed download with the same URL stops
        // here, while an item still downloading does not match and is queued again below.
        String isDownloadingItem = isValidateCompleteItemWithFileUrlOnly(fileInfoBean.getFileUrl());
        if ("1".equals(isDownloadingItem)) {
            ToastUtils.showShort("已添加到下载，可到“个人中心-我的下载”查看");
            return;
        }

        // The IFileInfo adapter, the download call and the toast all run on the UI thread of the
        // current activity.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adapts the bean with names crossed over: getFileName returns the class name, and
                // getParentName returns secFileName for type "BJYCoursePackageFile" and fileName
                // for any other type.
                final IFileInfo iFileInfo = new IFileInfo() {
                    @Override
                    public String getParentName() {
                        return "BJYCoursePackageFile".equals(fileInfoBean.getFileType()) ? fileInfoBean.getSecFileName() : fileInfoBean.getFileName();
                    }

                    @Override
                    public String getDownloadClassification() {
                        return fileInfoBean.getFileType();
                    }

                    @Override
                    public DownloadExtraInfo getDownloadExtraInfo() {
                        // Each call gets a new, empty DownloadExtraInfo.
                        return new DownloadExtraInfo();
                    }

                    @Override
                    public String getFileName() {
                        return fileInfoBean.getClassName();
                    }

                    @Override
                    public String getFileUrl() {
                        return fileInfoBean.getFileUrl();
                    }

                    @Override
                    public String getParentId() {
                        return fileInfoBean.getCourseId();
                    }
                };
                BJYDownloadHelper.downloadHandout(getCurrentActivity(), iFileInfo);
                ToastUtils.showShort("已开始下载，可到“个人中心-我的下载”查看");
            }
        });
    }

    /**
     * 下载视频课程附件
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void downloadVideoCourseFile(String videoInfo) {
        Log2.info(TAG + " downloadVideoCourseFile videoInfo : " + videoInfo);
        // With no activity, nothing is parsed, downloaded or toasted.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) return;
        currentActivity.runOnUiThread(() -> {
            // Parsing happens inside the posted runnable, on the UI thread, after this blocking
            // method has already returned to JS.
            final VideoCourseFileInfoBean videoCourseFileInfoBean = GsonHelper.getGsonInstance().fromJson(videoInfo, VideoCourseFileInfoBean.class);
            BJYDownloadHelper.downloadVideoCourseFile(currentActivity, videoCourseFileInfoBean);
            ToastUtils.showShort("已开始下载，可到“个人中心-我的下载”查看");
        });
    }

    /**
     * 下载 视频
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void downloadVideoInfo(String videoInfo, String tokenInfo) {
        // Unlike the other downloads, this one runs directly on the calling JS thread and posts
        // nothing to the UI thread.
        BjyTokenData bjyTokenBean = GsonHelper.getGsonInstance().fromJson(tokenInfo, BjyTokenData.class);
        final BjyVideoInfoBean bjyVideoInfoBean = GsonHelper.getGsonInstance().fromJson(videoInfo, BjyVideoInfoBean.class);
        BJYDownloadHelper.downloadVideo(getCurrentActivity(), bjyTokenBean, bjyVideoInfoBean);

        WritableMap params = Arguments.createMap();
        params.putString("BJYDownloadVideoId", bjyVideoInfoBean.getBJYDownloadVideoId());
        params.putInt("BJYChapterId", bjyVideoInfoBean.getBJYChapterId());// 小节ID

        // Right after the hand-off, listeners of "downLoadManagerPropertyChange" receive the video
        // id and the chapter id.
        RnHelper.sendEvent("downLoadManagerPropertyChange", params);
    }

    /**
     * 获取视频下载路径
     */
    public String getVideoDownLoadPath() {
        // Not exposed to JS; initBjySdk uses it. Prefers the app's external "FileDownload"
        // directory. If that is null and storage is mounted, it builds a fixed path under
        // Android/data; otherwise it returns null.
        File fileDir;
        String path = null;
        fileDir = getCurrentActivity().getExternalFilesDir("FileDownload");
        if (fileDir != null) {
            path = fileDir.getAbsolutePath();
        }
        if (TextUtils.isEmpty(path) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.baijiayun.kqzj/files/";
        }
        return path;
    }

    /**
     * 初始化Sdk
     */
    @ReactMethod
    public void initBjySdk(final ReadableMap map) {
        Log2.info(TAG + " initBjySdk ReadableMap : " + map);
        // All setup runs on the UI thread of the current activity. Both the Builder and
        // getVideoDownLoadPath read getCurrentActivity again inside the runnable.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String domain = DataChangeHelper.getStringVal(map, "domain");
                Log2.info(TAG + " -------initBjySdk : " + domain);
                // An empty domain falls back to the same literal that getPlayDomianAppId returns.
                if (TextUtils.isEmpty(domain)) {
                    domain = "YOUR_BJY_APP_ID";
                }
                Log2.info(TAG + " ++++++++initBjySdk : " + domain);
                final UserInfoBean userInfoBean = AccountHelper.getInstance().getInfo();
                // With no saved user the uid is "-1", so downloads are filed under that value
                // until updateDownloadUid changes it.
                String uid = userInfoBean != null ? String.valueOf(userInfoBean.getId()) : "-1";
                Log.d(TAG, "initBjySdk: " + uid);
                //初始化直播sdk
                LiveSDK.customEnvironmentPrefix = domain;

                DownloadConfig.Builder builder = new DownloadConfig.Builder(getCurrentActivity());
                // 传入当前用户ID
                builder.setUid(uid);
                // 传入域名前缀
                builder.setDomain(domain);
                // The uid is set twice, once in the config passed to init and once directly
                // afterwards.
                DownloadTaskFinder.init(builder.setDownloadPath(getVideoDownLoadPath()).build());
                DownloadTaskFinder.setUid(uid);
            }
        });

    }

    /**
     * 获取 bjysdk 版本型号
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getBjyPlaySDKVersion() {
        // Reports fixed literals. The on-demand and replay entries are the text "null", not a JSON
        // null, so JS has to compare them as strings.
        WritableMap map = Arguments.createMap();
        Log2.info(TAG + " getBjyPlaySDKVersion bjySdkLiveCore : 4.18.0");
        Log2.info(TAG + " getBjyPlaySDKVersion bjySdkLiveUi : 4.18.0");
        Log2.info(TAG + " getBjyPlaySDKVersion bjySdkDemandCore : null");
        Log2.info(TAG + " getBjyPlaySDKVersion bjySdkDemandUi : null");
        Log2.info(TAG + " getBjyPlaySDKVersion bjySdkReplay : null");

        map.putString("live_ui", "4.18.0");// 直播播放器
        map.putString("live_core", "4.18.0");// 直播播放器信息接口
        map.putString("on_demand_core", "null");// 点播播放器信息接口
        map.putString("on_demand_ui", "null");// 点播播放器
        map.putString("replay", "null");// 回放播放器
        return map;
    }

    /**
     * 判断 fileItem 下载是否完成
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isValidateCompleteItemWithFileUrlOnly(String fileUrl) {
        // Results are returned to JS as the strings "1" and "0", not as booleans.
        DownloadItem downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl);
        // Any other status, including an item that is still downloading, gives "0".
        if (downloadItem != null && downloadItem.getDownloadStatus() == DownloadItem.STATUS_COMPLETED) {
            return "1";
        }
        return "0";
    }

    /**
     * 判断 fileItem 下载是否完成（videoId 大于 0 时按 videoId 查找）
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isValidateCompleteItemWithFileUrl(String fileUrl, String videoId) {
        // Both arguments must be non-empty, or the answer is "0" with no lookup. A videoId of
        // "123" searches by URL and id; "0", "-5" or "abc" fall back to a URL-only search.
        if (!StringUtils2.isEmpty(fileUrl) && !StringUtils2.isEmpty(videoId)) {
            long longVideoId;
            try {
                longVideoId = Long.parseLong(videoId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                longVideoId = 0;
            }
            DownloadItem downloadItem = null;
            if (longVideoId > 0)
                downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl, longVideoId);
            else
                downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl);
            if (downloadItem != null && downloadItem.getDownloadStatus() == DownloadItem.STATUS_COMPLETED) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * 判断 videoItem 下载是否完成
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isValidateCompleteItemWithVideoId(String videoId, String filterFileUrl) {
        // A non-numeric videoId makes the helper return null, so the answer is "0".
        DownloadItem downloadItem = getDownloadItemWithVideoId(videoId);
        if (downloadItem != null && downloadItem.getDownloadStatus() == DownloadItem.STATUS_COMPLETED) {
            return "1";
        }
        return "0";
    }

    /**
     * 判断 videoItem 下载是否进行中
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isValidateDownloadingItemWithVideoId(String videoId, String filterFileUrl) {
        // Same lookup as the completion check, but only STATUS_DOWNLOADING gives "1"; a completed
        // item gives "0".
        DownloadItem downloadItem = getDownloadItemWithVideoId(videoId);
        if (downloadItem != null && downloadItem.getDownloadStatus() == DownloadItem.STATUS_DOWNLOADING) {
            return "1";
        }
        return "0";
    }

    /**
     * 判断 fileItem 下载是否进行中
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isValidateDownloaingItemWithFileUrl(String fileUrl, String videoId) {
        // Uses the same argument and videoId fallback rules as the completion check above, but
        // only an item in progress (STATUS_DOWNLOADING) yields "1".
        if (!StringUtils2.isEmpty(fileUrl) && !StringUtils2.isEmpty(videoId)) {
            long longVideoId;
            try {
                longVideoId = Long.parseLong(videoId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                longVideoId = 0;
            }
            DownloadItem downloadItem = null;
            if (longVideoId > 0)
                downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl, longVideoId);
            else
                downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl);
            if (downloadItem != null && downloadItem.getDownloadStatus() == DownloadItem.STATUS_DOWNLOADING) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * 获取 fileItem 下载百分比进度
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getValidateDownloadingProgressWithUrl(String fileUrl, String videoId) {
        // Same argument and fallback rules as the status checks, but returns the item's percent
        // whatever its status. A missing item or an empty argument gives 0.
        if (!StringUtils2.isEmpty(fileUrl) && !StringUtils2.isEmpty(videoId)) {
            long longVideoId;
            try {
                longVideoId = Long.parseLong(videoId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                longVideoId = 0;
            }
            DownloadItem downloadItem = null;
            if (longVideoId > 0)
                downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl, longVideoId);
            else
                downloadItem = BJYDownloadHelper.getDownloadItemWithFileUrl(fileUrl);
            if (downloadItem != null) {
                return downloadItem.getProgressPercent();
            }
        }
        return 0;
    }

    /**
     * 获取 videoItem 下载百分比进度
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getValidateDownloadingProgressWithVideoId(String videoId, String filterFileUrl) {
        // A non-numeric videoId finds no item and gives 0.
        DownloadItem downloadItem = getDownloadItemWithVideoId(videoId);
        if (downloadItem != null) {
            return downloadItem.getProgressPercent();
        }
        return 0;
    }

    /**
     * The download item of a video id, or null when there is none or the id is not a number.
     */
    private static DownloadItem getDownloadItemWithVideoId(String videoId) {
        try {
            // Long.parseLong also throws on null, on "" and on " 12" with spaces, so all of these
            // count as no item.
            return BJYDownloadHelper.getDownloadItemWithVideoId(Long.parseLong(videoId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 去应用市场评分
     */
    @ReactMethod
    public void goToAppScore() {
        try {
            // 跳转到应用详情
            Uri uri = Uri.parse("market://details?id=" + AppContext.getApplication().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getApplication().startActivity(goToMarket);
        } catch (Exception e) {
            // Any exception ends in this toast, for example ActivityNotFoundException when no app
            // handles market: links.
            Toast.makeText(AppContext.getApplication(), "您的手机没有安装Android应用市场",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * 电子书
     */
    @ReactMethod
    public void toNativeAndroidEBook(String title, String url, String token, String schoolId) {
        Log2.info(TAG + " toNativeAndroidEBook url : " + url + "，schoolId : " + schoolId);
        // The token and schoolId go to the route as string extras. The log line above writes the
        // url and schoolId but not the token.
        ARouter.getInstance().build("/public/book_web_view").withString("title", title).withString("url", url).withString("token", token).withString("schoolId", schoolId).navigation();
    }

    /**
     * 打开等待框
     */
    @ReactMethod
    public void showLoadingDialog() {
        // Show and close are separate calls, so the dialog stays up until JS calls
        // hideLoadingDialog.
        RNDialogLodingHelper.show("加载中");
    }

    /**
     * 关闭等待框
     */
    @ReactMethod
    public void hideLoadingDialog() {
        RNDialogLodingHelper.close();
    }

}

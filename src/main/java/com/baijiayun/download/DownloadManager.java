/*
 * Keeps one registry of download tasks for the process. Each task's DownloadModel is stored as
 * JSON in an MMKV store under its getKey. Callers set a target folder and then call
 * loadDownloadInfo, which opens the store, sets the data loader and rebuilds tasks from the saved
 * models; the new-task methods and the shared listener rely on both. The new-task methods fetch
 * video or room info through RxJava on the io scheduler, pick a definition and build a model; for
 * playback, that model is chained to a signal model. They then reuse a matching task or create one
 * on the shared executor. GlobalInternalListener is attached to every task and keeps modelList and
 * the store in step with each task's outcome.
 */
package com.baijiayun.download;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.utils.net.NetUtils;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.DownloadStateListener;
import com.baijiayun.videoplayer.VideoDefinitionUtils;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.tencent.mmkv.MMKV;



import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadManager instance;
    private Context context;
    private OnNetChangeListener onNetChangeListener;
    private NetChangeReceiver netChangeReceiver;
    private static final String MMKV_BAIJIAYUN = "mmkv_baijiayun";
    private boolean isDownloadInfoLoaded = false;//是否加载过下载信息
    /**
     * Opened in loadDownloadInfo and null until then; the listener writes through it, so loading
     * must come first.
     */
    private MMKV kv;
    private PlayerDataLoader mDataLoader;
    /**
     * Once set through setTargetFolder, it always ends with a separator. It is copied into every
     * model built or reused here.
     */
    private String targetFolder;
    /**
     * Order matters: the first entry the server offers wins. An empty list keeps the server's
     * default definition.
     */
    private List<VideoDefinition> preferredDefinitionList = new ArrayList<>();

    private DownloadManager(Context context) {
        // Gson is set up before any model is turned to or from JSON.
        JsonUtils.initGson();
        // Holds the application context, so the singleton does not keep a short-lived component
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls ignore the argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * One listener instance is shared by every task, so all tasks update the same modelList and
     * store.
     */
    private GlobalInternalListener globalInternalListener = new GlobalInternalListener();

    public class GlobalInternalListener implements DownloadStateListener {
        public GlobalInternalListener() {

        }

        /**
         * Called by tasks and also directly when a task is created or reused, so it acts as the
         * save hook. It replaces the equal model in modelList (equality per DownloadModel.equals)
         * or appends it. It then writes the model as JSON under getKey. For playback tasks the
         * head model is written, and it reaches the signal model through nextModel.
         */
        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (modelList.contains(model)) {
                modelList.set(modelList.indexOf(model), model);
            } else {
                modelList.add(model);
            }
            kv.encode(model.getKey(), JsonUtils.toJson(model));
        }

        /**
         * Removes the model from modelList, the first task whose head equals it, and its stored
         * entry, so the next loadDownloadInfo will not restore it.
         */
        @Override
        public void onDownloadFailed(DownloadModel model) {
            modelList.remove(model);
            // Iterating a synchronized list needs its lock. The loop breaks right after the
            // removal, so it never continues over the changed list.
            synchronized (taskList) {
            for (DownloadTask task : taskList) {
                if (task.getVideoDownloadInfo().equals(model)) {
                    taskList.remove(task);
                    break;
                }
            }
            }
            kv.remove(model.getKey());
        }
    }

    private List<DownloadTask> taskList = Collections.synchronizedList(new ArrayList<>());
    private ExecutorService defaultThreadPool = Executors.newCachedThreadPool();
    /**
     * A fresh CopyOnWriteArrayList is made on each load, so the listener can change it while other
     * code iterates it. It is null before the first load.
     */
    private List<DownloadModel> modelList;

    /**
     * Takes the head-plus-signal chain built by newPlaybackDownloadTask. It reuses an equal task,
     * keeping that task's stored models, or adds a new one. In both cases it attaches the listener
     * and saves the model.
     */
    private DownloadTask newPlayBackTask(DownloadModel model) {
        //判断是否已经存在，如果存在直接更新 url 和 targetFolder
        DownloadTaskImpl task = null;
        synchronized (taskList) {
        for (DownloadTask existing : taskList) {
            if (existing.getVideoDownloadInfo().equals(model)) {
                task = (DownloadTaskImpl) existing;
                DownloadModel dbModel = task.headModel;
                DownloadModel newModel = model;
                // Walks both chains in step and stops at the shorter one. Only url and
                // targetFolder are refreshed, so status and progress survive. For example, an old
                // head and signal plus a new head and signal get both urls replaced.
                while (dbModel != null && newModel != null) {
                    dbModel.targetFolder = targetFolder;
                    dbModel.url = newModel.url;
                    dbModel = dbModel.nextModel;
                    newModel = newModel.nextModel;
                }
                // Continues with the stored head, so the save below writes the model that holds
                // the existing progress.
                model = task.headModel;
                break;
            }
        }
        if (task == null) {
            DownloadModel tempModel = model;
            // Every model in a new chain, including the signal model, gets the current folder.
            while (tempModel != null) {
                tempModel.targetFolder = targetFolder;
                tempModel = tempModel.nextModel;
            }
            task = new DownloadTaskImpl(model);
            task.setExecutor(defaultThreadPool);
            taskList.add(task);
        }
        }
        task.setTaskCallback(globalInternalListener);
        //触发状态回调
        globalInternalListener.onDownloadFinished(model);
        return task;
    }

    /**
     * Only the first Downloading model in the chain is set to Pause; the loop stops there and
     * leaves later models as they are.
     */
    private void resumeStatusFromProcessKilled(DownloadModel headModel) {
        DownloadModel item = headModel;
        while (item != null) {
            if (item.status == TaskStatus.Downloading) {
                item.status = TaskStatus.Pause;
                break;
            }
            item = item.nextModel;
        }
    }

    /**
     * 获取不含信令文件的单个任务列表
     */
    public List<DownloadTask> getSingleTaskList() {
        // A task counts as single when its head has no nextModel. That excludes playback tasks,
        // which always carry a signal model.
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().nextModel == null) {
                list.add(task);
            }
        }
        return list;
    }

    /**
     * Returns the first task whose head matches both ids, or null.
     */
    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().roomId == roomId && task.getVideoDownloadInfo().sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }

    public DownloadTask getTaskByVideoId(long videoId) {
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().videoId == videoId) {
                return task;
            }
        }
        return null;
    }

    /**
     * The empty id makes the loader fall back to the default store id.
     */
    public void loadDownloadInfo(boolean force) {
        loadDownloadInfo("", force);
    }

    public void loadDownloadInfo() {
        loadDownloadInfo(false);
    }

    /**
     * The receiver is registered only once; later calls just swap the listener.
     */
    public void registerNetReceiver(OnNetChangeListener listener) {
        if (netChangeReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            context.registerReceiver(netChangeReceiver, intentFilter);
        }
        onNetChangeListener = listener;
    }

    public void setTargetFolder(String targetFolder) {
        // For example, "a/b" becomes "a/b/" where the separator is "/". A null argument throws
        // here.
        if (!targetFolder.endsWith(File.separator)) targetFolder += File.separator;
        this.targetFolder = targetFolder;
    }

    /**
     * Unregisters only when a receiver exists; the listener is cleared either way.
     */
    public void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            context.unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        onNetChangeListener = null;
    }

    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Network type codes are mapped as they stand: 3 goes to onWifi, 2 or 4 to onMobile, 1
            // or less to onDisConnect, and any other value to onNoAvailable.
            int networkType = NetUtils.getNetworkType(context);
            if (networkType == 3) {
                onNetChangeListener.onWifi();
            } else if (networkType == 2 || networkType == 4) {
                onNetChangeListener.onMobile();
            } else if (networkType <= 1) {
                onNetChangeListener.onDisConnect();
            } else {
                onNetChangeListener.onNoAvailable();
            }
        }
    }

    /**
     * An empty crypt key opens the store without encryption.
     */
    public void loadDownloadInfo(String mmkvId, boolean force) {
        loadDownloadInfo(mmkvId, "", force);
    }

    /**
     * Without force, only the first call does any work. With force, the store is reopened and
     * taskList and modelList are rebuilt from what is saved.
     */
    public void loadDownloadInfo(String mmkvId, String cryptKey, boolean force) {
        if (isDownloadInfoLoaded && !force) {
            return;
        }
        isDownloadInfoLoaded = true;
        // Saved models are matched to files in this folder and new ones are placed there, so the
        // folder is required before anything is opened.
        if (TextUtils.isEmpty(targetFolder)) {
            throw new RuntimeException("targetFolder is null");
        }
        if (TextUtils.isEmpty(mmkvId)) {
            mmkvId = MMKV_BAIJIAYUN;
        }
        mDataLoader = PlayerDataLoader.getInstance(context);
        if (!TextUtils.isEmpty(cryptKey)) {
            kv = MMKV.mmkvWithID(mmkvId, cryptKey);
        } else {
            kv = MMKV.mmkvWithID(mmkvId);
        }
        // Cleared, so a forced reload does not duplicate tasks.
        taskList.clear();
        //初始化modelList
        modelList = new CopyOnWriteArrayList<>();
        // With no keys, both lists stay empty.
        if (kv.allKeys() == null) {
            return;
        }
        for (String key : kv.allKeys()) {
            // This key is skipped and never parsed as a model.
            if (key.equals("need_transfer")) {
                continue;
            }
            modelList.add(JsonUtils.fromJson(kv.getString(key, ""), DownloadModel.class));
        }
        for (DownloadModel model : modelList) {
            // Cancelled models stay in modelList but get no task.
            if (model.status == TaskStatus.Cancel) {
                continue;
            }
            //判断进程有没有被杀掉，如果杀掉后，下载中的状态需要恢复为暂停状态
            resumeStatusFromProcessKilled(model);
            DownloadModel item = model;
            DownloadTaskImpl task = new DownloadTaskImpl(item);
            task.setExecutor(defaultThreadPool);
            task.setTaskCallback(globalInternalListener);
            while (item != null) {
                // For unfinished models, downloadLength is taken from the file's size on disk. A
                // missing file gives 0, since File.length returns 0 when the file does not exist.
                if (item.status != TaskStatus.Finish) {
                    File file = new File(item.targetFolder, item.targetName);
                    item.downloadLength = file.length();
                }
                item = item.nextModel;
            }
            taskList.add(task);
        }
    }

    /**
     * This overload chain fills in defaults: the global encryption flag, preferredDefinitionList
     * and perspective -1. Each chain ends in the full method.
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String courseName, long roomId, long sessionId,
                                                            String token, String extraInfo) {
        return newPlaybackDownloadTask(courseName, roomId, sessionId, token, extraInfo, BJYPlayerSDK.IS_ENCRYPT);
    }

    /**
     * The setPlayToken default here is an empty string.
     */
    public Observable<DownloadTask> newVideoDownloadTask(String saveName, long videoId, String videoToken, String extraInfo) {
        return newVideoDownloadTask(saveName, videoId, videoToken, extraInfo, "");
    }

    public Observable<DownloadTask> newPlaybackDownloadTask(String courseName, long roomId, long sessionId,
                                                            String token, String extraInfo, int perspective) {
        return newPlaybackDownloadTask(courseName, roomId, sessionId, token, extraInfo, BJYPlayerSDK.IS_ENCRYPT, preferredDefinitionList, perspective);
    }

    public Observable<DownloadTask> newVideoDownloadTask(String saveName, long videoId, String playerToken,
                                                         String extraInfo, String setPlayToken) {
        return newVideoDownloadTask(saveName, videoId, playerToken, extraInfo, setPlayToken, BJYPlayerSDK.IS_ENCRYPT);
    }

    /**
     * Like getTaskByVideoId, but the file type must also match. This tells a video task apart from
     * an audio task with the same id.
     */
    public DownloadTask getTaskByVideoId(long videoId, FileType fileType) {
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().videoId == videoId && task.getVideoDownloadInfo().fileType == fileType) {
                return task;
            }
        }
        return null;
    }

    public Observable<DownloadTask> newPlaybackDownloadTask(String courseName, long roomId, long sessionId,
                                                            String token, String extraInfo, boolean isEncrypt) {
        return newPlaybackDownloadTask(courseName, roomId, sessionId, token, extraInfo, isEncrypt, preferredDefinitionList);
    }

    public Observable<DownloadTask> newVideoDownloadTask(String saveName, long videoId, String playerToken,
                                                         String extraInfo, String setPlayToken, boolean isEncrypt) {
        return newVideoDownloadTask(saveName, videoId, playerToken, extraInfo, setPlayToken, isEncrypt, preferredDefinitionList);
    }

    public Observable<DownloadTask> newPlaybackDownloadTask(String courseName, long roomId, long sessionId,
                                                            String token, String extraInfo, boolean isEncrypt, List<VideoDefinition> preferred) {
        return newPlaybackDownloadTask(courseName, roomId, sessionId, token, extraInfo, isEncrypt, preferred, -1);
    }

    /**
     * Loads the video info, picks a definition and builds a single model with no nextModel. It
     * then reuses or creates a task, emits it once and completes, or fails with "definition not
     * found". The work runs on the io scheduler.
     */
    public Observable<DownloadTask> newVideoDownloadTask(String saveName, long videoId, String playerToken,
                                                         String extraInfo, String setPlayToken, boolean isEncrypt, List<VideoDefinition> preferred) {
        return mDataLoader.getLoadVideoInfoObservable(videoId, playerToken, setPlayToken)
                .flatMap(baseVideoItem -> Observable.<DownloadTask>create(emitter -> {
                    // Starts from the server default and takes the first preferred entry that is
                    // offered. For example, with preferred [Audio] and a non-empty audioUrl, the
                    // result is Audio. If audioUrl is empty, Audio is checked through
                    // hasDefinition instead.
                    VideoDefinition defaultDefinition = VideoDefinition.from(baseVideoItem.vodDefaultDefinition);

                    for (VideoDefinition d : preferred) {
                        if (d == VideoDefinition.Audio && !TextUtils.isEmpty(baseVideoItem.audioUrl)) {
                            defaultDefinition = d;
                            break;
                        } else if (VideoDefinitionUtils.hasDefinition(baseVideoItem, d)) {
                            defaultDefinition = d;
                            break;
                        }
                    }

                    // Null when no preferred entry matched and the server default gave no
                    // definition.
                    if (defaultDefinition == null) {
                        emitter.onError(new Throwable("definition not found"));
                        return;
                    }

                    // Audio gets a one-entry play item built from audioUrl and audioSize, so the
                    // lookups below have an audio item to read.
                    if (defaultDefinition == VideoDefinition.Audio) {
                        baseVideoItem.playInfo.audio = new PlayItem();
                        baseVideoItem.playInfo.audio.cdnList = new CDNInfo[1];
                        CDNInfo info = new CDNInfo();
                        info.url = baseVideoItem.audioUrl;
                        info.size = baseVideoItem.audioSize;
                        baseVideoItem.playInfo.audio.cdnList[0] = info;
                    }

                    DownloadModel downloadModel = new DownloadModel();
                    CDNInfo cdnInfo = VideoDefinitionUtils.getCdnInfo(baseVideoItem, defaultDefinition);
                    // The audio URL is used as is. Video URLs are decoded from enc_url, and every
                    // CDN of the chosen play item goes into availableCDN.
                    if (defaultDefinition == VideoDefinition.Audio) {
                        downloadModel.url = cdnInfo.url;
                        downloadModel.fileType = FileType.AUDIO;
                        downloadModel.availableCDN.add(cdnInfo.url);
                    } else {
                        downloadModel.url = VideoPlayerUtils.decodeUrl(cdnInfo.enc_url);
                        downloadModel.fileType = FileType.VIDEO;
                        VideoDataSourceHelper videoDataSourceHelper = new VideoDataSourceHelper();
                        PlayItem playItem = videoDataSourceHelper.getPlayInfoByDefinition(baseVideoItem, defaultDefinition);
                        for (CDNInfo cdn : playItem.cdnList) {
                            downloadModel.availableCDN.add(VideoPlayerUtils.decodeUrl(cdn.enc_url));
                        }
                    }
                    downloadModel.totalLength = cdnInfo.size;
                    downloadModel.definition = defaultDefinition;
                    downloadModel.videoId = baseVideoItem.videoId;
                    downloadModel.videoToken = playerToken;
                    downloadModel.extraInfo = extraInfo;
                    downloadModel.playItem = new VideoDataSourceHelper().getPlayInfoByDefinition(baseVideoItem, defaultDefinition);
                    downloadModel.partnerId = baseVideoItem.videoInfo.partnerId;
                    downloadModel.guid = baseVideoItem.guid;
                    downloadModel.subtitleItems = baseVideoItem.subtitleItems;
                    downloadModel.keyFrameModelList = baseVideoItem.keyFrameModelList;
                    downloadModel.coverUrl = baseVideoItem.initPicture;
                    downloadModel.horseLamp=baseVideoItem.horseLamp;
                    //判断是否已经存在，如果存在直接更新 url 和 token
                    DownloadTaskImpl task = null;
                    boolean existOfVideoId = false;
                    synchronized (taskList) {
                    for (DownloadTask existing : taskList) {
                        if (existing.getVideoDownloadInfo().equals(downloadModel) && existing instanceof DownloadTaskImpl) {
                            task = (DownloadTaskImpl) existing;
                            DownloadModel dbModel = task.headModel;
                            existOfVideoId = true;
                            // Only url, token and folder are refreshed. The stored status,
                            // progress and targetName are kept, and the rest of the newly built
                            // model is dropped.
                            dbModel.url = downloadModel.url;
                            dbModel.videoToken = downloadModel.videoToken;
                            dbModel.targetFolder = targetFolder;
                            downloadModel = dbModel;
                            break;
                        }
                    }
                    if (!existOfVideoId) {
                        // The name is the cleaned saveName, "_", the videoId, ".", and the URL's
                        // extension. For example, "intro", 42 and a ".mp4" URL give "intro_42.mp4"
                        // if cleaning leaves "intro" unchanged. A URL with no extension leaves a
                        // trailing dot.
                        downloadModel.targetName = VideoPlayerUtils.replaceIllegalChar(saveName) + "_" + videoId + "." + MimeTypeMap.getFileExtensionFromUrl(downloadModel.url);
                        downloadModel.videoName = baseVideoItem.videoInfo.title;
                        downloadModel.videoDuration = baseVideoItem.duration;
                        downloadModel.targetFolder = targetFolder;
                        downloadModel.downloadLength = 0;
                        downloadModel.isEncrypt = isEncrypt;
                        downloadModel.status = TaskStatus.New;
                        downloadModel.videoToken = playerToken;
                        downloadModel.extraInfo = extraInfo;
                        task = new DownloadTaskImpl(downloadModel);
                        task.setExecutor(defaultThreadPool);
                        taskList.add(task);
                    }
                    }
                    // Reused tasks get the listener too, and the save then writes the stored
                    // model.
                    task.setTaskCallback(globalInternalListener);
                    //触发状态回调
                    globalInternalListener.onDownloadFinished(downloadModel);
                    emitter.onNext(task);
                    emitter.onComplete();
                })).subscribeOn(Schedulers.io());
    }

    /**
     * Loads room info for the given perspective and builds the head model plus a signal model. It
     * hands them to newPlayBackTask. Exceptions thrown in the map reach subscribers as onError.
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String courseName, long roomId, long sessionId,
                                                            String token, String extraInfo, boolean isEncrypt, List<VideoDefinition> preferred, int perspective) {
        return mDataLoader.getLoadRoomInfoObservable(String.valueOf(roomId), sessionId, perspective, token, true)
                .map(initPlayInfo -> {
                    // Same selection as the video method: the server default, overridden by the
                    // first preferred entry offered.
                    VideoDefinition defaultDefinition = VideoDefinition.from(initPlayInfo.playbackDefDefinition);
                    for (VideoDefinition d : preferred) {
                        if (d == VideoDefinition.Audio && !TextUtils.isEmpty(initPlayInfo.audioUrl)) {
                            defaultDefinition = d;
                            break;
                        } else if (VideoDefinitionUtils.hasDefinition(initPlayInfo, d)) {
                            defaultDefinition = d;
                            break;
                        }
                    }

                    if (defaultDefinition == null) {
                        throw new Exception("没有找到对应清晰度");
                    }
                    // Playback downloads require the signal package; without it no task is made.
                    if (initPlayInfo.packageSignal == null) {
                        throw new Exception("没有收到离线下载信令");
                    }

                    if (defaultDefinition == VideoDefinition.Audio) {
                        initPlayInfo.playInfo.audio = new PlayItem();
                        initPlayInfo.playInfo.audio.cdnList = new CDNInfo[1];
                        CDNInfo info = new CDNInfo();
                        info.url = initPlayInfo.audioUrl;
                        info.size = initPlayInfo.audioSize;
                        initPlayInfo.playInfo.audio.cdnList[0] = info;
                    }
                    DownloadModel downloadModel = new DownloadModel();
                    CDNInfo cdnInfo = VideoDefinitionUtils.getCdnInfo(initPlayInfo, defaultDefinition);
                    // Set before the branch, because the video branch reads its cdnList.
                    downloadModel.playItem = new VideoDataSourceHelper().getPlayInfoByDefinition(initPlayInfo, defaultDefinition);
                    if (defaultDefinition == VideoDefinition.Audio) {
                        downloadModel.url = cdnInfo.url;
                        downloadModel.fileType = FileType.AUDIO;
                        downloadModel.availableCDN.add(cdnInfo.url);
                    } else {
                        downloadModel.url = VideoPlayerUtils.decodeUrl(cdnInfo.enc_url);
                        downloadModel.fileType = FileType.VIDEO;
                        CDNInfo[] videoCdnList = downloadModel.playItem.cdnList;
                        for (CDNInfo cdn : videoCdnList) {
                            downloadModel.availableCDN.add(VideoPlayerUtils.decodeUrl(cdn.enc_url));
                        }
                    }
                    downloadModel.definition = defaultDefinition;
                    downloadModel.videoId = initPlayInfo.videoId;
                    downloadModel.sessionId = sessionId;
                    downloadModel.version = initPlayInfo.version;
                    downloadModel.videoDuration = initPlayInfo.duration;
                    downloadModel.roomId = roomId;
                    String trimName = VideoPlayerUtils.replaceIllegalChar(courseName);
                    // The name is the cleaned course name, "_", the videoId, and the URL's
                    // extension. The signal model uses the same base with an "s_" prefix and no
                    // extension.
                    downloadModel.targetName = trimName + "_" + initPlayInfo.videoId + "." + MimeTypeMap.getFileExtensionFromUrl(downloadModel.url);
                    downloadModel.videoName = initPlayInfo.videoInfo.title;
                    downloadModel.isEncrypt = isEncrypt;
                    downloadModel.videoToken = token;
                    downloadModel.extraInfo = extraInfo;
                    downloadModel.totalLength = cdnInfo.size;
                    // newPlayBackTask sets targetFolder again on the whole chain, so both reads
                    // give the folder current at that moment.
                    downloadModel.targetFolder = getTargetFolder();
                    downloadModel.recordType = initPlayInfo.recordType;
                    downloadModel.templateName = initPlayInfo.templateName;
                    downloadModel.smallCourseRecordType = initPlayInfo.smallCourseRecordType;
                    downloadModel.live1v1BlackboardPages = initPlayInfo.live1v1BlackboardPages;
                    downloadModel.whiteboardUrl = initPlayInfo.whiteboardUrl;
                    downloadModel.partnerId = initPlayInfo.videoInfo.partnerId;
                    downloadModel.guid = initPlayInfo.guid;
                    downloadModel.partnerConfig = initPlayInfo.partnerConfig;
                    downloadModel.coverUrl = initPlayInfo.initPicture;
                    downloadModel.isVideoMain = initPlayInfo.isVideoMain;
                    downloadModel.invalidTs = initPlayInfo.invalidTs;
                    downloadModel.horseLamp=initPlayInfo.horseLamp;
                    downloadModel.subtitleItems = initPlayInfo.subtitleItems;

                    //保存信令信息
                    DownloadModel signalModel = new DownloadModel();
                    // The signal model shares ids and version with the head but has fileType
                    // SIGNAL. That makes equals and getKey tell the two apart, and its totalLength
                    // is the package size.
                    signalModel.url = initPlayInfo.packageSignal.packageUrl;
                    signalModel.extraInfo = extraInfo;
                    signalModel.videoId = initPlayInfo.videoId;
                    signalModel.sessionId = sessionId;
                    signalModel.version = initPlayInfo.version;
                    signalModel.roomId = roomId;
                    signalModel.fileType = FileType.SIGNAL;
                    signalModel.targetName = "s_" + trimName + "_" + initPlayInfo.videoId;
                    signalModel.videoName = "s_" + initPlayInfo.videoInfo.title;
                    signalModel.isEncrypt = isEncrypt;
                    signalModel.videoToken = token;
                    signalModel.totalLength = initPlayInfo.packageSignal.packageSize;
                    signalModel.targetFolder = getTargetFolder();
                    signalModel.recordType = initPlayInfo.recordType;
                    signalModel.templateName = initPlayInfo.templateName;
                    signalModel.smallCourseRecordType = initPlayInfo.smallCourseRecordType;
                    signalModel.live1v1BlackboardPages = initPlayInfo.live1v1BlackboardPages;
                    signalModel.whiteboardUrl = initPlayInfo.whiteboardUrl;
                    signalModel.partnerId = initPlayInfo.videoInfo.partnerId;
                    signalModel.guid = initPlayInfo.guid;
                    signalModel.partnerConfig = initPlayInfo.partnerConfig;
                    signalModel.coverUrl = initPlayInfo.initPicture;
                    signalModel.isVideoMain = initPlayInfo.isVideoMain;
                    signalModel.invalidTs = initPlayInfo.invalidTs;
                    signalModel.horseLamp=initPlayInfo.horseLamp;
                    signalModel.subtitleItems = initPlayInfo.subtitleItems;
                    // Linking the signal model makes this a chained task, which getSingleTaskList
                    // leaves out.
                    downloadModel.nextModel = signalModel;
                    return downloadModel;
                })
                .map(this::newPlayBackTask)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the live synchronized list itself, not a copy. Iteration must hold its lock.
     */
    public List<DownloadTask> getAllTasks() {
        return taskList;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    /**
     * Tasks created after this call get the new executor; the call does not touch tasks already
     * built.
     */
    public void setExecutorService(ExecutorService defaultThreadPool) {
        this.defaultThreadPool = defaultThreadPool;
    }

    /**
     * Stored as given and read later by the overloads that take no preferred list.
     */
    public void setPreferredDefinitionList(List<VideoDefinition> definitionList) {
        this.preferredDefinitionList = definitionList;
    }
}

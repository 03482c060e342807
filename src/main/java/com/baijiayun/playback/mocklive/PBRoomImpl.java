/*
 * Drives one playback room: it loads room info and the emoji list, downloads and prepares the
 * signal file, then hands the prepared PBRoomData to a bound video player while reporting launch
 * progress to an LPLaunchListener. The constructor chosen sets the mode: a single online room,
 * whose pipeline is built in the constructor; a mixed playback of one to three sub-rooms, whose
 * pipeline is built once the mixed info arrives; or an offline room built from download models.
 * bindPlayer has to run before enterRoom, because the success handlers call setup on the bound
 * player. In mixed mode the sub-rooms form one joined timeline, and player ticks, seeks and
 * completion move currentIndex and rewrite roomData, roomId, sessionId and roomToken for the
 * current item. Media and presenter events fill userMediaMap and presenterIdSubject, which decide
 * the current presenter and the combined video status. quitRoom releases every view model, player
 * and subscription, and trims the offline cache record.
 */
package com.baijiayun.playback.mocklive;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.ExpressionData;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.mixplayback.PBMixedInfoModel;
import com.baijiayun.playback.bean.mixplayback.PBSubInfoModel;
import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.models.LPMediaModel;
import com.baijiayun.playback.bean.models.LPPlayCloudVideoModel;
import com.baijiayun.playback.bean.models.LPPresenterChangeModel;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.bean.models.imodels.IMediaModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.ToolBoxVM;
import com.baijiayun.videoplayer.BJYVideoPlayerMixedImpl;
import com.baijiayun.videoplayer.DocListViewModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ReportManager;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.PartnerConfig;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.OnlineUserVMImpl;
import com.baijiayun.videoplayer.ShapeDispatcher2;
import com.baijiayun.videoplayer.QuizAnswerQueueVM;
import com.baijiayun.videoplayer.listeners.OnSwitchPlaybackListener;
import com.baijiayun.videoplayer.OfflineSignalUnpacker;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.PlaybackContext;
import com.baijiayun.videoplayer.PlaybackSourcePreparer;
import com.baijiayun.videoplayer.ChatMessageViewModel;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.subjects.PublishSubject;

/**
 * Registers itself as the OnLiveRoomListener of its own sdkContext in every constructor, so room
 * events come back to this instance.
 */
public class PBRoomImpl implements PBRoom, OnLiveRoomListener {
  /**
   * The room and session ids start as the constructor values. In mixed mode onMixedInfoLoaded and
   * switchPlaybackVideo overwrite them with the ids of the current sub-room.
   */
  public long roomId;
  public long sessionId;
  /**
   * Set by onMixedInfoLoaded. Its subInfo list is in the same order as mixedRoomDataList, so
   * currentIndex selects matching entries in both lists.
   */
  public PBMixedInfoModel mixedInfo;
  public String mixedRoomId, mixedSessionId;
  /**
   * Token sent with room, outline and cloud video requests. A mixed switch replaces it with the
   * token of the current sub-room.
   */
  public String roomToken;
  public SAEngine saEngine;
  /**
   * Holds the long-lived subscriptions and is disposed once, in quitRoom. Under RxJava rules,
   * anything added after that is disposed straight away.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * A cold pipeline: nothing is requested until enterRoom subscribes to it. The single-room
   * constructor assigns it, and so does onMixedInfoLoaded for mixed rooms.
   */
  public Observable<PBRoomData> onlineRoomObservable;
  public PlayerDataLoader playerDataLoader;
  /**
   * Assigned only by the mixed-room constructor. The mixed pipelines and switchPlaybackVideo use
   * it; the single-room constructor uses its own local preparer.
   */
  public PlaybackSourcePreparer signalFactory;
  /**
   * A per-instance download folder whose name carries a timestamp, so two rooms never share it.
   * quitRoom deletes it.
   */
  public File signalDir;
  /**
   * Set only by the offline constructor. quitRoom trims the cache only while this field is
   * non-null.
   */
  public File offlineDir;
  public SharedPreferences sharedPreferences;
  public LPLaunchListener launchListener;
  /**
   * Maps a user id to the latest media model seen for that user. putMediaModel writes to it on the
   * emitting thread while the main thread reads it, which is why a concurrent map is used.
   */
  public Map<String, IMediaModel> userMediaMap;
  public boolean isOffline;
  public LPSDKContext sdkContext;
  public IBJYVideoPlayer player;
  public IBJYVideoPlayer cloudVideoPlayer;
  /**
   * Makes sure launch step 1 is reported once, whichever of the room-info and emoji requests
   * finishes first.
   */
  public boolean launchStepReported;
  public Observable<PBRoomData> offlineObservable;
  public PBRoomData roomData;
  /**
   * Offline cache records, most recent first. They are loaded from and saved to shared preferences
   * as JSON.
   */
  public LinkedList<OfflineEntry> offlineEntries = new LinkedList<>();
  /**
   * An empty string means no presenter id has arrived yet; getCurrentPresenter then falls back to
   * the teacher.
   */
  public final LPKVOSubject<String> presenterIdSubject = new LPKVOSubject<>("");
  /**
   * Used as the whiteboard page until loadWhiteboardUrl finds a non-empty value in the partner
   * config.
   */
  public String whiteboardUrl = "http://live-cdn.example/js-sdk/webview-v7/whiteboard/webview.html";
  public ChatVM chatVM;
  public DocListVM docListVM;
  public ToolBoxVM toolBoxVM;
  /**
   * Holds the prepare subscription of a switch whose signal was already downloaded. quitRoom
   * disposes it.
   */
  public Disposable switchSubscription;
  /**
   * Filled from the partner config when room info loads, so it stays null until then.
   */
  public String defaultPicHost;
  public List<String> backupPicHosts;
  /**
   * Created lazily by getObservableOfVideoStatus. Status changes that arrive before then are
   * dropped because every emitter checks for null.
   */
  public PublishSubject<Boolean> videoStatusSubject;
  /**
   * The video status pushed to listeners is presenterVideoOn OR mediaVideoOn, so either flag being
   * true reports video on.
   */
  public boolean presenterVideoOn;
  public boolean mediaVideoOn;
  /**
   * Stops more than one preload download of the next signal from running at a time.
   */
  public boolean preloading;
  /**
   * Index of the current item, used for both mixedRoomDataList and mixedInfo.subInfo.
   */
  public int currentIndex;
  /**
   * Empty for a plain room. hasMixedItems tests only this list, and that test switches every
   * timeline conversion on or off.
   */
  public final List<PBRoomData> mixedRoomDataList = new ArrayList<>();
  /**
   * One signal folder per mixed item, in the same order as mixedRoomDataList. prepareMixedTimeline
   * fills it.
   */
  public final List<File> mixedSignalFiles = new ArrayList<>();
  public OnSwitchPlaybackListener switchPlaybackListener;
  /**
   * Fid of the cloud video last loaded by playCloudVideo. A status with a different fid restarts
   * the cloud player.
   */
  public String cloudVideoFid;
  /**
   * Keeps playCloudVideo from adding the status listener twice to the same cloud player.
   * bindCloudVideoPlayer resets it.
   */
  private boolean cloudVideoListenerAdded;
  public OnlineUserVM onlineUserVM;

  /**
   * @param context   context
   * @param roomId    教室roomId
   * @param roomToken sdk 验证 token
   */
  public PBRoomImpl(Context context, long roomId, String roomToken) {
    // Delegates with sessionId 0 and version -1. parseVersion uses the same -1 when a play URL has
    // no usable version.
    this(context, roomId, 0, -1, roomToken);
  }

  public PBRoomImpl(Context context, long roomId, long sessionId, String roomToken) {
    this(context, roomId, sessionId, -1, roomToken);
  }

  /**
   * Builds the single-room online pipeline but starts no request; enterRoom subscribes to it.
   */
  public PBRoomImpl(Context context, long roomId, long sessionId, int version, String roomToken) {
    this.roomToken = roomToken;
    this.roomId = roomId;
    this.sessionId = sessionId;
    this.isOffline = false;
    this.saEngine = new SAEngine();
    sdkContext = new PlaybackContext(context, saEngine);
    sdkContext.setRoomListener(this);
    this.playerDataLoader = PlayerDataLoader.getInstance(context);
    this.userMediaMap = new ConcurrentHashMap<>();
    // The folder name ends in the current millisecond time, which keeps each instance's downloads
    // apart. mkdirs creates any missing parents.
    signalDir = new File(context.getFilesDir() + File.separator + "vendorcloud/" + System.currentTimeMillis());
    signalDir.mkdirs();
    AliYunLogHelper.getInstance().setPlaybackRoomInfo(String.valueOf(this.roomId),
            String.valueOf(sessionId)).setLiveType(2);
    // A local preparer captured by the last flatMap; signalFactory stays null in this mode.
    PlaybackSourcePreparer sourcePreparer = new PlaybackSourcePreparer(saEngine);
    this.launchStepReported = false;

    // Must run after sdkContext exists, because it subscribes to the room server and global view
    // model of that context.
    subscribeMediaEvents();
    // zip waits for one room-info item and one emoji item and joins them in onExpressionsLoaded.
    // The result then goes through the signal download and signal preparation. An error from any
    // stage reaches onEnterRoomError.
    onlineRoomObservable = Observable
            .zip(
                    playerDataLoader
                            .getLoadRoomInfoObservable(String.valueOf(roomId), sessionId, version, this.roomToken)
                            .doOnNext(this::onPlaybackRoomInfoLoaded),
                    playerDataLoader
                            .getEmojiInfoObservable(String.valueOf(roomId))
                            .doOnNext(this::onEmojiRequested),
                    this::onExpressionsLoaded)
            .observeOn(Schedulers.io())
            .flatMap(this::createSignalDownloadObservable)
            .observeOn(Schedulers.io())
            .flatMap(signalFile -> createSignalObservable(signalFile, sourcePreparer));
  }

  /**
   * Mixed-room constructor. roomId, sessionId, roomToken and signalDir stay unset until
   * onMixedInfoLoaded fills them from the first sub-room.
   */
  public PBRoomImpl(Context context, String mixedRoomId, String mixedSessionId) {
    this.mixedRoomId = mixedRoomId;
    this.mixedSessionId = mixedSessionId;
    this.isOffline = false;
    this.saEngine = new SAEngine();
    sdkContext = new PlaybackContext(context, saEngine);
    sdkContext.setRoomListener(this);
    this.playerDataLoader = PlayerDataLoader.getInstance(context);
    this.userMediaMap = new ConcurrentHashMap<>();
    this.signalFactory = new PlaybackSourcePreparer(saEngine);
    this.launchStepReported = false;
    subscribeMediaEvents();
  }

  /**
   * Offline constructor. The room identity comes from the video download model, and the signal
   * file path comes from the signal download model.
   */
  public PBRoomImpl(Context context, DownloadModel videoDownloadModel, DownloadModel signalDownloadModel) {
    this.isOffline = true;
    this.saEngine = new SAEngine();
    sdkContext = new PlaybackContext(context, saEngine);
    sdkContext.setRoomListener(this);
    this.userMediaMap = new ConcurrentHashMap<>();
    subscribeMediaEvents();
    String separator = File.separator;
    offlineDir = new File(context.getFilesDir() + separator + "vendor/playback/offline");
    LPLogger.v("offlinePlaybackDir isCreated=" + offlineDir.mkdirs() + ", isExist=" + offlineDir.exists());
    this.roomId = videoDownloadModel.roomId;
    this.sessionId = videoDownloadModel.sessionId;
    // Joins folder and name with exactly one separator. For example, folder "/a/b" with name
    // "s.zip" gives "/a/b/s.zip", and so does folder "/a/b/".
    String signalFilePath = (signalDownloadModel.targetFolder.endsWith(separator)
            ? signalDownloadModel.targetFolder : signalDownloadModel.targetFolder + separator)
            + signalDownloadModel.targetName;
    AliYunLogHelper.getInstance().setPlaybackRoomInfo(String.valueOf(this.roomId),
            String.valueOf(sessionId)).setLiveType(2);
    // Has to be assigned before loadOfflineEntry on the next line, which reads the stored record
    // from it.
    sharedPreferences = context.getSharedPreferences("playback_offline_record", Context.MODE_PRIVATE);
    OfflineEntry offlineEntry = loadOfflineEntry(this.roomId, this.sessionId);
    // The unpacker runs on an io thread and reports step 1 on the main thread. The download model
    // is then attached and prepared on io, and step 2 is reported on main.
    offlineObservable = Observable
            .<PBRoomData>create(emitter -> startOfflineDownload(signalFilePath, videoDownloadModel, offlineEntry, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onOfflineUnzipStep)
            .observeOn(Schedulers.io())
            .flatMap(data -> applyDownloadModel(videoDownloadModel, data))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onOfflineProcessStep);
  }

  /**
   * Logs progress and reports launch step 1 of 4 unless the room-info handler already did.
   */
  private void onEmojiRequested(ExpressionData emoji) throws Exception {
    AliYunLogHelper.getInstance().addDebugLog("请求emoji信息，进度25%");
    if (!launchStepReported) {
      launchListener.onLaunchSteps(1, 4);
      launchStepReported = true;
    }
  }

  /**
   * Merges the partner config, which also creates the doc list view model, then reports step 1
   * once and copies the picture host settings when a partner config is present.
   */
  private void onPlaybackRoomInfoLoaded(PBRoomData data) throws Exception {
    mergePartnerConfig(data);
    AliYunLogHelper.getInstance().addDebugLog("请求回放房间信息，进度25%");
    if (!launchStepReported) {
      launchListener.onLaunchSteps(1, 4);
      launchStepReported = true;
    }
    PartnerConfig partnerConfig = data.partnerConfig;
    if (partnerConfig != null) {
      backupPicHosts = partnerConfig.cdnHostFallbacks;
      defaultPicHost = partnerConfig.cdnHostDefault;
    }
  }

  /**
   * zip combiner: reports step 2 of 4 and gives the chat view model the emoji list, or an empty
   * list when none arrived. It returns the room data unchanged.
   */
  private PBRoomData onExpressionsLoaded(PBRoomData roomData, ExpressionData emoji) throws Exception {
    launchListener.onLaunchSteps(2, 4);
    if (emoji != null) {
      getChatVM().setExpressions(emoji.expression);
    } else {
      getChatVM().setExpressions(new ArrayList<>());
    }
    AliYunLogHelper.getInstance().addDebugLog("进房间进度50%");
    return roomData;
  }

  private ObservableSource<File> createSignalDownloadObservable(PBRoomData data) throws Exception {
    // The doOnNext stores data in roomData on the main thread. createSignalObservable reads that
    // field instead of the file it is given, so this assignment has to happen first.
    return playerDataLoader.getDownloadSignalFileObservable(data.signal, signalDir).observeOn(AndroidSchedulers.mainThread())
            .doOnNext(signalFile -> {
              AliYunLogHelper.getInstance().addDebugLog("下载信令，进度75%");
              launchListener.onLaunchSteps(3, 4);
              this.roomData = data;
            });
  }

  /**
   * Ignores the file and prepares the roomData stored by the download step.
   */
  private ObservableSource<PBRoomData> createSignalObservable(File file, PlaybackSourcePreparer signalFactory) throws Exception {
    return signalFactory.prepareRoomData(roomData);
  }

  /**
   * Registers four listeners: time changes, status changes, seek completion and cross-item seeks.
   * Together they keep the signal engine and the cloud player in step with this player.
   */
  @Override
  public void bindPlayer(IBJYVideoPlayer player) {
    this.player = player;
    player.addOnPlayingTimeChangeListener(this::onPlayingTimeChanged);
    player.addOnPlayerStatusChangeListener(status -> onPlayerStatusChanged(player, status));
    player.addOnSeekCompleteListener(this::onSeekMixedPosition);
    player.addOnSeekSwitchVideoListener((seekTime, timestamp) -> onSeekSwitchVideo(player, seekTime, timestamp));
  }

  /**
   * Makes the cloud video player follow the main player: it is stopped on completion or error,
   * resumed on start if paused, and paused on pause.
   */
  private void onPlayerStatusChanged(IBJYVideoPlayer player, PlayerStatus status) {
    switch (status) {
      case STATE_PLAYBACK_COMPLETED:
        if (cloudVideoPlayer != null) {
          cloudVideoPlayer.stop();
        }
        // In mixed mode, completion moves to the next item. isLast and the playing state are read
        // before currentIndex changes. For example, with 3 items at index 2, isLast is true and
        // the index wraps to 0.
        if (hasMixedItems()) {
          int size = mixedRoomDataList.size();
          boolean isLast = currentIndex == size - 1;
          boolean playing = player.isPlaying();
          currentIndex = (currentIndex + 1) % size;
          switchPlaybackVideo(() -> playSwitchedVideo(isLast, player, playing));
        }
        break;

      case STATE_STARTED:
        if (cloudVideoPlayer != null && cloudVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_PAUSED) {
          cloudVideoPlayer.play();
        }
        break;
      case STATE_PAUSED:
        if (cloudVideoPlayer != null && cloudVideoPlayer.isPlaying()) {
          cloudVideoPlayer.pause();
        }
        break;
      case STATE_ERROR:
        if (cloudVideoPlayer != null) {
          cloudVideoPlayer.stop();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Runs once the new item's signal is prepared. After the last item it replays from the first
   * item's start offset if the player loops, and pauses otherwise. After any other item it seeks
   * to the new item's start. The earlier paused state is then restored, and the engine is reset
   * with seek(-1, 0).
   */
  private void playSwitchedVideo(boolean isLast, IBJYVideoPlayer player, boolean playing) {
    if (isLast) {
      if (player.getSupportLooping()) {
        player.play((int) mixedRoomDataList.get(currentIndex).mixedStartTime);
      } else {
        player.pause();
      }
    } else {
      player.seek((int) mixedRoomDataList.get(currentIndex).mixedStartTime);
    }
    if (!playing) {
      player.pause();
    }
    saEngine.seek(-1, 0);
  }

  /**
   * Handles a seek that lands in a different mixed item. A target in the current item returns at
   * once. For a plain room the empty list gives index 0, which equals the default currentIndex, so
   * nothing switches.
   */
  private void onSeekSwitchVideo(IBJYVideoPlayer player, int seekTime, int timestamp) {
    int itemIndex = findMixedItemIndex(timestamp);
    if (itemIndex == currentIndex) {
      return;
    }
    currentIndex = itemIndex;
    boolean playing = player.isPlaying();
    // The lambda passes timestamp as onSeekSwitchVideoDone's first int argument and seekTime as
    // its last.
    switchPlaybackVideo(() -> onSeekSwitchVideoDone(player, timestamp, playing, seekTime));
  }

  /**
   * The player seeks to the first int argument. The engine seek receives both values converted to
   * offsets within the item that is now current.
   */
  private void onSeekSwitchVideoDone(IBJYVideoPlayer player, int seekTime, boolean playing, int timestamp) {
    player.seek(seekTime);
    if (!playing) {
      player.pause();
    }
    saEngine.seek(toMixedPosition(timestamp), toMixedPosition(seekTime));
  }

  /**
   * For mixed rooms, oriPosition is on the joined timeline. The engine receives the position only
   * while it falls inside the current item, so ticks that arrive during a switch are skipped.
   */
  private void onPlayingTimeChanged(int oriPosition, int duration) {
    if (hasMixedItems()) {
      int index = findMixedItemIndex(oriPosition);
      if (index == currentIndex) {
        // The index wraps around, so the last item preloads the first one.
        int nextIndex = (currentIndex + 1) % mixedRoomDataList.size();
        PBRoomData currentVideoItem = mixedRoomDataList.get(currentIndex);
        PBRoomData nextVideoItem = mixedRoomDataList.get(nextIndex);
        // 距当前回放结束不足 60 秒时预加载下一个回放的信令
        if (!preloading && !nextVideoItem.isSignalLoadSuccess) {
          // For example, with the current item ending at 1800 and oriPosition at 1750, the gap is
          // 50, which is at most 60, so the next signal starts downloading.
          if ((currentVideoItem.mixedEndTime - oriPosition) <= 60) {
            // Set before subscribing so later time ticks do not start a second download of the
            // same signal. Only the download's success or failure clears it.
            preloading = true;
            disposables.add(playerDataLoader
                    .getDownloadSignalFileObservable(nextVideoItem.signal, mixedSignalFiles.get(nextIndex))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(signal -> onPreloadNextSignal(nextIndex, nextVideoItem, signal), throwable -> {
                      preloading = false;
                      AliYunLogHelper.getInstance().addErrorLog("预加载下一个回放失败:" + throwable.getMessage());
                    }));
          }
        }
        // Turns the joined position into an offset inside the item. For example, an item starting
        // at 1800 with oriPosition 1850 gives 50.
        saEngine.updatePosition(toMixedPosition(oriPosition));
      }
    } else {
      saEngine.updatePosition(oriPosition);
    }
  }

  /**
   * Marks the next item as downloaded so switchPlaybackVideo prepares it straight away, and allows
   * later preloads again.
   */
  private void onPreloadNextSignal(int nextIndex, PBRoomData nextVideoItem, File file) throws Exception {
    Log.d("PBRoom", "预加载下一个回放完成:" + mixedSignalFiles.get(nextIndex).getName());
    nextVideoItem.isSignalLoadSuccess = true;
    preloading = false;
  }

  /**
   * Subtracts the current item's mixedStartTime. With no mixed items the timestamp comes back
   * unchanged.
   */
  public final int toMixedPosition(int timestamp) {
    return hasMixedItems() ? (int) (timestamp - mixedRoomDataList.get(currentIndex).mixedStartTime) : timestamp;
  }

  /**
   * A linear scan with both ends inclusive, so a shared boundary belongs to the earlier item. For
   * example, with items 0–1800 and 1800–3000, 1800 maps to 0. When nothing matches it logs an
   * error and returns 0.
   */
  public final int findMixedItemIndex(int timestamp) {
    for (int i = 0; i < mixedRoomDataList.size(); i++) {
      PBRoomData next = mixedRoomDataList.get(i);
      if (timestamp >= next.mixedStartTime && timestamp <= next.mixedEndTime) return i;
    }
    AliYunLogHelper.getInstance().addErrorLog("没找到对应的回放");
    return 0;
  }

  /**
   * Converts both seek values into offsets within the current item before the signal engine seeks.
   */
  private void onSeekMixedPosition(int seekTime, int timestamp) {
    saEngine.seek(toMixedPosition(seekTime), toMixedPosition(timestamp));
  }

  /**
   * On each doc list change it fetches the room outline again and hands it to the doc list view
   * model. docListVM must already exist; mergePartnerConfig creates it.
   */
  public final void subscribeDocListChanged() {
    disposables.add(docListVM.getObservableOfDocListChanged()
            .toObservable()
            .flatMap(docList -> loadRoomOutline(docList))
            .subscribe(this::handleRoomOutline)
    );
  }

  /**
   * The doc list itself is ignored; the request uses the room id, the token and the engine's
   * current file name.
   */
  private ObservableSource<? extends List> loadRoomOutline(List docList) throws Exception {
    return playerDataLoader.getRoomOutline(roomId, roomToken, saEngine.getFileName());
  }

  private void handleRoomOutline(List training) throws Exception {
    docListVM.handleRoomOutlineList(training);
  }


  /**
   * Created on first use; the same instance is returned until quitRoom destroys it.
   */
  @Override
  public ChatVM getChatVM() {
    if (chatVM == null) {
      chatVM = new ChatMessageViewModel(sdkContext);
    }
    return chatVM;
  }

  @Override
  public IUserModel getCurrentUser() {
    return sdkContext.getCurrentUser();
  }

  /**
   * 获取当前的主讲老师
   *
   * @return 主讲老师的userModel
   */
  @Override
  public IUserModel getCurrentPresenter() {
    // Falls back to the teacher when no media has arrived, when no presenter id is known, or when
    // the presenter has no media entry.
    if (userMediaMap.isEmpty() || presenterIdSubject.getParameter().isEmpty()) {
      return getTeacherUser();
    }
    IMediaModel mediaModel = userMediaMap.get(presenterIdSubject.getParameter());
    return mediaModel == null ? getTeacherUser() : mediaModel.getUser();
  }

  /**
   * Offline rooms read the key frames from the attached download model. An empty list is returned
   * before any room data exists.
   */
  @Override
  public List<LPKeyFrameModel> getKeyFrameModelList() {
    if (roomData == null) {
      return new ArrayList<>();
    }
    if (isOffline) {
      return roomData.videoDownloadModel.keyFrameModelList;
    }
    return roomData.keyFrameModelList;
  }

  /**
   * 老师对象
   *
   * @return teacherUserModel
   */
  @Override
  public IUserModel getTeacherUser() {
    return sdkContext.getTeacherUser();
  }

  @Override
  public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
    // Drops notices equal to the previous one. The identity map only widens the element type to
    // IAnnouncementModel.
    return sdkContext.getRoomServer().getObservableOfNoticeChange()
            .distinctUntilChanged((oldValues, newValues) -> oldValues.equals(newValues))
            .map(lpResRoomNoticeModel -> lpResRoomNoticeModel);
  }

  @Override
  public Observable<IUserModel> getObservableOfPresenterChange() {
    // Passes on only presenter ids that already have a media entry, then maps each id to that
    // user.
    return presenterIdSubject.newObservableOfParameterChanged()
            .toObservable()
            .filter(this::containsUser)
            .map(this::findUserById);
  }

  @Override
  public Observable<Boolean> getObservableOfVideoStatus() {
    // Created lazily. Each call returns a fresh throttled view of the same subject, which emits
    // the last value of every 500 ms window.
    if (videoStatusSubject == null) {
      videoStatusSubject = PublishSubject.create();
    }
    return videoStatusSubject.throttleLast(500, TimeUnit.MILLISECONDS);
  }

  @Override
  public OnlineUserVM getOnlineUserVM() {
    // Built lazily on the context's global view model and kept until quitRoom destroys it.
    if (onlineUserVM == null) {
      onlineUserVM = new OnlineUserVMImpl(sdkContext, sdkContext.getGlobalVM());
    }
    return onlineUserVM;
  }

  @Override
  public String getPackageSignalFile() {
    // Returns null when there is no room data or no package signal.
    return roomData != null && roomData.packageSignal != null ? roomData.packageSignal.packageUrl : null;
  }

  /**
   * Like the getters that follow, it reads offline values from the attached download model and
   * online values from the room data itself. It returns a default while roomData is null.
   */
  @Override
  public PartnerConfig getPartnerConfig() {
    if (roomData == null) {
      return null;
    }
    return isOffline ? roomData.videoDownloadModel.partnerConfig : roomData.partnerConfig;
  }

  @Override
  public int getRecordType() {
    if (roomData == null) {
      return -1;
    }
    return isOffline ? roomData.videoDownloadModel.recordType : roomData.recordType;
  }

  @Override
  public int getSmallCourseBlackboardPage() {
    if (roomData == null) {
      return 0;
    }
    return isOffline ? roomData.videoDownloadModel.live1v1BlackboardPages : roomData.live1v1BlackboardPages;
  }

  @Override
  public int getSmallCourseRecordType() {
    if (roomData == null) {
      return 0;
    }
    return isOffline ? roomData.videoDownloadModel.smallCourseRecordType : roomData.smallCourseRecordType;
  }

  @Override
  public LPConstants.TemplateType getTemplateType() {
    if (roomData == null) {
      return LPConstants.TemplateType.DOUBLE_CAMERA;
    }
    return isOffline ? roomData.videoDownloadModel.templateName : roomData.templateName;
  }

  @Override
  public ToolBoxVM getToolBoxVM() {
    if (toolBoxVM == null) {
      toolBoxVM = new QuizAnswerQueueVM(sdkContext);
    }
    return toolBoxVM;
  }

  @Override
  public String getWhiteboardUrl() {
    if (roomData == null) {
      return null;
    }
    return isOffline ? roomData.videoDownloadModel.whiteboardUrl : roomData.whiteboardUrl;
  }

  @Override
  public boolean isSmallCourseSignalPlayback() {
    if (roomData == null) {
      return false;
    }
    if (isOffline) {
      return roomData.videoDownloadModel.recordType == 2 && roomData.videoDownloadModel.smallCourseRecordType == 1;
    } else {
      return roomData.recordType == 2 && roomData.smallCourseRecordType == 1;
    }
  }

  @Override
  public boolean isVideoMain() {
    if (roomData == null) {
      return false;
    }
    // Only the value 1 counts as video-main; any other value returns false.
    int isVideoMain = isOffline ? roomData.videoDownloadModel.isVideoMain : roomData.isVideoMain;
    return isVideoMain == 1;
  }

  /**
   * Runs when room info arrives. Calling getDocListVM here makes sure the doc list view model
   * exists before subscribeDocListChanged uses it.
   */
  public final void mergePartnerConfig(PBRoomData roomData) {
    roomData.partnerConfig.mergeConfig();
    getDocListVM();
  }

  public final void subscribeMediaEvents() {
    // Merges media and republished media and records every model in userMediaMap before filtering,
    // so the map also learns about non-presenter users. Only the presenter's last event in each
    // 200 ms window updates the video status.
    disposables.add(sdkContext.getRoomServer().getObservableOfMedia()
            .mergeWith(sdkContext.getRoomServer().getObservableOfMediaRepublish())
            .map(this::putMediaModel)
            .filter(this::isCurrentPresenter)
            .throttleLast(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateMediaVideoStatus));

    // The extended media stream sets presenterVideoOn, which is ORed with mediaVideoOn.
    disposables.add(sdkContext.getRoomServer().getObservableOfMediaExt()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updatePresenterVideoStatus));

    // Cloud video status commands are handled on the main thread by onCloudVideoStatus.
    disposables.add(sdkContext.getGlobalVM().getCloudVideoSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCloudVideoStatus));

    // Keeps the last presenter change in each 200 ms window and stores its id on the main thread.
    // The video status is pushed again only when that presenter already has a media entry.
    disposables.add(sdkContext.getRoomServer().getObservableOfPresenterChange()
            .throttleLast(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::updatePresenter)
            .filter(this::hasPresenter)
            .subscribe(this::onPresenterChangedForVideo));

    // A clear-cache signal resets the extended video flag.
    disposables.add(sdkContext.getGlobalVM().getMockClearCacheSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onMockClearCache));
  }

  private LPMediaModel putMediaModel(LPMediaModel mediaModel) throws Exception {
    userMediaMap.put(mediaModel.getUser().getUserId(), mediaModel);
    return mediaModel;
  }

  private boolean isCurrentPresenter(LPMediaModel mediaModel) throws Exception {
    // The && binds tighter than ||. With no presenter id, any teacher's media matches; otherwise
    // only the media of the user whose id equals the stored id matches.
    return TextUtils.isEmpty(presenterIdSubject.getParameter()) && mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher
            || presenterIdSubject.getParameter().equals(mediaModel.getUser().getUserId());
  }

  /**
   * Emits the OR of both flags, so turning off the camera here still reports on while
   * presenterVideoOn is true.
   */
  private void updateMediaVideoStatus(LPMediaModel mediaModel) throws Exception {
    mediaVideoOn = mediaModel.videoOn;
    if (videoStatusSubject != null) {
      videoStatusSubject.onNext(mediaVideoOn || presenterVideoOn);
    }
  }

  private void updatePresenterVideoStatus(LPMediaModel mediaModelExt) throws Exception {
    presenterVideoOn = mediaModelExt.videoOn;
    if (videoStatusSubject != null) {
      videoStatusSubject.onNext(mediaVideoOn || presenterVideoOn);
    }
  }

  /**
   * Resets only the extended flag and emits nothing; the next media event publishes the new
   * combined status.
   */
  private void onMockClearCache(LPMockClearCacheModel lpMockClearCacheModel) throws Exception {
    presenterVideoOn = false;
  }

  /**
   * Uses the presenter's own recorded media state ORed with the extended flag, instead of
   * mediaVideoOn.
   */
  private void onPresenterChangedForVideo(LPPresenterChangeModel lpPresenterChangeModel) throws Exception {
    if (videoStatusSubject != null) {
      IMediaModel mediaModel = userMediaMap.get(presenterIdSubject.getParameter());
      if (mediaModel != null) {
        videoStatusSubject.onNext(mediaModel.isVideoOn() || presenterVideoOn);
      }
    }
  }

  private LPPresenterChangeModel updatePresenter(LPPresenterChangeModel lpPresenterChangeModel) throws Exception {
    presenterIdSubject.setParameter(lpPresenterChangeModel.presenterId);
    return lpPresenterChangeModel;
  }

  private boolean hasPresenter(LPPresenterChangeModel lpPresenterChangeModel) throws Exception {
    return userMediaMap.containsKey(lpPresenterChangeModel.presenterId);
  }

  private boolean containsUser(String id) throws Exception {
    IMediaModel userModel = userMediaMap.get(id);
    return userModel != null;
  }

  private IUserModel findUserById(String id) throws Exception {
    IMediaModel mediaModel = userMediaMap.get(id);
    // A user without a media entry is reported as the teacher.
    return mediaModel == null ? getTeacherUser() : mediaModel.getUser();
  }

  @Override
  public boolean enablePlaybackQuestionAnswer() {
    // Each of these checks returns false while there is no partner config.
    if (getPartnerConfig() == null) return false;
    return getPartnerConfig().enablePlaybackQuestionAnswer == 1;
  }

  @Override
  public boolean enablePlaybackQuizAndAnswer() {
    if (getPartnerConfig() == null) return false;
    return getPartnerConfig().isEnablePlaybackQuizAndAnswer();
  }

  @Override
  public boolean enablePreventScreenCapture() {
    if (getPartnerConfig() == null) return false;
    return getPartnerConfig().enablePreventScreenCapture;
  }

  public String getWhiteboardTemplateUrl() {
    return whiteboardUrl;
  }

  @Override
  public void bindCloudVideoPlayer(IBJYVideoPlayer iVideoPlayer) {
    this.cloudVideoPlayer = iVideoPlayer;
    this.cloudVideoListenerAdded = false;
  }

  @Override
  public Observable<LPJsonModel> getObservableOfCustomBroadcast() {
    return sdkContext.getGlobalVM().getCustomWebpageSubject();
  }

  @Override
  public String getAudioUrl() {
    return roomData == null ? null : roomData.audioUrl;
  }

  public String getSessionIdString() {
    return String.valueOf(sessionId);
  }

  /**
   * Converts the error to LPError and reports it to the launch listener, or logs instead when none
   * is set.
   */
  private void onEnterRoomError(Throwable throwable) throws Exception {
    LPError lpError = PBUtils.convertException(throwable);
    if (launchListener != null) launchListener.onLaunchError(lpError);
    else AliYunLogHelper.getInstance().addErrorLog("lpLaunchListener == null");
    AliYunLogHelper.getInstance().addErrorLog("进入房间失败,code:" + lpError.getCode() + " msg:" + lpError.getMessage());
  }

  @Override
  public void enterRoom(LPLaunchListener launchListener) {
    this.launchListener = launchListener;
    if (!TextUtils.isEmpty(mixedRoomId) && !TextUtils.isEmpty(mixedSessionId)) {
      disposables.add(playerDataLoader.getPBMixedInfoObservable(mixedRoomId, mixedSessionId)
              .filter(pbMixedInfoModel -> !pbMixedInfoModel.subInfo.isEmpty())
              .subscribe(this::onMixedInfoLoaded, this::onMergeRoomError));
    } else if (isOffline) {
      disposables.add(offlineObservable.subscribe(this::applyOfflineRoomData, this::onOfflineEnterError));
    } else {
      // onTerminateDetach releases the references held by the chain once it ends, and results are
      // delivered on the main thread.
      disposables.add(onlineRoomObservable
              .onTerminateDetach()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::applyOnlineRoomData, this::onEnterRoomError));
    }
  }

  /**
   * Sets up the player before reporting success so listeners find it ready. After that it applies
   * the whiteboard and log settings, subscribes to doc list changes and fetches cloud video info
   * for the docs found in the prepared signal.
   */
  private void applyOnlineRoomData(PBRoomData roomData) throws Exception {
    player.setupOnlineVideoWithVideoItem(roomData);
    launchListener.onLaunchSteps(4, 4);
    launchListener.onLaunchSuccess(this);
    loadWhiteboardUrl(roomData);
    reportSdkInfo();
    AliYunLogHelper.getInstance().setConfig(roomData.partnerConfig.getStringConfig("dashboard_log_upload_url"),
            roomData.partnerConfig.getIntConfig("ali_log_level"));
    AliYunLogHelper.getInstance().addDebugLog("在线进入房间成功");
    subscribeDocListChanged();
    prefetchSignals();
  }

  /**
   * Reports mixed-info failures, and also an exception thrown inside onMixedInfoLoaded, which
   * RxJava's lambda observer sends here.
   */
  private void onMergeRoomError(Throwable throwable) throws Exception {
    LPError lpError = PBUtils.convertException(throwable);
    if (launchListener != null) launchListener.onLaunchError(lpError);
    else AliYunLogHelper.getInstance().addErrorLog("lpLaunchListener == null");
    AliYunLogHelper.getInstance().addErrorLog("获取回放合并出错:" + throwable.getMessage() + throwable);
  }

  private void onOfflineEnterError(Throwable throwable) throws Exception {
    LPError lpError = PBUtils.convertException(throwable);
    if (launchListener != null) launchListener.onLaunchError(lpError);
    else AliYunLogHelper.getInstance().addErrorLog("lpLaunchListener == null");
    AliYunLogHelper.getInstance().addErrorLog("离线回放进房间失败,code:" + lpError.getCode() + " msg:" + lpError.getMessage());
  }

  /**
   * The first sub-room becomes the current identity, and its version is parsed from its play URL.
   * The pipeline then depends on the sub-room count: one, two or three are supported, and any
   * other count throws.
   */
  public final void onMixedInfoLoaded(PBMixedInfoModel pbMixedInfoModel) {
    mixedInfo = pbMixedInfoModel;
    PBSubInfoModel subInfoModel = pbMixedInfoModel.subInfo.get(0);
    roomToken = subInfoModel.token;
    this.roomId = Long.parseLong(subInfoModel.roomId);
    this.sessionId = Long.parseLong(subInfoModel.sessionId);
    AliYunLogHelper.getInstance().setPlaybackRoomInfo(String.valueOf(this.roomId),
            String.valueOf(sessionId)).setLiveType(2);
    // The first sub-room's info and the emoji list are shared by all three branches below.
    Observable<PBRoomData> pbRoomDataObservable = playerDataLoader
            .getLoadRoomInfoObservable(String.valueOf(roomId), sessionId,
                    parseVersion(subInfoModel.playUrl), roomToken)
            .doOnNext(this::onRoomInfoLoaded);
    Observable<ExpressionData> expressionDataObservable = playerDataLoader
            .getEmojiInfoObservable(String.valueOf(roomId))
            .doOnNext(this::onEmojiLoaded);
    if (mixedInfo.subInfo.size() == 1) {
      // 回放数量为1
      onlineRoomObservable = Observable.zip(pbRoomDataObservable, expressionDataObservable, this::applyExpressionsForOffline)
              .observeOn(Schedulers.io())
              .flatMap(this::createDownloadSignalObservable)
              .observeOn(Schedulers.io())
              .flatMap(this::createSingleSignalObservable);
    } else if (mixedInfo.subInfo.size() == 2) {
      // 回放数量为2
      PBSubInfoModel subInfoModel1 = mixedInfo.subInfo.get(1);
      // Joins both rooms' info with the emoji list. The combiner returns the first room, whose
      // signal is then downloaded into the first mixed folder and prepared.
      onlineRoomObservable = Observable.zip(pbRoomDataObservable,
              playerDataLoader.getLoadRoomInfoObservable(String.valueOf(subInfoModel1.roomId),
                      Long.parseLong(subInfoModel1.sessionId), parseVersion(subInfoModel1.playUrl), subInfoModel1.token),
              expressionDataObservable, this::applyTwoSubRooms)
              .observeOn(Schedulers.io())
              .flatMap(this::createSecondarySignalObservable)
              .observeOn(Schedulers.io())
              .flatMap(signalFile -> createOnlineLoadObservable(signalFile, signalFactory));

    } else if (mixedInfo.subInfo.size() == 3) {
      // 回放数量为3
      PBSubInfoModel subInfoModel1 = mixedInfo.subInfo.get(1);
      PBSubInfoModel subInfoModel2 = mixedInfo.subInfo.get(2);
      // Same as the two-room branch, with a third room-info request added to the zip.
      onlineRoomObservable = Observable.zip(
              pbRoomDataObservable,
              playerDataLoader.getLoadRoomInfoObservable(String.valueOf(subInfoModel1.roomId),
                      Long.parseLong(subInfoModel1.sessionId), parseVersion(subInfoModel1.playUrl), subInfoModel1.token),
              playerDataLoader.getLoadRoomInfoObservable(String.valueOf(subInfoModel2.roomId),
                      Long.parseLong(subInfoModel2.sessionId), parseVersion(subInfoModel2.playUrl), subInfoModel2.token),
              expressionDataObservable, this::applyThreeSubRooms)
              .observeOn(Schedulers.io())
              .flatMap(this::createMixedSignalObservable)
              .observeOn(Schedulers.io())
              .flatMap(signalFile -> createOnlineSignalObservable(signalFile, signalFactory));
    } else {
      AliYunLogHelper.getInstance().addErrorLog("合并回放数量出错");
      throw new RuntimeException("合并回放数量出错");
    }

    // Results and errors are delivered on the main thread, to onOnlineRoomReady or
    // onOnlineEnterError.
    disposables.add(onlineRoomObservable
            .onTerminateDetach()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onOnlineRoomReady, this::onOnlineEnterError));
  }

  /**
   * Same steps as onPlaybackRoomInfoLoaded, for the mixed pipelines: merge config, report step 1
   * once, copy the picture hosts.
   */
  private void onRoomInfoLoaded(PBRoomData data) throws Exception {
    mergePartnerConfig(data);
    AliYunLogHelper.getInstance().addDebugLog("getRoomInfo success,enterRoom 1/4");
    if (!launchStepReported) {
      launchListener.onLaunchSteps(1, 4);
      launchStepReported = true;
    }
    PartnerConfig partnerConfig = data.partnerConfig;
    if (partnerConfig != null) {
      backupPicHosts = partnerConfig.cdnHostFallbacks;
      defaultPicHost = partnerConfig.cdnHostDefault;
    }
  }

  private void onEmojiLoaded(ExpressionData data) throws Exception {
    AliYunLogHelper.getInstance().addDebugLog("getEmojiInfo success,enterRoom 1/4");
    if (!launchStepReported) {
      launchListener.onLaunchSteps(1, 4);
      launchStepReported = true;
    }

  }

  /**
   * Combiner for the one-sub-room case. It sets expressions, empties the mixed list and creates
   * the download folder, which the mixed constructor never set.
   */
  private PBRoomData applyExpressionsForOffline(PBRoomData data, ExpressionData emoji) throws Exception {
    launchListener.onLaunchSteps(2, 4);
    if (emoji != null) {
      getChatVM().setExpressions(emoji.expression);
    } else {
      getChatVM().setExpressions(new ArrayList<>());
    }

    mixedRoomDataList.clear();
    signalDir = new File(sdkContext.getContext().getFilesDir() + File.separator + "vendorcloud/" + System.currentTimeMillis());
    signalDir.mkdirs();
    return data;
  }

  /**
   * Downloads into the folder created by the combiner, then marks the room as loaded and stores it
   * in roomData on the main thread.
   */
  private ObservableSource<File> createDownloadSignalObservable(PBRoomData pbRoomData) throws Exception {
    return playerDataLoader
            .getDownloadSignalFileObservable(pbRoomData.signal, signalDir)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(downloadedFile -> onSignalDownloadedStep3(pbRoomData, downloadedFile));
  }

  /**
   * Prepares the roomData stored by the download step; the file argument is not used.
   */
  private ObservableSource<PBRoomData> createSingleSignalObservable(File file) throws Exception {
    return signalFactory.prepareRoomData(roomData);
  }

  /**
   * Adds the rooms in subInfo order, so currentIndex matches both lists, then builds the joined
   * timeline. It returns the first room, which plays first.
   */
  private PBRoomData applyTwoSubRooms(PBRoomData roomData1, PBRoomData roomData2, ExpressionData emoji) throws Exception {
    launchListener.onLaunchSteps(2, 4);
    if (emoji != null) {
      getChatVM().setExpressions(emoji.expression);
    } else {
      getChatVM().setExpressions(new ArrayList<>());
    }
    mixedRoomDataList.clear();
    mixedRoomDataList.add(roomData1);
    mixedRoomDataList.add(roomData2);
    prepareMixedTimeline(sdkContext.getContext());
    return roomData1;
  }

  private PBRoomData applyThreeSubRooms(PBRoomData roomData1, PBRoomData roomData2, PBRoomData roomData3, ExpressionData emoji) throws Exception {
    launchListener.onLaunchSteps(2, 4);
    if (emoji != null) {
      getChatVM().setExpressions(emoji.expression);
    } else {
      getChatVM().setExpressions(new ArrayList<>());
    }
    mixedRoomDataList.clear();
    mixedRoomDataList.add(roomData1);
    mixedRoomDataList.add(roomData2);
    mixedRoomDataList.add(roomData3);
    prepareMixedTimeline(sdkContext.getContext());
    AliYunLogHelper.getInstance().addDebugLog("进房间进度50%");
    return roomData1;
  }

  /**
   * Downloads the first item's signal into the first mixed folder; prepareMixedTimeline must have
   * filled mixedSignalFiles beforehand.
   */
  private ObservableSource<File> createSecondarySignalObservable(PBRoomData pbRoomData) throws Exception {
    return playerDataLoader
            .getDownloadSignalFileObservable(pbRoomData.signal, mixedSignalFiles.get(0))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(downloadedFile -> onSignalDownloadedStep3(pbRoomData, downloadedFile));
  }

  /**
   * Marks the item as loaded so a later switch back to it skips the download, and makes it the
   * roomData that the next prepare step reads.
   */
  private void onSignalDownloadedStep3(PBRoomData roomData, File downloadedFile) throws Exception {
    AliYunLogHelper.getInstance().addDebugLog("downloadSignal enterRoom 3/4");
    launchListener.onLaunchSteps(3, 4);
    roomData.isSignalLoadSuccess = true;
    this.roomData = roomData;
  }

  @Override
  public String getRoomToken() {
    return roomToken;
  }

  /**
   * Requests the cloud video item for one doc id, using the current room id and token.
   */
  private ObservableSource<CloudVideoItem> createCloudVideoObservable(String doc) throws Exception {
    return playerDataLoader.getCloudVideoItem(String.valueOf(roomId), doc, roomToken);
  }

  /**
   * Same as createSecondarySignalObservable, for the three-room pipeline.
   */
  private ObservableSource<File> createMixedSignalObservable(PBRoomData pbRoomData) throws Exception {
    return playerDataLoader
            .getDownloadSignalFileObservable(pbRoomData.signal, mixedSignalFiles.get(0))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(downloadedFile -> onSignalDownloadedForLaunch(pbRoomData, downloadedFile));
  }

  private void onSignalDownloadedForLaunch(PBRoomData pbRoomData, File downloadedFile) throws Exception {
    AliYunLogHelper.getInstance().addDebugLog("下载信令，进度75%");
    launchListener.onLaunchSteps(3, 4);
    pbRoomData.isSignalLoadSuccess = true;
    this.roomData = pbRoomData;
  }

  /**
   * These two prepare the roomData set by the download step and ignore both parameters.
   */
  private ObservableSource<PBRoomData> createOnlineLoadObservable(File downloadedFile, PlaybackSourcePreparer signalFactory) throws Exception {
    return signalFactory.prepareRoomData(roomData);
  }

  private ObservableSource<PBRoomData> createOnlineSignalObservable(File downloadedFile, PlaybackSourcePreparer signalFactory) throws Exception {
    return signalFactory.prepareRoomData(roomData);
  }

  /**
   * Mixed-room success: it sets up the player, reports step 4 of 4 and success, then reports SDK
   * info and applies the whiteboard URL.
   */
  private void onOnlineRoomReady(PBRoomData roomData) throws Exception {
    player.setupOnlineVideoWithVideoItem(roomData);
    launchListener.onLaunchSteps(4, 4);
    launchListener.onLaunchSuccess(this);
    AliYunLogHelper.getInstance().addDebugLog("在线进入房间成功");
    reportSdkInfo();
    loadWhiteboardUrl(roomData);
  }

  private void onOnlineEnterError(Throwable throwable) throws Exception {
    LPError lpError = PBUtils.convertException(throwable);
    if (launchListener != null) launchListener.onLaunchError(lpError);
    else AliYunLogHelper.getInstance().addErrorLog("lpLaunchListener == null");
    AliYunLogHelper.getInstance().addErrorLog("进入房间失败,code:" + lpError.getCode() + " msg:" + lpError.getMessage());
  }

  /**
   * Needs roomData with videoInfo and partnerConfig. The report goes to the partner config's
   * report URL with "/sdkreport" appended.
   */
  public final void reportSdkInfo() {
    PBSDKReportModel model = new PBSDKReportModel(sdkContext.getContext());
    model.sdkName = "BJVideoPlayerCore";
    model.sdkVersion = "4.18.0";
    model.appBuildVersion = "release-" + model.appVersion;
    model.partnerId = String.valueOf(roomData.videoInfo.partnerId);
    model.videoId = String.valueOf(roomData.videoInfo.videoId);
    model.roomId = String.valueOf(roomId);
    model.sessionId = String.valueOf(sessionId);
    model.clipVersion = roomData.version;
    model.roomType = roomData.partnerConfig.roomType;
    ReportManager.getInstance().reportSdkVersion(roomData.partnerConfig.reportSDKUrl + "/sdkreport", model);
  }

  /**
   * Reads the "version" query parameter. For example, "…?version=3" gives 3, while a missing,
   * empty or non-numeric value gives -1.
   */
  public final int parseVersion(String playUrl) {
    if (TextUtils.isEmpty(playUrl)) {
      return -1;
    }
    String versionQueryValue = Uri.parse(playUrl).getQueryParameter("version");
    if (TextUtils.isEmpty(versionQueryValue)) {
      return -1;
    }
    try {
      return Integer.parseInt(versionQueryValue);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Overrides the default whiteboard page only when the partner config has a non-empty value.
   */
  public final void loadWhiteboardUrl(PBRoomData roomData) {
    String data = roomData.partnerConfig.getStringConfig("whiteboard_webview_url");
    if (!TextUtils.isEmpty(data)) {
      whiteboardUrl = data;
    }
  }

  @Override
  public String getDefaultPicHost() {
    return defaultPicHost;
  }

  @Override
  public List<String> getBackupPicHosts() {
    return backupPicHosts;
  }

  @Override
  public void setMessageGroup(int clipperType) {
    if (saEngine != null) {
      saEngine.updateMessagePosition(clipperType);
    }
    if (player != null) {
      player.setUserGroup(clipperType);
    }
  }

  @Override
  public void setMessageModeTAOnly(boolean isTAOnly) {
    if (saEngine != null) {
      saEngine.setMessageMode(isTAOnly);
    }
  }

  @Override
  public HashMap<String, String> tryLocalPPTFile() {
    return roomData.pptFiles;
  }

  @Override
  public OnLiveRoomListener getPBRoomListener() {
    return this;
  }


  /**
   * The unpacker emits the unpacked room data, or an error, through the given emitter.
   */
  private void startOfflineDownload(String downloadFilePath, DownloadModel downloadModel, OfflineEntry offlineEntry, ObservableEmitter emitter) throws Exception {
    new OfflineSignalUnpacker(downloadFilePath, offlineDir, roomId, sessionId, downloadModel.version, offlineEntry).loadRoomData(emitter);
  }

  private void applyOfflineRoomData(PBRoomData state) throws Exception {
    // roomData is assigned before the expiry check, so the getters work even when launch fails as
    // expired.
    roomData = state;
    long invalidTs = state.videoDownloadModel.invalidTs;
    // invalidTs is in seconds, and 0 means no expiry. For example, invalidTs 1000 with a current
    // time of 2000 s fails with code -2010.
    if (invalidTs != 0 && invalidTs < System.currentTimeMillis() / 1000L) {
      if (launchListener != null) {
        launchListener.onLaunchError(LPError.getNewError(-2010, "下载的回放已过有效期"));
      } else {
        AliYunLogHelper.getInstance().addErrorLog("下载的回放已过有效期");
      }
      return;
    }
    DownloadModel downloadModel = state.videoDownloadModel;
    if (downloadModel != null) {
      player.setupLocalVideoWithDownloadModel(downloadModel);
    }
    // Offline emoji come from the local expression file; steps are counted out of 3 in this mode.
    getChatVM().setExpressions(loadExpressions(state));
    launchListener.onLaunchSteps(3, 3);
    launchListener.onLaunchSuccess(this);

    AliYunLogHelper.getInstance().addDebugLog("离线回放，进房间成功100%");
  }

  /**
   * Attaching the download model and its partner config makes the getters read offline values. A
   * new preparer is used because signalFactory is unset in this mode.
   */
  private ObservableSource<PBRoomData> applyDownloadModel(DownloadModel downloadModel, PBRoomData pbRoomData) throws Exception {
    pbRoomData.videoDownloadModel = downloadModel;
    pbRoomData.partnerConfig = downloadModel.partnerConfig;
    return new PlaybackSourcePreparer(saEngine).prepareRoomData(pbRoomData);
  }

  private void onOfflineUnzipStep(PBRoomData roomData) throws Exception {
    launchListener.onLaunchSteps(1, 3);
    AliYunLogHelper.getInstance().addDebugLog("离线回放，解压信令33%");
  }

  private void onOfflineProcessStep(PBRoomData roomData) throws Exception {
    launchListener.onLaunchSteps(2, 3);
    AliYunLogHelper.getInstance().addDebugLog("离线回放，处理信令66%");
  }

  /**
   * Status 0 stops the cloud player if it is playing, 1 plays or syncs it, and 2 pauses it.
   */
  private void onCloudVideoStatus(LPPlayCloudVideoModel data) throws Exception {
    switch (data.status) {
      case 0:
        if (cloudVideoPlayer != null && cloudVideoPlayer.isPlaying()) cloudVideoPlayer.stop();
        break;
      case 1:
        if (cloudVideoPlayer == null) break;
        if (data.fid.equals(cloudVideoFid)) {
          if (cloudVideoPlayer.isPlaying()) {
            // Seeks only when drift is more than 5. For example, position 100 with currentTime 107
            // seeks, but 103 does not.
            if (Math.abs(cloudVideoPlayer.getCurrentPosition() - data.currentTime) > 5) {
              cloudVideoPlayer.seek(data.currentTime);
            }
            if (cloudVideoPlayer.getPlayRate() != data.playbackRate) {
              cloudVideoPlayer.setPlayRate(data.playbackRate);
            }
          } else {
            // A player that is still initialized is left alone until its setup finishes.
            if (cloudVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_INITIALIZED) return;
            if (cloudVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_PAUSED) {
              cloudVideoPlayer.play(data.currentTime);
              cloudVideoPlayer.setPlayRate(data.playbackRate);
            } else {
              playCloudVideo(data);
            }
          }
        } else {
          // A different fid stops the current video and loads the new one.
          cloudVideoPlayer.stop();
          playCloudVideo(data);
        }
        break;
      case 2:
        if (cloudVideoPlayer != null) cloudVideoPlayer.pause();
        break;
    }
  }

  /**
   * Does nothing when the context has no info for the fid. playCloudVideo fills that info on the
   * online success path.
   */
  public final void playCloudVideo(LPPlayCloudVideoModel data) {
    VideoItem videoItem = sdkContext.getCloudVideoInfo(data.fid);
    if (videoItem != null) {
      cloudVideoPlayer.setupOnlineVideoWithVideoItem(videoItem);
      cloudVideoPlayer.setPlayRate(data.playbackRate);
      cloudVideoPlayer.seek(data.currentTime);
      cloudVideoFid = data.fid;
      if (!cloudVideoListenerAdded) {
        // Adds the listener once per bound cloud player, tracked by cloudVideoListenerAdded.
        cloudVideoPlayer.addOnPlayerStatusChangeListener(this::resumeIfStarted);
        cloudVideoListenerAdded = true;
      }
    }
  }

  private void resumeIfStarted(PlayerStatus status) {
    // If the cloud video starts while the main player is not playing, the cloud video is paused
    // again so the two stay in step.
    if (status == PlayerStatus.STATE_STARTED && !player.isPlaying()) {
      cloudVideoPlayer.pause();
    }
  }

  /**
   * Lays the items end to end. For example, durations 1800, 1200 and 600 give starts 0, 1800 and
   * 3000, ends 1800, 3000 and 3600, and mixedDuration 3600. A non-numeric mixed id leaves mixedId
   * at 0.
   */
  public final void prepareMixedTimeline(Context context) {
    long mixedRoomId = 0;
    try {
      mixedRoomId = Long.parseLong(mixedInfo.id);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    long duration = 0;
    for (PBRoomData model : mixedRoomDataList) {
      model.videoInfo.title = mixedInfo.title;
      duration += model.duration;
    }


    long time = 0;
    for (PBRoomData model : mixedRoomDataList) {
      model.mixedId = mixedRoomId;
      model.mixedDuration = duration;
      model.mixedStartTime = time;
      time += model.duration;
      model.mixedEndTime = time;
      // Each item's signal folder is named after its videoId, and folders are added to
      // mixedSignalFiles in list order.
      File signalDir = new File(context.getFilesDir() + File.separator + "vendorcloud/" + model.videoId);
      signalDir.mkdirs();
      mixedSignalFiles.add(signalDir);
    }
  }

  /**
   * Loads the stored records and moves this room's record to the front. The key is
   * "roomId_sessionId", or just roomId when sessionId is not positive; for example, 123 and 45
   * give "123_45".
   */
  public final OfflineEntry loadOfflineEntry(long roomId, long sessionId) {
    offlineEntries.clear();
    String record = sharedPreferences.getString("playback_record", "");
    if (!TextUtils.isEmpty(record)) {
      offlineEntries = PBJsonUtils.gson.fromJson(record, new TypeToken<LinkedList<OfflineEntry>>() {
      }.getType());
    }
    String roomKey = String.valueOf(roomId);
    String entryKey = sessionId > 0L ? roomKey + "_" + sessionId : roomKey;
    // The new entry starts with size 0 and replaces any stored entry with the same key, including
    // its size. It is also the object handed to the unpacker.
    OfflineEntry entry = new OfflineEntry(entryKey, 0L);
    int index = offlineEntries.indexOf(entry);
    if (index != -1) {
      offlineEntries.remove(index);
    }
    offlineEntries.addFirst(entry);
    return entry;
  }

  @Override
  public Map<String, PBRoomData.UserVideo> getUserVideoInfo() {
    return roomData.userVideoMap;
  }

  @Override
  public void quitRoom() {
    PlayerDataLoader.getInstance(sdkContext.getContext()).destroy();
    if (chatVM != null) {
      chatVM.destroy();
    }
    if (docListVM != null) {
      docListVM.destroy();
    }
    if (toolBoxVM != null) {
      toolBoxVM.destroy();
    }
    if (onlineUserVM != null) {
      onlineUserVM.destroy();
    }
    if (sdkContext != null) {
      sdkContext.onDestroy();
    }
    if (saEngine != null) {
      saEngine.release();
    }
    if (player != null) {
      player.release();
      player = null;
    }
    if (cloudVideoPlayer != null) {
      cloudVideoPlayer.release();
      cloudVideoPlayer = null;
    }
    if (launchListener != null) {
      launchListener = null;
    }
    if (playerDataLoader != null) {
      playerDataLoader = null;
    }

    // Disposing the composite ends every subscription added to it.
    disposables.dispose();
    if (switchSubscription != null) {
      switchSubscription.dispose();
    }
    // File errors are caught so that cleanup still ends with the quit log.
    try {
      FileUtils.safeDeleteFile(signalDir);
      for (File signalFile : mixedSignalFiles) {
        FileUtils.safeDeleteFile(signalFile);
      }
      if (offlineDir != null) {
        long usedSpace = 0;
        // Sums the recorded sizes. Above 524288000 bytes, one oldest entry and its folder are
        // removed per quit.
        for (OfflineEntry entry : offlineEntries) {
          usedSpace += entry.signalSize;
        }
        // 离线信令超过 500MB 时删除最旧的一条记录
        if (usedSpace > 524288000L) {
          OfflineEntry last = offlineEntries.removeLast();
          File entryDir = new File(offlineDir, last.key);
          FileUtils.safeDeleteFile(entryDir);
        }
        // Saves the list, now headed by this room's entry, for the next offline launch.
        sharedPreferences.edit().putString("playback_record", PBJsonUtils.gson.toJson(offlineEntries)).apply();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    AliYunLogHelper.getInstance().addDebugLog("退出房间");
  }

  @Override
  public boolean isPlaybackOffline() {
    return isOffline;
  }

  @Override
  public IBJYVideoPlayer getPlayer() {
    return player;
  }

  @Override
  public long getRoomId() {
    return roomId;
  }

  @Override
  public void setOnSwitchPlaybackListener(OnSwitchPlaybackListener listener) {
    this.switchPlaybackListener = listener;
  }

  public final void prefetchSignals() {
    // Requests cloud video info for every doc id in the prepared signal and stores each item in
    // the context for playCloudVideo. The first failure ends the whole stream.
    disposables.add(Observable.fromIterable(saEngine.getDocIds())
            .flatMap(this::createCloudVideoObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::addCloudVideo,
                    throwable -> AliYunLogHelper.getInstance().addErrorLog("获取云端视频信息失败:" + throwable.getMessage())));
  }

  private void addCloudVideo(CloudVideoItem item) throws Exception {
    sdkContext.addCloudVideoInfo(item);
  }

  @Override
  public DocListVM getDocListVM() {
    // Created lazily; mergePartnerConfig also calls this to create it early.
    if (docListVM == null) {
      docListVM = new DocListViewModel(sdkContext);
    }
    return docListVM;
  }

  @Override
  public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener shapeListener) {
    return new ShapeDispatcher2(sdkContext, shapeListener);
  }

  /**
   * Callers set currentIndex first. The engine is released, and the room identity and roomData
   * switch to that item. An item whose signal is already downloaded is prepared at once; otherwise
   * it is downloaded into its folder first. The callback runs after the player is set up.
   */
  public final void switchPlaybackVideo(SwitchPlaybackCallback callback) {
    saEngine.release();
    if (switchPlaybackListener != null) {
      switchPlaybackListener.onSwitchPlaybackReady();
    }
    roomData = mixedRoomDataList.get(currentIndex);
    PBSubInfoModel subInfoModel = mixedInfo.subInfo.get(currentIndex);
    roomToken = subInfoModel.token;
    roomId = Long.parseLong(subInfoModel.roomId);
    this.sessionId = Long.parseLong(subInfoModel.sessionId);

    if (roomData.isSignalLoadSuccess) {
      switchSubscription = signalFactory
              .prepareRoomData(roomData)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(state -> onSwitchSignal(callback, state),
                      throwable -> AliYunLogHelper.getInstance().addErrorLog("切换回放信令失败:" + throwable.getMessage()));
    } else {
      disposables.add(playerDataLoader.getDownloadSignalFileObservable(roomData.signal, mixedSignalFiles.get(currentIndex))
              .flatMap(this::loadSignalForCurrentRoom)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(state -> onSwitchSignalLoaded(callback, state),
                      throwable -> AliYunLogHelper.getInstance().addErrorLog("切换回放信令失败:" + throwable.getMessage())));
    }

  }

  private ObservableSource<PBRoomData> loadSignalForCurrentRoom(File file) throws Exception {
    // Prepares the current roomData; the downloaded file is not used.
    return signalFactory.prepareRoomData(roomData);
  }

  private void onSwitchSignal(SwitchPlaybackCallback callback, PBRoomData state) throws Exception {
    applySwitchPlayback(state, callback);
  }

  private void onSwitchSignalLoaded(SwitchPlaybackCallback callback, PBRoomData state) throws Exception {
    // Marks the item as downloaded so the next switch to it skips the download.
    state.isSignalLoadSuccess = true;
    applySwitchPlayback(state, callback);
  }

  /**
   * Releases the doc list and chat state of the previous item and locks the mixed player's play
   * offset before the new item is set up. It then calls the callback, which seeks or pauses, and
   * finally the external listener.
   */
  public final void applySwitchPlayback(PBRoomData state, SwitchPlaybackCallback callback) {
    if (docListVM != null) {
      docListVM.release();
    }
    if (chatVM != null) {
      chatVM.release();
    }
    state.isSignalLoadSuccess = true;
    if (player instanceof BJYVideoPlayerMixedImpl) {
      ((BJYVideoPlayerMixedImpl) player).lockPlayOffset();
    }
    player.setupOnlineVideoWithVideoItem(state);
    if (callback != null) {
      callback.onSwitchPlaybackSuccess();
    }
    if (switchPlaybackListener != null) {
      switchPlaybackListener.onSwitchPlaybackSuccess();
    }
  }

  /**
   * True once mixedRoomDataList holds an item; every mixed timeline conversion depends on this
   * check.
   */
  public final boolean hasMixedItems() {
    return !mixedRoomDataList.isEmpty();
  }

  /**
   * Equality and hash use only the key, so indexOf in loadOfflineEntry finds a stored record
   * whatever its size.
   */
  public static class OfflineEntry {
    public String key;
    public long signalSize;

    public OfflineEntry(String key, long signalSize) {
      this.key = key;
      this.signalSize = signalSize;
    }

    @Override
    public int hashCode() {
      return Objects.hash(key);
    }

    @Override
    public boolean equals(Object obj) {
      return obj instanceof OfflineEntry && ((OfflineEntry) obj).key.equals(key);
    }
  }

  public interface SwitchPlaybackCallback {
    void onSwitchPlaybackSuccess();
  }

  public final List<LPExpressionModel> loadExpressions(PBRoomData roomData) {
    List<LPExpressionModel> emoji = new ArrayList<>();
    PBRoomData.FileUrl expression = roomData.signal.expression;
    if (expression == null) return emoji;
    String json = PBJsonUtils.getJsonFileAsString(expression.localFile);
    if (!TextUtils.isEmpty(json)) {
      LPShortResult<ExpressionData> shortResult = PBJsonUtils.gson.fromJson(json, new TypeToken<LPShortResult<ExpressionData>>() {
      }.getType());
      emoji = shortResult.data.expression;
      if (isOffline) {
        String dirPath = roomData.signal.expressionDir.localFile + File.separator;
        for (LPExpressionModel expressionModel : emoji) {
          String normalUrl = expressionModel.url;
          // URLs shorter than 4 characters are left unchanged, since they have no 4-character
          // suffix to take.
          if (normalUrl.length() > 3) {
            String postfix = normalUrl.substring(normalUrl.length() - 4);
            expressionModel.url = "file:" + File.separator + File.separator + dirPath + expressionModel.key + postfix;
          }
        }
      }
    }
    return emoji;
  }
}

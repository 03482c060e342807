/*
 * Exposes a native video player to React Native as the view type BjyVideoView. createViewInstance
 * builds one NjVideoView, attaches a newly built player and registers listeners that forward
 * status, progress, lock-screen and screen-toggle events back to JavaScript. JavaScript then
 * drives the player through receiveCommand string commands and @ReactProp setters. The manager
 * keeps the last created view, the player, the landscape flag and the float-window flag in shared
 * fields, so later commands and the drop hook act on that view. When the player becomes prepared,
 * a marquee overlay is resolved from the lamp config and either rolls right to left or blinks at
 * random spots, driven by Rx timers and ObjectAnimators that are cancelled on drop and on every
 * orientation change.
 */
package com.baijiayun.kqzj.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils2;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.kqzj.bean.user.UserInfoBean;
import com.baijiayun.kqzj.callback.ActionCallBack;
import com.baijiayun.kqzj.event.BJYVideoPlayerEvent;
import com.baijiayun.kqzj.helper.AccountHelper;
import com.baijiayun.kqzj.helper.BJYDialogHelper;
import com.baijiayun.kqzj.helper.BJYDownloadHelper;
import com.baijiayun.kqzj.helper.VideoPlayConfigHelper;
import com.baijiayun.kqzj.manager.AppStackManager;
import com.baijiayun.kqzj.service.ScreenStatusReceiver;
import com.baijiayun.kqzj.utils.EventEmitter;
import com.baijiayun.kqzj.widget.dialog.CommonMDDialog;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.syvonia.sdk_player_ui.widget.NjVideoView;
import com.lzf.easyfloat.permission.PermissionUtils;

import downloader.DownloadTaskFinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import player.FloatingPlayer;
import player.PlayerViewUtils;

import io.reactivex.disposables.Disposable;

import androidx.core.graphics.ColorUtils;

import app.live.model.PlayerConfig;

import com.nj.baijiayun.basic.bus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import log.Log2;

import org.jetbrains.annotations.NotNull;

public class BjyVideoView extends ViewGroupManager<NjVideoView>{

    /*****************************************************************
     * 基础变量定义
     ****************************************************************/
    private RCTEventEmitter mEventEmitter;
    /**
     * Holds only the most recently created view; the float-window flow, sendEventScreen and
     * needFloatWindow all act on this one instance.
     */
    private NjVideoView njVideoView;
    private ReactApplicationContext reactContext;

    /**
     * Built in initListener; the status listener reads it on the prepared state to fetch the horse
     * lamp.
     */
    private IBJYVideoPlayer player;

    /*****************************************************************
     * 枚举变量定义
     ****************************************************************/
    public enum Events {
        onPlayEnd("onPlayEnd"),
        onToggleScreen("onToggleScreen"),
        onPlayerStatusChange("onPlayerStatusChange");

        private final String mName;

        Events(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /*****************************************************************
     * 业务变量定义
     ****************************************************************/
    private int courseId = 0;//课程id
    /**
     * Changed only by sendEventScreen; the full-screen toggle reads it to pick the opposite
     * orientation, and onToggleScreen itself leaves it unchanged.
     */
    private boolean isLandScape = false; // 是否横屏
    /**
     * Set by the setupSimpleFloatPlayScreen command and consumed once in onDropViewInstance, which
     * opens the floating window.
     */
    private boolean isFloatWindowPlay = false; // 是否浮窗播放


    /**
     * Preferred definitions, ordered from highest quality down to audio only, handed to the player
     * builder; the static block fills this shared list once, when the class loads.
     */
    public static List<VideoDefinition> videoDefinition = new ArrayList<>();
    static{
        videoDefinition.add(VideoDefinition._1080P);
        videoDefinition.add(VideoDefinition._720P);
        videoDefinition.add(VideoDefinition.SHD);
        videoDefinition.add(VideoDefinition.HD);
        videoDefinition.add(VideoDefinition.SD);
        videoDefinition.add(VideoDefinition.Audio);
    }

    public BjyVideoView(ReactApplicationContext context){
        reactContext = context;
    }

    @Override
    @NonNull
    public String getName() {
        return "BjyVideoView";
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Produces one entry per event, for example onPlayEnd maps to {registrationName:
        // onPlayEnd}.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (Events event : Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    /**
     * Converts player states to the integers sent to JavaScript as playStatus; any state not
     * listed here is sent as 0, the same value as idle.
     */
    public static Map<PlayerStatus, Integer> playStatusMap = new HashMap<PlayerStatus, Integer>() {
        {
            put(PlayerStatus.STATE_ERROR, -1);
            put(PlayerStatus.STATE_IDLE, 0);
            put(PlayerStatus.STATE_INITIALIZED, 1);
            put(PlayerStatus.STATE_PREPARED, 2);
            put(PlayerStatus.STATE_STARTED, 3);
            put(PlayerStatus.STATE_PAUSED, 4);
            put(PlayerStatus.STATE_STOPPED, 5);
            put(PlayerStatus.STATE_PLAYBACK_COMPLETED, 6);
        }
    };

    /*****************************************************************
     * 播放器相关初始化
     ****************************************************************/
    private void initListener(NjVideoView view) {
        //初始化播放器，包括设置播放器配置和底层回调监听相关设置
        player = new VideoPlayerFactory.Builder()
                .setSupportLooping(false)
                .setSupportBackgroundAudio(true)
                .setSupportBreakPointPlay(false)
                .setContext(view.getContext())
                .setPreferredDefinitions(videoDefinition) // 视频默认清晰度
                .build();
        // The player is handed to the view first, because the listeners below are attached through
        // view.getPlayer().
        view.initPlayer(player);

        // 配置视频大小回调
        view.setVideoSizeCallBack(PlayerViewUtils::onVideoSizeChanged);


        // Component events: the toggle code flips orientation from the current isLandScape and
        // emits onToggleScreen with an empty body; the exit code acts only while landscape; the
        // lock code reads bool_data and sends key_player_lock_screen with a locked field.
        view.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80006) {// 切换全屏
                onToggleScreen(!isLandScape);
                WritableMap eventBody = Arguments.createMap();
                mEventEmitter.receiveEvent(view.getId(), Events.onToggleScreen.toString(), eventBody);
            } else if (eventCode == -80007) {// 当前如果为已全屏状态，退出全屏
                if (isLandScape) {
                    onToggleScreen(false);
                }
            } else if (eventCode == -80033) {// 锁屏状态变化
                boolean isLock = bundle.getBoolean("bool_data");

                WritableMap body = Arguments.createMap();
                body.putBoolean("locked", isLock);
                EventEmitter.sendEvent(reactContext,"key_player_lock_screen", body);
            }
        });

        //设置更新当前播放时间监听
        view.getPlayer().addOnPlayingTimeChangeListener((t, d) -> {
            // Sent on every playing-time tick as key_player_progress_change, carrying currentTime
            // and duration.
            WritableMap body = Arguments.createMap();
            body.putInt("currentTime", t);
            body.putInt("duration", d);
            EventEmitter.sendEvent(reactContext,"key_player_progress_change", body);

            // Treats t >= d as the end: for example, t = 120 and d = 120 emits onPlayEnd, then
            // seeks to 0 and plays again if the loop setting is on. This fires on each tick that
            // meets the condition.
            if (t >= d) {
                WritableMap eventBody = Arguments.createMap();
                mEventEmitter.receiveEvent(view.getId(), Events.onPlayEnd.toString(), eventBody);

                // This local shadows the player field and is null-checked before looping.
                IBJYVideoPlayer player = view.getPlayer();
                if(player == null){
                    return;
                }

                boolean isLoop = VideoPlayConfigHelper.getInstance().isVideoPlayStatusLoop();

                if(isLoop){
                    player.seek(0);
                    player.play();
                }
            }
        });

        //设置播放过程中播放状态的监听
        view.getPlayer().addOnPlayerStatusChangeListener(playerStatus -> {
            // The marquee is started only on the prepared state and only when checkHorseLampConfig
            // resolves a lamp with text; that check also rewrites the lamp text and fills in
            // default colors.
            if (playerStatus == PlayerStatus.STATE_PREPARED) {
                if (this.player != null) {
                    LPHorseLamp lpHorseLamp = this.player.getHorseLamp();
                    // 学生信息
                    if (checkHorseLampConfig(lpHorseLamp, videoPlayerConfig)) {
                        startMarqueeTape();
                    }
                }
            }

            Log2.debug("playerStatus===>" + playerStatus);
            WritableMap body = Arguments.createMap();
            // States that are missing from playStatusMap give null here and are sent as 0.
            Integer playerStatusInt = playStatusMap.get(playerStatus);
            body.putInt("playStatus", playerStatusInt == null ? 0 : playerStatusInt);
            EventEmitter.sendEvent(reactContext,"key_player_status_change", body);
        });

        // Registered under the current activity; each BJYVideoPlayerEvent plays or pauses the
        // view's player depending on isPlay.
        RxBus.getInstance().register(reactContext.getCurrentActivity(), BJYVideoPlayerEvent.class,
                obj -> {
                    if(view != null && view.getPlayer() != null){
                        if(obj.isPlay()){
                            view.getPlayer().play();
                        }else{
                            view.getPlayer().pause();
                        }
                    }
                });
    }

    @Override
    @NonNull
    public NjVideoView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Must be set before initListener, because the component and time listeners emit through
        // it.
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        // Any floating player is released before this view builds its own player.
        FloatingPlayer.releasePlayer();

        // Must run before the player can reach the prepared state, because the status listener
        // passes videoPlayerConfig to checkHorseLampConfig, which reads its fields without a null
        // check.
        initVideoPlayerConfig();

        // 创建视频播放器
        njVideoView = new NjVideoView(AppStackManager.getAppManager().currentActivity());
        njVideoView.setBackgroundColor(Color.BLACK);

        // 添加播放器相关设置
        initListener(njVideoView);

        // 初始化时，重设视图大小
        njVideoView.getBjyPlayerView().setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        njVideoView.hideBackIconAndTitle(true);

        // getTextView adds marquee labels to this container, so it must be set before any marquee
        // starts.
        marqueeContainer = njVideoView.getMarqueeLayout();
        // The screen receiver is registered once per created view and unregistered by the destroy
        // commands or when the floating window is closed.
        ScreenStatusReceiver.getInstance().registSreenStatusReceiver(reactContext);

        return njVideoView;
    }

    @Override
    public void onDropViewInstance(@NonNull @NotNull NjVideoView view) {
        super.onDropViewInstance(view);

        // The flag is cleared before the floating window opens, so a single float request opens
        // the window once.
        if (isFloatWindowPlay) {
            isFloatWindowPlay = false;
            onFloatWindowPlay();
        }

        // Cancels the roll animators and disposes the roll and blink timers, so no further marquee
        // labels are added after the view is dropped.
        cancelMarqueeTapeAnimation();
        RxUtils.dispose(disposeOfMarquee);
        RxUtils.dispose(disposeOfMarqueeDouble);
    }

    @Override
    public void receiveCommand(@NonNull NjVideoView root, String command, @Nullable ReadableArray args) {
        Log2.error("BjyVideoView receiveCommand command : " + command);
        Log2.error("BjyVideoView receiveCommand args : " + args);

        // Commands are ignored silently when the view has no player, the command is empty or args
        // is null.
        if(root == null || root.getPlayer() == null || StringUtils2.isEmpty(command) || args == null){
            return;
        }

        IBJYVideoPlayer player = root.getPlayer();

        switch (command) {
            case "setupOnlineVideoWithId": // 设置当前播放视频
                // The id arrives as a string and is parsed to a long; a non-numeric id only prints
                // a stack trace and nothing is loaded.
                String mediaId = args.getString(0);// 视频id
                String session = args.getString(1);
                try {
                    player.setupOnlineVideoWithId(Long.parseLong(mediaId), session);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case "setupLocalVideoWithDownloadModel":
                try {
                    // Looks up the video id through the download helper and the task finder, then
                    // plays the task's local download info.
                    String videoId = args.getString(0);// 视频id

                    // 获取本地视频下载模型，play传入的VideoDownloadInfo即为要播放的本地视频
                    player.setupLocalVideoWithDownloadModel(DownloadTaskFinder.findTask(
                            BJYDownloadHelper.getDownloadItemWithVideoId(Long.parseLong(videoId))).getVideoDownloadInfo());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                break;
            case "onScreenChange":
                // Only changes the activity orientation and restarts the marquee; isLandScape and
                // the view's UI stay as they are.
                boolean isLand = args.getBoolean(0);
                onToggleScreen(isLand);
                break;
            case "setupFullHorizonPlayScreen": // 设置为全屏播放
                sendEventScreen(true);
                break;
            case "setupHalfVerticalPlayScreen": // 设置为半屏播放
                sendEventScreen(false);
                break;
            case "setupSimpleFloatPlayScreen": // 设置为悬浮窗播放
                // Only pauses and sets the flag; the floating window itself is opened later in
                // onDropViewInstance.
                isFloatWindowPlay = true;
                player.pause();
                break;

            case "startPlay":
            case "continuePlay":
                player.play();
                break;
            case "pausePlay":// 暂停播放
                player.pause();
                break;

            case "restartPlay": // 重新播放
                // Seeking to 0 before play restarts from the beginning, unlike continuePlay.
                player.seek(0);
                player.play();
                break;

            case "reloadPlay":
                player.rePlay();
                break;

            case "stopPlay":
                player.stop();
                break;

            case "seekTo":// 设置视频播放的当前位置
                // The position is read as a string, parsed as a double and truncated, so "12.9"
                // seeks to 12; an unparsable string leaves pos at 0 and seeks to the start.
                int pos = 0;
                try{
                    pos = (int) Double.parseDouble(args.getString(0));// 视频播放时间
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                player.seek(pos);
                break;
            case "destroyPlay":
            case "destroyVideoPlayerView":// 组件销毁时，释放视频资源
                // Stops only if playing, then releases the player and unregisters the screen
                // receiver for both command names.
                if(player.isPlaying()){
                    player.stop();
                }
                player.release();
                ScreenStatusReceiver.getInstance().unRegistSreenStatusReceiver(reactContext);
                break;
            case "resetVideoPlayerView":
                // Unlike destroy, this only stops playback and keeps the player and the receiver.
                if(player.isPlaying()){
                    player.stop();
                }
                break;
        }
    }

    /**
     * A callback value of true clears the floating player and the screen receiver; false resumes
     * playback in the embedded view.
     */
    private void onFloatWindowPlay() {
        tryOpenFloatViewPlay((isClose) -> {
            if (isClose) {
                // 关闭清除视频信息
                FloatingPlayer.releasePlayer();
                ScreenStatusReceiver.getInstance().unRegistSreenStatusReceiver(reactContext);
            } else {
                // 继续播放
                if(njVideoView != null && njVideoView.getPlayer() != null) {
                    njVideoView.getPlayer().play();
                }
            }
        });
    }

    private void tryOpenFloatViewPlay(ActionCallBack callback) {
        // Returns without calling the callback when there is no activity or view.
        if (reactContext == null || reactContext.getCurrentActivity() == null || njVideoView == null) return;

        Activity activity = reactContext.getCurrentActivity();
        // The player is handed to FloatingPlayer before the permission check, so both the direct
        // path and the dialog path open the window with it.
        FloatingPlayer.setPlayer(njVideoView.getPlayer());

        if (PermissionUtils.checkPermission(activity)) {
            openFloatPlayer(activity, callback);
        }
        else {
            // The dialog can't be dismissed by back or an outside tap; the negative button reports
            // true, which releases the floating player, and the positive button goes on to
            // openFloatPlayer.
            CommonMDDialog dialog = BJYDialogHelper.buildMDDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentTxt("开启浮窗播放功能，需要您授权悬浮窗权限。")
                    .setNegativeTxt("暂不开启")
                    .setOnNegativeClickListener(() -> {
                        dialog.dismiss();
                        callback.call(true);
                    })
                    // 去开启
                    .setPositiveTxt("去开启").setOnPositiveClickListener(() -> {
                dialog.dismiss();
                openFloatPlayer(activity, callback);
            }).show();
        }
    }

    private void openFloatPlayer(Activity activity, ActionCallBack callback){
        // The cancel result is inverted for the callback: isCancel true calls back false, which
        // resumes the embedded player, and isCancel false calls back true, which releases it.
        FloatingPlayer.showFloatingPlayer(
                activity,
                isCancel -> {
                    callback.call(!isCancel);
                },
                // 点击窗口中的关闭按钮时，发送关闭事件至RN
                isClose -> EventEmitter.sendEvent(reactContext,"key_player_close_window", Arguments.createMap())
        );
    }

    /*****************************************************************
     * 以下为业务函数（区别于react-native框架）
     ****************************************************************/
    /** desc : 注解方式获取RN传入的相关参数 */
    @ReactProp(name = "videoAspectRatio")
    public void videoAspectRatio(NjVideoView videoView, String aspectRatio) {

    }

    /**
     * When the default UI is turned off, the five named components are removed; any failure is
     * only logged, and true leaves the components in place.
     */
    @ReactProp(name = "needDefaultUi")
    public void needDefaultUi(NjVideoView videoView, boolean isDefaultUi) {
        if (!isDefaultUi) {
            try {
                videoView.getComponentContainer().removeComponent("subtitle_menu_component");
                videoView.getComponentContainer().removeComponent("room_outline_component");
                videoView.getComponentContainer().removeComponent("menu_component");
                videoView.getComponentContainer().removeComponent("controller_component");
                videoView.getComponentContainer().removeComponent("gesture_component");
            } catch (Exception e) {
                Log2.error(e.getMessage());
            }
        }
    }

    @ReactProp(name = "hideBackIcon")
    public void hideBackIcon(NjVideoView videoView, boolean hide) {
        videoView.hideBackIcon(hide);
    }

    @ReactProp(name = "playType")
    public void playType(NjVideoView videoView, int playType) {
        // Only the value 4 hides the full-screen icon; other values leave it as it is.
        if (playType == 4 && videoView != null) {
            videoView.hideFullScreenIcon(true);
        }
    }

    @ReactProp(name = "courseId")
    public void setCourseId(NjVideoView videoView,int courseId) {
        // Stored on the manager, not on the view.
        this.courseId = courseId;
    }

    private ObjectAnimator         objectAnimator;         //跑马灯动画
    private ObjectAnimator         objectAnimatorDouble;   //跑马灯动画
    private Disposable disposeOfMarquee;
    private Disposable disposeOfMarqueeDouble;
    protected ViewGroup      marqueeContainer;       //跑马灯布局
    private TextView       textViewBlink;         //跑马灯动画控件,眨眼
    private TextView       textViewBlinkDouble;   //跑马灯动画控件,眨眼  2条跑马灯时的第二个控件

    /**
     * Assigned when the roll observables are subscribed; calling onNext on them schedules the next
     * roll after the observable's delay.
     */
    ObservableEmitter<Boolean> marqueeEmitter;
    ObservableEmitter<Boolean> secondMarqueeEmitter;
    private PlayerConfig videoPlayerConfig;   //播放器配置（视频周边）
    private LPHorseLamp horseLamp;            //跑马灯
    /**
     * Identity of the lamp whose text was last rewritten, so the same lamp object is not rewritten
     * twice, for example by appending the user name again.
     */
    private LPHorseLamp processedHorseLamp;   //已处理文字的跑马灯

    ///////////////////////////////////////////////////////////////////////////
    // 跑马灯逻辑
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 创建跑马灯文字控件并添加到跑马灯布局中
     *
     * count 为 1 时只有一条，在整个区域内随机纵向位置；
     * 否则分为上下两半，rolls 为 true 时放在下半部分。
     */
    private TextView getTextView(LPHorseLamp lamp,boolean rolls) {
        // Builds and styles the label, measures it before layout, picks a random top margin, parks
        // it just past the right edge and adds it to marqueeContainer.
        TextView textView = new TextView(reactContext);
        textView.setText(lamp.value);


        //字体颜色，加上透明度
        int color     = ColorUtils.setAlphaComponent(Color.parseColor(lamp.color), Math.round((lamp.opacity) * 255));
        textView.setTextColor(color);
        textView.setTextSize(lamp.fontSize);
        textView.setSingleLine(true);
        textView.setPadding(20, 10, 20, 10);
        textView.setGravity(Gravity.CENTER);
        //背景颜色，加上透明度
        int backgroundColor = ColorUtils.setAlphaComponent(Color.parseColor(lamp.backgroundColor), Math.round((lamp.backgroundOpacity) * 255));
        textView.setBackgroundColor(backgroundColor);
        int boldStyle = lamp.fontBold;
        // Bold is applied only when fontBold equals 1.
        boolean isBold = boldStyle == 1;
        textView.getPaint().setFakeBoldText(isBold);

        //隐藏的view
        int[] unDisplayViewSize = DisplayUtils.getUnDisplayViewSize(textView);

        //跑马灯动画设置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int labelHeight = DisplayUtils.getScreenHeightPixels(reactContext)/2;//屏幕高度的一半

        // With one lamp, a label at least as tall as the screen is clipped to screen height at the
        // top; otherwise the top is random within the container, for example 600 - 50 gives
        // nextInt(550), that is 0 to 549, and 0 when the container is not laid out yet.
        if (1 == lamp.count) {//一条跑马灯
            if (unDisplayViewSize[1] >= DisplayUtils.getScreenHeightPixels(reactContext)) {//如果跑马灯的高度大于屏幕的高度
                textView.setHeight(DisplayUtils.getScreenHeightPixels(reactContext));
                unDisplayViewSize[1] = DisplayUtils.getScreenHeightPixels(reactContext);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                layoutParams.topMargin = 0;
            } else {//如果跑马灯的高度小于屏幕的高度
                int rangeHeight = marqueeContainer.getHeight();
                int topMargin   = rangeHeight > unDisplayViewSize[1] ? random.nextInt(rangeHeight - unDisplayViewSize[1]) : 0;
                layoutParams.topMargin = topMargin;
            }
        } else {//两个跑马灯
            // With two lamps, each label takes half the screen height; rolls picks the lower half.
            // For example, a 1920 px screen gives 960, and a 60 px label gets a top of 0 to 899,
            // plus 960 for the lower half.
            if (unDisplayViewSize[1] >= labelHeight) {//如果跑马灯的高度大于屏幕的高度的一半
                textView.setHeight(labelHeight);
                unDisplayViewSize[1] = labelHeight;
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                layoutParams.topMargin = rolls ? labelHeight : 0;
            } else {//如果跑马灯的高度小于屏幕的高度的一半
                int topMargin          = random.nextInt(labelHeight - unDisplayViewSize[1]);
                layoutParams.topMargin = rolls ? (labelHeight + topMargin) : 0 + topMargin;
            }
        }

        //初始位置
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // A negative right margin equal to the label width places it just outside the right edge,
        // ready to scroll in.
        layoutParams.rightMargin = -unDisplayViewSize[0];//右边外边距

        marqueeContainer.addView(textView, layoutParams);
        return textView;
    }

    //随机数
    private final Random random = new Random();
    //启动跑马灯
    public void startMarqueeTape() {
        // Does nothing until checkHorseLampConfig has set horseLamp; the old timers are disposed
        // so a restart does not double the loops.
        if (horseLamp == null) return;

        RxUtils.dispose(disposeOfMarquee);
        RxUtils.dispose(disposeOfMarqueeDouble);

        if ("roll".equals(horseLamp.displayMode)) {
            cancelMarqueeTapeAnimation();//取消动画，变换位置啥的
            //第一个跑马灯
            disposeOfMarquee = Observable.<Boolean>create(emitter -> marqueeEmitter = emitter)
                    .delay(horseLamp.displayRollDuration, TimeUnit.SECONDS) //延迟时间
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(start -> showMarqueeTapeRoll(horseLamp, start));

            //第二个滚动条
            if (horseLamp.count == 2) {
                // The second lamp starts one second after the first begins rolling, and it is
                // placed in the lower half.
                disposeOfMarqueeDouble = Observable.<Boolean>create(emitter -> secondMarqueeEmitter = emitter)
                        .delay(1, TimeUnit.SECONDS) //延迟时间
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((start -> showMarqueeTapeRoll(horseLamp, true)));
            }

            //文字处理逻辑:文字可以进入此处说明horseLamp.displayMode = roll
            showMarqueeTapeRoll(horseLamp, false);//从右往左滚动
        } else {
            //文字处理逻辑:第一条horseLamp.displayMode = blink
            if (textViewBlink != null) {//已经有跑马灯，移除跑马灯
                marqueeContainer.removeView(textViewBlink);
            }

            int screenHeightPixels = DisplayUtils.getScreenHeightPixels(reactContext);
            if (horseLamp.count == 1) {//只有一条，在全屏范围内随机闪现
                //startMarqueeBlinkAnimator 开始跑马灯动画
                disposeOfMarquee = startMarqueeBlinkAnimator(horseLamp, screenHeightPixels, false);
            } else {//不只一条，分上下两半随机闪现
                if (textViewBlinkDouble != null) {//如果第二个控件存在，移除
                    marqueeContainer.removeView(textViewBlinkDouble);
                }
                int halfScreenHeight = screenHeightPixels / 2;
                // Each half gets its own label and interval timer; the second one is offset into
                // the lower half.
                disposeOfMarquee = startMarqueeBlinkAnimator(horseLamp, halfScreenHeight, false);
                disposeOfMarqueeDouble = startMarqueeBlinkAnimator(horseLamp, halfScreenHeight, true);
            }
        }
    }

    private void showMarqueeTapeRoll(final LPHorseLamp lamp,boolean roll) {
        //需要滚动的内容
        final TextView textView = getTextView(lamp,roll);

        int[] unDisplayViewSize = DisplayUtils.getUnDisplayViewSize(textView);//隐藏View

        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(reactContext);//屏幕的宽度

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams(); //当前跑马灯滚动条布局
        layoutParams.rightMargin = -unDisplayViewSize[0];//默认在最右方，隐藏
        textView.setLayoutParams(layoutParams);//设置跑马灯滚动条布局
        textView.invalidate();//刷新

        // Travel distance is the screen width plus the label width, so the label crosses the
        // screen fully before leaving it.
        int marqueeTapeLength = screenWidthPixels + unDisplayViewSize[0];//滚动的距离

        //滚动动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView/*需要动画的控件*/, "translationX"/*动画的属性*/, -marqueeTapeLength/*偏移 正：右 | 负：左*/);
        // 20 ms per pixel: a 1080 px screen and a 300 px label give 1380 px over 27600 ms.
        animator.setDuration(20L * marqueeTapeLength);  //持续时间
        animator.setInterpolator(new LinearInterpolator());//动画速度

        //动画监听
        animator.addListener(new AnimatorListenerAdapter() {//结束动画
            @Override
            public void onAnimationEnd(Animator animation) {
                //移除不要的跑马灯
                marqueeContainer.removeView(textView);

                // With one lamp, each end reschedules the same lane; with two, only the lower
                // lane's end restarts the cycle, and the start of the upper lane schedules the
                // lower one below.
                if (lamp.count == 1) {
                    //一条跑马灯，循环继续
                    marqueeEmitter.onNext(false);
                } else if (roll) {
                    marqueeEmitter.onNext(false);
                }
            }
        });

        animator.start();//开始动画

        // The animator is kept so cancelMarqueeTapeAnimation can stop it; the upper-lane roll also
        // triggers the lower lane through secondMarqueeEmitter.
        if (roll) {
            objectAnimatorDouble = animator;
        } else {
            objectAnimator = animator;
            if (lamp.count == 2) {
                secondMarqueeEmitter.onNext(false);
            }
        }
    }

    //跑马灯眨眼
    private Disposable startMarqueeBlinkAnimator(final LPHorseLamp lamp,
                                                                             int labelHeight,
                                                                             boolean initDoubleStyle) {

        // getTextView adds the label with right-aligned params, which are replaced on the first
        // tick.
        TextView textView = getTextView(lamp,initDoubleStyle);//创建跑马灯

        int[] unDisplayViewSize = DisplayUtils.getUnDisplayViewSize(textView);//隐藏view

        // These fresh params use left and top margins only, so the label is positioned from the
        // left edge at each blink.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (initDoubleStyle) {
            textViewBlinkDouble = textView;
        } else {
            textViewBlink = textView;
        }

        // The interval emits immediately and then every displayBlinkDuration seconds, moving the
        // same label to a new random spot each time.
        return Observable.interval(
                0,
                lamp.displayBlinkDuration,
                TimeUnit.SECONDS)
                //observeOn设置线程和下面的subscribe处于一个线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    //  眨眼的处理逻辑
                    int topMarginOffset = 0;
                    if (initDoubleStyle) {
                        topMarginOffset = labelHeight;
                    }

                    // The top is random within the band: for a 960 px band and a 60 px label it is
                    // 0 to 899, plus 960 for the lower lane.
                    if (unDisplayViewSize[1] < labelHeight) {
                        layoutParams.topMargin = topMarginOffset + random.nextInt(labelHeight - unDisplayViewSize[1]);
                    } else {
                        layoutParams.topMargin = topMarginOffset;
                    }

                    // A label at least as wide as the screen gets a partly off-screen left margin;
                    // with width 1200 and a random value of 800 it gives -200 * 3 + 300 = -300.
                    if (DisplayUtils.getScreenWidthPixels(reactContext) <= unDisplayViewSize[0]) {
                        layoutParams.leftMargin = -random.nextInt(unDisplayViewSize[0]) / 4 * 3 + unDisplayViewSize[0] / 4;
                    } else {
                        // Otherwise the left margin keeps the label fully on screen, for example
                        // 1080 - 300 gives 0 to 779.
                        layoutParams.leftMargin = random.nextInt(DisplayUtils.getScreenWidthPixels(reactContext) - unDisplayViewSize[0]);
                    }

                    textView.setLayoutParams(layoutParams);
                    textView.invalidate();
                });
    }

    /**
     * 是否需要浮窗播放：播放器可见且正在播放
     */
    private boolean needFloatWindow() {
        // True only when the view is visible, has a player and that player is playing.
        if (njVideoView.getVisibility() == View.VISIBLE
                && njVideoView.getPlayer() != null
                && njVideoView.getPlayer().isPlaying()) {
            return true;
        } else
            return false;
    }

    public boolean checkHorseLampConfig(LPHorseLamp mLPHorseLamp, PlayerConfig config) {
        // 配置中有跑马灯内容时，优先使用配置中的跑马灯
        horseLamp    = mLPHorseLamp;
        LPHorseLamp configLPHorseLamp = config.horseLamp;
        if (config.horseLamp != null && !TextUtils.isEmpty(configLPHorseLamp.value)) {
            horseLamp = config.horseLamp;
        }

        if (horseLamp == null) return false;
        // The same object was already rewritten, so its current text only decides the result.
        if (horseLamp == processedHorseLamp) return !TextUtils.isEmpty(horseLamp.value);
        processedHorseLamp = horseLamp;

        // Type 0 clears the text, which leads to false; 1 keeps it; 2 replaces it with the user
        // name; any other type appends it, so "abc" with user "Tom" becomes "abc-Tom".
        switch (horseLamp.type) {
            case 0:
                horseLamp.value = "";
                break;
            case 1:
                break;
            case 2:
                horseLamp.value = config.userName;
                break;
            default:
                horseLamp.value = horseLamp.value + "-" + config.userName;
                break;

        }

        if (TextUtils.isEmpty(horseLamp.value)) return false;
        // Defaults are filled in so that getTextView always gets a non-empty color string to
        // parse.
        if (TextUtils.isEmpty(horseLamp.color)) horseLamp.color = "#000000";
        if (TextUtils.isEmpty(horseLamp.backgroundColor)) horseLamp.backgroundColor = "#090300";

        return true;
    }

    private void initVideoPlayerConfig() {
        // Builds the config from the signed-in user's nickname and id, or an empty config when
        // there is no account info.
        UserInfoBean viewer = AccountHelper.getInstance().getInfo();
        if (null != viewer) {
            videoPlayerConfig = new PlayerConfig(viewer.getNickname(), String.valueOf(viewer.getId()));
        } else {
            videoPlayerConfig = new PlayerConfig();
        }
    }

    private void cancelMarqueeTapeAnimation() {
        // On Android, cancel() also calls onAnimationEnd, so the end listener still runs here
        // before the listeners are cleared.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator.removeAllListeners();
        }
        if (objectAnimatorDouble != null) {
            objectAnimatorDouble.cancel();
            objectAnimatorDouble.removeAllListeners();
        }
    }

    /**
     * 切换横竖屏
     */
    private void onToggleScreen(boolean isLand) {
        if (reactContext == null || reactContext.getCurrentActivity() == null) return;

        Activity activity = reactContext.getCurrentActivity();
        // Landscape adds the full-screen window flag and locks the landscape orientation; the
        // other branch undoes both and locks portrait.
        if (isLand) {
            // 全屏至横屏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //跑马灯停止动画
        cancelMarqueeTapeAnimation();
        //跑马灯开始从新动画
        startMarqueeTape();
    }

    /**
     * @param isLandScape 是否全屏
     *                    发送视频播放相关事件
     */
    private void sendEventScreen(boolean isLandScape) {
        // The flag is stored first so the toggle handler reads the new value; in portrait the back
        // icon and title are hidden, while in landscape they are shown.
        this.isLandScape = isLandScape;

        njVideoView.hideBackIconAndTitle(!isLandScape);
        // Sends the toggle code into the view with the new state so its components can react, then
        // reports isLandScape to JavaScript.
        njVideoView.sendCustomEvent(-80006, BundlePool.obtain(isLandScape));

        WritableMap body = Arguments.createMap();
        body.putBoolean("isLandScape", this.isLandScape);
        EventEmitter.sendEvent(reactContext,"key_landscape_screen", body);
    }

}

/*
 * Shows one participant's media tile in a live class: the local camera preview with publishing, or
 * a remote stream played into a video view, plus placeholders, mic level, network signal, hands-up
 * buttons and award badge. The constructor binds views and calls subscribe(), which creates the
 * shared CompositeDisposable. setMediaModel must then run before most other calls, because many
 * methods dereference mediaModel. Remote playback goes through changeVideoState, which reads
 * remoteVideoStatus, enablePullAudioOnly and disablePullStream, while local publishing goes
 * through the permission-gated attach methods and the recorder. onStop and onResume save and
 * replay the local attach state through isVideoOnLast and isAudioOnLast, and onDestroy disposes
 * everything and clears mPlayer and mRecorder.
 */
package com.baijiayun.groupclassui.window.video;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiahulian.common.permission.PermissionTipsView;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LimitedQueue;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory;
import com.baijiayun.liveuibase.widgets.dialog.AwardPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import kotlin.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.core.view.GestureDetectorCompat;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VideoWindow extends InteractiveBaseWindow implements Cloneable {
    /**
     * Remote playback codes held in remoteVideoStatus. isRemoteVideoClose treats every code except
     * AUTO_OPEN (0) and HAND_OPEN (2) as video closed. Only AUDIO_CLOSE (4) also stops audio,
     * which isRemoteAVideoClose checks.
     */
    public static final int REMOTE_VIDEO_AUTO_OPEN = 0;//视频自动开启
    public static final int REMOTE_VIDEO_AUTO_CLOSE = 1;//视频自动关闭
    public static final int REMOTE_VIDEO_HAND_OPEN = 2;//视频手动开启
    public static final int REMOTE_VIDEO_HAND_CLOSE = 3;//视频手动关闭
    public static final int REMOTE_VIDEO_AUDIO_CLOSE = 4;//音频关闭

    /**
     * Source-retained marker with no members, used to tag ints that hold the REMOTE_VIDEO_* codes;
     * it has no effect at runtime and does not restrict the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteVideoStatus {
    }

    /**
     * Receives the tile's user and the chosen award key when an award is picked, either from the
     * popup or directly when only one award is enabled.
     */
    public interface IVideoWindowCallback {
        void onAwardTvClicked(IUserModel user, String awardKey);
    }

    private final String TAG = VideoWindow.class.getCanonicalName();

    protected AppCompatImageView ivPlaceholderOnlyAudio;
    /**
     * Last z-order requested through setZOrderMediaOverlay; LoadingListener.onPlayVideoSuccess
     * applies it again once this tile's stream starts.
     */
    private boolean isOverlay = false;
    /**
     * Tap offset from the window's screen origin, stored by showMenu(int, int) so getMenuPosition
     * can rebuild screen coordinates after the window moves.
     */
    public int currentX;
    public int currentY;
    //内部控件
    protected AppCompatImageView ivPlaceholder;
    protected AppCompatImageView ivSpeak;
    protected AppCompatImageView ivMenu;
    protected AppCompatImageView ivSignal;
    protected AppCompatImageView ivHandsUp;
    private View llHandsUpControl;
    protected AppCompatImageView ivDrawAuth;
    protected AppCompatImageView ivPPTAuth;
    protected LPVideoView videoView;
    protected LPCameraView cameraView;
    /**
     * For a remote tile these two flags are the state; for the local tile isAudioOn() and
     * isVideoOn() ask the recorder instead, so the fields may lag behind.
     */
    protected boolean isAudioOn = false;                              //音频是否开启
    protected boolean isVideoOn = false;                              //视频是否开启
    private boolean isDrawAuthOn = false;                              //是否拥有画笔权限
    private boolean isPPTAuthOn = false;                               //是否拥有PPT翻页权限
    private boolean isAssistCameraOn = false;
    private boolean isScreenShareOn = false;//是否有共享桌面
    /**
     * Computed only by initEnablePullAudioOnly; when true the remote status becomes AUTO_CLOSE
     * unless the tile sits on the blackboard.
     */
    private boolean enablePullAudioOnly = false;//是否老师关闭了其他学生的视频
    /**
     * Stored by showMenu(boolean) and combined with isOnlyInBlackboard in isShowMenu to decide
     * whether a confirmed tap opens the menu.
     */
    private boolean isShowMenu;

    protected LPConstants.MediaState videoState = LPConstants.MediaState.Normal;
    protected LPConstants.MediaState audioState = LPConstants.MediaState.Normal;
    protected IMediaModel mediaModel;
    private boolean isLocalVideo; // 标识当前View是否是自己的视频
    /**
     * Field initializers run after the superclass constructor, so iRouter must already be usable
     * at that point; onDestroy sets both to null, which is why several methods check for null.
     */
    protected LPPlayer mPlayer = iRouter.getLiveRoom().getPlayer();
    protected LPRecorder mRecorder = iRouter.getLiveRoom().getRecorder();
    /**
     * Set false when grouping hides an external camera or when the viewer is a student whose group
     * differs; PlayerViewHide is emitted whenever this flips in setGroupItem.
     */
    private boolean showWindow = true;//当分组开启时候，学生端不显示当前窗口
    /**
     * True while setGroupItem has cut this tile out by media grouping; the placeholder then shows
     * the group name, and the status is held at AUDIO_CLOSE.
     */
    private boolean disablePullStream;
    //共享桌面的占位图
    private ImageView screenShareIv;
    private View screenShareContainer;

    /**
     * Glide target for the custom camera cover; onDestroy clears it so a late load does not touch
     * the views.
     */
    private Target<Drawable> simpleTarget;
    private String videoCloseBackGroundUrl;
    /**
     * Original placeholder layout params, saved while a custom cover is shown full size; null
     * means the default layout is active.
     */
    private ConstraintLayout.LayoutParams videoCloseImageOriginParams;
    /**
     * Set when the app goes to the background or publishing is deferred; onResume replays the
     * matching attach call and then resets both flags.
     */
    protected boolean isVideoOnLast;
    protected boolean isAudioOnLast;
    protected CompositeDisposable disposables;
    protected @RemoteVideoStatus
    int remoteVideoStatus;
    /**
     * Starts at 0 (crop), so changeVideoState only reacts on the first bind when the user's value
     * differs from 0.
     */
    private int videoFit;//0 裁减 1 不裁减
    /**
     * Starts true, so isShowMenu stays false until setOnlyInBlackboard(false) is called.
     */
    private boolean isOnlyInBlackboard = true;//设置控制只在黑板上显示或者综合中单次显示
    /**
     * Remembered by setRemoteVideoStreamType so onReadyToPlay can request the same stream again
     * once playback is ready.
     */
    private BJYRtcCommon.DualStreamType defaultRemoteStreamType = BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW;//默认为流畅流
    private GroupItem groupItemModel;
    private LoadingListener loadingListener;
    private boolean isJoinBlackboard;//是否在黑板上
    //测试信息
    private TextView resolutionTest;
    //课程奖励的控件
    private LinearLayout awardContainer;
    private ImageView awardIcon;
    private TextView awardCount;
    private AwardPopupWindow awardPopupWindow;
    private LPAwardConfig availableAward = null;
    /**
     * The five loading bars; showLoading scales each one with a phase offset of 0.25 from the
     * previous bar.
     */
    private int[] loadingImgGroup = new int[]{
            R.id.item_speak_speaker_loading_img1,
            R.id.item_speak_speaker_loading_img2,
            R.id.item_speak_speaker_loading_img3,
            R.id.item_speak_speaker_loading_img4,
            R.id.item_speak_speaker_loading_img5
    };
    private ValueAnimator animator;
    protected ViewGroup placeHolderContainer;
    private ViewGroup clBottom;
    /**
     * Loss thresholds from the partner config. handlerNetworkUI reads indexes 0 to 3 as the loss
     * rises, and index 4 only when the rate is above index 3.
     */
    private List<Integer> packetLossRateLevel;
    private Disposable timer;
    /**
     * Rolling windows whose size is the configured packetLossDuration; their averages smooth
     * single noisy samples before the signal UI changes.
     */
    private LimitedQueue<Double> downLinkLossRateQueue;
    private LimitedQueue<Double> upLossRateQueue;
    /**
     * Average upstream loss of the local recorder, used as the baseline that a remote tile's
     * downlink loss must exceed twice over.
     */
    private double recorderAverageUpLinkLossRate;
    private ViewStub screenShareStub;
    private ImageView ivShadow;
    /**
     * True between onResume and onStop; media-control commands for the local tile are ignored
     * while it is false.
     */
    private boolean isActive;


    public VideoWindow(Context context) {
        super(context);
        // Removes the base window's touch handling; initListener installs the gesture-based
        // listener right after.
        view.setOnTouchListener(null);
        cameraView = $.id(R.id.window_video_camera_view).view();
        cameraView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
        videoView = $.id(R.id.window_video_video_view).view();
        videoView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
        placeHolderContainer = $.id(R.id.window_video_placerHolder_container).view();
        ivMenu = $.id(R.id.window_video_menu).view();
        ivPlaceholder = $.id(R.id.iv_video_placeholder).view();
        ivPlaceholderOnlyAudio = $.id(R.id.iv_video_placeholder_only_audio).view();
        ivSpeak = $.id(R.id.window_video_mic).view();
        ivSignal = $.id(R.id.window_video_signal).view();
        ivHandsUp = $.id(R.id.window_video_hands_up).view();
        llHandsUpControl = $.id(R.id.window_video_hands_up_control).view();
        ivDrawAuth = $.id(R.id.window_video_draw_auth).view();
        ivPPTAuth = $.id(R.id.window_video_ppt_auth).view();
        awardContainer = $.id(R.id.window_video_awards).view();
        awardIcon = $.id(R.id.window_video_awards_icon).view();
        awardCount = $.id(R.id.window_video_awards_count).view();
        clBottom = $.id(R.id.cl_bottom).view();
        resolutionTest = $.id(R.id.tv_test_resolution).view();
        screenShareStub = $.id(R.id.screen_share_stub).view();
        ivShadow = $.id(R.id.iv_shadow).view();
        // The inner shadow view only exists visually when the partner config turns on the stronger
        // speaking style; setAudioChange then swaps its image.
        ivShadow.setVisibility(iRouter.getLiveRoom().getPartnerConfig().enableStrengthenSpeakingStyle ? View.VISIBLE : View.GONE);
        resolutionTest.setVisibility(View.GONE);
        // mediaModel is still null here, so both calls only set the default mute placeholder and
        // mic level 0 and return early.
        changePlaceholderState(false);
        setAudioChange(false);
        ivSignal.setImageLevel(0);
        isActive = true;

        // The agree button gets a 2dp rounded background in the theme's product color.
        $.id(R.id.window_video_agree).view().setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(UtilsKt.getDp(2))
                .build());
        initListener();
        // subscribe creates the disposables container, so it must run before any setMediaModel or
        // attach call, which add to it.
        subscribe();

    }

    /**
     * Study rooms get the StudyVideoWindow subclass; every other room gets this class.
     */
    public static VideoWindow newInstance(Context context, IRouter iRouter) {
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return new StudyVideoWindow(context);
        } else
            return new VideoWindow(context);
    }

    /**
     * Sets mic image level 1 or 0, then toggles the inner shadow only for main-camera media. When
     * the mic is on, the local tile shows the shadow unless the recorder is screen sharing, and a
     * remote tile shows it unless videoFit is 1 (uncropped). For example, a remote tile with
     * videoFit 0 and audio on gets the shadow; turning audio off always clears it.
     */
    private void setAudioChange(boolean isOn) {
        ivSpeak.setImageLevel(isOn ? 1 : 0);
        if (mediaModel == null) return;
        if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) {
            if (isOn) {
                boolean coverModel = videoFit == 1;
                if (isLocalVideo() ? !mRecorder.isScreenSharing() : !coverModel) {
                    ivShadow.setImageResource(R.drawable.bjy_base_inner_shadow_1);
                } else {
                    ivShadow.setImageDrawable(null);
                }
            } else {
                ivShadow.setImageDrawable(null);
            }
        }
    }

    /**
     * @return false 不被允许
     */
    public boolean canAttachAudio() {
        return true;
    }

    /**
     * Requests permissions in sequence: the Bluetooth observable, notification permission only on
     * API levels above 33, camera, then microphone. The camera request runs whatever the
     * notification result was, and both camera and mic results are paired. Both granted attaches
     * audio and video, camera only attaches video, mic only attaches audio, and none shows a
     * dialog. Every branch ends by refreshing the online user media state.
     */
    public void attachAVideo() {
        disposables.add(BaseUtilsKt.getBluetoothObservable((Activity) context, iRouter.getLiveRoom().getRoomInfo().webRTCType)
                .flatMap(aBoolean -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        return AppPermissions.newPermissions((Activity) context)
                                .request(PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.POST_NOTIFICATIONS), Manifest.permission.POST_NOTIFICATIONS);
                    }
                    return Observable.just(aBoolean);
                })
                .flatMap(aBoolean -> {
                    return AppPermissions.newPermissions((Activity) context)
                            .request(PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.CAMERA),Manifest.permission.CAMERA);
                } )
                .flatMap(cameraGranted -> AppPermissions.newPermissions((Activity) context).request(PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.RECORD_AUDIO),Manifest.permission.RECORD_AUDIO).flatMap(micGranted -> Observable.just(new Pair<>(cameraGranted, micGranted))))
                .subscribe(booleanBooleanPair -> {
                    if (booleanBooleanPair.getFirst() && booleanBooleanPair.getSecond()) {
                        // The preview view must be visible and handed to the recorder so the local
                        // camera renders in this tile.
                        if (cameraView != null) {
                            cameraView.setVisibility(View.VISIBLE);
                            mRecorder.setPreview(cameraView);
                        }
                        mRecorder.publish();
                        mRecorder.attachAVideo();
                        isVideoOn = true;
                        isAudioOn = true;
                    } else if (booleanBooleanPair.getFirst()) {
                        mRecorder.publish();
                        if (cameraView != null) {
                            cameraView.setVisibility(View.VISIBLE);
                            mRecorder.setPreview(cameraView);
                        }
                        mRecorder.attachVideo();
                        isVideoOn = true;
                    } else if (booleanBooleanPair.getSecond()) {
                        mRecorder.publish();
                        mRecorder.attachAudio();
                        isAudioOn = true;
                    } else {
                        // Shown only when both camera and microphone were refused.
                        showPermissionNotGrantedDialog(context.getResources().getString(R.string.live_no_media_permission));
                    }
                    iRouter.getLiveRoom().getOnlineUserVM().updateMediaState();
                }));
    }

    /**
     * Same permission chain as attachAVideo, but only the microphone is requested after the
     * notification step; on grant it publishes and attaches audio alone.
     */
    public void attachAudio() {
        String[] permissionList = {Manifest.permission.RECORD_AUDIO};

        // Built once outside the stream so the tips view is created before the chain starts.
        PermissionTipsView permissionTipsView = PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.RECORD_AUDIO);
        disposables.add(BaseUtilsKt.getBluetoothObservable((Activity) context, iRouter.getLiveRoom().getRoomInfo().webRTCType)
                .flatMap(aBoolean -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        return AppPermissions.newPermissions((Activity) context)
                                .request(PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.POST_NOTIFICATIONS), Manifest.permission.POST_NOTIFICATIONS);
                    }
                    return Observable.just(aBoolean);
                })
                .flatMap(aBoolean -> AppPermissions.newPermissions((Activity) context).request(permissionTipsView, permissionList))
                .subscribe(granted -> {
                    if (granted) {
                        mRecorder.publish();
                        mRecorder.attachAudio();
                        isAudioOn = true;
                    } else {
                        showPermissionNotGrantedDialog(context.getResources().getString(R.string.live_no_media_permission));
                    }
                    iRouter.getLiveRoom().getOnlineUserVM().updateMediaState();
                }));
    }

    /**
     * Same chain with only the camera permission; on grant it shows the preview, publishes and
     * attaches video. A refusal takes its message from entry 1 of the no-permission string array.
     */
    public void attachVideo() {
        PermissionTipsView permissionTipsView = PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.CAMERA);
        disposables.add(BaseUtilsKt.getBluetoothObservable((Activity) context, iRouter.getLiveRoom().getRoomInfo().webRTCType)
                .flatMap(aBoolean -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        return AppPermissions.newPermissions((Activity) context)
                                .request(PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.POST_NOTIFICATIONS), Manifest.permission.POST_NOTIFICATIONS);
                    }
                    return Observable.just(aBoolean);
                })
                .flatMap(aBoolean -> AppPermissions.newPermissions((Activity) context).request(permissionTipsView, Manifest.permission.CAMERA))
                .subscribe(granted -> {
                    if (granted) {
                        mRecorder.publish();
                        if (cameraView != null) {
                            cameraView.setVisibility(View.VISIBLE);
                            mRecorder.setPreview(cameraView);
                        }
                        mRecorder.attachVideo();
                        isVideoOn = true;
                    } else {
                        showPermissionNotGrantedDialog(context.getResources().getStringArray(R.array.live_no_permission)[1]);
                    }
                    iRouter.getLiveRoom().getOnlineUserVM().updateMediaState();
                }));
    }

    /**
     * Maps the volume level to mic image levels 1 to 4 (NONE 1, LOW 2, MIDDLE 3, HIGH 4) and does
     * nothing while audio is off. NONE gives 1, the same level setAudioChange uses for plain mic
     * on.
     */
    private void changeMicLevel(LPConstants.VolumeLevel audioLevel) {
        if (!isAudioOn()) return;
        int level = 0;
        switch (audioLevel) {
            case NONE:
                level = 1;
                break;
            case LOW:
                level = 2;
                break;
            case MIDDLE:
                level = 3;
                break;
            case HIGH:
                level = 4;
                break;
        }
        ivSpeak.setImageLevel(level);
    }

    /**
     * 状态切换
     *
     */
    private void changePlaceHolder() {
        //状态
        ivPlaceholder.setVisibility((isVideoOn && !disablePullStream) ? View.INVISIBLE : View.VISIBLE);
        changePlaceholderState(isVideoOn);
        if (isVideoOn) {
            if (isRemoteVideoClose()) {
                hideLoading();
                placeHolderContainer.setVisibility(View.VISIBLE);
                if (!isRemoteAVideoClose()) {
                    ivPlaceholderOnlyAudio.setVisibility(View.VISIBLE);
                }
            } else {
                placeHolderContainer.setVisibility(View.GONE);
            }
        } else {
            placeHolderContainer.setVisibility(View.VISIBLE);
            ivPlaceholderOnlyAudio.setVisibility(View.GONE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void changePlaceholderState(boolean isVideoOn) {
        if (!isVideoOn && !TextUtils.isEmpty(videoCloseBackGroundUrl)) {
            simpleTarget = Glide.with(context).load(videoCloseBackGroundUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // 加载失败使用默认配置
                            setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_mute));
                            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // A loaded cover is marked custom, so setPlaceholderResource switches
                            // the placeholder to full size and center crop.
                            setPlaceholderResource(true, resource);
                        }
                    });
        } else {
            setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_mute));
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
        }
        if (mediaModel == null)
            return;
        if (videoState == LPConstants.MediaState.Normal) {
            // 正常状态不修改占位图
        } else if (videoState == LPConstants.MediaState.Unavailable) {
            setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_error));
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_canot_use);
        } else if (videoState == LPConstants.MediaState.Backstage) {
            setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_backstage));
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_backstage);

            // Uses the field isVideoOn rather than the parameter, so the backstage visibility
            // follows the tile's actual video flag.
            ivPlaceholder.setVisibility(this.isVideoOn ? View.INVISIBLE : View.VISIBLE);
            placeHolderContainer.setVisibility(!this.isVideoOn ? View.VISIBLE : View.INVISIBLE);
            ivPlaceholderOnlyAudio.setVisibility(View.GONE);

        } else {
            setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_occupied));
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_canot_use);
        }

        if (!isAudioOn) {
            if (audioState == LPConstants.MediaState.Unavailable) {
                ivSpeak.setImageResource(R.drawable.bjysc_video_ic_mic_error);
            } else {
                ivSpeak.setImageResource(R.drawable.level_ic_video_mic);
                setAudioChange(false);
            }
        }
        if (disablePullStream) {
            // A missing group or group id 0 shows the not-grouped label; otherwise the group's
            // name is shown.
            if (groupItemModel == null || groupItemModel.id == 0) {
                $.id(R.id.tv_video_group).text(getString(R.string.bjy_group_not_group));
            } else {
                $.id(R.id.tv_video_group).text(groupItemModel.name);
            }
            placeHolderContainer.setVisibility(View.VISIBLE);
            ivPlaceholderOnlyAudio.setVisibility(View.GONE);
            ivPlaceholder.setVisibility(View.GONE);
            setAudioChange(isAudioOn);
        }
    }

    /**
     * Public entry point; forceOpenVideo stays false, so an open remote stream only has its audio
     * mute synced.
     */
    public void changeVideoState(IMediaModel mediaModel) {
        changeVideoState(mediaModel, false);
    }

    /**
     * Rebinds the model and applies the user's cover and video fit, restarting the stream when the
     * fit changes. It then reapplies remoteVideoStatus to the views and stops everything on
     * AUDIO_CLOSE. Next it restarts video or audio playback and fixes mutes. For example, a remote
     * student with video and audio on and status AUTO_CLOSE gets streamVideo followed by
     * muteRemoteVideo(true), so only audio is heard. forceOpenVideo unmutes video instead of
     * syncing audio.
     */
    private void changeVideoState(IMediaModel mediaModel, boolean forceOpenVideo) {
        this.mediaModel = mediaModel;
        initMediaState(mediaModel);
        if (mediaModel.getUser() instanceof LPUserModel) {
            videoCloseBackGroundUrl = ((LPUserModel) mediaModel.getUser()).cameraCover;
            int videoFit = ((LPUserModel) mediaModel.getUser()).videoFit;
            if (this.videoFit != videoFit) {
                if (videoFit == 0) {
                    videoView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
                    if (this.mediaModel.isAudioOn() && this.mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) {
                        ivShadow.setImageResource(R.drawable.bjy_base_inner_shadow_1);
                    }
                } else {
                    videoView.setAspectRatio(LPConstants.LPAspectRatio.Fit);
                    ivShadow.setImageDrawable(null);
                }
                // Stops the current stream so the playback started below uses the new aspect
                // ratio.
                stopStreaming(this.mediaModel.getMediaId());
                this.videoFit = videoFit;
            }
        }
        setRemoteVideoStatus(remoteVideoStatus);
        if (isRemoteAVideoClose()) {
            // AUDIO_CLOSE means nothing from this media should play, so the method ends here
            // before any playback starts.
            stopStreaming(getMediaId());
            return;
        }
        IUserModel replacedUser = iRouter.getLiveRoom().getSpeakQueueVM().getReplacedUser();
        // replacedUser is only read when an as-camera user exists. When that replaced user's id
        // equals this media id, result is false and video is streamed even if the model reports
        // video off.
        boolean result = iRouter.getLiveRoom().getSpeakQueueVM().hasAsCameraUser() ? !getMediaId().equals(replacedUser.getUserId()) : true;
        if (!result || mediaModel.isVideoOn()) {
            stopStreaming(getMediaId());
            streamVideo(getMediaId());
        } else {
            if (mediaModel.isAudioOn()) {
                stopStreaming(getMediaId());
                streamAudio(getMediaId());
            }
        }
        // Mute step: with remote video closed, audio-only media keeps playing with video muted,
        // and silent media is stopped. With video open, the force flag unmutes video, and
        // otherwise the audio mute follows the model.
        if (mediaModel.isVideoOn()) {
            if (isRemoteVideoClose()) {
                if (!mediaModel.isAudioOn()) {
                    stopStreaming(getMediaId()); // audio暂停
                } else {
                    mPlayer.muteRemoteVideo(getMediaId(), true);
                }
            } else {
                if (forceOpenVideo) {
                    mPlayer.muteRemoteVideo(getMediaId(), false);
                } else {
                    mPlayer.muteRemoteAudio(getMediaId(), !mediaModel.isAudioOn());
                }
            }

        } else if (!mediaModel.isAudioOn()) {
            stopStreaming(getMediaId());
        }
    }

    /**
     * The local tile stops publishing, while a remote tile stops playback of its media; onDestroy
     * relies on this before clearing the player and recorder.
     */
    public void closeAV() {
        if (isLocalVideo()) {
            if(mRecorder != null)
            {
                mRecorder.stopPublishing();
            }
        } else {
            stopStreaming(getMediaId());
        }
    }

    /**
     * Sends the agree or disagree reply for the speak request and always hides the agree and
     * disagree buttons afterwards.
     */
    private void controlHansUp(String userId, boolean enable) {
        if (enable) {
            //举手处理
            iRouter.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(userId);
        } else {
            iRouter.getLiveRoom().getSpeakQueueVM().disagreeSpeakApply(userId);
        }
        llHandsUpControl.setVisibility(View.GONE);
    }


    public void detachAVideo() {
        mRecorder.detachAVideo();     //先detach再停止发布
        mRecorder.stopPublishing();
    }

    /**
     * Publishing stops only when no video is attached, so video keeps streaming after the mic is
     * removed.
     */
    public void detachAudio() {
        mRecorder.detachAudio();
        if (!mRecorder.isVideoAttached())
            mRecorder.stopPublishing();
    }

    /**
     * Mirror of detachAudio: publishing stops only when audio is no longer attached either.
     */
    public void detachVideo() {
        mRecorder.detachVideo();     //先detach再停止发布
        if (!mRecorder.isAudioAttached())
            mRecorder.stopPublishing();
    }

    /**
     * Unmuting media that is not playing video yet restarts playback with video; any other case
     * only flips the remote video mute.
     */
    public void muteRemoteVideo(boolean muted) {
        if (null == mPlayer)
            return;
        if (!muted && !mPlayer.isVideoPlaying(getMediaId())) {
            stopStreaming(getMediaId());
            streamVideo(getMediaId());
        } else {
            mPlayer.muteRemoteVideo(getMediaId(), muted);
        }
    }

    /**
     * Adds the stored tap offset back to the window's current screen location. For example, a tap
     * at (500, 300) on a window at (400, 200) stores (100, 100); after the window moves to (420,
     * 220) this returns (520, 320).
     */
    public int[] getMenuPosition() {
        return new int[]{currentX + getWindowPosition()[0], currentY + getWindowPosition()[1]};
    }

    public String getName() {
        return ((TextView) $.id(R.id.window_video_name).view()).getText().toString();
    }

    public String getSelfTutorId() {
        return iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
    }

    /**
     * Returns {0, 0} when the view is gone.
     */
    public int[] getWindowPosition() {
        int[] location = new int[2];
        if (getView() != null)
            getView().getLocationOnScreen(location);
        return location;
    }

    /**
     * Returns an empty string before a model is bound. getMediaSourceType, getUserModel and
     * isScreenShare have no such guard and need setMediaModel first.
     */
    public String getMediaId() {
        return mediaModel != null ? mediaModel.getMediaId() : "";
    }

    public LPConstants.MediaSourceType getMediaSourceType() {
        return mediaModel.getMediaSourceType();
    }

    public String getUserId() {
        return mediaModel != null ? mediaModel.getUser().getUserId() : "";
    }

    public IUserModel getUserModel() {
        return mediaModel.getUser();
    }

    /**
     * A confirmed single tap opens the video menu 40dp right of and 2dp below the touch when
     * isShowMenu allows it. The touch listener reports touches as consumed only in gallery layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {

        GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(getView().getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (isShowMenu())
                    showMenu((int) e.getRawX() + UtilsKt.getDp(40), (int) e.getRawY() + UtilsKt.getDp(2));
                return super.onSingleTapConfirmed(e);
            }
        });

        getView().setOnTouchListener((view, motionEvent) -> {
            mGestureDetector.onTouchEvent(motionEvent);
            return isTouchAble();
        });

        // The hands-up icon swaps itself for the agree and disagree buttons, and those reply for
        // this tile's user. A mic click does nothing for students. On the local tile it toggles
        // the recorder's audio; for a remote tile it asks the speak queue to flip the user's audio
        // and keep video as is. An assistant cannot toggle a teacher.
        $.id(R.id.window_video_hands_up).clicked(v -> {
            llHandsUpControl.setVisibility(View.VISIBLE);
            ivHandsUp.setVisibility(View.GONE);
        }).id(R.id.window_video_agree)
                .clicked(v -> controlHansUp(getUserId(), true))
                .id(R.id.window_video_disagree)
                .clicked(v -> controlHansUp(getUserId(), false))
                .id(R.id.window_video_mic)
                .clicked(v -> {
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                        return;
                    }
                    if (isLocalVideo()) {
                        if (isAudioOn() && mRecorder.isAudioAttached()) {
                            iRouter.getLiveRoom().getRecorder().detachAudio();
                        } else {
                            iRouter.getLiveRoom().getRecorder().attachAudio();
                        }
                    } else {
                        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                                && getUserModel().getType() == LPConstants.LPUserType.Teacher) {
                            return;
                        }
                        iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteUser(getUserId(), isVideoOn(), !isAudioOn());
                    }
                });
    }

    public boolean isAppForeground() {
        return UtilsKt.isAppForeground(view.getContext());
    }

    public boolean isAssistCameraOn() {
        return isAssistCameraOn;
    }

    /**
     * The local tile reports the recorder's real attach state; remote tiles report the flag set by
     * setAudioOn.
     */
    public boolean isAudioOn() {
        if (isLocalVideo)
            return mRecorder.isAudioAttached();
        return isAudioOn;
    }

    /**
     * A window counts as destroyed once the base class reports it is no longer initialised.
     */
    public boolean isDestroyed() {
        return !isWindowInit;
    }

    public boolean isDrawAuthOn() {
        return isDrawAuthOn;
    }

    public boolean isGalleryLayout() {
        return iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
    }

    public boolean isJoinBlackboard() {
        return isJoinBlackboard;
    }

    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    public boolean isOverlay() {
        return isOverlay;
    }

    public boolean isPPTAuthOn() {
        return isPPTAuthOn;
    }

    public boolean isRemoteAVideoClose() {
        return remoteVideoStatus == REMOTE_VIDEO_AUDIO_CLOSE;
    }

    public boolean isRemoteVideoClose() {
        return remoteVideoStatus != REMOTE_VIDEO_AUTO_OPEN && remoteVideoStatus != REMOTE_VIDEO_HAND_OPEN;
    }

    public boolean isScreenShare() {
        return mediaModel.isScreenShare();
    }

    public boolean isScreenShareOn() {
        return isScreenShareOn;
    }

    /**
     * Both single-tutor checks return false here, so isShowSingleTutorMenu is true and isShowMenu
     * depends only on isShowMenu and isOnlyInBlackboard.
     */
    public boolean isSelfSingleTutorHelping() {
        return false;
    }

    public boolean isShowMenu() {
        return isShowMenu && !isOnlyInBlackboard && isShowSingleTutorMenu();
    }

    /**
     * True when the viewer's own tutoring state and the tile's tutoring state agree, whether both
     * are helping or neither is.
     */
    public boolean isShowSingleTutorMenu() {
        return (isSelfSingleTutorHelping() && isSingleTutorHelping()) || (!isSelfSingleTutorHelping() && !isSingleTutorHelping());
    }

    public boolean isShowWindow() {
        return showWindow;
    }

    public boolean isSingleTutorHelping() {
        return false;
    }

    /**
     * Touch events are consumed only in gallery layout; in other layouts the listener returns
     * false and the touch passes on.
     */
    public boolean isTouchAble() {
        return iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
    }

    public boolean isVideoOn() {
        if (isLocalVideo)
            return mRecorder.isVideoAttached();
        return isVideoOn;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(Context context) {
        if(iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE && !iRouter.getLiveRoom().enableFixChatPanel1v1()){
            return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video_one, null);
        }
        else{
            return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video, null);
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (null != animator) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        RxUtils.dispose(timer);
        closeAV();
        if (mPlayer != null) {
            mPlayer.removePlayerListener(loadingListener);
        }
        if(awardPopupWindow != null) {
            awardPopupWindow.dismiss();
            awardPopupWindow.onDestroy();
            awardPopupWindow = null;
            availableAward = null;
        }
        mPlayer = null;
        mRecorder = null;
        upLossRateQueue.clear();
        downLinkLossRateQueue.clear();
        if (simpleTarget != null) {
            if (context instanceof Activity && !((Activity)context).isDestroyed())
                Glide.with(context).clear(simpleTarget);
        }
        super.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        isActive = true;

        if (!isLocalVideo() || mRecorder == null) return;
        timer = Observable.timer(300, TimeUnit.MILLISECONDS)
                .filter(aLong -> mRecorder != null)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (isVideoOnLast && isAudioOnLast) {
                        attachAVideo();
                    } else if (isVideoOnLast) {
                        attachVideo();
                    } else if (isAudioOnLast) {
                        attachAudio();
                    }
                    isAudioOnLast = false;
                    isVideoOnLast = false;
                }, throwable -> {

                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        isActive = false;

        if (!isLocalVideo() || mRecorder == null) return;
        boolean isPreviousScreenShareStart = iRouter.getValueByKey(EventKey.doOnStartScreenShare, Boolean.class, false);
        if (mRecorder.isScreenSharing() || isPreviousScreenShareStart) return;
        LPLogger.d(TAG, "onStop() 停止推流");
        if (mRecorder.isVideoAttached()) {
            isVideoOnLast = true;   // 标记视频是否被打开过
        }
        if (mRecorder.isAudioAttached()) {
            isAudioOnLast = true;
        }
        mRecorder.stopPublishing();
    }

    public void publishLocalStream() {
        publishLocalStream(false);
    }

    /**
     * Chooses what the local user publishes first. In one-on-one rooms an assistant publishes only
     * when the teacher may leave the stage, and anyone else publishes both tracks. Elsewhere a
     * teacher publishes both, and a student publishes both when the class has started with default
     * student audio equal to 1, or when preferAudio is set; otherwise video only. In the
     * background nothing is attached; the flags are set for onResume instead.
     */
    public void publishLocalStream(boolean preferAudio) {
        videoView.setVisibility(View.GONE);

        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            if (getUserModel().getType() == LPConstants.LPUserType.Assistant) {
                if (iRouter.getLiveRoom().getOnlineUserVM().enable1v1TeacherOffStage())
                    attachAVideo();
            } else {
                if (isAppForeground())
                    attachAVideo();
                else {
                    isAudioOnLast = true;
                    isVideoOnLast = true;
                }
            }
        } else {
            if (getUserModel().getType() == LPConstants.LPUserType.Teacher) {
                if (isAppForeground()) {
                    attachAVideo();
                } else {
                    isAudioOnLast = true;
                    isVideoOnLast = true;
                }
            } else {
                if (isAppForeground()) {
                    // Evaluated as (classStarted && defaultAudioOn == 1) || preferAudio, so
                    // preferAudio alone is enough to attach audio.
                    if ((iRouter.getLiveRoom().isClassStarted())
                            && iRouter.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1 || preferAudio) {
                        attachAVideo();
                    } else
                        attachVideo();
                } else {
                    isVideoOnLast = true;
                    // The deferred path ignores preferAudio and only uses the class-started and
                    // default-audio rule.
                    isAudioOnLast = (iRouter.getLiveRoom().isClassStarted())
                            && iRouter.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1;
                }
            }
        }
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        cameraView.setAspectRatio(aspectRatio);
        videoView.setAspectRatio(aspectRatio);
    }

    /**
     * Updates the flag, mic icon and audio-only image, then decides whether the menu is allowed.
     * Own tile: always. Viewer is a student: only when the tile's video is on. Viewer is an
     * assistant: not for a teacher tile missing audio or video. Any other viewer: always.
     */
    public void setAudioOn(boolean on) {
        this.isAudioOn = on;
        setAudioChange(on);
        ivPlaceholderOnlyAudio.setImageResource((this.isAudioOn) ?
                R.drawable.ic_only_audio_normal : R.drawable.ic_only_audio_none);
        if (getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            showMenu(true);
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showMenu(isVideoOn());
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showMenu(!(getUserModel().getType() == LPConstants.LPUserType.Teacher && (!isAudioOn() || !isVideoOn())));
        } else {
            showMenu(true);
        }
    }

    /**
     * initAward runs first and decides between the single-award and chooser modes. Without a
     * single award, a click toggles a popup created once and updated with the current user before
     * each show. With a single award, only admins send it directly.
     */
    public void setAwardClickListener(IVideoWindowCallback iVideoWindowCallback) {
        initAward();
        $.id(R.id.window_video_awards).clicked(view -> {
            if(availableAward == null) {
                if(awardPopupWindow == null) {
                    awardPopupWindow = new AwardPopupWindow(context, getUserModel(), iVideoWindowCallback::onAwardTvClicked);
                }
                if(awardPopupWindow.isShowing())
                    awardPopupWindow.dismiss();
                else {
                    awardPopupWindow.setUserModel(getUserModel());
                    awardPopupWindow.show($.id(R.id.window_video_awards).view());
                }
            } else {
                if (!BaseUtilsKt.isAdmin(iRouter.getLiveRoom())) {
                    return;
                }
                iVideoWindowCallback.onAwardTvClicked(getUserModel(), availableAward.key);
            }
        });
    }

    /**
     * Counts configs with isEnable equal to 1. Exactly one makes the badge show that award's logo
     * and use it directly; zero or several show the default icon and leave availableAward null.
     * For example, flags 1, 0, 1 give a count of 2, so the chooser popup is used.
     */
    private void initAward() {
        LPAwardConfig[] awardConfigs = iRouter.getLiveRoom().getToolBoxVM().getAwardConfigs();
        if (awardConfigs == null) {
            return;
        }
        LPAwardConfig enabledConfig = null;
        int enabledCount = 0;
        for (LPAwardConfig awardConfig : awardConfigs) {
            if (awardConfig.isEnable == 1) {
                enabledCount++;
                enabledConfig = awardConfig;
            }
        }
        // 只有一种可用奖励时直接使用它，否则点击时弹出选择框
        if (enabledCount <= 1 && enabledConfig != null) {
            Glide.with(awardIcon).load(enabledConfig.logoUrl).into(awardIcon);
            availableAward = enabledConfig;
        } else {
            awardIcon.setImageResource(R.drawable.base_ic_video_award_default);
            availableAward = null;
        }
    }

    /**
     * 设置奖励的数值
     */
    public void setAwardCount(int count) {
        if(count > 0)
            awardContainer.setVisibility(View.VISIBLE);
        awardCount.setText(String.valueOf(count));
    }

    public void setAwardTvVisibility(int visibility) {
        awardContainer.setVisibility(visibility);
    }

    public void setBottomVisibility(int visibility) {
        clBottom.setVisibility(visibility);
    }

    public void setDrawAuthOn(boolean drawAuthOn) {
        this.isDrawAuthOn = drawAuthOn;
        ivDrawAuth.setVisibility(drawAuthOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Group colors apply only to main-camera media or before a model is bound. Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public void setGroupColor(String color) {
        if (mediaModel != null && mediaModel.getMediaSourceType() != LPConstants.MediaSourceType.MainCamera) {
            return;
        }
        View viewById = $.id(R.id.window_video_view_group).view();
        viewById.setVisibility(View.VISIBLE);
        viewById.setBackgroundColor(Color.parseColor(color));
    }

    public void clearGroupColor() {
        View viewById = $.id(R.id.window_video_view_group).view();
        viewById.setVisibility(View.GONE);
    }

    /**
     * 设置分组，
     *
     * @param groupItemModel 分组信息，不可以为null的值
     */
    public void setGroupItem(GroupItem groupItemModel) {
        this.groupItemModel = groupItemModel;
        IUserModel userModel = mediaModel.getUser();
        if (userModel instanceof LPUserModel) {
            ((LPUserModel) userModel).groupId = groupItemModel.id;
        }
        if (isLocalVideo()) {
            return;
        }
        boolean cutOut = iRouter.getLiveRoom().getOnlineUserVM().isMediaGroup()
                && iRouter.getLiveRoom().getCurrentUser().getGroup() != groupItemModel.id;
        if (cutOut) {
            if (getMediaSourceType() == LPConstants.MediaSourceType.ExtCamera) {
                showWindow = false;
            } else if (getMediaSourceType() != LPConstants.MediaSourceType.MainCamera) {
                showWindow = true;
                return;
            }
        }
        if (cutOut) {
            disablePullStream = true;
            remoteVideoStatus = REMOTE_VIDEO_AUDIO_CLOSE;
            stopStreaming(getMediaId());
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            placeHolderContainer.setVisibility(View.VISIBLE);
            ivPlaceholderOnlyAudio.setVisibility(View.GONE);
            ivPlaceholder.setVisibility(View.GONE);
            setAudioChange(isAudioOn);
            if (groupItemModel.id == 0) {
                $.id(R.id.tv_video_group).text(getString(R.string.bjy_group_not_group));
            } else {
                $.id(R.id.tv_video_group).text(groupItemModel.name);
            }
            $.id(R.id.tv_video_group).visibility(View.VISIBLE);
            if(iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                showWindow = false;
            }
            // The same PlayerViewHide key is emitted when hiding and when showing again;
            // isShowWindow tells which state applies.
            if(!showWindow)
                iRouter.getSubjectByKey(EventKey.PlayerViewHide).onNext(this);
        } else if (disablePullStream) {
            disablePullStream = false;
            if (enablePullAudioOnly) {
                if (!isJoinBlackboard) {
                    remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                }
            } else {
                remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
            }
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
            // Replays the stream with the restored status, then refreshes the view flags from the
            // current state.
            changeVideoState(mediaModel);
            setVideoOn(isVideoOn());
            setAudioOn(isAudioOn());
            $.id(R.id.tv_video_group).visibility(View.GONE);
            if(!showWindow) {
                showWindow = true;
                iRouter.getSubjectByKey(EventKey.PlayerViewHide).onNext(this);
            }
        }
    }

    /**
     * Only matters when audio-only pulling is on and video is on. After a post to the video view's
     * queue, the status opens when the tile is on the blackboard or the room is in gallery layout
     * and closes otherwise, and changeVideoState reapplies it.
     */
    public void setJoinBlackboard(boolean joinBlackboard) {
        isJoinBlackboard = joinBlackboard;
        if (enablePullAudioOnly && isVideoOn) {
            if (null == videoView)
                return;
            videoView.post(() -> {
                @RemoteVideoStatus int status = !isJoinBlackboard && !isGalleryLayout() ? REMOTE_VIDEO_AUTO_CLOSE : REMOTE_VIDEO_AUTO_OPEN;
                remoteVideoStatus = status;
                changeVideoState(mediaModel);
            });
        }
    }

    /**
     * Binds the tile to one media. It sets the name and whether this is the local user, then wires
     * every model-dependent subscription: user state updates, network loss, layout switches and,
     * for remote students, the hide-video controls. A remote tile takes its flags from the model.
     * The local tile follows the recorder's camera and mic observables instead. Each call adds new
     * subscriptions to disposables.
     */
    public void setMediaModel(IMediaModel mediaModel) {
        this.mediaModel = mediaModel;
        initMediaState(mediaModel);
        ivPlaceholderOnlyAudio.setImageResource((this.isAudioOn) ?
                R.drawable.ic_only_audio_normal : R.drawable.ic_only_audio_none);
        IUserModel user = mediaModel.getUser();
        if (user instanceof LPUserModel) {
            videoCloseBackGroundUrl = ((LPUserModel) user).cameraCover;
        }
        // The displayed name passes through UtilsKt.getEncodePhoneNumber before it is set.
        setName(UtilsKt.getEncodePhoneNumber(mediaModel.getUser().getName()));
        isLocalVideo = user.getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId());
        if (!isLocalVideo) {
            setAudioOn(mediaModel.isAudioOn());
            setVideoOn(mediaModel.isVideoOn());
            if(isGalleryLayout()){
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
            }
            // The award badge appears only when the viewer is an admin and the tile belongs to a
            // student.
            boolean canShowAward = BaseUtilsKt.isAdmin(iRouter.getLiveRoom())
                    && user.getType() == LPConstants.LPUserType.Student;
            if (canShowAward) {
                setAwardTvVisibility(View.VISIBLE);
            }
        } else {
            disposables.add(iRouter.getLiveRoom().getRecorder().getObservableOfCameraOn()
                    .filter(b -> iRouter.getLiveRoom() != null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(visible -> {
                        // The local camera renders through cameraView, so the remote videoView is
                        // hidden whenever the camera state changes.
                        setVideoOn(visible);
                        if (videoView.getVisibility() == View.VISIBLE) {
                            videoView.setVisibility(View.GONE);
                        }
                        changePlaceHolder();
                    }));
            disposables.add(iRouter.getLiveRoom().getRecorder().getObservableOfMicOn()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setAudioOn));
        }
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getObservableOfUserUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(userModel -> TextUtils.equals(userModel.userId, mediaModel.getUser().getUserId())
                        && !TextUtils.equals(userModel.userId, iRouter.getLiveRoom().getCurrentUser().getUserId()))
                .subscribe(userModel -> {
                    if (userModel.audioState != null)
                        audioState = userModel.audioState;
                    if (userModel.videoState != null)
                        videoState = userModel.videoState;
                    videoCloseBackGroundUrl = userModel.cameraCover;
                    // Passes true while the placeholder is hidden, meaning video is showing, so no
                    // cover is loaded then.
                    changePlaceholderState(ivPlaceholder.getVisibility() != View.VISIBLE);
                }));
        // Every tile averages the local recorder's upstream loss, taking the video rate while
        // video is on and the audio rate otherwise.
        Disposable upRxLinkLossRate = iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(networkSample -> {
                    double upstreamLossRate = isVideoOn() ? networkSample.videoPacketsLostRateSent : networkSample.audioPacketsLostRateSent;
                    upLossRateQueue.add(upstreamLossRate);
                    recorderAverageUpLinkLossRate = upLossRateQueue.getAverage();
                });
        // Remote tiles only, matched by uid. The presenter's loss is always shown on its own tile.
        // For others, the loss is shown on the remote tile only when its average downlink loss is
        // more than twice the local upstream average; otherwise it is forwarded to the local tile.
        // For example, with an upstream average of 0.05, a downlink average of 0.08 is forwarded,
        // and 0.12 is shown here.
        Disposable downLinkLossRateDisposable = iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                .filter(networkSample -> !isLocalVideo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(networkSample -> {
                    if (getUserId().equals(networkSample.uid)) {
                        double downLossRate = isVideoOn() ? networkSample.receivedVideoLostRate : networkSample.receivedAudioLossRate;
                        downLinkLossRateQueue.add(downLossRate);
                        double averageDown = downLinkLossRateQueue.getAverage();
                        if (getUserModel().equals(iRouter.getLiveRoom().getPresenterUser())) {
                            handlerNetworkUI(averageDown, false);
                        } else {
                            if (averageDown > (recorderAverageUpLinkLossRate * 2)) {
                                handlerNetworkUI(averageDown, false);
                            } else {
                                iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify).onNext(averageDown);
                            }
                        }
                    }
                });
        // Only the local tile shows loss values forwarded by remote tiles.
        Disposable netWorkLossRateDisposable = iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify)
                .ofType(Double.class)
                .filter(aDouble -> isLocalVideo())
                .subscribe(aDouble -> handlerNetworkUI(aDouble, false));
        // Board layout requests the low stream and other layouts the high one. setJoinBlackboard
        // runs again because gallery layout changes whether audio-only video is open.
        disposables.add(iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomLayoutMode -> {
                    if (roomLayoutMode == LPConstants.RoomLayoutMode.BOARD) {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                    } else {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
                    }
                    setJoinBlackboard(isJoinBlackboard);
                }));
        disposables.add(iRouter.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .subscribe(studyRoomMode -> {
                    if (studyRoomMode.isGalleryLayout()) {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
                    }else {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                    }
                }));
        // The disable-video controls apply only to remote tiles of users other than teachers and
        // assistants, and only when the viewer is not an admin.
        boolean notTeacherOrAssistant = mediaModel.getUser().getType() != LPConstants.LPUserType.Teacher
                && mediaModel.getUser().getType() != LPConstants.LPUserType.Assistant;
        if (!isLocalVideo && notTeacherOrAssistant && !BaseUtilsKt.isAdmin(iRouter.getLiveRoom())) {
            disposables.add(iRouter.getLiveRoom().getObservableOfDisableOtherStudentVideo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disableOtherStudentVideoModel -> {
                        // The teacher's room-wide switch and the viewer's own hide setting are
                        // OR-ed; an unchanged result is ignored.
                        boolean enable = disableOtherStudentVideoModel.isDisable()
                                || iRouter.getSubjectValueByKey(EventKey.HideOtherStudentVideo, Boolean.class, false);
                        boolean newEnable = initEnablePullAudioOnly(enable);
                        if(newEnable == enablePullAudioOnly) {
                            return;
                        }
                        enablePullAudioOnly = newEnable;
                        if (enablePullAudioOnly) {
                            if (!isJoinBlackboard) {
                                remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                            }
                        } else {
                            remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
                        }
                        // While grouping has cut the tile out, no stream is replayed and the
                        // status is pinned back to AUDIO_CLOSE.
                        if (!disablePullStream) {
                            changeVideoState(mediaModel, true);
                            setVideoOn(isVideoOn());
                            setAudioOn(isAudioOn());
                        } else {
                            remoteVideoStatus = REMOTE_VIDEO_AUDIO_CLOSE;
                        }
                    }));
            // The viewer's own hide toggle counts only while the teacher's room-wide switch is
            // off. Unlike the handler above, it always replays the stream, even when the value is
            // unchanged.
            disposables.add(iRouter.getSubjectByKey(EventKey.HideOtherStudentVideo)
                    .ofType(Boolean.class)
                    .filter(aBoolean -> !iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        enablePullAudioOnly = initEnablePullAudioOnly(aBoolean);
                        if (enablePullAudioOnly) {
                            if (!isJoinBlackboard) {
                                remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                            }
                        } else {
                            remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
                        }
                        if (!disablePullStream) {
                            changeVideoState(mediaModel, true);
                            setVideoOn(isVideoOn());
                            setAudioOn(isAudioOn());
                        } else {
                            remoteVideoStatus = REMOTE_VIDEO_AUDIO_CLOSE;
                        }
                    }));
            // Seeds the flag and status from the room's current switch; setJoinBlackboard then
            // applies the blackboard and gallery rule.
            enablePullAudioOnly = initEnablePullAudioOnly(iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable());
            if (enablePullAudioOnly) {
                if (!isJoinBlackboard) {
                    remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                }
            } else {
                remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
            }
            setJoinBlackboard(isJoinBlackboard);
        }
        disposables.add(upRxLinkLossRate);
        disposables.add(downLinkLossRateDisposable);
        disposables.add(netWorkLossRateDisposable);

        // One-on-one rooms always request the high stream, overriding the layout-based choice made
        // above.
        if(iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
        }
    }

    /**
     * Maps a loss rate onto the configured thresholds, checked in order. Up to level 0 clears the
     * tip with signal 0. Levels 1 and 2 show their texts in the middle color with signal 1. Levels
     * 3 or 4 show the level-3 text in the terrible color with signal 2. Above that, showDialog
     * sends a dialog event; every call here passes false, so the level-3 text is shown. For
     * example, with levels 5, 10, 20, 30, 40, a rate of 12 shows the level-2 text.
     */
    private void handlerNetworkUI(double lossRate, boolean showDialog) {
        if (lossRate <= packetLossRateLevel.get(0)) {
            $.id(R.id.window_video_network_tips).text("");
            ivSignal.setImageLevel(0);
        } else if (lossRate <= packetLossRateLevel.get(1)) {
            $.id(R.id.window_video_network_tips)
                    .text(getView().getContext().getString(R.string.bjysc_network_tips_level_1))
                    .textColor(R.color.bjysc_low_network_tips_middle);
            ivSignal.setImageLevel(1);
        } else if (lossRate <= packetLossRateLevel.get(2)) {
            $.id(R.id.window_video_network_tips)
                    .text(getView().getContext().getString(R.string.bjysc_network_tips_level_2))
                    .textColor(R.color.bjysc_low_network_tips_middle);
            ivSignal.setImageLevel(1);
        } else if (lossRate <= packetLossRateLevel.get(3) || lossRate <= packetLossRateLevel.get(4)) {
            $.id(R.id.window_video_network_tips)
                    .text(getView().getContext().getString(R.string.bjysc_network_tips_level_3))
                    .textColor(R.color.bjysc_low_network_tips_terrible);
            ivSignal.setImageLevel(2);
        } else if (showDialog) {
            iRouter.getSubjectByKey(EventKey.NetworkTipsDialog)
                    .onNext(getView().getContext().getString(R.string.bjysc_network_tips_level_5));
        } else {
            $.id(R.id.window_video_network_tips)
                    .text(getView().getContext().getString(R.string.bjysc_network_tips_level_3))
                    .textColor(R.color.bjysc_low_network_tips_terrible);
            ivSignal.setImageLevel(2);
        }
    }

    /**
     * True only when the switch is on and the tile is a remote student; a missing router or model
     * gives false.
     */
    private boolean initEnablePullAudioOnly(boolean disableOtherStudentVideo) {
        return iRouter != null && mediaModel != null && disableOtherStudentVideo &&
                mediaModel.getUser().getType() == LPConstants.LPUserType.Student && !isLocalVideo;
    }

    /**
     * Copies the current group id into the user model and takes the user's audio and video states;
     * a null state keeps the previous value.
     */
    private void initMediaState(IMediaModel mediaModel) {
        IUserModel userModel = mediaModel.getUser();
        if (userModel instanceof LPUserModel) {
            LPUserModel lpUserModel = (LPUserModel) userModel;
            if (groupItemModel != null) {
                lpUserModel.groupId = groupItemModel.id;
            }
            if (lpUserModel.audioState != null) {
                audioState = lpUserModel.audioState;
            }
            if (lpUserModel.videoState != null) {
                videoState = lpUserModel.videoState;
            }
        }
    }

    public void setName(String name) {
        $.id(R.id.window_video_name).text(name);
    }

    public void setOnlyInBlackboard(boolean onlyInBlackboard) {
        isOnlyInBlackboard = onlyInBlackboard;
    }

    public void setPPTAuthOn(boolean PPTAuthOn) {
        this.isPPTAuthOn = PPTAuthOn;
        ivPPTAuth.setVisibility(PPTAuthOn ? View.VISIBLE : View.GONE);
    }

    public void setPlaceholderResource(boolean isCustom, Drawable drawable) {

        // Does nothing once the router is gone.
        if (null == iRouter)
            return;

        // The first custom cover saves the original layout params and switches to a full-size,
        // cropped copy. The copy is made so the saved params stay untouched.
        if (isCustom && videoCloseImageOriginParams == null) {
            videoCloseImageOriginParams = (ConstraintLayout.LayoutParams) ivPlaceholder.getLayoutParams();

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(videoCloseImageOriginParams);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;

            ivPlaceholder.setLayoutParams(layoutParams);
            ivPlaceholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (!isCustom && videoCloseImageOriginParams != null) {
            ivPlaceholder.setLayoutParams(videoCloseImageOriginParams);
            ivPlaceholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            videoCloseImageOriginParams = null;
        }

        ivPlaceholder.setImageDrawable(drawable);
    }

    /**
     * Stores the code and applies it. The container is hidden only when video is open and the
     * video flag is on. The audio-only icon shows when video is closed, audio still plays and
     * grouping has not cut the tile out. The video view follows the open or closed state, and a
     * visible camera preview is hidden. For example, AUDIO_CLOSE (4) shows the container and hides
     * both the icon and the video view.
     */
    public void setRemoteVideoStatus(@RemoteVideoStatus int remoteVideoStatus) {
        this.remoteVideoStatus = remoteVideoStatus;
        placeHolderContainer.setVisibility(!isRemoteVideoClose() && isVideoOn ? View.GONE : View.VISIBLE);
        ivPlaceholderOnlyAudio.setVisibility(isRemoteVideoClose() && !isRemoteAVideoClose() && !disablePullStream ? View.VISIBLE : View.GONE);
        videoView.setVisibility(isRemoteVideoClose() ? View.GONE : View.VISIBLE);
        if(cameraView.getVisibility() == View.VISIBLE) {
            cameraView.setVisibility(View.GONE);
        }
    }

    /**
     * The resolution label is hidden in the constructor, so this text only shows if something
     * makes it visible.
     */
    public void setResolutionText(int width, int height) {
        resolutionTest.setText(width + "*" + height);
    }

    public boolean disablePullStream() {
        return disablePullStream;
    }

    public boolean getEnablePullAudioOnly(){
        return enablePullAudioOnly;
    }

    /**
     * Ignored for the local tile. The type is remembered so onReadyToPlay can request it again
     * once playback is ready.
     */
    public void setRemoteVideoStreamType(BJYRtcCommon.DualStreamType type) {
        if (this.isLocalVideo()) return;
        mPlayer.setRemoteVideoStreamType(this.getMediaId(), type);
        defaultRemoteStreamType = type;
    }

    public void setScreenShareOn(boolean screenShareOn) {
        isScreenShareOn = screenShareOn;
    }

    public void setAssistCameraOn(boolean assistCameraOn) {
        isAssistCameraOn = assistCameraOn;
    }

    /**
     * On the own tile, the menu is always allowed and the placeholder refreshes. On a remote tile,
     * the video view shows only while video is on and the status is open. The menu rules match
     * setAudioOn.
     */
    public void setVideoOn(boolean on) {
        this.isVideoOn = on;
        if (getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            showMenu(true);
            changePlaceHolder();
        } else {
            videoView.setVisibility(this.isVideoOn && !isRemoteVideoClose() ? View.VISIBLE : View.GONE);
            changePlaceHolder();
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                showMenu(isVideoOn());
            } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                showMenu(!(getUserModel().getType() == LPConstants.LPUserType.Teacher && (!isAudioOn() || !isVideoOn())));
            } else {
                showMenu(true);
            }
        }
    }

    /**
     * Skipped after destroy. The own tile changes the camera preview's layer and a remote tile
     * changes the video view's; the flag is kept so it can be applied again when playback
     * succeeds.
     */
    public void setZOrderMediaOverlay(boolean zOnTop) {
        if (isDestroyed())
            return;
        this.isOverlay = zOnTop;
        if (getUserModel().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            cameraView.setZOrderMediaOverlay(zOnTop);
        } else {
            videoView.setZOrderMediaOverlay(zOnTop);
        }
    }

    public void showHandsUpControl(boolean isVisible) {
        llHandsUpControl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The hands-up icon stays hidden in the study room's gallery layout whatever isVisible says.
     */
    public void showHandsUpIcon(boolean isVisible) {
        Boolean galleryLayout = iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
        ivHandsUp.setVisibility(isVisible && !galleryLayout ? View.VISIBLE : View.GONE);
    }

    /**
     * Works as a toggle on the menu icon's selected state. When selected, it emits an empty menu
     * model to close the menu and deselects. Otherwise it stores the offset for getMenuPosition
     * and emits a model carrying this window and the screen position.
     */
    public void showMenu(int x, int y) {
        if (ivMenu.isSelected()) {
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
            setMenuState(false);
        } else {
            currentX = x - getWindowPosition()[0];
            currentY = y - getWindowPosition()[1];
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel(this, x, y, true));
            setMenuState(true);
        }
    }

    /**
     * Only stores whether a tap may open the menu; the menu icon itself is always hidden.
     */
    public void showMenu(boolean isShowMenu) {
        this.isShowMenu = isShowMenu;
        ivMenu.setVisibility(View.GONE);
    }


    public void showTutorHelpIcon(boolean isShowTutor) {

    }

    public void showTutorHandleIcon(boolean isShowTutor) {

    }

    /**
     * The loading bars are hidden before playback closes; nothing is sent once the player has been
     * cleared by onDestroy.
     */
    public void stopStreaming(String mediaId) {
        hideLoading();
        if (null != mPlayer)
            mPlayer.playAVClose(mediaId);
    }

    public void setMenuState(boolean show) {
        ivMenu.setSelected(show);
    }

    /**
     * Registers the shared player listener once and builds the 500 ms reversing animator once.
     * Each bar gets the animated value plus 0.25 per position. Values between 0.5 and 1.5 fold at
     * 1.0, and larger ones drop by 1. For example, at 0.75 the five bars scale to 0.75, 1.0, 0.75,
     * 0.5 and 0.75. hideLoading removes all update listeners, so the next showLoading starts with
     * only its own listener.
     */
    private void showLoading() {
        if(loadingListener == null) {
            loadingListener = new LoadingListener(this);
            mPlayer.addPlayerListener(loadingListener);
        }

        $.id(R.id.item_speak_speaker_loading_container).visible();
        if (null == animator) {
            animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            for (int id : loadingImgGroup) {
                if (value >= 0.5f && value <= 1.5f) {
                    $.id(id).view().setScaleY(value <= 1.0f ? value : 2.0f - value);
                } else {
                    value = value - 1.0f;
                    $.id(id).view().setScaleY(value);
                }
                $.id(id).view().requestLayout();
                value += 0.25f;
            }
        });
        animator.start();
    }

    /**
     * Hides the container, stops the animator and clears any view animation on the bars; it
     * returns early when the view query helper is gone.
     */
    private void hideLoading() {
        if( $ == null)
            return;
        $.id(R.id.item_speak_speaker_loading_container).gone();
        if (null != animator) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        for (int id : loadingImgGroup) {
            $.id(id).view().clearAnimation();
        }
    }

    /**
     * A single-button warning dialog whose confirm button only dismisses it.
     */
    private void showPermissionNotGrantedDialog(String title) {
        new CommonDialog(context, CommonDialog.ChoiceMode.Single_Blue)
                .setIconDrawableId(R.drawable.ic_warning)
                .setMainDisplayText(title)
                .setPositive(context.getResources().getText(R.string.bjysc_confirm).toString(), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Only stores the code; unlike setRemoteVideoStatus it changes no visibility, so a later
     * changeVideoState or setVideoOn applies it.
     */
    public void setVideoRemoteClose(@RemoteVideoStatus int videoClose) {
        remoteVideoStatus = videoClose;
    }

    public void streamAudio(String mediaId) {
        if (null != mPlayer)
            mPlayer.playAudio(mediaId);
    }

    /**
     * Loading starts before playback; LoadingListener hides it when the player reports this media
     * ready.
     */
    public void streamVideo(String mediaId) {
        showLoading();
        if (null != mPlayer)
            mPlayer.playVideo(mediaId, videoView);
    }

    /**
     * Reads the loss thresholds and window size before creating the queues and the disposables
     * container, which every later subscription uses. The handlers that follow react to class
     * start, speak replies, debug state, attach and detach events, media-control commands and
     * screen sharing. Most filter to the local tile.
     */
    public void subscribe() {
        packetLossRateLevel = iRouter.getLiveRoom().getPartnerConfig().packetLossRate.packetLossRateLevel;
        int packetLossDuration = iRouter.getLiveRoom().getPartnerConfig().packetLossDuration;
        upLossRateQueue = new LimitedQueue<>(packetLossDuration);
        downLinkLossRateQueue = new LimitedQueue<>(packetLossDuration);
        disposables = new CompositeDisposable();
        disposables.add(iRouter.getLiveRoom().getObservableOfClassStart()
                .filter(integer -> enablePullAudioOnly)
                .subscribe(integer -> {
                    // At class start, a tile in audio-only pulling mode is closed again, even if
                    // it had been opened.
                    remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                }));

        disposables.add(iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speakingRequestItemModelResult -> {
                    // Only replies for this tile's user count; mediaModel must be bound before
                    // such an event arrives.
                    if (!mediaModel.getUser().getUserId().equals(speakingRequestItemModelResult.getUser().getUserId()))
                        return;
                    showHandsUpIcon(false);
                    showHandsUpControl(false);
                    changeMicLevel(LPConstants.VolumeLevel.NONE);
                }));
        // The recorder must also implement IDebugLink, or this cast throws ClassCastException.
        disposables.add(((IDebugLink) mRecorder).getObservableDebugStateUI().observeOn(AndroidSchedulers.mainThread())
                .subscribe(visible -> {
                    if (visible)
                        mRecorder.attachVideo();
                    else
                        mRecorder.detachVideo();
                }));
        disposables.add(iRouter.getPublishSubjectByKey(EventCode.AttachVideo).ofType(Boolean.class)
                .filter(aBoolean -> isLocalVideo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attach -> {
                    if (attach) {
                        attachVideo();
                    } else {
                        detachVideo();
                    }
                }));
        disposables.add(iRouter.getPublishSubjectByKey(EventCode.AttachAudio).ofType(Boolean.class)
                .filter(aBoolean -> isLocalVideo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attach -> {
                    // canAttachAudio lets a subclass refuse audio, in which case the tile detaches
                    // instead.
                    if (attach && canAttachAudio()) {
                        attachAudio();
                    } else {
                        detachAudio();
                    }
                }));
        disposables.add(iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfMediaControl()
                .filter(mediaControlModel -> isLocalVideo() && isActive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaControlModel -> {
                    if (mediaControlModel.isVideoOn() && !mRecorder.isVideoAttached()) {
                        attachVideo();
                    } else if (!mediaControlModel.isVideoOn() && mRecorder.isVideoAttached()) {
                        // Screen capture is stopped before the video is detached when the camera
                        // is turned off by a control command.
                        if (mRecorder.isScreenSharing()) {
                            mRecorder.stopScreenCapture(false);
                        }
                        detachVideo();
                    }
                    if (mediaControlModel.isAudioOn() && !mRecorder.isAudioAttached()) {
                        attachAudio();
                    } else if (!mediaControlModel.isAudioOn() && mRecorder.isAudioAttached()) {
                        detachAudio();
                    }
                }));
        disposables.add(iRouter.getSubjectByKey(EventKey.ScreenShare).ofType(Boolean.class)
                .filter(aBoolean -> isLocalVideo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(openScreenShare -> {
                    if (openScreenShare) {
                        ivShadow.setImageDrawable(null);
                        if(screenShareContainer == null) {
                            screenShareContainer = screenShareStub.inflate();
                            screenShareIv = screenShareContainer.findViewById(R.id.iv);
                            ((TextView)screenShareContainer.findViewById(R.id.tv)).setTextSize(10);
                        }
                        screenShareContainer.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) screenShareIv.getLayoutParams();
                        // A landscape tile gives the share image full width and half height, and a
                        // portrait tile half width and full height.
                        if(view.getWidth() > view.getHeight()){
                            layoutParams.matchConstraintPercentWidth = 1;
                            layoutParams.matchConstraintPercentHeight = 0.5F;
                        }else{
                            layoutParams.matchConstraintPercentWidth = 0.5F;
                            layoutParams.matchConstraintPercentHeight = 1;
                        }

                        // Teachers and assistants move their sharing tile to the blackboard at
                        // full size, and close it when sharing ends.
                        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                            iRouter.getSubjectByKey(EventKey.VideoWindowToBlackboardAndMax).onNext(this);
                        }
                    } else {
                        if (mRecorder.isAudioAttached()) {
                            ivShadow.setImageResource(R.drawable.bjy_base_inner_shadow_1);
                        }
                        if(screenShareContainer != null) {
                            screenShareContainer.setVisibility(View.GONE);
                        }
                        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(getMediaId());
                        }
                    }
                    if (!openScreenShare) {
                        // When sharing ends in the background, onStop stops publishing.
                        // isVideoOnLast is then forced true so onResume reattaches the camera.
                        if (!UtilsKt.isAppForeground(context)) {
                            onStop();
                            isVideoOnLast = true;
                            iRouter.getLiveRoom().getOnlineUserVM().updateMediaState();
                        }
                    }
                }));
    }


    @Override
    public void unSubscribe() {
        // Runs the base unsubscribe and also stops the loading animation.
        super.unSubscribe();
        if (null != animator) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Player-wide listener registered once by showLoading and removed in onDestroy. The player
     * reports every media to it, so each callback compares media ids.
     */
    public class LoadingListener implements LPPlayerListener{
        private WeakReference<VideoWindow> videoWindowWeakReference;

        public LoadingListener(VideoWindow videoWindow) {
            videoWindowWeakReference = new WeakReference<>(videoWindow);
        }

        @Override
        public void onReadyToPlay(String mediaId) {
            if (Objects.equals(mediaId, mediaModel.getMediaId())) {
                LPLogger.d(TAG, "onReadyToPlay mediaId=" + mediaId);
            }
            hideLoading(mediaId);
            setRemoteVideoStreamType(defaultRemoteStreamType);
        }
        @Override
        public void onPlayVideoSuccess(String mediaId) {
            LPLogger.e(TAG, "onPlayVideoSuccess:"+mediaId+"，getMediaId:"+getMediaId()+",isOverlay:"+isOverlay);
            if(TextUtils.equals(getMediaId(),mediaId))
            {
                setZOrderMediaOverlay(isOverlay);
            }
        }

        @Override
        public void onPlayAudioSuccess(String mediaId) {

        }

        @Override
        public void onPlayClose(String mediaId) {

        }

        // 进度条逻辑
        private void hideLoading(String mediaId) {
            // Returns early when the window was collected, its view is gone, or the media id
            // belongs to another tile.
            VideoWindow videoWindow = videoWindowWeakReference.get();
            if (videoWindow == null || videoWindow.getView() == null) {
                return;
            }
            if (!TextUtils.equals(mediaId, videoWindow.getMediaId())) {
                return;
            }
            LPLogger.d(TAG, "hideLoading mediaId=" + mediaId);
            videoWindow.hideLoading();
        }
    }

}

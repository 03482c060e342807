/*
 * Provides the video player's on-screen controls: top and bottom bars with play/pause, a seek bar,
 * time labels, title, lock, subtitle, rate, definition, outline, album, share, picture-in-picture
 * and previous/next buttons. Commands arrive through handleCommand and handleRequest, player state
 * arrives through onPlayerEvent, and taps and double taps arrive through the gesture callbacks.
 * All three routes update the same widgets and flags, and user actions go back out as sendEvent or
 * requestSeek/requestPause/requestResume calls. A main-looper Handler does the timed work: it
 * auto-hides the bars after 5 s, delays the tap toggle by 300 ms and delays seeks by 300 ms. The
 * fields locked, isLandscape, seekLimit and hasSubtitles are read by several methods, so a change
 * to any of them affects every path that reads it.
 */
package com.syvonia.videoplayer.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.service.AppServiceLocator;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.subtitle.SubtitleView;

import com.syvonia.videoplayer.ui.utils.NetworkUtils2;

public class ControllerComponent extends BaseComponent implements GestureCallback {
    /**
     * Message code used for both the plain auto-hide and the delayed toggle. The two are told
     * apart only by arg1.
     */
    public final int MESSAGE_WHAT_HIDE_CONTROLLER = 101;
    // arg1 value that makes the hide message toggle the controller
    public final int ARG_TOGGLE_CONTROLLER = -1;
    /**
     * Auto-hide delay in milliseconds. It is used by resetHideTimer and by the handler when it
     * re-arms after a toggle.
     */
    private static final int DELAY_HIDE_CONTROLLER_EFFECTIVE_INTERVAL = 5000;

    public View topContainer;
    public View bottomContainer;

    public ImageView backButton;
    public TextView videoTitleView;
    public ImageView playButton;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public ImageView screenSwitchButton;
    public SeekBar seekBar;
    public TextView subtitleButton;
    public TextView subtitleTopButton;
    public SubtitleView subtitleVor;
    public TextView frameButton;
    public TextView rateButton;
    public TextView outlineButton;
    public ImageView lockButton;
    public ImageView gestureSwitchButton;
    public ImageView pipButton;
    public ImageView playPreviousButton, playNextButton;
    public TextView albumButton;

    /**
     * Target of the pending delayed seek. A negative value means nothing is queued, and
     * sendSeekPosition then does nothing.
     */
    public int seekPosition = -1;
    /**
     * True while the user's finger is on the seek bar. Position events do not overwrite the bar
     * while it is set.
     */
    public boolean isSeeking;
    /**
     * Lock state set by the lock button. In landscape it keeps taps from toggling the controller,
     * and double taps are ignored whenever it is set.
     */
    public boolean locked;
    // 隐藏锁的按钮
    public boolean lockHidden;

    public boolean seekEnabled = true;
    /**
     * Highest position the user may seek to. Integer.MAX_VALUE acts as no limit; reaching or
     * passing the limit disables the seek bar.
     */
    public int seekLimit = Integer.MAX_VALUE;

    public boolean screenSwitchVisible = true;
    public boolean backVisible = true;
    public boolean rateVisible = true;

    public ObjectAnimator bottomAnimator;
    public ObjectAnimator topAnimator;

    public NotificationControlBroadcastReceiver notificationReceiver;

    /**
     * The receiver is registered before initViews, and destroy unregisters it. Each constructed
     * component therefore needs a matching destroy call.
     */
    public ControllerComponent(final Context context) {
        super(context);
        // 从Notification点击播放/暂停
        notificationReceiver = new NotificationControlBroadcastReceiver();
        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("action_notification_control_play");
        context.registerReceiver(notificationReceiver, notificationFilter);

        // Runs in the constructor body, which comes after the field initializers, so handler,
        // seekRunnable, seekEnabled, seekLimit and screenSwitchVisible already hold their defaults
        // here.
        initViews();
    }

    public boolean hasOutlineMenu = false;
    public boolean outlineMenuOpen = false;
    /**
     * Handles the hide message on the main thread. With arg1 set to ARG_TOGGLE_CONTROLLER it flips
     * the bars based on whether the bottom container is visible, then queues a plain hide message
     * 5 s later. Any other arg1, including the default 0 from sendEmptyMessageDelayed, simply
     * hides the bars.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT_HIDE_CONTROLLER) {
                if (msg.arg1 == ARG_TOGGLE_CONTROLLER) {
                    setControllerShown(!isBottomContainerVisible());
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT_HIDE_CONTROLLER, DELAY_HIDE_CONTROLLER_EFFECTIVE_INTERVAL);
                } else
                    setControllerShown(false);
            }
        }
    };
    /**
     * Last buffering percentage received. updateSeekBar reuses it to rescale the secondary
     * progress when the maximum changes.
     */
    public int bufferPercent;
    /**
     * Stored as a field so the same instance can be removed with removeCallbacks before it is
     * posted again. This way only the latest seek fires.
     */
    public Runnable seekRunnable = this::sendSeekPosition;

    /**
     * Sends the queued seekPosition as "int_data" through requestSeek. It runs 300 ms after a drag
     * ends, or after playback completes at the end of the video.
     */
    private void sendSeekPosition() {
        if(seekPosition < 0){
            return;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", seekPosition);
        requestSeek(bundle);
    }

    public boolean hasSubtitles = false;

    /**
     * A selected play button means paused, so the notification's single action resumes when
     * selected and pauses otherwise. The button's selection is not changed here; the later player
     * state event updates it.
     */
    public class NotificationControlBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_notification_control_play".equals(intent.getAction())) {
                if (playButton.isSelected()) {
                    requestResume(null);
                } else {
                    requestPause(null);
                }
            }
        }
    }

    @Override
    public void setComponentTag() {
        componentTag = "controller_component";
    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.kqzj_pb_layout_controller_component, null);
    }

    /**
     * For type 0, a null definition hides the definition button, and any other value shows it with
     * that text. Type 1 sets the rate label. The other two branches clear the displayed subtitle
     * cues, and one of them also moves the progress to "int_data".
     */
    @Override
    public void handleRequest(int key, Bundle bundle) {
        switch (key) {
            case -80024:
                switch (bundle.getInt("type", -1)) {
                    case 0:
                        String definition = bundle.getString("definition");
                        if (definition == null)
                            frameButton.setVisibility(View.GONE);
                        else {
                            frameButton.setVisibility(View.VISIBLE);
                            frameButton.setText(definition);
                        }
                        break;
                    case 1:
                        String ratio = bundle.getString("ratio");
                        rateButton.setText(ratio);
                        break;
                }
                break;
            case -80022:
            case -80021:
                subtitleVor.setCues(null);
                break;
            case -80002:
                // The duration comes from the state getter, not the bundle, so the bar's maximum
                // stays tied to the current video.
                updateProgress(
                        bundle.getInt("int_data"),
                        getStateGetter().getDuration()
                );
                subtitleVor.setCues(null);
                break;
        }
    }

    @Override
    public void handleCommand(int key, Bundle bundle) {
        super.handleCommand(key, bundle);
        switch (key) {
            // Posts the 300 ms toggle rather than showing the bars at once. See
            // showControllerDelayed for the network check.
            case -80016: // toggle the controller
                showControllerDelayed();
                break;
            case -80014: // hide the controller unless it should stay visible
                boolean isStayVisible = bundle.getBoolean("bool_data");
                if (!isStayVisible) {
                    setControllerShown(false);
                }
                break;
            case -80035: // seek enabled flag and seek limit
                seekEnabled = bundle.getBoolean("bool_data");
                seekLimit = bundle.getInt("int_data", Integer.MAX_VALUE);
                // Re-evaluated immediately so a new limit below the current position takes effect
                // without waiting for a position event. Clearing isSeeking lets position updates
                // redraw the bar again.
                if (!seekEnabled || seekBar.getProgress() >= seekLimit) {
                    seekBar.setEnabled(false);
                    isSeeking = false;
                } else {
                    seekBar.setEnabled(true);
                }
                break;

            case -80012:
                playButton.setSelected(false);
                break;
            case -80032: // hide the lock button
                lockHidden = true;
                lockButton.setVisibility(View.GONE);
                break;
            case -80037: // back icon visibility
                backVisible = bundle.getBoolean("bool_data");
                backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
                break;
            case -80028: // outline menu availability
                hasOutlineMenu = bundle.getBoolean("bool_data");
                // Posted to the button's queue instead of run inline. The visibility is applied
                // using hasOutlineMenu and isLandscape as they stand when the runnable runs.
                outlineButton.post(this::updateOutlineVisibility);
                break;
            case -80019: // subtitle cues
                subtitleVor.setCues(bundle.getParcelableArrayList("subtitle"));
                break;
            case -80036: // screen switch icon visibility
                screenSwitchVisible = bundle.getBoolean("bool_data");
                screenSwitchButton.setVisibility(screenSwitchVisible ? View.VISIBLE : View.GONE);
                break;
            case -80038: // rate button visibility
                rateVisible = bundle.getBoolean("bool_data");
                // Only the hidden case is applied here. A true value becomes visible on the next
                // updateButtonVisibility call, which reads rateVisible.
                if (!rateVisible)
                    rateButton.setVisibility(View.GONE);

                break;
            case -80006: // screen mode changed
                // The controller stays shown unless the view is both locked and landscape. The
                // lock's selection and the emitted event count the lock only in landscape, so a
                // portrait switch reports it as off while locked stays set.
                updateScreenSwitchIcon(isLandscape);
                resetHideTimer();
                refreshSubtitleVisibility();
                updateButtonVisibility(isLandscape);
                setControllerShown(!isLandscape || !locked);
                lockButton.setSelected(locked && isLandscape);
                sendEvent(-80033, BundlePool.obtain(locked && isLandscape));
                break;
            case -80042: // gesture switch visibility
                if (bundle.getBoolean("bool_data")) {
                    gestureSwitchButton.setVisibility(View.VISIBLE);
                    // Re-emits the current toggle state whenever the button appears, so listeners
                    // match what the button shows.
                    sendEvent(-80041, BundlePool.obtain(gestureSwitchButton.isSelected()));
                } else {
                    gestureSwitchButton.setVisibility(View.GONE);
                }
                break;
            case -80002:
                updateProgress(bundle.getInt("int_data"), getStateGetter().getDuration());
                // clear subtitle immediately
                subtitleVor.setCues(null);
                break;
            case -80047: // album button
                boolean isShow = bundle.getBoolean("bool_data");
                albumButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
                albumButton.setText(bundle.getString("string_data"));
                break;
            case -80045: // previous/next buttons state
                // 0 disables previous, 1 enables both, 2 disables next, and anything else,
                // including the -1 default for a missing key, hides both buttons.
                switch (bundle.getInt("int_data", -1)) {
                    case 0:
                        updatePrevNextButtons(true, false, true);
                        break;
                    case 1:
                        updatePrevNextButtons(true, true, true);
                        break;
                    case 2:
                        updatePrevNextButtons(true, true, false);
                        break;
                    default:
                        updatePrevNextButtons(false, false, false);
                        break;
                }
                break;
        }
    }

    /**
     * Disabled buttons stay visible but are dimmed to 0.6 alpha. The enabled and alpha values are
     * only written when visible is true.
     */
    public final void updatePrevNextButtons(boolean visible, boolean prevEnabled, boolean nextEnabled) {
        if (visible) {
            playPreviousButton.setVisibility(View.VISIBLE);
            playPreviousButton.setEnabled(prevEnabled);
            playPreviousButton.setAlpha(prevEnabled ? 1f : 0.6f);

            playNextButton.setVisibility(View.VISIBLE);
            playNextButton.setEnabled(nextEnabled);
            playNextButton.setAlpha(nextEnabled ? 1f : 0.6f);
        } else {
            playPreviousButton.setVisibility(View.GONE);
            playNextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99031: // player state changed
                PlayerStatus playerStatus = (PlayerStatus) bundle.getSerializable("serializable_data");
                // A missing or non-PlayerStatus value becomes null through the cast or the lookup
                // and is ignored here.
                if (playerStatus == null) {
                    break;
                }
                switch (playerStatus) {
                    case STATE_STARTED:
                        playButton.setSelected(false);
                        // Starting playback re-arms auto-hide and re-reads the subtitle list,
                        // because the video info may have changed.
                        resetHideTimer();
                        refreshSubtitleVisibility();
                        break;
                    case STATE_PAUSED:
                        playButton.setSelected(true);
                        break;
                    case STATE_INITIALIZED:
                        // The old buffer level is dropped so the new video's bar starts without
                        // secondary progress. A negative duration is clamped to 0 before it sets
                        // the seek bar maximum.
                        bufferPercent = 0;
                        int duration = getStateGetter().getDuration();
                        updateProgress(0, duration < 0 ? 0 : duration);
                        if (getStateGetter().getVideoInfo() != null)
                            setVideoTitle(getStateGetter().getVideoInfo().getVideoTitle());
                        break;
                    case STATE_PREPARED:
                        if (getStateGetter().getVideoInfo() != null) {
                            duration = getStateGetter().getDuration();
                            int videoMemoryPoint = getStateGetter().getVideoMemoryPoint();
                            // Places the bar at the remembered resume point rather than at 0.
                            updateProgress(videoMemoryPoint, duration);
                        }
                        subtitleVor.setCues(null);
                        break;
                }
                break;
            case -99019: // play position changed
                int currentPosition = bundle.getInt("int_data");
                // Playing into the limit locks seeking from then on. For example, with seekLimit
                // 60000 a position of 60000 disables the bar and ends any drag.
                if (currentPosition >= seekLimit) {
                    seekBar.setEnabled(false);
                    isSeeking = false;
                }
                if (!isSeeking) {
                    updateProgress(currentPosition, getStateGetter().getDuration());
                }
                // At the exact end of a completed video, the button switches to its paused look
                // and a seek to 0 is queued 300 ms later. The removeCallbacks before postDelayed
                // keeps repeated end events from stacking seeks.
                if (getStateGetter().getPlayerStatus() == PlayerStatus.STATE_PLAYBACK_COMPLETED &&
                        currentPosition == getStateGetter().getDuration()) {
                    playButton.setSelected(true);
                    seekPosition = 0;
                    handler.removeCallbacks(seekRunnable);
                    handler.postDelayed(seekRunnable, 300);
                }
                break;
            case -99012: // buffering progress
                updateBufferProgress(bundle.getInt("int_data"));
                break;
        }

    }

    @Override
    public void destroy() {
        if (notificationReceiver != null) {
            // Pairs with the registration in the constructor. Clearing the handler afterwards
            // drops any pending hide, toggle or seek so none of them runs after destruction.
            getContext().unregisterReceiver(notificationReceiver);
        }
        super.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    public final void initViews() {
        topContainer = findViewById(R.id.cover_player_controller_top_container);
        bottomContainer = findViewById(R.id.cover_player_controller_bottom_container);
        backButton = (ImageView) findViewById(R.id.cover_player_controller_image_view_back_icon);
        videoTitleView = (TextView) findViewById(R.id.cover_player_controller_text_view_video_title);
        playButton = (ImageView) findViewById(R.id.cover_player_controller_image_view_play_state);
        currentTimeView = (TextView) findViewById(R.id.cover_player_controller_text_view_curr_time);
        totalTimeView = (TextView) findViewById(R.id.cover_player_controller_text_view_total_time);
        screenSwitchButton = (ImageView) findViewById(R.id.cover_player_controller_image_view_switch_screen);
        seekBar = (SeekBar) findViewById(R.id.cover_player_controller_seek_bar);
        subtitleButton = (TextView) findViewById(R.id.cover_player_controller_subtitle);
        subtitleTopButton = (TextView) findViewById(R.id.cover_player_controller_subtitle_top);
        subtitleVor = (SubtitleView) findViewById(R.id.cover_player_controller_subtitle_view);
        frameButton = (TextView) findViewById(R.id.cover_player_controller_frame);
        rateButton = (TextView) findViewById(R.id.cover_player_controller_rate);
        outlineButton = (TextView) findViewById(R.id.cover_player_controller_room_outline);
        lockButton = (ImageView) findViewById(R.id.controller_lock_iv);
        gestureSwitchButton = (ImageView) findViewById(R.id.cover_player_controller_gesture_switch);
        pipButton = (ImageView) findViewById(R.id.cover_player_controller_pip);
        playPreviousButton = (ImageView) findViewById(R.id.cover_player_controller_image_view_play_previous);
        playNextButton = (ImageView) findViewById(R.id.cover_player_controller_image_view_play_next);

        albumButton = (TextView) findViewById(R.id.cover_player_controller_album);

        // Picture-in-picture is offered only when the player SDK's supportPiP flag is set.
        pipButton.setVisibility(BJYPlayerSDK.supportPiP ? View.VISIBLE : View.GONE);

        updateSubtitlePadding(true);
        updateButtonVisibility(isLandscape);

        backButton.setOnClickListener(this::onBackClick);
        playButton.setOnClickListener(this::onPlayClick);
        screenSwitchButton.setOnClickListener(this::onScreenSwitchClick);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progress = Math.min(progress, seekLimit);
                    updateProgress(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                seekPosition = seekBar.getProgress();
                if (seekPosition >= seekLimit) {
                    seekBar.setEnabled(false);
                }
                handler.removeCallbacks(seekRunnable);
                handler.postDelayed(seekRunnable, 300);
            }
        });

        subtitleButton.setOnClickListener(this::onSubtitleClick);
        subtitleTopButton.setOnClickListener(this::onSubtitleTopClick);
        rateButton.setOnClickListener(this::onRateClick);
        frameButton.setOnClickListener(this::onFrameClick);
        outlineButton.setOnClickListener(this::onOutlineClick);
        lockButton.setOnClickListener(this::onLockClick);
        gestureSwitchButton.setOnClickListener(this::onGestureSwitchClick);
        pipButton.setOnClickListener(this::onPipClick);
        playPreviousButton.setOnClickListener(this::onPreviousClick);
        playNextButton.setOnClickListener(this::onNextClick);
        albumButton.setOnClickListener(this::onAlbumClick);

        // Reports the initial gesture toggle selection once the views are bound.
        sendEvent(-80020, BundlePool.obtain(gestureSwitchButton.isSelected()));

        // Applies the starting seek permission with the same rule that handleCommand and
        // updateProgress use.
        this.seekBar.setEnabled(seekEnabled && seekBar.getProgress() < seekLimit);
        isSeeking = false;
        screenSwitchButton.setVisibility(screenSwitchVisible ? View.VISIBLE : View.GONE);

        // The share icon appears only when a share listener is registered. onShareClick depends on
        // that same listener being present.
        if (AppServiceLocator.getInstance().getShareListener() != null) {
            ImageView shareView = (ImageView) findViewById(R.id.cover_player_controller_share_iv);
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this::onShareClick);
        }
    }

    private void onAlbumClick(View v) {
        // A registered album listener takes the click; otherwise the click is sent out as an
        // event.
        if (AppServiceLocator.getInstance().getAlbumListener() != null) {
            AppServiceLocator.getInstance().getAlbumListener().onAlbumClick();
        } else {
            sendEvent(-80046, null);
        }
    }

    private void onGestureSwitchClick(View v) {
        gestureSwitchButton.setSelected(!gestureSwitchButton.isSelected());
        sendEvent(-80041, BundlePool.obtain(gestureSwitchButton.isSelected()));
    }

    private void onPipClick(View v) {
        pipButton.setSelected(!pipButton.isSelected());
        sendEvent(-80048, BundlePool.obtain(pipButton.isSelected()));
    }

    private void onLockClick(View v) {
        // Locking hides the bars and unlocking shows them. setControllerShown runs before locked
        // is updated, which is harmless because it does not read locked.
        boolean lock = !lockButton.isSelected();
        lockButton.setSelected(lock);
        setControllerShown(!lock);
        locked = lock;
        sendEvent(-80033, BundlePool.obtain(lock));
    }

    private void onShareClick(View v) {
        // Does nothing until video info exists. The id passed to the listener is the video id
        // turned into a string.
        if (getStateGetter().getVideoInfo() == null)
            return;
        AppServiceLocator.getInstance().getShareListener().onShare(String.valueOf(getStateGetter().getVideoInfo().getVideoId()));
    }

    private void onScreenSwitchClick(View view) {
        // The compound assignment flips isLandscape on this component first and then sends the new
        // value.
        sendEvent(-80006, BundlePool.obtain(isLandscape ^= true));
    }

    private void onFrameClick(View view) {
        // Hides the bottom subtitle first, then sends the shared -80027 menu request ahead of the
        // definition menu request. The x anchor is the button's horizontal center; for example,
        // left 100 and right 180 give x = 140, and y is a fixed 36 dp.
        sendToggleSubtitle(false);
        Bundle bundle = new Bundle();
        bundle.putInt("req_toggle_menu", -80027);
        sendEvent(-80023, bundle);

        bundle = new Bundle();
        bundle.putInt("req_toggle_menu", -80026);
        int x = (frameButton.getLeft() + frameButton.getRight()) / 2;
        int y = UtilsKt.getDp(36);
        bundle.putInt("controller_button_x", x);
        bundle.putInt("controller_button_y", y);
        sendEvent(-80023, bundle);
    }

    private void onRateClick(View view) {
        // Same sequence as onFrameClick, anchored on the rate button and asking for the rate menu
        // instead.
        sendToggleSubtitle(false);
        Bundle bundle = new Bundle();
        bundle.putInt("req_toggle_menu", -80027);
        sendEvent(-80023, bundle);

        bundle = new Bundle();
        bundle.putInt("req_toggle_menu", -80025);
        int x = (rateButton.getLeft() + rateButton.getRight()) / 2;
        int y = UtilsKt.getDp(36);
        bundle.putInt("controller_button_x", x);
        bundle.putInt("controller_button_y", y);
        sendEvent(-80023, bundle);
    }

    private void onSubtitleClick(View view) {
        sendToggleSubtitle(true);
        Bundle bundle = new Bundle();
        bundle.putInt("req_toggle_menu", -80027);
        sendEvent(-80023, bundle);
    }

    private void onSubtitleTopClick(View view) {
        sendToggleSubtitle(true);
        Bundle bundle = new Bundle();
        bundle.putInt("req_toggle_menu", -80027);
        sendEvent(-80023, bundle);
    }

    private void onOutlineClick(View view) {
        // Opens only when the outline is available and not already marked open. Any other click
        // sends just the -80027 request and clears the flag. setControllerShown(false) also clears
        // the flag, so hiding the bars counts as closing the menu.
        if (!outlineMenuOpen && hasOutlineMenu) {
            sendToggleSubtitle(false);
            Bundle bundle = new Bundle();
            bundle.putInt("req_toggle_menu", -80027);
            sendEvent(-80023, bundle);
            bundle = new Bundle();
            bundle.putInt("req_toggle_menu", -80030);
            sendEvent(-80023, bundle);
            outlineMenuOpen = true;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("req_toggle_menu", -80027);
            sendEvent(-80023, bundle);
            outlineMenuOpen = false;
        }
    }

    // 显示字幕
    public final void sendToggleSubtitle(boolean showBottomSubtitle) {
        // True is sent by the subtitle buttons and false by the frame, rate and outline buttons
        // before they open their menus.
        Bundle bundle = new Bundle();
        bundle.putBoolean("req_toggle_subtitle", showBottomSubtitle);
        sendEvent(-80020, bundle);
    }

    private void onPlayClick(View view) {
        // The selection is flipped right away instead of waiting for the player's state event, so
        // the icon responds even before the player reports back.
        boolean state = playButton.isSelected();
        if (state) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        playButton.setSelected(!state);
    }

    private void onNextClick(View view) {
        sendEvent(-80044, null);
    }

    private void onPreviousClick(View v) {
        sendEvent(-80043, null);
    }

    private void onBackClick(View view) {
        sendEvent(-80007, null);
    }

    private void updateOutlineVisibility() {
        // Uses hasOutlineMenu and isLandscape as they stand when the posted runnable runs.
        outlineButton.setVisibility(hasOutlineMenu && isLandscape ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives the subtitle's bottom padding as a fraction of the view. It is 0.1 with bars shown and
     * 0.02 without, doubled in portrait, so portrait with bars gives 0.2 and portrait without
     * gives 0.04.
     */
    public void updateSubtitlePadding(boolean showController) {
        float dp = 0.02f;
        if(showController){
            dp = 0.1f;
        }
        if(!isLandscape){
            dp *= 2;
        }
        subtitleVor.setBottomPaddingFraction(dp);
    }

    public final void setControllerShown(boolean isShown) {
        // Showing arms the 5 s auto-hide, and hiding cancels any pending hide or toggle message.
        // The lock button is visible only when not hidden, in landscape and shown, and the emitted
        // -80034 event carries the new shown flag.
        if (isShown) {
            resetHideTimer();
        } else {
            if (outlineMenuOpen) {
                outlineMenuOpen = false;
            }
            cancelHideTimer();
        }
        animateTopContainer(isShown);
        animateBottomContainer(isShown);
        lockButton.setVisibility(!lockHidden && isLandscape && isShown ? View.VISIBLE : View.GONE);

        sendEvent(-80034, BundlePool.obtain(isShown));
        updateSubtitlePadding(isShown);
    }

    public final void updateProgress(int progress, int max) {
        // This only re-enables the bar; disabling happens elsewhere when a limit is reached or
        // seeking is turned off.
        if (seekEnabled && progress < seekLimit) {
            seekBar.setEnabled(true);
        }
        updateSeekBar(progress, max);
        updateCurrentTime(progress, max);
        setTotalTime(max);
    }

    public final void updateButtonVisibility(boolean landscape) {
        // Subtitle controls move between the top bar in portrait and the bottom bar in landscape.
        // The lock button depends only on orientation and lockHidden here, not on whether the bars
        // are shown.
        rateButton.setVisibility(rateVisible ? View.VISIBLE : View.GONE);
        subtitleTopButton.setVisibility(hasSubtitles && !landscape ? View.VISIBLE : View.GONE);
        subtitleButton.setVisibility(hasSubtitles && landscape ? View.VISIBLE : View.GONE);
        outlineButton.setVisibility(hasOutlineMenu && landscape ? View.VISIBLE : View.GONE);
        lockButton.setVisibility(lockHidden || !landscape ? View.GONE : View.VISIBLE);
    }

    public final void resetHideTimer() {
        // Cancelling first ensures that only one plain hide message is pending after each reset.
        cancelHideTimer();
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_HIDE_CONTROLLER, DELAY_HIDE_CONTROLLER_EFFECTIVE_INTERVAL);
    }

    public final void showControllerDelayed() {
        try{
            // When playing remotely without a network, the toggle is skipped. If the check throws,
            // the exception is printed and the toggle still goes ahead.
            if(!getStateGetter().isPlayLocalVideo() && !NetworkUtils2.isNetworkAvailable(getContext())){
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = MESSAGE_WHAT_HIDE_CONTROLLER;
        msg.arg1 = ARG_TOGGLE_CONTROLLER;
        handler.sendMessageDelayed(msg, 300);
    }

    public final void animateBottomContainer(final boolean isShow) {
        // Each call replaces any running fade. The alpha runs 0 to 1 when showing and 1 to 0 when
        // hiding, over 300 ms. Visibility becomes VISIBLE at the start of a show and GONE at the
        // end of a hide, and the outline button cannot be clicked during the fade.
        bottomContainer.clearAnimation();
        cancelBottomAnimation();
        bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "alpha", isShow ? 0f : 1f, isShow ? 1f : 0f);
        bottomAnimator.setDuration(300);
        bottomAnimator.addUpdateListener(this::onBottomAlphaUpdate);
        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    bottomContainer.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }
                outlineButton.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    bottomContainer.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                }
                outlineButton.setClickable(true);
            }
        });
        bottomAnimator.start();

    }

    // the seek bar fades together with the bottom container
    private void onBottomAlphaUpdate(ValueAnimator animator) {
        seekBar.setAlpha((Float) animator.getAnimatedValue());
    }

    @Override
    public void onControllerVisibilityChanged(boolean isShowController) {
        // Acts only while the bottom bar is visible: true stops auto-hide and false restarts it.
        if (isBottomContainerVisible()) {
            if (isShowController)
                cancelHideTimer();
            else
                resetHideTimer();
        }
    }

    public final void cancelHideTimer() {
        handler.removeMessages(MESSAGE_WHAT_HIDE_CONTROLLER);
    }

    public final void animateTopContainer(final boolean isShow) {
        // Same fade as the bottom container, without the seek bar or outline button handling.
        topContainer.clearAnimation();
        cancelTopAnimation();
        topAnimator = ObjectAnimator.ofFloat(topContainer, "alpha", isShow ? 0f : 1f, isShow ? 1f : 0f);
        topAnimator.setDuration(300);
        topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    topContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    topContainer.setVisibility(View.GONE);
                }
            }
        });
        topAnimator.start();
    }

    public final void setVideoTitle(String videoTitle) {
        videoTitleView.setText(videoTitle);
    }

    public final void updateCurrentTime(int milli, int total) {
        currentTimeView.setText(VideoPlayerUtils.formatDuration(milli, total >= 3600));
    }

    public final void setTotalTime(int milliseconds) {
        totalTimeView.setText(VideoPlayerUtils.formatDuration(milliseconds));
    }

    public final void updateBufferProgress(int percent) {
        bufferPercent = percent;
        // Maps the percentage onto the bar's scale. For example, 40 percent of a 200000 maximum
        // gives a secondary progress of 80000.
        float bufferPos = 1.0f * percent / 100 * seekBar.getMax();
        seekBar.setSecondaryProgress((int) bufferPos);
    }

    public final void updateScreenSwitchIcon(boolean isLandscape) {
        screenSwitchButton.setImageResource(isLandscape ? R.drawable.kqzj_icon_exit_full_screen : R.drawable.kqzj_icon_full_screen);
    }

    public final void updateSeekBar(int currentMilli, int max) {
        // The maximum is set before the progress so the new position is not clamped against an
        // old, smaller maximum. The secondary progress is then recomputed from bufferPercent for
        // the new maximum.
        seekBar.setMax(max);
        seekBar.setProgress(currentMilli);
        float bufferPos = 1.0f * bufferPercent / 100 * max;
        seekBar.setSecondaryProgress((int) bufferPos);
    }

    public final boolean isBottomContainerVisible() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

    public final void refreshSubtitleVisibility() {
        // Requires video info with a non-empty subtitle list. The result also feeds later
        // updateButtonVisibility calls.
        hasSubtitles = getStateGetter().getVideoInfo() != null && !VideoPlayerUtils.isEmptyList(getStateGetter().getVideoInfo().getSubtitleItemList());
        subtitleButton.setVisibility(hasSubtitles && isLandscape ? View.VISIBLE : View.GONE);
        subtitleTopButton.setVisibility(hasSubtitles && !isLandscape ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDown(MotionEvent e) {
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // While locked in landscape, a tap only toggles the lock button, never the controller.
        if (locked && isLandscape) {
            lockButton.setVisibility(lockButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else
            showControllerDelayed();
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        // A locked controller ignores double taps in any orientation.
        if (locked)
            return;
        PlayerStatus playerStatus = getStateGetter().getPlayerStatus();
        // Resuming hides the bars and pausing shows them. In both cases cancelHideTimer comes
        // after setControllerShown, which cleared any pending hide, so the bars stay as set until
        // the next tap.
        if (playerStatus == PlayerStatus.STATE_PAUSED || playerStatus == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            requestResume(null);
            setControllerShown(false);
            cancelHideTimer();
        } else if (playerStatus == PlayerStatus.STATE_STARTED) {
            requestPause(null);
            setControllerShown(true);
            cancelHideTimer();
        }
    }

    @Override
    public void onEndGesture() {

    }

    public final void cancelTopAnimation() {
        // cancel() runs first so the old animator still delivers its end callback, and then its
        // listeners are dropped before the field is replaced.
        if (topAnimator != null) {
            topAnimator.cancel();
            topAnimator.removeAllListeners();
            topAnimator.removeAllUpdateListeners();
        }
    }

    public final void cancelBottomAnimation() {
        // Same as cancelTopAnimation. Update listeners are removed as well, because the bottom
        // animator also drives the seek bar's alpha.
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
            bottomAnimator.removeAllListeners();
            bottomAnimator.removeAllUpdateListeners();
        }
    }

}

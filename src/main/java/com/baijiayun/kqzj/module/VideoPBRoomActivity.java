/*
 * Reports a course period's playback progress while this player activity is open. On create, it
 * reads the course and period ids from the intent, reaches the inherited player by reflection and
 * subscribes to the player's time and status events. Time events only store the latest position
 * and total length. A start event begins a repeating ten-second main-thread message that submits
 * them. Pause, stop, completion or destroy cancel that loop and submit once at once. A submission
 * happens only when both ids are positive and position or duration is non-zero.
 */
package com.baijiayun.kqzj.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baijiayun.kqzj.time.VideoPlayBackTimeRecordHelper;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.videoplayer.ui.activity.PBRoomActivity;

import log.Log2;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.Objects;

public class VideoPBRoomActivity extends PBRoomActivity {

    /**
     * The single message code used for the upload loop; removing it before every send keeps at
     * most one upload pending.
     */
    private static final int HANDLER_WHAT = 1;

    /**
     * Delay in milliseconds between uploads: 10 * 1000 = 10000, so one upload every ten seconds of
     * playback.
     */
    private static final int HANDLER_DELAY = 10 * 1000;

    /**
     * Latest playing time from the player's time listener; together with allDuration it stays 0
     * until the first callback, which onDirectUpdate reads as nothing to report.
     */
    private int currentPosition = 0;

    private int allDuration = 0;

    private int courseId, coursePeriodsId;

    private MyHandler handler;

    /**
     * Set by sendDelayMessage on start and cleared by sendNowMessage; handleMessage reads it to
     * decide whether to queue the next upload.
     */
    private boolean isContinueUpload = false;

    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onDirectUpdate();
            if (isContinueUpload && handler != null) {
                handler.removeMessages(HANDLER_WHAT);
                handler.sendEmptyMessageDelayed(HANDLER_WHAT, HANDLER_DELAY);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initHandler();
        // The ids are read before the listeners are attached, so every upload triggered by a
        // status change sees them.
        onTimeRecord();
    }

    @Override
    public void onDestroy() {
        // One final upload happens before super tears down; afterwards pending messages are
        // dropped and handler is nulled, so a late sendDelayMessage schedules nothing.
        sendNowMessage();
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // The player field is declared two levels up the class hierarchy, so it is read by reflection
    private IBJYVideoPlayer getVideoPlayer(Activity mActivity) {
        IBJYVideoPlayer videoPlayer = null;
        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                // Walks two steps up from the runtime class: from this activity that is the
                // superclass of PBRoomActivity. A missing field or a wrong type is caught below
                // and returns null.
                Class<?> declaringClass = Objects.requireNonNull(mActivity.getClass().getSuperclass()).getSuperclass();
                Log2.debug("VideoPBRoomActivity--->" + declaringClass);
                Field declaredField = declaringClass.getDeclaredField("bjyVideoPlayer");
                Log2.debug("getDeclaredField--->" + declaredField);
                declaredField.setAccessible(true);
                videoPlayer = (IBJYVideoPlayer) declaredField.get(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoPlayer;
    }

    private void initIntent() {
        Intent intent = getIntent();
        courseId = intent.getIntExtra("courseId", 0);
        coursePeriodsId = intent.getIntExtra("coursePeriodsId", 0);
    }

    private void initHandler() {
        if (handler == null) {
            handler = new MyHandler(Looper.getMainLooper());
        }
    }

    private void sendDelayMessage() {
        isContinueUpload = true;
        // The helper's start time is reset on every start event, not only the first.
        VideoPlayBackTimeRecordHelper.getInstance().updateStartTime();
        if (handler != null) {
            handler.removeMessages(HANDLER_WHAT);
            handler.sendEmptyMessageDelayed(HANDLER_WHAT, HANDLER_DELAY);
        }
    }

    private void sendNowMessage() {
        isContinueUpload = false;
        if (handler != null) {
            handler.removeMessages(HANDLER_WHAT);
        }
        // Runs even when handler is null, so the final upload from onDestroy is still sent.
        onDirectUpdate();
    }

    private void onDirectUpdate() {
        final int ZERO = 0;
        if (courseId > ZERO && coursePeriodsId > ZERO) {
            // No time event has arrived yet, for example a status change before playback began, so
            // no record is submitted.
            if (currentPosition == ZERO && allDuration == ZERO) {
                return;
            }
            VideoPlayBackTimeRecordHelper.getInstance().submitStudyRecord(courseId, coursePeriodsId,
                    allDuration, currentPosition);
        }
    }

    private void onTimeRecord() {
        try {
            IBJYVideoPlayer videoPlayer = getVideoPlayer(this);
            if (videoPlayer == null) return;
            //记录时长
            videoPlayer.addOnPlayingTimeChangeListener((CurPlayingTime, allTime) -> {
                currentPosition = CurPlayingTime;
                allDuration = allTime;
            });
            videoPlayer.addOnPlayerStatusChangeListener(playerStatus -> {
                // Status events that arrive after the activity began finishing are ignored.
                if (isFinishing()) return;
                if (playerStatus == PlayerStatus.STATE_STARTED) {
                    //播放
                    sendDelayMessage();
                } else if (playerStatus == PlayerStatus.STATE_PAUSED
                        || playerStatus == PlayerStatus.STATE_STOPPED
                        || playerStatus == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    //暂停和停止
                    sendNowMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

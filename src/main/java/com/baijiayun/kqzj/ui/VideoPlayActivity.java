/*
 * Plays a network video, reached through the "/public/video_network" route, in a playerbase
 * BaseVideoView. initView fills the URL and name from the Intent, sets the page title and wires
 * the view to a receiver group, an event handler and this player listener. processLogic then
 * starts playback, and the retry button reruns it. Orientation changes resize the view, toggle
 * fullscreen and publish "isLandscape" to the receivers. Pause and resume hooks drive the player,
 * and userPause keeps a video the user paused from restarting on resume.
 */
package com.baijiayun.kqzj.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppActivity;
import com.baijiayun.kqzj.helper.FileHelper;
import com.baijiayun.kqzj.video.PUtil;
import com.baijiayun.kqzj.video.ReceiverGroupManager;
import com.baijiayun.kqzj.video.cover.DataInter;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import com.nj.baijiayun.basic.utils.DensityUtils;

import log.Log2;

@Route(path = "/public/video_network")
public class VideoPlayActivity extends BaseAppActivity implements OnPlayerEventListener {
    @Autowired(name = "videoName")
    String videoName;
    @Autowired(name = "videoUrl")
    String videoUrl;
    /**
     * Half volume on both channels, applied once in initVideo.
     */
    private float mVolumeLeft = .5f, mVolumeRight = .5f;
    /**
     * Set when a cover requests pause and cleared by PLAYER_EVENT_ON_RESUME; onResume reads it to
     * decide whether to auto-resume.
     */
    private boolean userPause;
    private BaseVideoView mVideoView;
    private ReceiverGroup mReceiverGroup;
    /**
     * Two dp converted to pixels in initVideo, used only for the portrait layout.
     */
    private int margin;
    /**
     * Changed only in onConfigurationChanged, so it tracks the applied orientation, not the one
     * just requested.
     */
    private boolean isLandscape;//是否全屏播放

    private OnVideoViewEventHandler onVideoViewEventHandler =
            new OnVideoViewEventHandler() {

                @Override
                public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
                    super.onAssistHandle(videoView, eventCode, bundle);
                    switch (eventCode) {
                        case InterEvent.CODE_REQUEST_PAUSE:
                            userPause = true;
                            break;
                        // In landscape, back rotates to portrait instead of closing, as
                        // onBackPressedSupport also does.
                        case DataInter.EVENT_CODE_REQUEST_BACK:
                            if (isLandscape) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                finish();
                            }
                            break;
                        case DataInter.EVENT_CODE_REQUEST_CLOSE:
                            mVideoView.stop();
                            break;
                        case DataInter.EVENT_CODE_REQUEST_TOGGLE_SCREEN:
                            // Only requests the rotation; the resize and fullscreen flags follow
                            // in onConfigurationChanged.
                            setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                    }
                }

                @Override
                public void requestRetry(BaseVideoView videoView, Bundle bundle) {
                    // Retries only while this activity is on top, according to
                    // PUtil.isTopActivity.
                    if (PUtil.isTopActivity(VideoPlayActivity.this))
                        super.requestRetry(videoView, bundle);
                }
            };

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before videoUrl and videoName are read below.
        ARouter.getInstance().inject(this);
        Log2.log("video play videoUrl" + videoUrl);
        // With no name extra, the title falls back to the file name taken from the URL.
        setPageTitle(videoName == null ? FileHelper.getFileName(videoUrl) : videoName);
        getTitleTextView().setPadding(0, 0, 0, 0);
        initVideo();
    }

    @Override
    public void registerListener() {
        // A retry click runs processLogic again, which builds a new DataSource and restarts
        // playback.
        mStatusView.setOnRetryClickListener(view -> processLogic(null));
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        initPlay();
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    private void initPlay() {
        // A fresh DataSource on each call, so a retry starts over from the URL.
        DataSource dataSource = new DataSource(videoUrl);
        dataSource.setTitle(videoName);
        mVideoView.setDataSource(dataSource);
        mVideoView.start();
    }

    private void initVideo() {
        mVideoView = findViewById(R.id.baseVideoView);
        margin = DensityUtils.toPx(2.0F);
        updateVideo(false);
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(this);
        // This group value is set to true so the receivers show the top controller bar.
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mVideoView.setReceiverGroup(mReceiverGroup);
        mVideoView.setEventHandler(onVideoViewEventHandler);
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setVolume(mVolumeLeft, mVolumeRight);
    }

    /**
     * Fullscreen fills the parent with no margins. Otherwise the width is the screen width minus
     * both margins, with a 4:3 height: a 1080 px screen and a 6 px margin give 1068 by 801
     * (integer division truncates).
     */
    private void updateVideo(boolean isFullScreen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        if (isFullScreen) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.width = PUtil.getScreenW(this) - margin * 2;
            layoutParams.height = layoutParams.width * 3 / 4;
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        mVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressedSupport() {
        // Same rule as the cover's back request: landscape returns to portrait first.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen, sets FLAG_FULLSCREEN and hides the toolbar; portrait
        // restores all three.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            updateVideo(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            isLandscape = false;
            updateVideo(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setToolBarVisible(!isLandscape);
        // Receivers in the group read the "isLandscape" key to adapt their controls.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public int bindContentViewLayoutId() {
        return R.layout.kqzj_public_activity_video_play;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it applies for the whole
        // activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mVideoView is only assigned in initVideo, so it may still be null here.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView == null)
            return;
        // A finished video is left alone in both onPause and onResume, so resuming does not replay
        // it.
        if (mVideoView.getState() == BaseVideoView.STATE_PLAYBACK_COMPLETE)
            return;
        // Pausing keeps the position while playing; any other state is stopped.
        if (mVideoView.isInPlaybackState()) {
            mVideoView.pause();
        } else {
            mVideoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView == null)
            return;
        if (mVideoView.getState() == BaseVideoView.STATE_PLAYBACK_COMPLETE)
            return;
        if (mVideoView.isInPlaybackState()) {
            // Stays paused if the user paused it before leaving.
            if (!userPause) {
                mVideoView.resume();
            }
        } else {
            // Not in a playback state, for example after the stop in onPause, so playback restarts
            // from position 0.
            mVideoView.rePlay(0);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Any resume, including onResume's own call, clears the user-pause mark.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_RESUME) {
            userPause = false;
        }
    }
}

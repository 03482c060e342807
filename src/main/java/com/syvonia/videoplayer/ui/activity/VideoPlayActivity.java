/*
 * Plays a single video or an album's videos. Subclasses can restyle it through createContent,
 * initPlayer, startVideo, hasTripartiteScreen and setLandscape. onCreate builds the view and
 * player, creates the tripartite view model, subscribes to the player's video info for comments,
 * queues the config's sign-ins, and then starts the video from the intent. Album playback runs
 * through the view model: choosing an item stores its index and loads its play info, and the
 * play-authorized signal then plays the stored index and refreshes the controller's album buttons.
 * The picture-in-picture helper is created on first use and released in onDestroy.
 */
package com.syvonia.videoplayer.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.event.BundlePool;
import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.utils.PiPHelper;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;

import java.util.ArrayList;
import java.util.List;

import app.comment.CommentFragment;
import app.comment.CommentPresenterImpl;
import app.dialog2.SignInDialog;
import app.live.model.PlayerConfig;
import app.live.model.PopupModel;
import app.ui.binding.VideoPlayBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import playback.tripartite.TripartiteViewModel;

/**
 * A video on demand, as VideoNavigator starts it: online by videoId and token, from a download
 * (isOffline, videoDownloadModel) or the current video of an album (album_no). The controller's
 * full-screen button turns the screen, its back button leaves full screen or the screen. An online
 * video whose partner allows comments shows its comments below it; a sign-in of the config stops the
 * video at its second in the sign-in dialog. The controller's picture-in-picture button moves the video
 * into a floating window over other apps and back. An album's video offers the album's list and its
 * previous and next videos.
 */
public class VideoPlayActivity extends BaseVideoActivity {
    protected TripartiteViewModel viewModel;
    protected BJYVideoView videoView;
    protected boolean isLandscape;
    /**
     * The token of the video playing, kept for the comment presenter; each album video overwrites
     * it with its own token.
     */
    private String playToken;
    /**
     * Non-null once comments are shown, which stops showComments from adding them again.
     */
    private CommentFragment commentFragment;
    private Disposable videoInfoDisposable;
    private PiPHelper pipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content comes first because initPlayer binds the player to this view.
        videoView = createContent();
        initPlayer(videoView);
        // Created after the player and before startVideo, which attaches the player to it.
        viewModel = new ViewModelProvider(this).get(TripartiteViewModel.class);
        // Subscribed before startVideo begins loading, and disposed in onDestroy.
        videoInfoDisposable = bjyVideoPlayer.getLoadVideoInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showComments);
        PlayerConfig config = (PlayerConfig) getIntent().getSerializableExtra("videoPlayerConfig");
        if (config != null && config.signModels != null) {
            // The config's sign-in models are copied into a new list before the view model gets
            // them.
            viewModel.addSignModels(new ArrayList<>(config.signModels));
        }
        // The observer is bound to this screen's lifecycle.
        viewModel.getSignModelLive().observe(this, this::showSignIn);
        startVideo(getIntent());
    }

    /**
     * Sets the screen's content and returns its video view.
     */
    protected BJYVideoView createContent() {
        VideoPlayBinding binding = VideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return binding.bjyVideoView;
    }

    protected void initPlayer(BJYVideoView videoView) {
        VideoPlayerFactory.Builder builder = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setLifecycle(getLifecycle());
        PlayerConfig config = (PlayerConfig) getIntent().getSerializableExtra("videoPlayerConfig");
        if (config != null && config.userName != null) {
            // User info is set only when the config has a user name; userId goes with it.
            builder.setUserInfo(config.userName, config.userId);
        }
        bjyVideoPlayer = builder.build();
        videoView.initPlayer(bjyVideoPlayer);
        videoView.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80006) {
                setLandscape(!isLandscape);
            } else if (eventCode == -80007) {
                // The back button first leaves landscape, and closes the screen only in portrait.
                if (isLandscape) {
                    setLandscape(false);
                } else {
                    finish();
                }
            } else if (eventCode == -80048) {
                // A missing bundle counts as false, which closes the floating window.
                switchPiP(bundle != null && bundle.getBoolean("bool_data"));
            } else {
                // Other codes reach the album handling with videos true, so the dialog lists
                // videos.
                onAlbumEvent(eventCode, true);
            }
        });
    }

    protected void startVideo(Intent intent) {
        // Offline without a download model shows "not found" and closes.
        if (intent.getBooleanExtra("isOffline", false)) {
            DownloadModel model = (DownloadModel) intent.getSerializableExtra("videoDownloadModel");
            if (model == null) {
                Toast.makeText(this, R.string.bjy_player_video_not_found, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Offline playback attaches without the tripartite screen, whatever
            // hasTripartiteScreen returns.
            viewModel.attachPlayer(this, bjyVideoPlayer, false);
            bjyVideoPlayer.setupLocalVideoWithDownloadModel(model);
            return;
        }
        String albumNo = intent.getStringExtra("album_no");
        if (albumNo != null && !albumNo.isEmpty()) {
            viewModel.setAlbumNo(albumNo);
            // Observers are registered before attachPlayer. Each play-authorized signal plays the
            // album's current index; an empty album only shows a toast and does not close the
            // screen.
            viewModel.getPlayAuthorizedLive().observe(this, unit -> playAlbumVideo());
            viewModel.getEmptyAlbumLive().observe(this, unit ->
                    Toast.makeText(this, R.string.bjy_player_video_not_found, Toast.LENGTH_SHORT).show());
            viewModel.attachPlayer(this, bjyVideoPlayer, hasTripartiteScreen());
            return;
        }
        viewModel.attachPlayer(this, bjyVideoPlayer, hasTripartiteScreen());
        playToken = intent.getStringExtra("token");
        // Without a videoId extra, 0 is passed.
        bjyVideoPlayer.setupOnlineVideoWithId(intent.getLongExtra("videoId", 0), playToken);
    }

    private void switchPiP(boolean floating) {
        // Created on first use, so it is added as a lifecycle observer only once.
        if (pipHelper == null) {
            pipHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(pipHelper);
        }
        if (floating) {
            pipHelper.enterFloatingWindow(videoView);
        } else {
            pipHelper.closeFloatingWindow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pipHelper != null) {
            // Results are forwarded so the helper can handle its own requests.
            pipHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showSignIn(PopupModel model) {
        // A null model is ignored, and a sign-in dialog already shown under the tag blocks a
        // second one.
        if (model == null || getSupportFragmentManager().findFragmentByTag("sign_in") != null) {
            return;
        }
        new SignInDialog().show(getSupportFragmentManager(), "sign_in");
    }

    /**
     * The comments of the loaded video (its play token authorises them), once per screen.
     */
    private void showComments(VideoItem item) {
        View container = findViewById(R.id.video_comment_container);
        // A layout without the container, comments already shown, or comments disabled on the
        // player each leave the screen without comments.
        if (container == null || commentFragment != null || bjyVideoPlayer == null
                || !bjyVideoPlayer.isEnableVideoComment()) {
            return;
        }
        commentFragment = CommentFragment.Companion.newInstance();
        // The video id comes from the loaded item; the token comes from the last startVideo or
        // playAlbumVideo.
        commentFragment.setPresenter(new CommentPresenterImpl(commentFragment, String.valueOf(item.videoId), playToken, null));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_comment_container, commentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Whether the screen shows the video's tripartite screen (PPT pages and outline) beside it.
     */
    protected boolean hasTripartiteScreen() {
        return false;
    }

    private void playAlbumVideo() {
        List<AlbumInfoModel> videos = viewModel.getAlbumVideos();
        if (videos.isEmpty()) {
            return;
        }
        // Taking the index modulo the size keeps it in range: index 5 of three videos plays index
        // 2.
        AlbumInfoModel video = videos.get(viewModel.getAlbumIndex() % videos.size());
        playToken = video.playerToken;
        bjyVideoPlayer.setupOnlineVideoWithId(video.videoUnique, video.playerToken);
        // Resent for every album video, so previous and next follow the new index.
        offerAlbum(videoView);
    }

    @Override
    protected List<AlbumInfoModel> getAlbumItems() {
        return viewModel.getAlbumVideos();
    }

    @Override
    protected int getAlbumItemIndex() {
        return viewModel.getAlbumIndex();
    }

    /**
     * The album's video at the position gets its play token and then plays; none outside the album.
     */
    @Override
    protected void playAlbumItem(int position) {
        List<AlbumInfoModel> videos = viewModel.getAlbumVideos();
        // Out-of-range positions are ignored; for example, previous at 0 gives -1.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        viewModel.setAlbumIndex(position);
        // The index is stored first because playAlbumVideo reads it when playback is authorized.
        viewModel.loadPlayInfo(this, viewModel.getAlbumNo(), String.valueOf(videos.get(position).videoUnique), true);
    }

    protected void setLandscape(boolean landscape) {
        isLandscape = landscape;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only the video view's height changes: full height in landscape, the portrait dimension
        // otherwise.
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDimensionPixelSize(R.dimen.bjy_player_video_portrait_height);
        videoView.setLayoutParams(params);
        // The same code the full-screen button sends carries the new state back to the components.
        videoView.sendCustomEvent(-80006, BundlePool.obtain(landscape));
    }

    @Override
    protected void onDestroy() {
        // The subscription and the floating-window helper are released before super.onDestroy,
        // which releases the player.
        if (videoInfoDisposable != null) {
            videoInfoDisposable.dispose();
        }
        if (pipHelper != null) {
            pipHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // System back in landscape returns to portrait first.
        if (isLandscape) {
            setLandscape(false);
        } else {
            super.onBackPressed();
        }
    }
}

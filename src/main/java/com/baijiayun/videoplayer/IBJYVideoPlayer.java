/*
 * Player contract that BJYVideoPlayerImpl and its mixed subclass implement and that
 * VideoPlayerFactory returns. It covers setting up a local or online source, controlling playback,
 * and adding listeners for status, errors, buffering, seeks, playing time and subtitles. Extending
 * LifecycleObserver lets the factory attach a player to a Lifecycle so it receives lifecycle
 * events. In the mixed implementation, play returns without starting when no video item has been
 * set up.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import io.reactivex.Observable;

import android.content.Context;

import com.baijiayun.constant.MediaPlayerDebugInfo;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.network.request.VideoQuizAnswerModel;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnFirstFrameListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnSeekSwitchVideoListener;
import com.baijiayun.videoplayer.listeners.OnTokenInvalidListener;
import com.baijiayun.videoplayer.listeners.OnVideoQuizListUpdateListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.subtitle.OnCubChangeListener;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

/**
 * 视频播放器接口
 */
public interface IBJYVideoPlayer extends LifecycleObserver {

  void setupLocalVideoWithDownloadModel(DownloadModel downloadModel);

  void setupOnlineVideoWithId(long videoId, String token, String mediaToken);

  void setupOnlineVideoWithId(long videoId, String token);

  void setupOnlineVideoWithVideoItem(VideoItem videoItem);

  void setCDNIndex(int index);

  void supportBackgroundAudio(boolean supportBackgroundAudio);

  /**
   * The mixed implementation stores this flag for getSupportLooping but keeps the underlying
   * player's own looping off.
   */
  void supportLooping(boolean supportLooping);

  void rePlay();

  void release();

  /**
   * In the mixed implementation, resumes from the breakpoint saved for the current video unless
   * memory is off or the offset is locked.
   */
  void play();

  void play(int position);

  boolean getSupportLooping();

  void stop();

  void pause();

  /**
   * The mixed implementation returns false without reloading when the definition is already
   * selected or missing from an online video.
   */
  boolean changeDefinition(VideoDefinition definition);

  /**
   * In the mixed implementation, the value is on the combined timeline; a target outside the
   * current segment goes to the seek-switch listeners instead of the player.
   */
  void seek(int millis);

  boolean isPlaying();

  boolean isPlayLocalVideo();

  PlayerStatus getPlayerStatus();

  int getCDNIndex();

  int getCDNCount();

  void setAutoPlay(boolean autoPlay);

  /**
   * The mixed implementation returns the player's position divided by 1000, plus the segment start
   * in mixed mode.
   */
  int getCurrentPosition();

  int getDuration();

  void bindPlayerView(BJYPlayerView playerView);

  void setPlayRate(float rate);

  float getPlayRate();

  Observable getObservableOfCDNCountChange();

  Observable<VideoItem> getLoadVideoInfoObservable();

  boolean getSupportBackgroundAudio();

  void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener);

  void addOnPlayerErrorListener(OnPlayerErrorListener onPlayerErrorListener);

  void addOnBufferingListener(OnBufferingListener onBufferingListener);

  void addOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

  void addOnBufferUpdateListener(OnBufferedUpdateListener onBufferedUpdateListener);

  void addOnFirstFrameListener(OnFirstFrameListener onFirstFrameListener);

  void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener onPlayingTimeChangeListener);

  void addOnSeekSwitchVideoListener(OnSeekSwitchVideoListener seekSwitchVideoListener); // seek到当前片段之外时回调，用于混播播放器

  void addCubChangeListener(OnCubChangeListener onCubChangeListener);

  void removeOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener);

  void removeOnPlayerErrorListener(OnPlayerErrorListener onPlayerErrorListener);

  void removeOnBufferingListener(OnBufferingListener onBufferingListener);

  void removeOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

  void removeOnBufferUpdateListener(OnBufferedUpdateListener onBufferedUpdateListener);

  void removeOnFirstFrameListener(OnFirstFrameListener onFirstFrameListener);

  void removeOnPlayingTimeChangeListener(OnPlayingTimeChangeListener onPlayingTimeChangeListener);

  int getVideoMemoryPoint();

  void setUserGroup(int userGroup);

  void sendVideoQuizAnswer(VideoQuizAnswerModel answerModel);

  void getVideoQuizList(String videoId, String userToken, String mediaToken, OnVideoQuizListUpdateListener onVideoQuizListUpdateListener);

  void setUserInfo(String userName, String userIdentity);

  void setPreferredDefinitions(Iterable<VideoDefinition> definitionIterable);

  Observable<KeyFrameModel> getObservableOfRequestKeyFrameModel(String token);

  /**
   * The factory calls this only when breakpoint play is enabled; it supplies the saved positions
   * that play() resumes from.
   */
  void enableBreakPointMemory(Context context);

  boolean isEnablePreventScreenCapture();

  MediaPlayerDebugInfo getMediaPlayerDebugInfo();

  void changeSubtitlePath(String vttUrl);

  void changeSubtitlePath(String zhPath, String enPath);

  void setOnTokenInvalidListener(OnTokenInvalidListener onTokenInvalidListener);

  LPHorseLamp getHorseLamp();

  /**
   * The mixed implementation always returns false.
   */
  boolean isEnableVideoComment();

  int getBufferPercentage();

  /**
   * Can be null; the mixed implementation checks it before saving or reading a position.
   */
  @Nullable
  BJYVideoInfo getVideoInfo();

  void toggleSubtitleEngine(boolean enableEngine);

}

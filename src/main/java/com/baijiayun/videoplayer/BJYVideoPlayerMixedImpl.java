/*
 * Plays one segment of a longer combined timeline while reporting position, duration and buffer
 * percent on that combined timeline. Mixed mode is on only while the current VideoItem has a
 * nonzero mixedEndTime. Combined positions become segment time by subtracting mixedStartTime, and
 * are scaled by 1000 when passed to the player. Seeks inside the segment go to the player; seeks
 * outside it go to the seek-switch listeners, which must load the segment that holds the target.
 * Breakpoint memory is keyed by mixedId in mixed mode, and mixedPlaying stands in for the player's
 * own playing state.
 */
package com.baijiayun.videoplayer;

import android.content.Context;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekSwitchVideoListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 混播播放器：在多个视频片段间播放，进度与时长按拼接后的片段时间计算。
 * 方法基本上是重写父类接口，替换为片段内的参数。
 */
public class BJYVideoPlayerMixedImpl extends BJYVideoPlayerImpl {

  /**
   * When true, play() ignores breakpoint memory and starts from playOffset; only lockPlayOffset
   * sets it and nothing here clears it.
   */
  public boolean mixedPlayLocked = false;
  /**
   * Playing flag returned by isPlaying in mixed mode; play(int) sets it before starting the
   * player, and pause and stop clear it.
   */
  public boolean mixedPlaying = false;
  /**
   * Copy-on-write, so listeners may be added while seek iterates over them; they are notified only
   * when a seek target lies outside the current segment.
   */
  public CopyOnWriteArrayList<OnSeekSwitchVideoListener> seekSwitchListeners = new CopyOnWriteArrayList<>();

  public BJYVideoPlayerMixedImpl(Context context) {
    super(context);
  }

  @Override
  public void recordPlayPosition(boolean forceSave) {
    // Saves nothing unless breakpoint memory is on and the video has a positive id; mixed playback
    // keys the record by mixedId and stores combined-timeline position and duration.
    if (breakPointMemory != null && getVideoInfo() != null && getVideoInfo().getVideoId() > 0) {
      if (isMixedPlayback())
        breakPointMemory.savePosition(dataSourceHelper.getVideoItem().mixedId, getCurrentPosition(), getDuration(), forceSave);
      else
        breakPointMemory.savePosition(getVideoInfo().getVideoId(), getCurrentPosition(), getDuration(), forceSave);
    }
  }

  /**
   * Both bounds are inclusive: with mixedStartTime 120 and mixedEndTime 300, 120 and 300 are in
   * range but 301 is not. Outside mixed mode every position is in range, so seek always goes to
   * the player.
   */
  public final boolean isInMixedRange(int millis) {
    if (!isMixedPlayback()) return true;
    VideoItem videoItem = dataSourceHelper.getVideoItem();
    if (videoItem == null || videoItem.mixedEndTime == 0)
      return false;
    else
      return videoItem.mixedStartTime <= millis && videoItem.mixedEndTime >= millis;
  }

  @Override
  public void clearListeners() {
    super.clearListeners();
    seekSwitchListeners.clear();
  }

  @Override
  public boolean changeDefinition(VideoDefinition definition) {
    LPLogger.d("changeDefinition : " + definition);
    // Returns false without reloading when the definition is already selected, or when an online
    // video doesn't offer it.
    if (definition == dataSourceHelper.getSelectedDefinition()) return false;

    if (!dataSourceHelper.hasDefinition(definition) && dataSourceHelper.isOnlineVideo()) {
      return false;
    } else {
      dataSourceHelper.changeSelectedDefinition(definition);
      statisticsReporter.onVideoDefinitionChange(definition.getType(), dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
      // The position is read before resetSeekState zeroes playOffset, then restored; play() still
      // prefers the saved breakpoint unless memory is off or locked.
      int currentPosition = getCurrentPosition();
      resetSeekState();
      playOffset = currentPosition;
      prepareDataSource();
      play();
      return true;
    }
  }

  @Override
  public void onSeekFinished() {
    super.onSeekFinished();
    // In mixed mode, listeners get the combined-timeline position and total right after a seek
    // completes.
    if (isMixedPlayback())
      for (OnPlayingTimeChangeListener playingTimeChangeListener : playingTimeListeners)
        playingTimeChangeListener.onPlayingTimeChange(getCurrentPosition(), getDuration());
  }

  @Override
  public void notifyPlayingTime() {
    int position, duration;
    // Reports the end point: in mixed mode the segment's mixedEndTime against the combined
    // duration, otherwise the player's duration divided by 1000 as both values.
    if (isMixedPlayback()) {
      position = (int) dataSourceHelper.getVideoItem().mixedEndTime;
      duration = getDuration();
    } else {
      position = player.getDuration() / 1000;
      duration = player.getDuration() / 1000;
    }
    for (OnPlayingTimeChangeListener playingTimeChangeListener : playingTimeListeners)
      playingTimeChangeListener.onPlayingTimeChange(position, duration);
  }

  @Override
  public int getBufferPercentage() {
    if (player == null) return 0;
    if (isMixedPlayback()) {
      long totalDuration = dataSourceHelper.getVideoItem().mixedDuration;
      // Turns the buffered percent into a combined-timeline position, then into a percent of the
      // combined duration: 50% of 60000 is 30, plus mixedStartTime 120 gives 150, and with
      // mixedDuration 300 the result is 50. A zero mixedDuration returns 0 instead of dividing.
      long currentBuffer = player.getBufferedPercentage() * player.getDuration() / 100 / 1000;
      currentBuffer += dataSourceHelper.getVideoItem().mixedStartTime;
      return totalDuration == 0 ? 0 : (int) (currentBuffer * 100f / totalDuration);
    } else {
      return player.getBufferedPercentage();
    }
  }

  @Override
  public int getCurrentPosition() {
    if (player == null) return 0;
    if (isMixedPlayback()) {
      // 30000 from the player with mixedStartTime 120 gives 150.
      return (int) (player.getCurrentPosition() / 1000 + dataSourceHelper.getVideoItem().mixedStartTime);
    } else {
      return player.getCurrentPosition() / 1000;
    }
  }

  @Override
  public int getDuration() {
    if (player == null) return 0;
    if (isMixedPlayback()) {
      return (int) dataSourceHelper.getVideoItem().mixedDuration;
    } else {
      return player.getDuration() / 1000;
    }
  }

  @Override
  public void applyPlaybackSettings() {
    player.setLooping(false); // 混播时不使用播放器自带的循环
    player.setSpeed(playRate);
  }

  @Override
  public boolean isPlaying() {
    if (isMixedPlayback()) {
      return mixedPlaying;
    } else {
      return super.isPlaying();
    }
  }

  @Override
  public void resetSeekState() {
    lastBufferPosition = -1;
    playOffset = 0;
    seekFromPosition = 0;
    if (player == null) return;
    pendingSettingsApply = true;
  }

  @Override
  public boolean isEnableVideoComment() {
    return false;
  }

  public final boolean isMixedPlayback() {
    VideoItem videoItem = dataSourceHelper.getVideoItem();
    return videoItem != null && videoItem.mixedEndTime != 0;
  }

  @Override
  public void pause() {
    super.pause();
    mixedPlaying = false;
  }

  @Override
  public void play() {
    if (breakPointMemory != null && getVideoInfo() != null && !mixedPlayLocked) {
      long token = isMixedPlayback() ? dataSourceHelper.getVideoItem().mixedId : getVideoInfo().getVideoId();
      int position = breakPointMemory.getSavedPosition(token);
      play(position);
    } else {
      play(playOffset);
    }

  }

  @Override
  public void seek(int millis) {
    if (isInMixedRange(millis)) {
      // Target 150 with mixedStartTime 120 becomes 30, which is sent to the player as 30000.
      int realMillis = isMixedPlayback() ? (int) (millis - dataSourceHelper.getVideoItem().mixedStartTime) : millis;

      // Before the player has started, a seek becomes a start at the target.
      if (getPlayerStatus() == PlayerStatus.STATE_IDLE || getPlayerStatus() == PlayerStatus.STATE_INITIALIZED) {
        playOffset = millis;
        player.start(realMillis * 1000);
      } else {
        // The origin is recorded before seeking; the switch listeners later receive this last
        // recorded value.
        seekFromPosition = getCurrentPosition();
        //need report seek
        statisticsReporter.needReportSeek();
        player.seekTo(realMillis * 1000);
        if (isMixedPlayback())
          playOffset = millis;
      }
    } else {
      // Target outside the segment: the offset is kept and listeners get the origin and target so
      // they can load the segment that holds it.
      playOffset = millis;
      for (OnSeekSwitchVideoListener seekSwitchVideoListener : seekSwitchListeners)
        seekSwitchVideoListener.seekSwitchVideo(seekFromPosition, millis);
    }
  }

  @Override
  public void stop() {
    super.stop();
    mixedPlaying = false;
  }

  @Override
  public void supportLooping(boolean supportLooping) {
    LPLogger.d("set support looping : " + supportLooping);
    // As in applyPlaybackSettings, the player itself never loops; the flag is only stored for
    // getSupportLooping.
    player.setLooping(false); // 混播时不使用播放器自带的循环
    looping = supportLooping;
  }

  @Override
  public void play(int mills) {
    LPLogger.d("play offset : " + mills);
    VideoItem videoItem = dataSourceHelper.getVideoItem();
    if (videoItem == null) {
      LPLogger.e("videoItem == null. 视频未初始化");
      return;
    }
    // Set first so isPlaying is already true while the start or seek below runs; the current
    // position is saved before playOffset changes.
    mixedPlaying = true;
    recordPlayPosition(true);
    playOffset = mills;
    int realMillis = isMixedPlayback() ? (int) (playOffset - dataSourceHelper.getVideoItem().mixedStartTime) : playOffset;
    switch (getPlayerStatus()) {
      case STATE_PREPARED:
        LPLogger.d("STATE_PREPARED start : " + mills);
        player.start(realMillis * 1000);
        // Seeking after the start sends targets outside the segment to the seek-switch listeners.
        if (mills > 0) seek(mills);
        break;
      case STATE_STARTED:
        LPLogger.d("STATE_STARTED start : " + mills);
        seek(playOffset);
        break;
      default:
        LPLogger.d("default start : " + mills);
        // Both branches start at realMillis; only a positive target outside the segment also
        // seeks, which notifies the switch listeners.
        if (isInMixedRange(playOffset)) {
          player.start(realMillis * 1000);
        } else {
          player.start(realMillis * 1000);
          if (mills > 0) seek(mills);
        }
        break;
    }
    setKeepScreenOn(true);
  }

  /**
   * seek到当前片段之外时回调该监听
   */
  @Override
  public void addOnSeekSwitchVideoListener(OnSeekSwitchVideoListener onSwitchVideoListener) {
    seekSwitchListeners.add(onSwitchVideoListener);
  }

  @Override
  public boolean getSupportLooping() {
    return looping;
  }

  public void lockPlayOffset() {
    // Every later play() then starts from playOffset instead of the saved breakpoint.
    mixedPlayLocked = true;
  }

}

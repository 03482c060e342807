/*
 * Connects a video player to the page's popup and album state, and publishes results only through
 * its LiveData fields, which are set with setValue and so must be written on the main thread.
 * attachPlayer starts everything: it subscribes to the player's video info to publish a
 * time-sorted tripartite screen, and it listens to playing time and seek completion to raise
 * sign-in popups at their seconds. If setAlbumNo was called first, it also loads the album's video
 * list and then the play token for the video at albumIndex. onCleared disposes the subscriptions
 * held here.
 */
package playback.tripartite

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.model.PopupModel
import app.live.model.VisitorModel
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.bean.VideoItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * desc: 第三方信息页ViewModel
 */
class TripartiteViewModel : ViewModel() {
  private var videoInfoDisposable: Disposable? = null
  private var player: IBJYVideoPlayer? = null
  private var albumInfoDisposable: Disposable? = null
  private var playInfoDisposable: Disposable? = null
  private var albumNo: String? = null
  private var albumIndex = 0
  private val tripartiteScreenLive = MutableLiveData<TripartiteScreen>()
  private val playingTimeLive = MutableLiveData<Int>()
  private val signModelLive = MutableLiveData<PopupModel>()
  /**
   * Keyed by second, so each second holds at most one popup; a popup stays here until
   * resumeAfterSignModel removes it, so reaching its second again raises it again.
   */
  private val signModelMap: MutableMap<Int, PopupModel> = HashMap()
  /**
   * A forced sign-in; once raised, its seconds is set to Int.MAX_VALUE so no playing time or seek
   * end can match it again.
   */
  private var pendingSignModel = VisitorModel()
  private val pendingSignModelLive = MutableLiveData<VisitorModel>()
  /**
   * Starts at -1, meaning nothing has been played yet; playback only ever raises it, but
   * setMaxPlayingTime can overwrite it with any value.
   */
  private var maxPlayingTime = -1
  private val emptyAlbumLive = MutableLiveData<Unit>()
  private val albumVideos = ArrayList<AlbumInfoModel>()
  private val playAuthorizedLive = MutableLiveData<Unit>()
  private val playUnauthorizedLive = MutableLiveData<Unit>()

  private fun postTripartiteScreen(video: VideoItem) {
    tripartiteScreenLive.value = video.tripartiteScreen
  }
  private fun onPlayingTimeChanged(
    videoPlayer: IBJYVideoPlayer, seconds: Int, duration: Int
  ) {
    if (maxPlayingTime < seconds) {
      maxPlayingTime = seconds
    }

    // 弹窗
    if (!signModelMap.isEmpty() && signModelMap.containsKey(seconds)) {
      // 弹签到框
      signModelLive.value = signModelMap[seconds]
      // Playback stays paused until resumeAfterSignModel calls play.
      videoPlayer.pause()
    }
    // 强制拉起签到框
    if (pendingSignModel.seconds == seconds) {
      pendingSignModelLive.value = pendingSignModel
      videoPlayer.pause()
      // Disarms the forced popup so it fires only once.
      pendingSignModel.seconds = Int.MAX_VALUE
    }
    // Time is published after any popup, so observers see the popup first.
    playingTimeLive.value = seconds
  }

  private fun onSeekComplete(
    videoPlayer: IBJYVideoPlayer, start: Int, end: Int
  ) {
    playingTimeLive.value = end
    // 拖动到签到位置
    var searchedSeconds: Int? = null
    // Example: start 10, end 50, keys {5, 10, 30, 40} gives 30; 10 is skipped because the seek
    // began there.
    for (seconds in signModelMap.keys.sorted()) {
      // Only points strictly after the seek start and before its end count. When several match,
      // the earliest one wins.
      if (start + 1 <= seconds && seconds < end) {
        searchedSeconds = seconds
        break
      }
    }
    if (searchedSeconds != null) {
      signModelLive.value = signModelMap[searchedSeconds]
      // Moves playback back to the sign point so the user cannot skip past it by dragging.
      videoPlayer.seek(searchedSeconds)
      videoPlayer.pause()
    }
    // There is no lower bound, so a backward seek also fires: with seconds 20, a seek from 40 to
    // 30 still seeks to 20. If a stored popup also matched, this seek runs last, so playback ends
    // at the pending second.
    if (pendingSignModel.seconds <= end) {
      pendingSignModelLive.value = pendingSignModel
      videoPlayer.seek(pendingSignModel.seconds)
      videoPlayer.pause()
      pendingSignModel.seconds = Int.MAX_VALUE
    }
  }

  private fun onAlbumVideosLoaded(context: Context, list: List<AlbumInfoModel>) {
    // 预先加载视频token
    if (list.isEmpty()) {
      emptyAlbumLive.value = Unit
    } else {
      // The previous list is replaced, not merged.
      albumVideos.clear()
      albumVideos.addAll(list)
      // The index wraps around, so albumIndex 5 with 3 videos picks list[2]. Passing true makes a
      // matching token raise playAuthorizedLive.
      loadPlayInfo(
        context, albumNo!!, list[albumIndex % list.size].videoUnique.toString(), true
      )
    }
  }

  private fun onAlbumLoadError(e: Throwable) {
    emptyAlbumLive.value = Unit
  }

  /**
   * Stores the token on the album entry whose videoUnique equals the loaded videoId; if no entry
   * matches, nothing is posted.
   */
  private fun applyPlayerToken(isAuthorized: Boolean, it: AlbumInfoModel) {
    for (video in albumVideos) {
      if (video.videoUnique == it.videoId) {
        video.playerToken = it.playerToken
        if (isAuthorized) {
          playAuthorizedLive.value = Unit
        } else {
          playUnauthorizedLive.value = Unit
        }
        break
      }
    }
  }

  fun resumeAfterSignModel(signModel: PopupModel) {
    // Removing the entry stops this popup from appearing again at the same second.
    signModelMap.remove(signModel.seconds)
    player?.play()
  }

  fun addSignModels(signModelList: List<PopupModel>) {
    if (signModelList.isNotEmpty()) {
      // The caller's list is sorted in place. Because the sort is stable, when two models share a
      // second, the later one in the list overwrites the earlier one in the map.
      Collections.sort(signModelList) { o1, o2 ->
        o1.seconds - o2.seconds
      }
      for (signModel in signModelList) {
        signModelMap[signModel.seconds] = signModel
      }
    }
  }

  fun setMaxPlayingTime(duration: Int) {
    maxPlayingTime = duration
  }

  fun setPendingSignModel(visitorModel: VisitorModel) {
    pendingSignModel = visitorModel
  }

  fun setAlbumIndex(index: Int) {
    albumIndex = index
  }

  fun attachPlayer(
    context: Context, videoPlayer: IBJYVideoPlayer, changeTripartite: Boolean = true
  ) {
    player = videoPlayer
    // Passing false skips the tripartite subscription, but the progress and seek listeners are
    // still added.
    if (changeTripartite) {
      videoInfoDisposable = videoPlayer.loadVideoInfoObservable
        .filter {
          return@filter hasTripartiteScreen(it)
        }
        .map {
          return@map sortTripartiteContent(it)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          postTripartiteScreen(it)
        }
    }
    // 监听播放进度
    videoPlayer.addOnPlayingTimeChangeListener { seconds, duration ->
      onPlayingTimeChanged(videoPlayer, seconds, duration)
    }
    // 监听拖拽完成
    videoPlayer.addOnSeekCompleteListener { start, end ->
      onSeekComplete(videoPlayer, start, end)
    }
    // 获取可播放的系列课进行预加载
    if (!albumNo.isNullOrEmpty()) {
      // Only runs when an album number was set before this call; an error or an empty list both
      // signal emptyAlbumLive.
      albumInfoDisposable = PlayerDataLoader.getInstance(context)
        .getObservableOfAlbumInfoVideoList(albumNo)
        .subscribe({ list ->
          onAlbumVideosLoaded(context, list)
        }) { throwable: Throwable ->
          onAlbumLoadError(throwable)
        }
    }
  }

  override fun onCleared() {
    super.onCleared()
    RxUtils.dispose(videoInfoDisposable)
    RxUtils.dispose(albumInfoDisposable)
    RxUtils.dispose(playInfoDisposable)
  }

  fun loadPlayInfo(
    context: Context, albumNo: String, videoUnique: String, isAuthorized: Boolean = false
  ) {
    // Each call replaces the stored disposable; errors are swallowed, so a failed load posts
    // nothing.
    playInfoDisposable = PlayerDataLoader.getInstance(context).getObservableOfPlayInfoByAlbum(
      albumNo,
      videoUnique
    ).subscribe({
      applyPlayerToken(isAuthorized, it)
    }) { _: Throwable ->
    }
  }

  fun getPendingSignModel(): VisitorModel {
    return pendingSignModel
  }

  fun seekTo(seekTo: Int) {
    player?.seek(seekTo)
  }

  fun setAlbumNo(albumNo: String?) {
    this.albumNo = albumNo
  }

  companion object {
    fun hasTripartiteScreen(playInfo: VideoItem): Boolean {
      return playInfo.tripartiteScreen != null
    }
    /**
     * Sorts the content list in place by ascending time and returns the same item; the non-null
     * tripartiteScreen is guaranteed by the hasTripartiteScreen filter ahead of it.
     */
    fun sortTripartiteContent(playInfo: VideoItem): VideoItem {
      val content: MutableList<TripartiteScreen.ContentBean> = playInfo.tripartiteScreen.txt.content
      if (content.isNotEmpty()) {
        content.sortWith { o1: TripartiteScreen.ContentBean, o2: TripartiteScreen.ContentBean ->
          compareContentTime(o1, o2)
        }
      }
      return playInfo
    }
    private fun compareContentTime(
      o1: TripartiteScreen.ContentBean,
      o2: TripartiteScreen.ContentBean
    ): Int {
      return o1.time - o2.time
    }
  }

  fun getEmptyAlbumLive(): MutableLiveData<Unit> {
    return emptyAlbumLive
  }

  fun getAlbumVideos(): ArrayList<AlbumInfoModel> {
    return albumVideos
  }

  fun getAlbumNo(): String? {
    return albumNo
  }

  fun getPlayAuthorizedLive(): MutableLiveData<Unit> {
    return playAuthorizedLive
  }

  fun getPlayUnauthorizedLive(): MutableLiveData<Unit> {
    return playUnauthorizedLive
  }

  fun getMaxPlayingTime(): Int {
    return maxPlayingTime
  }

  fun getAlbumIndex(): Int {
    return albumIndex
  }

  fun getPlayingTimeLive(): MutableLiveData<Int> {
    return playingTimeLive
  }

  fun getSignModelLive(): MutableLiveData<PopupModel> {
    return signModelLive
  }

  fun getPendingSignModelLive(): MutableLiveData<VisitorModel> {
    return pendingSignModelLive
  }

  fun getTripartiteScreenLive(): MutableLiveData<TripartiteScreen> {
    return tripartiteScreenLive
  }
}

/*
 * Counts the viewer's like taps and animates likes reported through liveShowVM. addFavor draws a
 * heart and restarts a 500 ms timer, so a burst of taps is sent as one request by
 * sendHeartRunnable. The count subscription queues extra hearts when the room count outgrows the
 * shown one. Both paths update showCount for the listener, and release stops them.
 */
package com.baijiayun.liveuibase.liveshow.like

import com.baijiayun.livecore.context.LiveRoom
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LikeUI(private val liveRoom: LiveRoom) {

    private var disposableOfLikeCountChange: Disposable? = null
    private var disposableOfLikeHeart: Disposable? = null
    private var showCount = -1
    private var hasSendCount = 0
    private var heartLayout: TCHeartLayout? = null
    private var marginEnd = 0
    private var waitingShowCount = 0
    private var waitingCount = 0
    private var countChangeListener: ((Int) -> Unit)? = null

    companion object {
        const val LIKE_SEND_INTERVAL = 500L
    }


    /**
     * Runs on the heart layout's thread 500 ms after the last tap; it moves the batch into
     * hasSendCount so the shown total stays the same until the next count update.
     */
    private val sendHeartRunnable = Runnable {
        //调用请求点赞接口
        liveRoom.liveShowVM.requestSendLiveLike(waitingCount)
        hasSendCount += waitingCount
        waitingCount = 0
    }

    init {
        showCount = -1
        disposableOfLikeCountChange = liveRoom.liveShowVM.observableOfLiveLikeCountChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The first update only sets the baseline, because showCount is -1 until then.
                    // For example, with showCount 10, waitingCount 2 and a new count of 15, 8 <
                    // 15, so 7 hearts are queued, capped at 100.
                    if (showCount - waitingCount < it && showCount != -1) {
                        waitingShowCount += it + waitingCount - showCount
                        waitingShowCount = Math.min(waitingShowCount, 100)
                        if (disposableOfLikeHeart == null) {
                            // One interval at 50 ms drains the queue, one heart per tick. Before
                            // addFavor supplies a layout, ticks still drain the queue without
                            // drawing.
                            disposableOfLikeHeart = Observable.interval(LIKE_SEND_INTERVAL / 10, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        if (waitingShowCount > 0) {
                                            heartLayout?.addFavor(marginEnd)
                                            --waitingShowCount
                                        } else {
                                            disposableOfLikeHeart?.dispose()
                                            disposableOfLikeHeart = null
                                        }
                                    }
                        }
                    }
                    showCount = waitingCount + liveRoom.liveShowVM.liveLikeCount
                    // liveLikeCount is the new base from here on, so addFavor adds only likes sent
                    // after this update.
                    hasSendCount = 0
                    countChangeListener?.invoke(showCount)
                }
        // 拉取点赞数
        liveRoom.liveShowVM.requestLiveLikeCount()
    }

    fun addFavor(heartLayout: TCHeartLayout, marginEnd: Int) {
        // Only the first layout and margin are kept, for the replay animation and for release.
        if (this.heartLayout == null) {
            //保存 heartLayout，在组件释放时，移除 hearLayout 中的任务
            this.heartLayout = heartLayout
            this.marginEnd = marginEnd
        }
        heartLayout.addFavor(marginEnd)

        // Cancelling the pending send before reposting makes the request wait for a 500 ms pause
        // in tapping.
        heartLayout.removeCallbacks(sendHeartRunnable)

        waitingCount++
        showCount = waitingCount + liveRoom.liveShowVM.liveLikeCount + hasSendCount
        countChangeListener?.invoke(showCount)
        //延迟 500ms 执行发送点赞
        heartLayout.postDelayed(sendHeartRunnable, LIKE_SEND_INTERVAL)
    }

    fun release() {
        disposableOfLikeCountChange?.dispose()
        disposableOfLikeHeart?.dispose()
        // Likes still waiting for the 500 ms timer are dropped here, not sent.
        heartLayout?.removeCallbacks(sendHeartRunnable)
    }

    fun isSupportLiveLike(): Boolean {
        return liveRoom.partnerConfig.enableLiveSellInteractionLike
    }

    fun setCountChangeListener(countChangeListener: ((Int) -> Unit)?) {
        this.countChangeListener = countChangeListener
    }
}

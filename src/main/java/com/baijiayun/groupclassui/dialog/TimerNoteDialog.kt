/*
 * A NoteDialog showing only the positive button, with no checkbox; when hasTimer is set it reports
 * a one-second countdown to countDownListener and then a timeout. hasTimer and setTimerCount must
 * be set before the view is created, because onViewCreated reads them once to size the button and
 * start the timer. onDestroyView stops the timer.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Bundle
import android.view.View
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.livecore.listener.OnCountDownListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TimerNoteDialog : NoteDialog() {
    private var disposableOfTimer: Disposable?=null
    /**
     * Number of seconds to count. With 5 the listener gets ticks 0 through 5, and onTimeOut comes
     * with the sixth tick, five seconds after the view is created.
     */
    private var counter = 5L
    private var positiveTextWidth = -1
    var hasTimer = false
    var countDownListener: OnCountDownListener? = null

    init {
        hideNegativeButton = true
        hideCheckBox = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfTimer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (positiveTextWidth != -1) {
            tvPositive.width = positiveTextWidth
        } else if (hasTimer) {
            tvPositive.width = 140.dp
        } else {
            tvPositive.width = 120.dp
        }
        if (hasTimer) {
            disposableOfTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程中回调
                    .take(counter + 1) //设置总共发送的次数
                    .subscribe { time ->
                        countDownListener?.onTimeCountDown(time.toInt(), counter.toInt())
                        // With a counter of 0 the first tick is also the timeout; if the view is
                        // destroyed early, onTimeOut never fires.
                        if (time == counter) {
                            countDownListener?.onTimeOut()
                        }
                    }
        }
    }

    fun setTimerCount(count: Long) {
        counter = count
    }

}

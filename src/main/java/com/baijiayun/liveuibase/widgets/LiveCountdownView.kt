/*
 * Shows a countdown to a start time as a tip label and a time label inside a container, next to a
 * button that toggles between an expanded and a collapsed form. setStartTime stores the target in
 * epoch seconds and renders the remaining time once. startCountDown then re-renders it every
 * second on the main thread until the target is reached, when it stops itself and calls
 * countdownOverListener. updateTime records whether days are shown, which min() uses for sizing,
 * and max() and min() report the new state through sizeChangeListener. When the context is a
 * RouterListener, the view follows its lifecycle and stops the ticker on destroy.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

class LiveCountdownView : ConstraintLayout, LifecycleObserver {

    /**
     * Delegates to the three-argument constructor, which already runs init, then runs init again.
     * The removeAllViews calls inside init clear the children added by the earlier run before they
     * are added again.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0){
        init(context)
    }

    constructor(context: Context) : this(context,null){
        init(context)
    }

    /**
     * Set by each updateTime call; min() reads it to give the day-only text a fixed 100dp width
     * instead of wrapping.
     */
    private var isShowDay = false
    private var disposableOfLiveCountDown: Disposable? = null
    /**
     * Target moment in epoch seconds, compared against Date().time / 1000; it stays 0 until
     * setStartTime is called.
     */
    private var startTime: Long = 0
    private var countdownOverListener: (() -> Unit)? = null
    private var sizeChangeListener : ((isMax: Boolean)->Unit)? = null

    private val tipTv = TextView(context)
    private val timeTv = TextView(context)
    private val arrowIv = AppCompatImageView(context)
    private val textContainer = LinearLayout(context)
    private val buttonContainer = RelativeLayout(context)

    /**
     * Starts true to match the expanded layout built in init; only max() and min() change it.
     */
    private var isMax = true


    private var lifecycle: Lifecycle? = null


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Only a RouterListener context supplies a lifecycle. Otherwise onDestroy is never
        // triggered automatically, and the owner has to call stopCountDown itself.
        if (context is RouterListener) {
            lifecycle = context.lifecycle
            lifecycle?.addObserver(this)
        }
        tipTv.setTextColor(Color.WHITE)
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tipTv.text = context.getString(R.string.bjy_base_live_countdown_tip)
        timeTv.setTextColor(Color.WHITE)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)

        textContainer.id = R.id.bjy_base_live_countdown_text_container
        textContainer.background = AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
        textContainer.gravity = Gravity.CENTER_HORIZONTAL
        textContainer.orientation = LinearLayout.VERTICAL
        textContainer.setPadding(12f.dp.toInt(), 10f.dp.toInt(), 12f.dp.toInt(), 5f.dp.toInt())
        textContainer.removeAllViews()
        textContainer.addView(tipTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textContainer.addView(timeTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        buttonContainer.background = AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        buttonContainer.removeAllViews()
        buttonContainer.addView(arrowIv, params)
        buttonContainer.setOnClickListener {
            if (isMax) {
                min()
            } else {
                max()
            }
        }

        removeAllViews()
        // The initial width is a fixed 200dp; max() later replaces it with WRAP_CONTENT.
        val textContainerParams = ConstraintLayout.LayoutParams(200f.dp.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        textContainerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        textContainerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        textContainerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        addView(textContainer, textContainerParams)

        // A height of 0 with top and bottom tied to the parent stretches the button to the
        // layout's full height. It is placed after the text container through the id set on that
        // container above.
        val buttonParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        buttonParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.startToEnd = R.id.bjy_base_live_countdown_text_container
        buttonParams.marginStart = 4f.dp.toInt()
        addView(buttonContainer, buttonParams)
        // With startTime still 0, this shows 00 : 00 : 00.
        updateTime(startTime)
    }

    /**
     * time is the remaining seconds. hour is not reduced mod 24 because any value of 24 hours or
     * more gives day > 0, and only days are shown then. Example: 3725 gives 01 : 02 : 05, and
     * 90000 gives 1天.
     */
    private fun updateTime(time: Long) {
        val second: Long = time % 60
        val minute: Long = time.div(60).rem(60)
        val hour: Long = time.div(60).div(60)
        val day: Long = time.div(60).div(60).div(24)
        if (day > 0) {
            isShowDay = true
            timeTv.text = "${day}天"
        } else {
            isShowDay = false
            val sb = StringBuilder()
            if (hour < 10) {
                sb.append(0).append(hour)
            } else {
                sb.append(hour)
            }
            sb.append(" : ")
            if (minute < 10) {
                sb.append(0).append(minute)
            } else {
                sb.append(minute)
            }
            sb.append(" : ")
            if (second < 10) {
                sb.append(0).append(second)
            } else {
                sb.append(second)
            }
            timeTv.text = sb
        }
    }

    fun max() {
        tipTv.visibility = View.VISIBLE
        textContainer.setPadding(12.dp, 10.dp, 12.dp, 5.dp)
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        // Unlike init, the expanded width wraps its content rather than using the fixed 200dp.
        val textContainerParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        textContainerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        textContainerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        textContainerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textContainer.layoutParams = textContainerParams
        isMax = true
        sizeChangeListener?.invoke(true)
    }

    fun min(){
        tipTv.visibility = View.GONE
        textContainer.setPadding(5f.dp.toInt(), 4f.dp.toInt(), 5f.dp.toInt(), 4f.dp.toInt())
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_max)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // A day count such as 1天 gets a fixed 100dp width, while hh : mm : ss text wraps its
        // content.
        val textContainerParams = if (isShowDay){
            ConstraintLayout.LayoutParams(100f.dp.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        textContainerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        textContainerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        textContainerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textContainer.layoutParams = textContainerParams
        isMax = false
        sizeChangeListener?.invoke(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops the ticker and unregisters, so the lifecycle holds no reference to this view.
        stopCountDown()
        lifecycle?.removeObserver(this)
    }

    fun setCountdownOverListener(listener: () -> Unit) {
        countdownOverListener = listener
    }

    fun setSizeChangeListener(listener: (isMax: Boolean) -> Unit) {
        sizeChangeListener = listener
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
        // Renders the remaining time once without starting the ticker; startCountDown is needed
        // for live updates.
        val time = startTime - Date().getTime() / 1000
        updateTime(time)
    }

    fun startCountDown() {
        // Disposing any earlier ticker first keeps repeated calls from running two subscriptions
        // at once.
        stopCountDown()
        // An initial delay of 0 makes the first tick immediate. Ticks are observed on the main
        // thread because they update the views.
        disposableOfLiveCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val currTime = Date().time / 1000
                    // If startTime was never set (0) or is already past, the first tick ends the
                    // countdown and fires the listener.
                    if (startTime <= currTime) {
                        // The ticker is disposed before the listener runs, so no later tick fires
                        // it again for this startCountDown call.
                        stopCountDown()
                        countdownOverListener?.invoke()
                    } else {
                        val time = startTime - currTime
                        updateTime(time)
                    }
                }
    }

    fun stopCountDown() {
        RxUtils.dispose(disposableOfLiveCountDown)
    }
}

/*
 * Plays a lottery egg animation once the fragment's view exists and reports when it has finished.
 * The egg drops into place, then shrinks while a label counts down from 3, then a burst image
 * fades and the egg is hidden. Each stage is started from the end of the one before: the fall's
 * end listener starts the shrink and the one-second timer, and the timer's last tick starts the
 * burst. Whoever registered an AnimListener is told when the burst ends or is cancelled, and
 * destroying the view stops the timer and every animator that was created.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment

import io.reactivex.Observable

import com.baijiayun.liveuibase.databinding.BjyLayoutLotteryViewBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LotteryAnimFragment : BasePadFragment() {
    private var scaleAnimSet: AnimatorSet? = null
    private var timerDispose: Disposable? = null
    private var fallAnim: ObjectAnimator? = null
    private var boomAnimSet: AnimatorSet? = null
    private var listener: AnimListener? = null
    /**
     * Binds requireView() again on every access, so it may only be read while the fragment has a
     * view; reading it before onViewCreated or after onDestroyView throws.
     */
    private val views get() = BjyLayoutLotteryViewBinding.bind(requireView())

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_lottery_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnim()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer and animators so none of their callbacks reach a view that has been torn
        // down.
        destroy()
    }

    private fun startAnim() {
        views.ivEgg.visibility = View.VISIBLE
        views.ivEgg.setImageResource(R.drawable.bjy_ic_egg_fall)
        (views.ivEgg.layoutParams as ConstraintLayout.LayoutParams).let {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts as landscape; any other
            // requested orientation takes the portrait branch. Landscape drops the egg from a full
            // screen height above its rest spot, portrait from half, so a 2000 px tall screen
            // gives a start offset of -1000 px in portrait. A missing context gives a shift of 0,
            // so the egg appears in place with no fall.
            val shiftY: Float = if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                it.bottomMargin = 14.dp
                context?.let { context ->
                    DisplayUtils.getScreenHeightPixels(context).toFloat()
                } ?: 0f
            } else {
                it.bottomMargin = 160.dp
                context?.let { context ->
                    DisplayUtils.getScreenHeightPixels(context)
                }?.div(2f) ?: 0f
            }
            fallAnim = ObjectAnimator.ofFloat(views.ivEgg, "translationY", -shiftY, 0f)
            fallAnim?.interpolator = DecelerateInterpolator()
            fallAnim?.duration = 400
            fallAnim?.start()
            fallAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    views.ivEgg.setImageResource(R.drawable.bjy_ic_egg_countdown)
                    views.tvCountDown.visibility = View.VISIBLE
                    views.tvCountDown.text = "3"

                    // Clears any timer left from an earlier run before startTimer assigns a new
                    // one.
                    RxUtils.dispose(timerDispose)
                    val scaleXAnim = ObjectAnimator.ofFloat(views.ivEgg, "scaleX", 1f, 0.8f)
                    val scaleYAnim = ObjectAnimator.ofFloat(views.ivEgg, "scaleY", 1f, 0.8f)
                    scaleAnimSet = AnimatorSet()
                    scaleAnimSet?.playTogether(scaleXAnim, scaleYAnim)
                    // The shrink lasts two seconds, which ends before the timer's third tick at
                    // three seconds starts the burst.
                    scaleAnimSet?.duration = 2000
                    scaleAnimSet?.interpolator = LinearInterpolator()
                    scaleAnimSet?.start()

                    startTimer()
                }
            })
        }
    }

    private fun startTimer() {
        // counts down 2, 1, 0 and then plays the egg burst animation
        timerDispose = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The label already shows 3, so ticks 0, 1 and 2 show 2, 1 and 0, and tick 2
                    // is the last one, one second per step.
                    views.tvCountDown.text = (2 - it).toString()
                    if (it == 2L) {
                        RxUtils.dispose(timerDispose)
                        val scaleXAnim = ObjectAnimator.ofFloat(views.ivEggBoom, "scaleX", 0.9f, 1.0f)
                        val scaleYAnim = ObjectAnimator.ofFloat(views.ivEggBoom, "scaleY", 0.9f, 1.0f)
                        val alphaAnim = ObjectAnimator.ofFloat(views.ivEggBoom, "alpha", 1f, 0.3f)
                        boomAnimSet = AnimatorSet()
                        boomAnimSet?.playTogether(scaleXAnim, scaleYAnim, alphaAnim)
                        boomAnimSet?.duration = 300
                        boomAnimSet?.interpolator = LinearInterpolator()
                        boomAnimSet?.start()

                        views.ivEggBoom.visibility = View.VISIBLE
                        views.tvCountDown.visibility = View.INVISIBLE
                        views.ivEgg.visibility = View.INVISIBLE
                        // Hides the countdown egg and stops its shrink so only the burst image is
                        // showing.
                        scaleAnimSet?.cancel()

                        boomAnimSet?.addListener(object : AnimatorListenerAdapter() {
                            // A cancelled burst runs the same cleanup as a finished one, so the
                            // image is hidden and the listener is still told.
                            override fun onAnimationCancel(animation: Animator) {
                                onAnimationEnd(animation)
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                views.ivEggBoom.visibility = View.GONE
                                listener?.onAnimDismiss()
                            }
                        })
                    }
                }
    }

    /**
     * Can be called from outside as well as from onDestroyView; each field is null-checked, so
     * stages that never started are skipped.
     */
    fun destroy() {
        RxUtils.dispose(timerDispose)
        fallAnim?.removeAllListeners()
        fallAnim?.cancel()
        scaleAnimSet?.cancel()
        boomAnimSet?.cancel()
        boomAnimSet?.removeAllListeners()
    }

    fun setAnimListener(listener: AnimListener) {
        this.listener = listener
    }

    interface AnimListener {
        fun onAnimDismiss()
    }
}

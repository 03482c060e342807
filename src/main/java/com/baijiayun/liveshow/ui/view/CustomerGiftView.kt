/*
 * Shows a gift image with a rotating light behind it, and plays a grow-in, hold and shrink-out
 * sequence. startAnim first cancels any earlier run. It then starts ivLight rotating endlessly,
 * scales the whole view in over 300 ms, and posts the scale-out to start after 2000 ms. When the
 * scale-out ends, the rotation and scale-in are stopped and the caller's callback runs. For
 * example, the view is full size from about 300 ms to 2000 ms, and the callback runs at about 2300
 * ms. Detaching from the window releases all animators and hides the view. The gift image comes
 * from loadImage (Glide) or from setImageResource.
 */
package com.baijiayun.liveshow.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.baijiayun.liveshow.ui.R

/**
 * @ Des: 礼物显示View
 */
class CustomerGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    private var scaleInAnimatorSet: AnimatorSet? = null // 用于处理礼物缩放效果
    private var scaleOutAnimatorSet: AnimatorSet? = null // 用于处理礼物缩放效果
    private var rotationAnimator: ObjectAnimator? = null // 用于处理礼物旋转效果
    /**
     * The Runnable is kept in a field so that removeCallbacks can remove this same pending
     * instance.
     */
    private val animatorRunnable: Runnable = Runnable {
        scaleOutAnimatorSet?.start()
    }
    init {
        LayoutInflater.from(context).inflate(R.layout.bjy_show_group_layout_award, this)
        // FrameLayout skips its own drawing by default; this turns drawing on, so invalidate()
        // from userName leads to a draw pass.
        setWillNotDraw(false)

    }
    /**
     * 取消各个动画
     */
    private fun cancelAnim() {
        // If an earlier scale-out has already started, cancel() also delivers onAnimationEnd to
        // its listener, so the earlier callback still runs.
        scaleOutAnimatorSet?.cancel()
        scaleInAnimatorSet?.cancel()
        rotationAnimator?.cancel()
        // Removes a pending scale-out timer, so an earlier run cannot shrink the new one early.
        removeCallbacks(animatorRunnable)
    }
    /**
     * 彻底释放各个动画
     */
    private fun destroyAnim() {
        scaleOutAnimatorSet?.cancel()
        scaleOutAnimatorSet?.removeAllListeners()
        scaleOutAnimatorSet = null

        scaleInAnimatorSet?.cancel()
        scaleInAnimatorSet?.removeAllListeners()
        scaleInAnimatorSet = null

        rotationAnimator?.cancel()
        rotationAnimator?.removeAllListeners()
        rotationAnimator = null
        removeCallbacks(animatorRunnable)
        // After detaching, the view stays GONE.
        visibility = View.GONE
    }
    /**
     * 传入礼物url [url]
     */
    fun loadImage(url: String) {
        Glide.with(context)
                .load(url)
                .into(findViewById<ImageView>(R.id.ivGift))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAnim()
    }

    fun startAnim(callback: () -> Unit) {
        cancelAnim()
        // Only the ivLight image rotates, not the gift.
        rotationAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.ivLight),
                "rotation",
                0f, 360f
        )
        rotationAnimator?.duration = 2600
        rotationAnimator?.repeatCount = ObjectAnimator.INFINITE
        // In REVERSE mode the light turns 0→360 and then back 360→0, each pass taking 2600 ms,
        // until it is cancelled.
        rotationAnimator?.repeatMode = ObjectAnimator.REVERSE
        rotationAnimator?.start()

        scaleInAnimatorSet = AnimatorSet()
        // The keyframes 0, 0.8 and 1 are spread over 300 ms with deceleration, so the view grows
        // fast at first and then settles at full size.
        val scaleInAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 0.8f, 1f)
        val scaleInAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 0.8f, 1f)
        scaleInAnimatorSet?.duration = 300
        scaleInAnimatorSet?.interpolator = DecelerateInterpolator()
        scaleInAnimatorSet?.playTogether(scaleInAnimatorX, scaleInAnimatorY)
        scaleInAnimatorSet?.start()

        scaleOutAnimatorSet = AnimatorSet()
        scaleOutAnimatorSet?.duration = 300
        scaleOutAnimatorSet?.interpolator = DecelerateInterpolator()
        val scaleOutAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f)
        val scaleOutAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f)
        scaleOutAnimatorSet?.play(scaleOutAnimatorX)?.with(scaleOutAnimatorY)
        // Only the scale-out carries a listener, and its end is where the run cleans up and
        // reports completion.
        scaleOutAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rotationAnimator?.cancel()
                rotationAnimator = null

                scaleInAnimatorSet?.cancel()
                scaleInAnimatorSet?.removeAllListeners()
                scaleInAnimatorSet = null
                callback.invoke()
            }
        })

        // The scale-out begins 2000 ms after startAnim, not after the scale-in ends.
        postDelayed(animatorRunnable, 2000)
    }

    // 用户名字，设置后触发重绘
    var userName = ""
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Sets the gift from a local drawable, in place of loading a URL with loadImage.
     */
    fun setImageResource(@DrawableRes id: Int) {
        findViewById<ImageView>(R.id.ivGift).setImageResource(id)
    }
}

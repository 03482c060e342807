/*
 * Floats tinted hearts over this layout. addFavor builds an ImageView and hands it to a private
 * PathAnimator. The animator adds the view, moves it along the path that createPath returns, and
 * removes it when the animation ends. The end margin travels from addFavor to the animator through
 * the view's tag. The config is read once, from the layout's styled attributes, with defaults
 * based on the heart size.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baijiayun.liveuibase.R
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

/**
 * The layer the "like" hearts float up in: each addFavor adds a heart at the bottom end, which
 * rises along a random bezier path, turns and fades, then leaves the layer.
 */
class TCHeartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This is 28dp in whole pixels. At density 3 it is 84, so the config below gets 42f, 84f, 42,
     * 84 and 84.
     */
    private val heartSize = (28 * resources.displayMetrics.density).toInt()
    private val random = Random()
    private val colors = intArrayOf(
        Color.parseColor("#FF5A78"), Color.parseColor("#FFB300"), Color.parseColor("#4CAF50"),
        Color.parseColor("#2196F3"), Color.parseColor("#9C27B0")
    )
    private val animator: TCAbstractPathAnimator

    init {
        // The TypedArray must be read by fromTypeArray before recycle() is called, which is why
        // recycle() comes after the config is built.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCHeartLayout, defStyleAttr, 0)
        val config = TCAbstractPathAnimator.Config.fromTypeArray(
            typedArray, heartSize / 2f, heartSize.toFloat(), heartSize / 2, heartSize, heartSize
        )
        typedArray.recycle()
        animator = PathAnimator(config)
    }

    /** A heart of a random colour rises from marginEnd pixels off the end edge. */
    fun addFavor(marginEnd: Int) {
        val heart = ImageView(context)
        heart.setImageResource(R.drawable.bjy_base_ic_heart)
        heart.setColorFilter(colors[random.nextInt(colors.size)])
        // start() takes only the view, the container and a factor, so the margin rides on the tag.
        // start() reads it back as 0 if the tag is not an Int.
        heart.tag = marginEnd
        animator.start(heart, this, 1)
    }

    private class PathAnimator(config: Config) : TCAbstractPathAnimator(config) {
        /**
         * Counts the hearts in flight: it goes up once per start and down at each animation end,
         * and createPath receives it.
         */
        private val counter = AtomicInteger(0)

        override fun start(target: View, container: ViewGroup, factor: Int) {
            val marginEnd = target.tag as? Int ?: 0
            container.addView(target, ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight))
            val path = createPath(counter, container, factor)
            val measure = PathMeasure(path, false)
            // Added to every x on the path. With a container width of 1080, marginEnd 40,
            // heartWidth 84 and initX 42, every path x is shifted by 914.
            val offsetX = container.width - marginEnd - mConfig.heartWidth - mConfig.initX
            val position = FloatArray(2)
            val rotation = randomRotation()
            // The increment comes after createPath, so the path is built with the count of hearts
            // that were already in flight.
            counter.incrementAndGet()
            // The animated value is the distance along the path, from 0 to its length. Rotation
            // and alpha follow the time fraction: halfway through, the heart is turned by half the
            // chosen rotation and has alpha 0.5.
            ValueAnimator.ofFloat(0f, measure.length).apply {
                duration = mConfig.animDuration.toLong()
                addUpdateListener {
                    val distance = it.animatedValue as Float
                    measure.getPosTan(distance, position, null)
                    target.x = position[0] + offsetX
                    target.y = position[1]
                    val fraction = it.animatedFraction
                    target.rotation = rotation * fraction
                    target.alpha = 1f - fraction
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The view is removed from the container when the heart finishes, and the
                        // in-flight count drops again.
                        container.removeView(target)
                        counter.decrementAndGet()
                    }
                })
                start()
            }
        }
    }
}

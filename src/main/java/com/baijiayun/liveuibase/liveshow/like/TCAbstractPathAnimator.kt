/*
 * Builds randomized upward flight paths and tilt angles for heart views, leaving the actual
 * animation to subclasses through start. Config holds every size and random range in pixels.
 * fromTypeArray fills it from layout attributes, falling back to the caller's values or to
 * resource defaults. createPath reads Config on each call, so changing its fields affects later
 * paths.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.content.res.TypedArray
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveuibase.R
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

abstract class TCAbstractPathAnimator(val mConfig: Config) {

    private val mRandom = Random()

    /**
     * nextInt needs positive xRand and animLengthRand, and bezierFactor must be nonzero, or these
     * lines throw.
     */
    fun createPath(counter: AtomicInteger, view: View, factor: Int): Path {
        // x 轴两侧的随机偏移量
        val leftRightLength = mRandom.nextInt(2 * mConfig.xRand) - mConfig.xRand
        // Each end x lies in [xPointFactor - xRand, xPointFactor + xRand), drawn independently for
        // the two curve ends.
        val leftRightLength2 = mRandom.nextInt(2 * mConfig.xRand) - mConfig.xRand

        // y 轴高度偏移量，与view高度底部为基准 0 高度
        val baseHeight = view.height - mConfig.initY
        // 向上位移量，随机 添加因子次数累加 按顺序递增累计位置
        val heightLength = mConfig.animLength * factor + mRandom.nextInt(mConfig.animLengthRand) + 15 * counter.get()

        // Integer division, so with bezierFactor 6 the 275 above gives 45.
        val bezierHeight = heightLength / mConfig.bezierFactor // 贝塞尔控制点的纵向偏移量

        // x点两侧的随机偏移量
        val pointx = leftRightLength + mConfig.xPointFactor   // 第一段贝塞尔终点 x
        val pointx2 = leftRightLength2 + mConfig.xPointFactor // 第二段贝塞尔终点 x

        val baseY = baseHeight - heightLength        // 动画结束的高度基准（y）
        // With the example numbers, controlY is 750 - 137 = 613, the point where the two curves
        // meet.
        val controlY = baseHeight - heightLength / 2 // 另外两个控制点的位移高度（y）
        val fromPointX = mConfig.initX
        val fromPointY = baseHeight

        val path = Path()
        path.moveTo(fromPointX.toFloat(), fromPointY.toFloat())
        val controlYError = bezierHeight

        path.cubicTo(fromPointX.toFloat(), (fromPointY - controlYError).toFloat(), pointx.toFloat(), (controlY + bezierHeight).toFloat(), pointx.toFloat(), controlY.toFloat())
        // The second curve starts where the first ended, so the path reads as one continuous
        // climb.
        path.moveTo(pointx.toFloat(), controlY.toFloat())
        path.cubicTo(pointx.toFloat(), (controlY - controlYError).toFloat(), pointx2.toFloat(), (baseY + controlYError).toFloat(), pointx2.toFloat(), baseY.toFloat())
        return path
    }

    fun randomRotation(): Float {
        // Uniform tilt in degrees within [-30, 30).
        return mRandom.nextFloat() * 60 - 30
    }

    abstract fun start(target: View, container: ViewGroup, factor: Int)

    class Config {
        var initX: Int = 0
        var initY: Int = 0
        var xRand: Int = 0

        var animLength: Int = 0
        @JvmField
        var animDuration: Int = 0
        var animLengthRand: Int = 0
        @JvmField
        var heartHeight: Int = 0
        @JvmField
        var heartWidth: Int = 0

        var bezierFactor: Int = 0 // 贝塞尔控制点纵向偏移的除数

        var xPointFactor: Int = 0

        companion object {

            @JvmStatic
            fun fromTypeArray(typedArray: TypedArray, x: Float, y: Float, pointx: Int, heartWidth: Int, heartHeight: Int): Config {
                return Config().apply {
                    this.initX = typedArray.getDimension(R.styleable.TCHeartLayout_initX, x).toInt()
                    this.initY = typedArray.getDimension(R.styleable.TCHeartLayout_initY, y).toInt()
                    this.xRand = typedArray.getDimension(R.styleable.TCHeartLayout_xRand, typedArray.resources.getDimensionPixelOffset(R.dimen.bjy_base_heart_anim_bezier_x_rand).toFloat()).toInt()

                    this.animLength = typedArray.getDimension(R.styleable.TCHeartLayout_animLength, typedArray.resources.getDimensionPixelOffset(R.dimen.bjy_base_heart_anim_length).toFloat()).toInt()
                    this.animLengthRand = typedArray.getDimension(R.styleable.TCHeartLayout_animLengthRand, typedArray.resources.getDimensionPixelOffset(R.dimen.bjy_base_heart_anim_length_rand).toFloat()).toInt()

                    this.bezierFactor = typedArray.getInteger(R.styleable.TCHeartLayout_bezierFactor, typedArray.resources.getInteger(R.integer.heart_anim_bezier_factor))

                    this.xPointFactor = pointx

                    this.heartWidth = typedArray.getDimensionPixelSize(R.styleable.TCHeartLayout_heart_width, heartWidth)
                    this.heartHeight = typedArray.getDimensionPixelSize(R.styleable.TCHeartLayout_heart_height, heartHeight)
                    this.animDuration = typedArray.getInteger(R.styleable.TCHeartLayout_anim_duration, typedArray.resources.getInteger(R.integer.anim_duration))
                }
            }
        }
    }
}

/*
 * Draws a filled circle behind the image. init reads a background colour resource from the
 * RoundImageView styleable into a shared Paint, falling back to white when the attribute is
 * absent. onDraw fills a circle whose diameter is the view height, centred horizontally, and then
 * lets the image draw on top of it. setCircleBackgroundColor replaces the paint colour afterwards.
 */
package com.baijiayun.livebase.widgets.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.livebase.R
import androidx.core.content.ContextCompat

class RoundImageView : AppCompatImageView {

    private lateinit var mPaint: Paint
    private lateinit var oval: RectF
    private var cachedWidth = 0f
    private var cachedHeight = 0f
    /**
     * Fixed at 1, so the sweep in onDraw is always a full 360 degrees.
     */
    private val ratio = 1f

    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, set: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.RoundImageView)
        val background = typedArray.getResourceId(R.styleable.RoundImageView_circle_background, 0)
        typedArray.recycle()
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true // 消除锯齿
        mPaint.strokeWidth = 4f
        mPaint.color = if (background == 0) Color.WHITE else ContextCompat.getColor(context, background)

        oval = RectF()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val width = this.width.toFloat()
        val height = this.height.toFloat()

        // lineWidth is the radius, half the height, so the square spans the full height and sits
        // centred on the horizontal midpoint; for width 100 and height 60 the oval is (20, 0, 80,
        // 60).
        val lineWidth = height / 2
        val centerWidth = width / 2

        oval.set(centerWidth - lineWidth, lineWidth - lineWidth, centerWidth + lineWidth, lineWidth + lineWidth)
        val angle = 360.0f * ratio
        // The arc starts at -90 degrees, the top of the circle; with FILL style and a full sweep
        // it paints a solid disc.
        canvas.drawArc(oval, -90f, angle, false, mPaint) //绘制圆弧

        // Calling super after the circle makes the image paint over it rather than under it.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        cachedWidth = this.measuredWidth.toFloat()
        cachedHeight = this.measuredWidth.toFloat()
    }

    fun setCircleBackgroundColor(@ColorInt color: Int) {
        // This only changes the paint, so the new colour shows on the next draw of the view.
        mPaint.color = color
    }
}

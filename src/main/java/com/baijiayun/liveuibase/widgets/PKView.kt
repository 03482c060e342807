/*
 * Draws a two-sided vote bar in which a left and a right gradient bar split the view's width in
 * proportion to two vote counts, with each count's label drawn inside its own end. setPKData
 * stores the counts, builds the label strings, splits the width, rebuilds both shaders and clip
 * rects, then invalidates. onSizeChanged records the size and re-runs setPKData with the stored
 * counts, so counts set before layout are placed again once the real width is known. onDraw only
 * reads what setPKData prepared, and it draws nothing until the view has a nonzero width and
 * height.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R

class PKView : View {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Rebuilt on every setPKData call; while null, onDraw skips that bar.
     */
    private var leftShader: LinearGradient?=null

    private var rightShader: LinearGradient?=null

    private var mWidth: Int = 0
    private var mHeight: Int = 0

    private lateinit var paint: Paint
    /**
     * Both start at -1, so an onSizeChanged that comes before any setPKData takes the equal-split
     * branch.
     */
    private var leftVoteCount = -1
    private var rightVoteCount = -1

    private var leftRect = RectF()
    private var rightRect = RectF()
    private var leftClipRectF = RectF()
    private var rightClipRectF = RectF()

    private lateinit var textPaint: TextPaint
    /**
     * Width reserved at each end for a count label; textMargin is the gap between the view's edge
     * and the text.
     */
    private val textWidth = 45.dp
    private val textMargin = 8f.dp
    private val radiusCorner = 4f.dp
    private var leftCountText = ""
    private var rightCountText =""

    /**
     * Runs after the property initializers declared above it, so both lateinit paints exist before
     * the first draw.
     */
    init {
        init()
    }

    private fun init(){
        paint = Paint()
        paint.isAntiAlias = true
        textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 14f.dp
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.let {
            if (mWidth > 0 && mHeight > 0){
                leftShader?.run {
                    paint.shader = this
                    it.save()
                    it.clipRect(leftClipRectF)
                    it.drawRoundRect(this@PKView.leftRect,this@PKView.radiusCorner,this@PKView.radiusCorner, this@PKView.paint)
                    it.restore()
                }
                rightShader?.run {
                    paint.shader = this
                    it.save()
                    it.clipRect(rightClipRectF)
                    it.drawRoundRect(rightRect,radiusCorner,radiusCorner, paint)
                    it.restore()
                }
                // Centers the text on the bar: a box of height bottom - top is centered on the
                // bar, and because fontMetrics.top is negative, subtracting it from the box's top
                // gives the baseline.
                val fontHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                val keyY = leftRect.centerY() - fontHeight/2
                val baseline = keyY - textPaint.fontMetrics.top
                val firstStringWidth = textPaint.measureText(leftCountText)
                // Labels wider than textWidth - textMargin are cut with a trailing ellipsis, so
                // they stay within the reserved end area.
                if (firstStringWidth> textWidth - textMargin){
                    val firstEllipsizeText = TextUtils.ellipsize(leftCountText, textPaint, textWidth - textMargin, TextUtils.TruncateAt.END)
                    it.drawText(firstEllipsizeText.toString(),textMargin,baseline,textPaint)
                }else{
                    it.drawText(leftCountText,textMargin,baseline,textPaint)
                }

                val secondStringWidth = textPaint.measureText(rightCountText)
                if (secondStringWidth > textWidth -textMargin){
                    val secondEllipsizeText = TextUtils.ellipsize(rightCountText, textPaint, textWidth - textMargin,TextUtils.TruncateAt.END)
                    // The right label is right-aligned by subtracting its width from mWidth -
                    // textMargin; the ellipsized string is measured again because it is narrower
                    // than the original.
                    it.drawText(secondEllipsizeText.toString(),mWidth - textMargin -textPaint.measureText(secondEllipsizeText.toString()),baseline,textPaint)
                }else{
                    it.drawText(rightCountText,mWidth -textMargin -secondStringWidth, baseline,textPaint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
        this.mHeight = h
        leftRect.left = 0f
        leftRect.top = 0f
        leftRect.bottom = h.toFloat()
        rightRect.top = 0f
        rightRect.bottom = h.toFloat()
        // This recomputes the bar geometry with the real width. It must run
        // after mWidth is set above.
        setPKData(leftVoteCount,rightVoteCount)
    }

    fun setPKData(leftVoteCount :Int,rightVoteCount:Int) {
       leftCountText = context.getString(R.string.bjy_base_pk_vote_count,leftVoteCount)
       rightCountText = context.getString(R.string.bjy_base_pk_vote_count,rightVoteCount)
        this.leftVoteCount=leftVoteCount
        this.rightVoteCount=rightVoteCount
        // With no positive votes on either side, the seam falls at mWidth / 2. Otherwise the left
        // share of the width left over after both label areas is taken, floored at textWidth, and
        // then textWidth is added. Example: mWidth 500 and textWidth 90 with votes 3 and 1 give
        // 0.75 * 320 = 240, so the seam is at 330. Votes 0 and 5 give 0, which is raised to 90, so
        // the seam is at 180.
        val splitWidth = if (leftVoteCount <= 0 && rightVoteCount <= 0) {
            mWidth / 2 - textWidth
        } else {
            (((leftVoteCount *1.0f)/(leftVoteCount +rightVoteCount)) * (mWidth- textWidth*2)).toInt().coerceAtLeast(textWidth)
        }
        leftRect.right = (splitWidth+textWidth).toFloat()
        rightRect.left = leftRect.right
        rightRect.right = mWidth.toFloat()

        // Each gradient runs diagonally from its rect's top-left corner to its bottom-right
        // corner, using the bounds taken before the corner extension below.
        leftShader = LinearGradient(leftRect.left,leftRect.top,leftRect.right,leftRect.bottom,
        Color.parseColor("#FFAE38F6"),Color.parseColor("#FF1e5eff"), Shader.TileMode.CLAMP)
        rightShader = LinearGradient(rightRect.left,rightRect.top,rightRect.right,rightRect.bottom,
        Color.parseColor("#FFF7CA63"),Color.parseColor("#FFEA4874"), Shader.TileMode.CLAMP)

        // Copied before the radius is added below. onDraw clips to these bounds, which hides the
        // part of each bar that the extension pushes past the seam.
        leftClipRectF.set(leftRect.left,leftRect.top,leftRect.right,leftRect.bottom)
        rightClipRectF.set(rightRect.left,rightRect.top,rightRect.right,rightRect.bottom)
        //矩形拼接时，左右分别展示圆角，拼接处没有
        leftRect.right += radiusCorner
        rightRect.left -= radiusCorner

        invalidate()
    }

}

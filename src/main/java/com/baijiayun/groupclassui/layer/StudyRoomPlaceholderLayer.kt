/*
 * Draws maxSpeakers placeholder cells in a grid, with rows of getMaxNumPerLine cells and a partial
 * last row centered. maxSpeakers stays 0 until onRoomActive reads it from the room, so earlier
 * measure and layout passes touch no children. Measure and layout both index the first maxSpeakers
 * children, so at least that many must exist.
 */
package com.baijiayun.groupclassui.layer

import android.content.Context
import android.util.AttributeSet

import com.baijiayun.groupclassui.util.LayoutUtils

import kotlin.math.ceil

class StudyRoomPlaceholderLayer : BaseLayerOfProfessionalClass {

    private var maxSpeakers: Int = 0

    constructor(ctx: Context): super(ctx)

    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenWidth = MeasureSpec.getSize(widthMeasureSpec)
        val screenHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(screenWidth, screenHeight)
        // With no seats known yet, only this layer is measured.
        if (maxSpeakers <= 0) return
        val measureChildCount: Int = maxSpeakers
        // One grid slot per child, e.g. width 900 with 3 per line gives 300.
        val childWidth: Int = screenWidth / LayoutUtils.getMaxNumPerLine(maxSpeakers)
        val childHeight: Int = screenHeight / LayoutUtils.getLineCount(maxSpeakers)
        val childWidthMeasureSpec: Int = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec: Int = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        for (i in 0 until measureChildCount) {
            getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until maxSpeakers) {
            val childView = getChildAt(index)
            val childCount = maxSpeakers
            val numPerLine = LayoutUtils.getMaxNumPerLine(childCount)
            val curLine: Int = index / numPerLine
            val childHeight: Int = (measuredHeight / ceil(childCount.toDouble() / numPerLine)).toInt()
            val childWidth = measuredWidth / numPerLine
            val startIndex = curLine * numPerLine
            // The last row is shifted right by half of each missing cell's width, so it sits
            // centered.
            val targetL = (numPerLine - (childCount - startIndex).coerceAtMost(numPerLine)) * childWidth / 2 + (index - startIndex) * childWidth
            // Unlike the gallery in StudyRoomLayer, cells keep their full size and have no 1 px
            // gaps.
            val targetR: Int = targetL + childWidth
            val targetT: Int = curLine * childHeight + t
            childView.layout(
                targetL, targetT, targetR, targetT + childHeight
            )
        }
    }

    override fun onRoomActive() {
        super.onRoomActive()
        // Only stores the count; the next measure and layout passes use it.
        maxSpeakers = router.liveRoom.maxActiveUsers
    }
}

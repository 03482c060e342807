/*
 * Lays out one to four video views in fixed cells that split the view into halves and quarters:
 * one child fills the padded area, two sit side by side, three put the first in the left half with
 * the others stacked on the right, and four form a two-by-two grid. onMeasure takes the sizes from
 * the parent's specs whatever their mode and gives each child an AT_MOST spec for its cell;
 * onLayout then places each child at its cell's bounds, not at its measured size. With no children
 * or more than four, neither method measures or places any child.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoLayer : FrameLayout {
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val paddingStart = paddingStart
        val paddingEnd = paddingEnd
        // Positions are in this view's own coordinates, so sizes come from right - left and bottom
        // - top rather than from the absolute edges.
        when(childCount) {
            1 -> {
                val child = getChildAt(0)
                left.let { l ->
                    right.let { r ->
                        child.layout(paddingStart, paddingTop, r - l - paddingEnd, bottom - top - paddingBottom)
                    }
                }
            }
            2 -> {
                repeat(childCount) {
                    getChildAt(it).apply {
                        // Each half is half the full width, rounded down: a width of 1001 gives
                        // 500.
                        val childWidth = (right - left) / 2
                        // Index 0 starts at the start padding, index 1 one half-width further
                        // along.
                        val childLeft = it % 2 * childWidth + paddingStart
                        layout(childLeft, paddingTop, childLeft + childWidth, bottom - top - paddingBottom)
                    }
                }
            }
            3 -> {
                repeat(childCount) {
                    getChildAt(it).apply {
                        val childWidth = (right - left) / 2
                        val childHeight = (bottom - top) / 2
                        when(it) {
                            0 -> {
                                layout(paddingStart, paddingTop, childWidth + paddingStart,
                                    bottom - top - paddingBottom)
                            }
                            else -> {
                                // 其余子视图都排在右半边
                                val childLeft = childWidth + paddingStart
                                // Indexes 1 and 2 map to rows 0 and 1: with a height of 600, child
                                // 1 gets top 0 and child 2 gets top 300, each 300 tall.
                                val childTop = it / 2 * childHeight + paddingTop
                                layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
                            }
                        }
                    }
                }
            }
            4 -> {
                repeat(childCount) {
                    getChildAt(it).apply {
                        val childWidth = (right - left) / 2
                        val childHeight = (bottom - top) / 2
                        // Column comes from index % 2 and row from index / 2: at 1000 by 600,
                        // child 3 lands at (500, 300, 1000, 600) before padding is added.
                        val childLeft = it % 2 * childWidth + paddingStart
                        val childTop = it / 2 * childHeight + paddingTop
                        layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
                    }
                }
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize= MeasureSpec.getSize(heightMeasureSpec)
        // The measured size is taken straight from the specs regardless of mode, so the layer
        // always claims the full size its parent offers.
        setMeasuredDimension(widthSize, heightSize)
        when(childCount) {
            1 -> {
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
                getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }
            2 -> {
                // Side by side, each child may use at most half the width and the full height.
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.AT_MOST)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize , MeasureSpec.AT_MOST)
                repeat(childCount) {
                    getChildAt(it).measure(childWidthMeasureSpec, childHeightMeasureSpec)
                }
            }
            3 -> {
                // The first child may use the left half at full height and the others a quarter
                // each, matching the cells onLayout assigns.
                val bigChildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.AT_MOST)
                val bigChildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize , MeasureSpec.AT_MOST)
                val smallChildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.AT_MOST)
                val smallChildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize / 2 , MeasureSpec.AT_MOST)
                repeat(childCount) {
                    getChildAt(it).apply {
                        if (it == 0)
                            measure(bigChildWidthMeasureSpec, bigChildHeightMeasureSpec)
                        else
                            measure(smallChildWidthMeasureSpec, smallChildHeightMeasureSpec)
                    }
                }
            }
            4 -> {
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.AT_MOST)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize / 2 , MeasureSpec.AT_MOST)
                repeat(childCount) {
                    getChildAt(it).measure(childWidthMeasureSpec, childHeightMeasureSpec)
                }
            }
        }
    }
}

/*
 * Wraps another Drawable and draws it shifted vertically. It reports a square intrinsic size taken
 * from sizeLength. Alpha and color filter calls are ignored, and the result is always declared
 * translucent.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.baijiayun.bjyutils.kt.dp

class GravityCompoundDrawable : Drawable {
    val drawable: Drawable
    var sizeLength: Int? = null
    var context: Context? = null

    /**
     * Example: a canvas height of 60 and a sizeLength of 30 give an offset of -30 + (15 - 5) +
     * 6.dp. Save and restore keep this shift from affecting later drawing on the same canvas.
     */
    override fun draw(canvas: Canvas) {
        val bannerWidth = canvas.height / 2f
        val drawableWidth = intrinsicHeight / 2f
        canvas.save()
        canvas.translate(0f, -bannerWidth + (drawableWidth - drawableWidth / 3) + 6.dp)
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * sizeLength must be set before any size query, or the !! throws a NullPointerException.
     */
    override fun getIntrinsicHeight(): Int {
        return sizeLength!!
    }

    override fun getIntrinsicWidth(): Int {
        return sizeLength!!
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    constructor(drawable: Drawable) {
        this.drawable = drawable
    }
}

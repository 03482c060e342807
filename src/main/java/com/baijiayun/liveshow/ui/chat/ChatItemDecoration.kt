package com.baijiayun.liveshow.ui.chat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Xfermode
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.dp

class ChatItemDecoration(private val itemHeight: Float, val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private var layerId = 0
    private val paint = Paint()
    private val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val linearGradient = LinearGradient(0f, 0f, 0f, itemHeight, intArrayOf(Color.TRANSPARENT, Color.BLACK), null, Shader.TileMode.CLAMP)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Adds an 8dp gap below every item.
        outRect.bottom = 8.dp
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // onDraw runs before the children, so the items are drawn into this offscreen layer, which
        // onDrawOver then masks.
        layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), paint, Canvas.ALL_SAVE_FLAG)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // DST_IN keeps the layer only where the gradient is opaque. The top itemHeight pixels fade
        // from transparent at y=0 to fully visible at itemHeight.
        paint.xfermode=xfermode
        paint.shader=linearGradient
        canvas.drawRect(0f, 0f, parent.right.toFloat(), itemHeight, paint)
        // Cleared so the shared paint does not carry the mask mode into the next saveLayer.
        paint.xfermode=null
        // Must come after the mask is drawn. Restoring composites the masked layer back onto the
        // canvas.
        canvas.restoreToCount(layerId)
    }
}

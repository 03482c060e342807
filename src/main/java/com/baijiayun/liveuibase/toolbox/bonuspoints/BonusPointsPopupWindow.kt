/*
 * Builds a rounded, bordered bubble showing "+count" that forwards taps to clickListener and opens
 * beside an anchor through BaseAutoArrangePopupWindow. The constructor inflates and styles the
 * content view, hands it to createView, and records its measured size. show() then sets the focus
 * flags and a custom offset before displaying the bubble in direction 1.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

/**
 *  自适应气泡位置的弹窗
 */
@SuppressLint("SetTextI18n")
class BonusPointsPopupWindow(context: Context, val count: Int) : BaseAutoArrangePopupWindow(context) {

    /**
     * Read at click time, so it may be assigned after construction and takes effect on the next
     * tap.
     */
    var clickListener : View.OnClickListener? = null
    var selfWidth = 0
    var selfHeight = 0

    init {
        directionMode = 1

        val self: View = View.inflate(context, R.layout.uibase_layout_bonus_points_popup, null).apply {
            background = DrawableBuilder().cornerRadius(8.dp).strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
                .strokeWidth(1).solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color)).build()
            // For example, a count of 5 shows "+5".
            findViewById<TextView>(R.id.bonus_points_add_tv).text = "+$count"
            setOnClickListener{
                clickListener?.onClick(it)
            }

            DisplayUtils.setRoundCorner(this, 8f.dp) // 给整个 view 设置圆角
        }

        // The sizes are read right after createView, so they hold whatever measurement that call
        // leaves on the view.
        createView(self, false)
        selfWidth = self.measuredWidth
        selfHeight = self.measuredHeight
    }

    override fun initViewDataHashMap() {
    }

    override fun show(anchor: View) {
        // Being both focusable and outside-touchable lets a tap outside the bubble dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // The offset is in dp, so anchor.width (pixels) is divided by the density. For example, a
        // 40 px anchor at density 2 gives -60 + 10 = -50 for x, with y fixed at -10.
        initCustomOffset((-60 + anchor.width * 0.5f / DisplayUtils.getScreenDensity(anchor.context)).toInt(), -10)
        showWithViewOfDirection(anchor, 1)
    }

}

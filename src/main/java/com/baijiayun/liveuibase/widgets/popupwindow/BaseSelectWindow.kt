/*
 * Builds a popup that lists the given strings as a vertical column of text rows and reports taps
 * on a row by its index. The constructor styles a rounded container, fills it with rows and then
 * hands it to createView. Row styling depends on two things: the read-only flag and the selected
 * index. Both show methods make the window focusable and dismissible by outside touch before
 * showing it against the anchor.
 */
package com.baijiayun.liveuibase.widgets.popupwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

internal class BaseSelectWindow(
    context: Context,
    private val source: List<String>,
    private val selectedIndex: Int? = -1,
    private val isShowDiv: Boolean? = false,
    private val isRead: Boolean? = false,
    // items as wide as their text instead of the widest item
    private val widthWrapContent: Boolean = false
) :
    BaseAutoArrangePopupWindow(context) {
    /**
     * This listener is read when a row is clicked, not when the row is built, so it can be set
     * after construction. When it is null, clicks do nothing.
     */
    var itemClickListener: OnItemClickListener? = null
    override fun initViewDataHashMap() {}
    init {
        val parentLL = LinearLayout(context)
        parentLL.orientation = LinearLayout.VERTICAL

        directionMode = 1
        // The read-only flag chooses the window background colour, and the non-read-only case uses
        // the brand container colour. A null flag counts as not read-only.
        parentLL.background = DrawableBuilder()
            // 圆角
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
            .strokeWidth(1)
            .solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    if (isRead == true) R.attr.base_theme_window_bg_color else R.attr.base_theme_brand_container_color
                )
            )
            .build()
        DisplayUtils.setRoundCorner(parentLL,context.resources.getDimension(R.dimen.bjy_base_common_bg_radius))
        // The rows must be added before createView so that the container is complete when it is
        // handed over.
        generateViews(parentLL)

        //初始化视图
        createView(parentLL, false)
    }

    /**
     * This override always shows in direction 1. A call with only an anchor resolves here rather
     * than to the overload below, because Kotlin prefers the candidate that needs no default
     * arguments.
     */
    override fun show(anchor: View?) {
        isFocusable = true
        isOutsideTouchable = true
        showWithViewOfDirection(anchor, 1)
    }

    fun show(anchor: View?, mode: Int = 1) {
        isFocusable = true
        isOutsideTouchable = true
        showWithViewOfDirection(anchor, mode)
    }

    private fun generateViews(parentLL: LinearLayout) {
        source.forEachIndexed { index, s ->
            val children = TextView(context)
            children.id = View.generateViewId()
            if (isRead != true) {
                // With the default -1 or a null value, no index matches, so every row gets the
                // main text colour. For example, with selectedIndex 2, the third row is
                // highlighted.
                if (selectedIndex == null || index != selectedIndex) {

                    children.setTextColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_window_main_text_color
                        )
                    )
                } else {
                    children.setTextColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_live_product_color
                        )
                    )
                }
                // Only interactive rows get a pressed-state highlight. Read-only rows keep their
                // default background and align to the start.
                children.background = StateListDrawableBuilder()
                    .normal(
                        DrawableBuilder().build()
                    )
                    .pressed(
                        DrawableBuilder()
                            .solidColor(ContextCompat.getColor(context, R.color.base_main_color_layer_20))
                            .build()
                    )
                    .build()
                children.gravity = Gravity.CENTER
            } else {
                children.setTextColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_window_assistant_text_color
                    )
                )
                children.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            }
            val dp = 4.dp
            // The padding is 8dp horizontally and 4dp vertically.
            children.setPadding(dp * 2, dp, dp * 2, dp)
            children.text = s
            children.setOnClickListener {
                // The index captured here is the position in source, not the child position in
                // parentLL, because divider views also sit among the children.
                itemClickListener?.onItemClick(it, index)
            }
            parentLL.addView(
                children,
                LinearLayout.LayoutParams(
                    if (widthWrapContent) LinearLayout.LayoutParams.WRAP_CONTENT else LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            // A divider goes only between rows. For three items, dividers follow rows 0 and 1 and
            // none follows the last row. An empty source adds no children.
            if (isShowDiv == true && index < source.size - 1) {
                val view = View(context)
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
                parentLL.addView(
                    view,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1.dp)
                )
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, area: Int)
    }
}

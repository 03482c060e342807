/*
 * Builds a small popup with one themed, rounded-border text entry. Tapping the entry tells the
 * optional listener position 0 and then closes the popup. The entry is measured once during
 * construction, with no size limits, so its natural width is known before any anchor is given.
 * show later turns that width into a horizontal offset before placing the popup against the anchor
 * view.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

class QuestionNewWindow(
        context: Context,
        router: IRouter
) : BaseAutoArrangePopupWindow(context) {
    val router: IRouter = router
    /**
     * Natural pixel width of the single entry. It is captured once in init and read by show to
     * compute the offset.
     */
    private var viewWidth: Int = 0
    /**
     * When null, a tap still dismisses the popup but nothing is reported.
     */
    var itemClickListener: OnItemClickListener? = null

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        directionMode = 1

        content.background = DrawableBuilder()
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
                .strokeWidth(1)
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .build()
        DisplayUtils.setRoundCorner(content, context.resources.getDimension(R.dimen.bjy_base_common_bg_radius))
        val view = addViews(content, context.getString(R.string.bjysc_study_room_question_new_msg))
        view.setOnClickListener {
            itemClickListener?.onItemClick(0)
            dismiss()
        }
        // Both specs are UNSPECIFIED, so measuredWidth is the text width plus the 32 dp of
        // horizontal padding set in addViews, whatever the parent would allow.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        viewWidth = view.measuredWidth
        // The content reaches the base popup only after its entry is added and measured.
        createView(content, false)
    }

    private fun addViews(container: LinearLayout, text: String): View {
        val textView = TextView(context)
        textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // In a vertical LinearLayout only the horizontal part of this gravity affects placement.
        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // Padding is 8 dp vertically and 16 dp horizontally. For example, at density 2 that is 16
        // px top and bottom and 32 px left and right.
        val padding = 8.dp
        textView.setPadding(padding * 2, padding, padding * 2, padding)
        textView.text = text
        container.addView(textView, lp)
        return textView
    }

    override fun initViewDataHashMap() {
    }

    override fun show(view: View?) {
        // shift left by half the item width so the popup is centred on the anchor
        initCustomOffset((-viewWidth / 2 / DisplayUtils.getScreenDensity(context)).toInt(), 0)
        // The offset is in dp. Example: viewWidth 120 px at density 2 gives an x offset of -30 dp.
        showWithViewOfDirection(view, 1)
    }

    /**
     * position is always 0, because this popup has a single entry.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

/*
 * Builds a mode-picker popup listing up to three study-room modes in a fixed order: Tutor, Discuss
 * and SelfStudy. Tutor and Discuss appear only when the view model enables them, while SelfStudy
 * is always shown. Each row is inflated from one layout with an icon and a label, and a divider
 * follows it. The mode active at construction is highlighted with the positive text color on its
 * icon and label and the product color behind it. Tapping a row compares against the mode active
 * at tap time. The listener hears only about a different mode, and the popup always closes.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

class StudyModeWindow(
    context: Context,
    router: IRouter
) : BaseAutoArrangePopupWindow(context) {
    val router: IRouter = router
    /**
     * When null, taps still dismiss the popup but no mode is reported.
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

        // Depending on the two enable flags the popup has one, two or three rows, added in this
        // order.
        if (router.liveRoom.studyRoomVM.enableTutorMode()) {
            val view = addViews(
                content,
                context.getString(R.string.bjysc_study_room_mode_tutor),
                R.drawable.bjysc_ic_mode_tutor
            )
            view.setOnClickListener {
                // The mode is read again at tap time, not taken from construction. Tapping the
                // already active mode therefore only closes the popup.
                if (router.liveRoom.studyRoomVM.getStudyRoomMode() != LPConstants.StudyRoomMode.Tutor) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Tutor)
                }
                dismiss()
            }
            // The highlight is decided once here from the mode at construction. It is not
            // refreshed if the mode changes while the window exists.
            if (router.liveRoom.studyRoomVM.getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor) {
                val color = ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_dialog_positive_text_color
                )
                // The inflated row must contain ivMode and tvMode. If either id is missing,
                // findViewById returns null and this call throws.
                view.findViewById<AppCompatImageView>(R.id.ivMode)
                    .setImageTintList(ColorStateList.valueOf(color))
                view.findViewById<TextView>(R.id.tvMode).setTextColor(color)
                view.setBackgroundColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_live_product_color
                    )
                )
            }
        }
        // This row follows the same click and highlight pattern as the tutor row, keyed to
        // Discuss.
        if (router.liveRoom.studyRoomVM.enableDiscussMode()) {
            val view = addViews(
                content,
                context.getString(R.string.bjysc_study_room_mode_discuss),
                R.drawable.bjysc_ic_mode_discuss
            )
            view.setOnClickListener {
                if (router.liveRoom.studyRoomVM.getStudyRoomMode() != LPConstants.StudyRoomMode.Discuss) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Discuss)
                }
                dismiss()
            }
            if (router.liveRoom.studyRoomVM.getStudyRoomMode() == LPConstants.StudyRoomMode.Discuss) {
                val color = ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_dialog_positive_text_color
                )
                view.findViewById<AppCompatImageView>(R.id.ivMode)
                    .setImageTintList(ColorStateList.valueOf(color))
                view.findViewById<TextView>(R.id.tvMode).setTextColor(color)
                view.setBackgroundColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_live_product_color
                    )
                )
            }
        }
        // The self-study row is added unconditionally, so the popup always has at least this row.
        val view = addViews(content, context.getString(R.string.bjysc_study_room_mode_study), R.drawable.bjysc_ic_mode_study)
        view.setOnClickListener {
            if (router.liveRoom.studyRoomVM.getStudyRoomMode() != LPConstants.StudyRoomMode.SelfStudy) {
                itemClickListener?.onItemClick(LPConstants.StudyRoomMode.SelfStudy)
            }
            dismiss()
        }
        // At most one row is highlighted, since only one mode can equal the current one.
        if (router.liveRoom.studyRoomVM.getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy) {
            val color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
            view.findViewById<AppCompatImageView>(R.id.ivMode).setImageTintList(ColorStateList.valueOf(color))
            view.findViewById<TextView>(R.id.tvMode).setTextColor(color)
            view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
        }

        createView(content, false)
    }

    private fun addViews(
        container: LinearLayout,
        text: String,
        @DrawableRes icon: Int,
        isAddDiv: Boolean = true
    ): View {
        // The row is inflated with a null parent, so the layout root's own layout params are
        // dropped. addView then gives it the vertical LinearLayout's defaults: match-parent width
        // and wrap-content height.
        val view = View.inflate(context, R.layout.bjysc_window_study_mode, null)
        view.findViewById<AppCompatImageView>(R.id.ivMode).setImageResource(icon)
        view.findViewById<TextView>(R.id.tvMode).setText(text)
        container.addView(view)

        if (isAddDiv) {
            val divide = TextView(context)
            divide.setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
            // The divider is 1 dp high, for example 2 px at density 2.
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.dp
            )
            container.addView(divide, lp)
        }
        return view
    }

    override fun initViewDataHashMap() {
    }

    override fun show(view: View?) {
        showWithViewOfDirection(view, 1)
    }

    interface OnItemClickListener {
        /**
         * mode always differs from the mode that was active when the row was tapped.
         */
        fun onItemClick(mode: LPConstants.StudyRoomMode)
    }
}

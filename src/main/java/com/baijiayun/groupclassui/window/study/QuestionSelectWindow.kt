/*
 * Shows a two-entry question popup in a ConstraintLayout. The first entry reports position 0 and
 * the second, stacked beneath it, reports position 1; each closes the popup after notifying the
 * optional listener. The second entry can carry a small dot, which is visible when hasDot is true.
 * Construction also opens two main-thread subscriptions that stay live until onDestroy disposes
 * them. Any tutor answer from the study-room view model closes the popup, and a
 * Question_Record_Open event on the router's DisplayStudyQuestion subject hides the dot.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

class QuestionSelectWindow(
        context: Context,
        router: IRouter,
        hasDot: Boolean
) : BaseAutoArrangePopupWindow(context) {
    val router: IRouter = router
    /**
     * Both subscriptions are opened in init and released only by onDestroy. Their lambdas hold
     * this window and its content view until then.
     */
    private var disposableOfNewMsg: Disposable? = null
    private var disposableOfNewMsgClose: Disposable? = null
    var itemClickListener: OnItemClickListener? = null

    init {
        val content = ConstraintLayout(context)

        directionMode = 1

        content.background = DrawableBuilder()
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
                .strokeWidth(1)
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .build()
        DisplayUtils.setRoundCorner(content, context.resources.getDimension(R.dimen.bjy_base_common_bg_radius))
        // isAddDiv adds a 1 dp divider under this entry. showDot keeps its default of false rather
        // than null, so a hidden dot view is also created for this entry.
        val quickQuestion = addTextView(content, text = context.getString(R.string.bjysc_study_room_quick_question), isAddDiv = true)
        quickQuestion.setOnClickListener {
            itemClickListener?.onItemClick(0)
            dismiss()
        }
        // This entry is constrained below quickQuestion. hasDot sets the initial visibility of its
        // dot, and this call's dot replaces the earlier one in content.tag.
        addTextView(content, quickQuestion, context.getString(R.string.bjysc_study_room_question_record), false, hasDot).setOnClickListener {
            itemClickListener?.onItemClick(1)
            dismiss()
        }

        createView(content, false)
        // Each emitted tutor answer calls dismiss on the main thread.
        disposableOfNewMsg = router.liveRoom.studyRoomVM.observableOfTutorAnswer.observeOn(AndroidSchedulers.mainThread()).subscribe {
            dismiss()
        }
        disposableOfNewMsgClose = router.getSubjectByKey<DisplayStudyQuestion>(EventKey.DisplayStudyQuestion).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // After init the tag holds the record entry's dot. Once hidden here, nothing in this
            // window shows the dot again.
            if (it == DisplayStudyQuestion.Question_Record_Open && content.tag != null) {
                (content.tag as View).visibility = View.GONE
            }
        }
    }

    private fun addTextView(container: ConstraintLayout, topTextView: TextView? = null, text: String, isAddDiv: Boolean = false, showDot: Boolean? = false): TextView {
        val textView = TextView(context)
        // The generated id lets later views constrain to this entry, both for topToBottom and for
        // the dot's top and end anchors.
        textView.id = View.generateViewId()
        textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))

        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The entry spans the parent's full width.
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

        // The first entry is pinned to the parent's top, and later entries chain below the given
        // view.
        if (topTextView == null) {
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            lp.topToBottom = topTextView.id
        }
        val padding = 8.dp
        textView.setPadding(padding * 2, padding, padding * 2, padding)
        textView.text = text
        val pressedBg = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build()
        // The normal state uses a drawable with no solid color, so only the pressed state shows
        // the product color.
        textView.background = StateListDrawableBuilder().normal(DrawableBuilder().build()).pressed(pressedBg).build()
        container.addView(textView, lp)

        if (isAddDiv) {
            val divide = TextView(context)
            divide.setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
            val lp1 = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dp)
            lp1.topToBottom = textView.id
            container.addView(divide, lp1)
        }

        // null adds no dot view at all. false adds the dot hidden and true adds it visible.
        if (showDot != null) {
            val ivDot = ImageView(context)
            ivDot.id = View.generateViewId()
            ivDot.setImageResource(R.drawable.shape_red_exclamation)

            val dotSize = 6.dp
            val lp2 = ConstraintLayout.LayoutParams(dotSize, dotSize)
            lp2.topToTop = textView.id
            lp2.endToEnd = textView.id
            // The end margin is 16 dp - 3 dp = 13 dp and the top margin is 8 dp - 3 dp = 5 dp. The
            // 6 dp dot is therefore centred 16 dp from the end and 8 dp from the top, on the
            // corner of the text's padding box.
            lp2.setMarginEnd(padding * 2 - dotSize / 2)
            lp2.topMargin = 8.dp - dotSize / 2
            // the dot is kept in the container's tag so it can be hidden later
            container.tag = ivDot
            ivDot.visibility = if (showDot == true) View.VISIBLE else View.GONE
            container.addView(ivDot, lp2)
        }
        return textView
    }

    override fun initViewDataHashMap() {
    }

    override fun show(view: View?) {
        showWithViewOfDirection(view, 1)
    }

    /**
     * Call this when the window is no longer needed. Otherwise both subscriptions keep running and
     * keep references to this window.
     */
    fun onDestroy() {
        RxUtils.dispose(disposableOfNewMsg)
        RxUtils.dispose(disposableOfNewMsgClose)
    }

    /**
     * Positions are 0 for the quick-question entry and 1 for the record entry.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

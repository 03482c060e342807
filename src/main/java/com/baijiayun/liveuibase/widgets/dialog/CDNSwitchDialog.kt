/*
 * Shows a fixed-width centred dialog that lists `count` CDN lines as radio buttons and reports the
 * one the user picks. The caller sets `index`, `count` and `itemClickListener` before the view is
 * created, because `onViewCreated` reads them once to build the rows. Each row stores its position
 * in its tag, and the group's change listener reads that tag back to call `onClick`. Any pick, or
 * the close icon, dismisses the dialog. After layout, the scroll area's height is recomputed from
 * the measured row height.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

class CDNSwitchDialog : BaseDialogFragment() {
    /**
     * Position of the row that starts checked. If it is not in 0 until count, no row is
     * preselected.
     */
    var index: Int = 0
    /**
     * Number of rows to build. With 0, no rows are added and the post-layout sizing leaves the
     * scroll area as it is.
     */
    var count: Int = 0
    var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(position: Int)
    }

    /**
     * Needs no arguments: all input comes through the public fields.
     */
    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        // Outside taps do not close the dialog, so it closes only through the close icon, a pick,
        // or the system back action.
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.window?.setBackgroundDrawable(DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismissAllowingStateLoss()
        }
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_view)
        for (i in 0 until count) {
            val radioButton = View.inflate(this.context, R.layout.bjy_item_radio_button, null) as RadioButton
            radioButton.text = getString(R.string.bjy_live_cdn, i + 1, if (i == 0) getString(R.string.bjy_live_cdn_primary) else getString(R.string.bjy_live_cdn_secondary))
            // A generated id lets the group track which row is checked and lets the listener find
            // the row by `checkedId`.
            radioButton.id = View.generateViewId()
            // The tag carries the zero-based position that the change listener passes to
            // `onClick`.
            radioButton.tag = i
            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = 6.dp
            layoutParams.bottomMargin = 6.dp
            layoutParams.marginStart = 16.dp
            layoutParams.marginEnd = 16.dp
            radioGroup.addView(radioButton, layoutParams)
            // The preselected row is checked before the listener is attached below, so opening the
            // dialog does not fire `onClick` or dismiss it.
            if (index == i) {
                radioButton.isChecked = true
            }
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            itemClickListener?.apply {
                val radioButton: RadioButton = group.findViewById(checkedId)
                val tag = radioButton.tag
                if (tag is Int) {
                    onClick(tag)
                }
            }
            // Dismisses after every check change, even when no listener is set.
            dismissAllowingStateLoss()
        }
        // Fit the scroll area to the items, capped at 220dp
        radioGroup.post {
            val radioButtonCount = radioGroup.childCount
            if (radioButtonCount > 0) {
                // Adds the 6dp top and bottom margins to the first row's height. For example, a
                // 40dp row takes 52dp, so 3 rows give 156dp and 5 rows give 260dp, capped to
                // 220dp.
                val radioButtonHeight = radioGroup.getChildAt(0).measuredHeight + 12.dp
                val params = scrollView.layoutParams as ConstraintLayout.LayoutParams
                params.height = (radioButtonHeight * radioButtonCount).coerceAtMost((220.dp))
                scrollView.layoutParams = params

            }
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.apply {
            // Width is fixed at 240dp. Height follows the content, which the scroll-area sizing
            // bounds.
            width = 240.dp
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_layout_cdn_switch_dialog

    override fun hasWindowAnim(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Shows a rounded bubble holding a lottery command text and a separate countdown area, both set by
 * the caller. Clicking the bubble hands the text it currently shows to a click callback, if one is
 * set. The layout is inflated into this FrameLayout and bound once in init, so every setter below
 * relies on that binding.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLotteryCommandBubbleContainerBinding

import androidx.core.content.ContextCompat

class LotteryCommandBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs) {
    private lateinit var binding: BjyBaseLotteryCommandBubbleContainerBinding
    private var bubbleClickListener: ((command: String)->Unit)? = null
    init {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.bjy_base_lottery_command_bubble_container, this)
        // The layout is inflated as a child of this view, so the binding is made from the child
        // found by root_container, not from this view.
        binding = BjyBaseLotteryCommandBubbleContainerBinding.bind(this.findViewById(R.id.root_container))
        binding.commandBubbleContainer.setOnClickListener {
            // Sends whatever text the bubble shows at the time of the click, so a later
            // setCommandText changes what a click delivers.
            bubbleClickListener?.invoke(binding.commandTv.text.toString())
        }
        // The fill color comes from the theme's brand container attribute, with the common corner
        // radius and a 1 px stroke.
        binding.commandBubbleContainer.background =
            DrawableBuilder()
                .solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_brand_container_color
                    )
                )
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(1).strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                .build()
    }

    fun setCommandText(text: String) {
        binding.commandTv.text = text
    }

    fun setCountdownText(text: String) {
        binding.commandCountdownTv.text = text
    }

    fun setBubbleClickListener(bubbleClickListener: ((command: String)->Unit)?) {
        this.bubbleClickListener = bubbleClickListener
    }

    fun setBubbleContainerVisible(visible: Boolean) {
        // Hiding uses GONE, so the hidden bubble takes no space in the layout.
        binding.commandBubbleContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCountdownContainerVisible(visible: Boolean) {
        binding.commandCountdownContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

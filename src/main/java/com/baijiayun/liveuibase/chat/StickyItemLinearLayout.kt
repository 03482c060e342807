/*
 * Fills one pinned-message row from a message model, and setMessage can be called again on the
 * same view to rebind it, since each call overwrites the texts, visibilities and click listeners.
 * The listener supplies the styled text for reward and ordinary messages and receives both kinds
 * of tap, so the view keeps no state beyond its binding.
 */
package com.baijiayun.liveuibase.chat

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.databinding.BjyChatStickItemLayoutBinding
import com.bumptech.glide.Glide

/**
 * One pinned message of the chat panel (bjy_chat_stick_item_layout): its sender, its text (with
 * expressions, or the reward line) or picture, its place among the pinned ones, and the cancel
 * button for those who may unpin. The listener renders the text and takes the taps.
 */
class StickyItemLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface StickyItemListener {
        fun onContentClick()
        fun onGetMixText(src: CharSequence, textView: TextView): SpannableStringBuilder
        fun onGetRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder
        fun onCancelSticky()
    }

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this LinearLayout
     * as soon as the view is constructed.
     */
    private val binding = BjyChatStickItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setMessage(message: IMessageModel, index: Int, total: Int, canCancel: Boolean, listener: StickyItemListener) {
        binding.fragmentChatStickyUser.text = message.from?.name
        // The counter is one-based: index 0 with total 3 shows "1/3", and with a single pinned
        // message the counter is hidden.
        binding.fragmentChatStickyCount.text = "${index + 1}/$total"
        binding.fragmentChatStickyCount.visibility = if (total > 1) View.VISIBLE else View.GONE
        val isImage = message.messageType == LPConstants.MessageType.Image
        binding.fragmentChatStickyImage.visibility = if (isImage) View.VISIBLE else View.GONE
        // The image and the text area exclude each other: an image message hides the content text,
        // and every other type hides the picture.
        binding.fragmentChatStickyContent.visibility = if (isImage) View.GONE else View.VISIBLE
        when (message.messageType) {
            LPConstants.MessageType.Image -> Glide.with(context).load(message.url).into(binding.fragmentChatStickyImage)
            // Reward messages get their text from the listener rather than from message.content;
            // every other non-image type passes its content, with null treated as an empty string.
            LPConstants.MessageType.Reward -> binding.fragmentChatStickyContent.text =
                listener.onGetRewardText(message, binding.fragmentChatStickyContent)
            else -> binding.fragmentChatStickyContent.text =
                listener.onGetMixText(message.content ?: "", binding.fragmentChatStickyContent)
        }
        binding.fragmentChatCancelSticky.visibility = if (canCancel) View.VISIBLE else View.GONE
        // The cancel listener is set even when the button is hidden, so a rebind only has to
        // change the visibility.
        binding.fragmentChatCancelSticky.setOnClickListener { listener.onCancelSticky() }
        // Taps anywhere else on the row go to onContentClick; each call replaces the previous
        // listener rather than adding one.
        setOnClickListener { listener.onContentClick() }
    }
}

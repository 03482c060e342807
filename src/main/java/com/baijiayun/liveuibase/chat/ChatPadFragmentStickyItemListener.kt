/*
 * Listener tied to one sticky item, given by its index and message. It sends mixed-text and
 * reward-text rendering to the fragment's message adapter, and sends unpinning of that message to
 * the chat view model.
 */
package com.baijiayun.liveuibase.chat

import android.text.SpannableStringBuilder
import android.widget.TextView

import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.imodels.IMessageModel

class ChatPadFragmentStickyItemListener constructor(private val index: Int,
                                                             private val fragment: ChatPadFragment, private val messageModel: LPMessageModel) : StickyItemLinearLayout.StickyItemListener {
    override fun onContentClick() {
        // Only the item at index 0 reacts to a content click, and only while the fragment is not
        // in detail mode; it then calls setChatStickyState(true).
        if (index == 0 && !fragment.isDetail) {
            fragment.setChatStickyState(true)
        }
    }

    override fun onGetMixText(src: CharSequence, textView: TextView): SpannableStringBuilder {
        return fragment.messageAdapter.getMixText(src.toString(), textView)
    }

    override fun onGetRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        return fragment.messageAdapter.getRewardText(message, textView)
    }

    override fun onCancelSticky() {
        fragment.chatViewModel.cancelSticky(messageModel)
    }

}

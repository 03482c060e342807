/*
 * Callback that shows the someone-at-you container when it gets a message model and hides it with
 * GONE when the model is null.
 */
package com.baijiayun.liveuibase.chat

import android.view.View

import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding

internal class ChatPadFragmentInitAtUserObserver constructor(private val binding: FragmentPadChatListBinding) : Function1<IMessageModel?, Unit> {
    override fun invoke(model: IMessageModel?) {
        binding.bjyBaseSomeoneAtYouContainer.visibility = if (model == null) View.GONE else View.VISIBLE
    }
}

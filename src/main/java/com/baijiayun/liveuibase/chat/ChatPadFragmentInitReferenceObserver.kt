/*
 * Renders the pending reference pair of a model and its rendered text. A null model, or a null
 * pair, hides the reference bar and works out again whether the private-chat start control is
 * enabled. A present model shows the sender name and content and turns that control off.
 */
package com.baijiayun.liveuibase.chat

import android.text.SpannableStringBuilder
import android.view.View

import com.baijiayun.livecore.models.LPMessageReferenceModel
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutMessageReferenceBinding

internal class ChatPadFragmentInitReferenceObserver constructor(private val binding: BjyBaseLayoutMessageReferenceBinding,
                                                               private val fragment: ChatPadFragment) : Function1<Pair<LPMessageReferenceModel?, SpannableStringBuilder?>?, Unit> {
    override fun invoke(pair: Pair<LPMessageReferenceModel?, SpannableStringBuilder?>?) {
        val referenceModel = pair?.first
        if (referenceModel == null) {
            binding.root.visibility = View.GONE
            // If self is forbidden the control is disabled. Otherwise, when the whole room is
            // forbidden from chatting, canWhisperTeacherInForbidAllMode decides. In every other
            // case it is enabled.
            fragment.binding.chatPrivateStart.isEnabled = if (fragment.chatViewModel.isSelfForbidden()) false else {
                if (fragment.routerViewModel.liveRoom.chatVM.isChatForbidden()) {
                    fragment.chatViewModel.canWhisperTeacherInForbidAllMode()
                } else true
            }
        } else {
            binding.root.visibility = View.VISIBLE
            // A missing sender or content falls back to an empty string, so text left from an
            // earlier reference is always overwritten.
            binding.nameTv.text = referenceModel.from?.name ?: ""
            binding.contentTv.text = pair?.second ?: ""
            fragment.binding.chatPrivateStart.isEnabled = false
        }
    }
}

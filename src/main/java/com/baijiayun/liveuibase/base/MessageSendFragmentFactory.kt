/*
 * Returns a new MessageSendFragment from its newInstance method on every invocation.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment

internal object MessageSendFragmentFactory : () -> MessageSendFragment {
    override fun invoke(): MessageSendFragment {
        return MessageSendFragment.newInstance()
    }
}

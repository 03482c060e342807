/*
 * No-argument callback that sets the router's action2Discussion value to true each time it is
 * invoked.
 */
package com.baijiayun.liveuibase.chat

internal class ChatPadFragmentFloatingAdapterAction constructor(private val fragment: ChatPadFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.routerViewModel.action2Discussion.setValue(true)
    }
}

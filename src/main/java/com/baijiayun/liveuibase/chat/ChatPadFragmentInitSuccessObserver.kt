/*
 * Callback that pairs a reference model with the fragment's rendered content for it and publishes
 * the pair to the router's referenceModel value for its observers.
 */
package com.baijiayun.liveuibase.chat

import com.baijiayun.livecore.models.LPMessageReferenceModel

internal class ChatPadFragmentInitSuccessObserver constructor(private val viewModel: ChatViewModel,
                                                             private val fragment: ChatPadFragment) : Function1<LPMessageReferenceModel, Unit> {
    override fun invoke(model: LPMessageReferenceModel) {
        viewModel.routerViewModel.referenceModel.setValue(model to fragment.getReferenceContent(model))
    }
}

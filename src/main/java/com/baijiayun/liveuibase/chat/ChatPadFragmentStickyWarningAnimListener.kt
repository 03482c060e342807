/*
 * Animator listener that runs the adapter's default end handling and then hides the
 * fragmentChatStickyOutOf3 view with GONE once the animation ends.
 */
package com.baijiayun.liveuibase.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding

class ChatPadFragmentStickyWarningAnimListener constructor(private val binding: FragmentPadChatListBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.fragmentChatStickyOutOf3.visibility = View.GONE
    }
}

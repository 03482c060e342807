package com.baijiayun.liveuibase.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.databinding.FragmentPadErrorBinding

/**
 * The room's error page: the error's title and text, with leaving and trying again.
 */
class ErrorPadFragment : Fragment() {

    var model: ErrorFragmentModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPadErrorBinding.inflate(inflater, container, false)
        binding.errorModel = model
        binding.errorFragment = this
        return binding.root
    }

    /** Leaves the room. */
    fun onBack() {
        (activity as? LiveRoomActivity)?.exitRoom() ?: activity?.finish()
    }

    /** Enters the room again. */
    fun retry() {
        activity?.recreate()
    }
}

package com.baijiayun.live.ui.speakpanel

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.FragmentPadSpeakersBinding
import com.baijiayun.liveuibase.panel.BaseSpeakFragment

class SpeakFragment : BaseSpeakFragment() {
    companion object {
        fun newInstance() = SpeakFragment()
    }

    /**
     * Holds the view binding only between init and onDestroyView, so the fragment keeps no view
     * references once its view is gone.
     */
    private var _binding: FragmentPadSpeakersBinding? = null

    override fun getLayoutId() = R.layout.fragment_pad_speakers

    override val speakContainer: ViewGroup
        get() = binding.fragmentSpeakersContainer

    // 16:9 width for the configured speaker video height
    override val speakLayoutParams: LinearLayout.LayoutParams by lazy {
        val height = resources.getDimensionPixelSize(R.dimen.speak_video_height)
        // For a height of 180 px, the width is 180 × 1.7777778 = 320 px after truncation by toInt.
        LinearLayout.LayoutParams((height * 1.7777778f).toInt(), height)
    }

    override fun init(view: View) {
        super.init(view)
        // speakContainer reads through this binding, so it only works once this line has run.
        _binding = FragmentPadSpeakersBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only after super.onDestroyView, so the base class can still reach speakContainer
        // while it tears down.
        _binding = null
    }

    /**
     * Throws NullPointerException if read before init or after onDestroyView.
     */
    private val binding
        get() = _binding!!
}

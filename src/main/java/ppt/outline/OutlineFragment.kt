/*
 * Lists a TripartiteScreen's entries through an OutlineAdapter and links them to a
 * TripartiteViewModel that is shared at activity scope. The view model's screen data fills the
 * adapter, and its playing time moves the highlighted row. A tapped row's time goes back to
 * seekTo. The ARG_IS_OUTLINE argument chooses between a text-only list and a list with page
 * images.
 */
package ppt.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.PptOutlineBinding
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.syvonia.videoplayer.ui.R
import com.syvonia.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import playback.tripartite.TripartiteViewModel

internal class OutlineFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding : PptOutlineBinding? = null
    private var adapter: OutlineAdapter? = null
    /**
     * The view model is scoped to the activity, so every fragment of that activity gets the same
     * instance; OutlineViewModelInit creates it the first time.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity!!, BaseViewModelFactory(OutlineViewModelInit)).get(
            TripartiteViewModel::class.java
        )
    }

    companion object {
        const val ARG_IS_OUTLINE = "is_outline"
        /**
         * The flag is stored in the arguments, so it comes back when the system recreates the
         * fragment.
         */
        fun newInstance(isOutline: Boolean): OutlineFragment {
            val args = Bundle().apply {
                putBoolean(ARG_IS_OUTLINE, isOutline)
            }
            return OutlineFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.kqzj_pb_fragment_ppt_outline, container, false)
        binding = PptOutlineBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the flag is false, so the list shows page images.
        val isOutline = arguments?.getBoolean(ARG_IS_OUTLINE, false) ?: false
        // Page thumbnails are shown only when this is not the outline tab
        adapter = OutlineAdapter(!isOutline)
        // A tapped row seeks playback to that entry's time.
        adapter!!.setOnItemSelectedListener {
            viewModel.seekTo(it)
        }
        requireBinding().recyclerView.layoutManager = LinearLayoutWrapManager(view.context)
        requireBinding().recyclerView.addItemDecoration(OutlineItemDecoration(12.dp))
        requireBinding().recyclerView.adapter = adapter

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Null values are ignored.
        viewModel.getTripartiteScreenLive().observe(viewLifecycleOwner) { tripartiteScreen ->
            if(tripartiteScreen != null) {
                adapter?.setScreen(tripartiteScreen)
            }
        }
        // Playing-time updates only move the highlight, because updateSelection does not call the
        // seek listener.
        viewModel.getPlayingTimeLive().observe(viewLifecycleOwner) { time ->
            if(time != null) {
                adapter?.updateSelection(time)
            }
        }

    }

    /**
     * Throws if called outside the view's lifetime.
     */
    private fun requireBinding(): PptOutlineBinding = binding!!

}

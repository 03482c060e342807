/*
 * Shows two tabs over a view pager, and each tab is an OutlineFragment. The first tab holds the
 * text outline and the second holds the page-image preview. Tab titles come from string resources.
 * The tab layout is coloured and linked to the pager, so swiping and tapping tabs stay in step.
 * Pages are created through childFragmentManager, so they belong to this fragment.
 */
package ppt.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.binding.PptTripleBinding
import com.syvonia.videoplayer.ui.R

internal class TripartiteFragment : Fragment() {
    private var binding : PptTripleBinding? = null
    companion object {
        /**
         * The arguments bundle is left empty.
         */
        fun newInstance(): TripartiteFragment {
            val args = Bundle().apply {

            }
            return TripartiteFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.kqzj_pb_fragment_ppt_triple, container, false)
        binding = PptTripleBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置adapter
        requireBinding().viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Position 0 is the outline page, with text only; every other position is the
                // preview page, with images.
                return if (position == 0) {
                    OutlineFragment.newInstance(true)
                } else {
                    OutlineFragment.newInstance(false)
                }
            }

            override fun getCount(): Int {
                // This count must match the two cases handled in getItem and getPageTitle.
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return if (position == 0) {
                    getString(R.string.bjy_player_video_ppt_outline)
                } else {
                    getString(R.string.bjy_player_video_ppt_preview)
                }
            }
        }
        // The first colour is used for unselected tabs and the second for the selected tab.
        requireBinding().tabLayout.setTabTextColors(
            androidx.core.content.ContextCompat.getColor(view.context, R.color.pb_main_color),
            androidx.core.content.ContextCompat.getColor(view.context, R.color.pb_product_color)
        )
        requireBinding().tabLayout.setSelectedTabIndicatorColor(
            androidx.core.content.ContextCompat.getColor(view.context, R.color.pb_product_color)
        )
        // 关联tabLayout和viewpager
        requireBinding().tabLayout.setupWithViewPager(requireBinding().viewPager)
    }

    /**
     * Throws if called outside the view's lifetime.
     */
    private fun requireBinding(): PptTripleBinding = binding!!

}

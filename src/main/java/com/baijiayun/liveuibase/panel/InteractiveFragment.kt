/*
 * Builds a two-tab panel. A ViewPager shows ChatPadFragment on the first page and
 * OnlineUserListFragment on the second, and setupWithViewPager builds the tabs from the adapter's
 * titles. The nested list fragment copies the room's online users into a local list and shows it
 * under one expandable group whose header shows the count. It asks the room for more users when it
 * loads and on every header tap. Both fragments drop their view binding in onDestroyView, and the
 * list fragment also clears its subscriptions there.
 */
package com.baijiayun.liveuibase.panel

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.databinding.FragmentPadInteractiveBinding
import com.baijiayun.liveuibase.databinding.FragmentPadUserListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Interaction panel of the large-class room: tabs for the chat and for the online users.
 */
class InteractiveFragment : BasePadFragment() {

    companion object {
        fun newInstance(): InteractiveFragment {
            val fragment = InteractiveFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Set in init and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: FragmentPadInteractiveBinding? = null
    private val binding get() = _binding!!

    override fun getLayoutId() = R.layout.fragment_pad_interactive

    override fun init(view: View) {
        super.init(view)
        _binding = FragmentPadInteractiveBinding.bind(view)
        val titles = arrayOf(getString(R.string.live_ui_interactive_chat), getString(R.string.live_ui_interactive_users))
        // With this behaviour, only the page on screen is resumed and the other page is held at
        // STARTED. Using childFragmentManager ties both pages to this fragment.
        binding.userChatViewpager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size

            // Every position other than 0 maps to the user list; with a count of 2, that is only
            // position 1.
            override fun getItem(position: Int): Fragment =
                if (position == 0) ChatPadFragment() else OnlineUserListFragment()

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        binding.userChatTablayout.setupWithViewPager(binding.userChatViewpager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here so that destroyed
        // views are not kept.
        _binding = null
    }

    /**
     * The online users of the room in one group whose title holds their count; the list grows
     * with each user-list change the room reports.
     */
    class OnlineUserListFragment : BasePadFragment() {
        /**
         * Cleared rather than disposed in onDestroyView, so the same composite can take new
         * subscriptions when the view is created again and init runs once more.
         */
        private val disposables = CompositeDisposable()
        /**
         * The single source for the adapter: the seed below adds to it, and each emission replaces
         * its contents.
         */
        private val users = ArrayList<IUserModel>()
        private var _binding: FragmentPadUserListBinding? = null

        override fun getLayoutId() = R.layout.fragment_pad_user_list

        override fun init(view: View) {
            super.init(view)
            val binding = FragmentPadUserListBinding.bind(view)
            _binding = binding
            val adapter = UserAdapter()
            binding.elvOnlineGroup.setAdapter(adapter)
            // There is only one group, and it is opened from the start.
            binding.elvOnlineGroup.expandGroup(0)
            val onlineUserVM = routerViewModel.liveRoom.onlineUserVM
            // The first fill comes from the current onlineUserList. The subscription clears the
            // list before it adds, so users from the seed and users from an emission are never
            // both kept.
            users.addAll(onlineUserVM.onlineUserList)
            adapter.notifyDataSetChanged()
            disposables.add(onlineUserVM.observableOfOnlineUser
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    users.clear()
                    users.addAll(it)
                    adapter.notifyDataSetChanged()
                })
            // the first page: the room sends users only when asked (an empty page lists the viewer)
            onlineUserVM.loadMoreUser()
            // Returning true consumes the click, so tapping the header never collapses the group;
            // it only asks for more users.
            binding.elvOnlineGroup.setOnGroupClickListener { _, _, _, _ ->
                onlineUserVM.loadMoreUser()
                true
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Ends the subscription, so emissions stop touching the adapter of a destroyed view.
            disposables.clear()
            _binding = null
        }

        private inner class UserAdapter : BaseExpandableListAdapter() {
            /**
             * One group, whose children are the users in list order.
             */
            override fun getGroupCount() = 1
            override fun getChildrenCount(groupPosition: Int) = users.size
            override fun getGroup(groupPosition: Int): Any = users
            override fun getChild(groupPosition: Int, childPosition: Int): Any = users[childPosition]
            override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
            override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
            /**
             * The ids are positions, which shift whenever the list is replaced, so they cannot be
             * stable.
             */
            override fun hasStableIds() = false
            override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

            override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
                // Header rows and user rows are both plain TextViews, so any TextView passed back
                // for reuse is reused; otherwise a new row is made.
                val textView = convertView as? TextView ?: newRow(parent)
                textView.text = getString(R.string.live_ui_interactive_users_count, users.size)
                return textView
            }

            override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
                val textView = convertView as? TextView ?: newRow(parent)
                val user = users[childPosition]
                // The row that matches the current user's id shows the name in the "me" string
                // instead of the bare name.
                textView.text = if (user.userId == routerViewModel.liveRoom.currentUser?.userId)
                    getString(R.string.live_ui_interactive_user_me, user.name) else user.name
                return textView
            }

            /**
             * The padding uses the dp extension, so 12 and 8 are in dp and are converted to
             * pixels.
             */
            private fun newRow(parent: ViewGroup): TextView =
                TextView(parent.context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(12.dp, 8.dp, 12.dp, 8.dp)
                }
        }
    }
}

/*
 * Bottom dialog that lists room users so one can be picked for an at-mention. A ChatUsersPresenter
 * drives the list. The dialog hands it the activity's router, asks for the first page and
 * subscribes, and the presenter calls back through notifyDataChanged to refresh the adapter.
 * Scrolling near the end asks for more pages, and the search action filters by name. Tapping a
 * user publishes that user to the router's chooseAtUser value and closes the dialog. The window
 * height depends on the router's isLiveEE flag.
 */
package com.baijiayun.liveuibase.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.chat.privatechat.ChatUserAdapter
import com.baijiayun.liveuibase.chat.privatechat.ChatUsersContract
import com.baijiayun.liveuibase.chat.privatechat.ChatUsersPresenter
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentChooseAtuserBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

class ChooseAtUserDialog : BaseDialogFragment(), ChatUsersContract.View {


    private val presenter by lazy {
        ChatUsersPresenter(this, true)
    }
    private val binding by lazy {
        // The binding is read lazily from contentView, so its first use must come after the base
        // class has created the view, as it does in onViewCreated.
        BjyBaseFragmentChooseAtuserBinding.bind(contentView)
    }
    private val adapter by lazy {
        ChatUserAdapter(context, presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a LiveRoomBaseActivity. A different host fails the cast, and a detached
        // fragment fails the null assertion.
        val activity = (activity as LiveRoomBaseActivity?)!!
        val router = activity.routerListener
        // Only in isLiveEE mode does the dialog show its own title row with a close button.
        if (router.isLiveEE) {
            binding.titleContainer.visibility = View.VISIBLE
            binding.dialogTitleTv.setText(R.string.bjy_base_choose_you_want_at)
            binding.dialogCloseContainer.setOnClickListener { dismissAllowingStateLoss() }
        }
        hideTitleBar()
        // The router is handed to the presenter before loading and subscribing. setWindowParams
        // later reads it back through presenter.router.
        presenter.setRouter(router)
        presenter.loadMore()
        setPresenter(presenter)
        presenter.subscribe()
        // Picking a user publishes that user and closes the dialog with dismissAllowingStateLoss,
        // so no exception is thrown if the state has already been saved.
        adapter.setItemClickListener { _, user, _ ->
            router.chooseAtUser.setValue(user)
            dismissAllowingStateLoss()

        }
        binding.recyclerView.layoutManager = LinearLayoutWrapManager(getActivity())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).getItemCount()
                lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // This is the paging check, and it runs only when the scroll state changes. For
                // example, with 20 items and the last visible position at 15, 20 <= 15 + 5 holds,
                // so another page is loaded. The isLoading flag stops requests from overlapping.
                if (!presenter.isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    presenter.loadMore()
                }
            }
        })

        // The search box background is built in code from the layer-10 color and the shared corner
        // radius.
        binding.userSearchContainer.background = DrawableBuilder().solidColor(ContextCompat.getColor(view.context,R.color.base_main_color_layer_10))
            .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .build()
        binding.closeIv.setOnClickListener {
            // Clearing the field also hides this button, through the text watcher below.
            binding.userSearchEt.setText("")
        }
        binding.userSearchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Filtering happens only on the IME search action; typing alone never starts a
                // search.
                presenter.searchByName(binding.userSearchEt.text.toString())
                val imm = getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // 隐藏软键盘
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(binding.userSearchEt.windowToken, 0)
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }
        binding.userSearchEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds text.
                binding.closeIv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * These values are written by the scroll listener on each scroll-state change.
     */
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * How many positions from the end of the list start the next page load.
     */
    private val visibleThreshold = 5

    /**
     * The presenter calls this after the user list changes, and the whole list is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // In isLiveEE mode the height is the screen height minus the bjy_base_ee_main_video_height
        // dimension. For example, a 2000 px screen and a 600 px dimension give 1400 px. Otherwise
        // the height is a fixed 228 dp. The dialog always spans the full width and is anchored to
        // the bottom.
        if (presenter.router.isLiveEE) {
            windowParams.height = DisplayUtils.getScreenHeightPixels(context!!) - context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_ee_main_video_height)
        } else {
            windowParams.height = 228.dp
        }
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYBaseSendMsgDialogAnim
    }

    override fun setPresenter(presenter: ChatUsersContract.Presenter?) {
        super.setBasePresenter(presenter)
    }

    /**
     * Nothing is read from arguments; all setup happens in onViewCreated.
     */
    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {}

    override fun getLayoutId() = R.layout.bjy_base_fragment_choose_atuser

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The private-chat callbacks from the contract have no effect in this dialog.
     */
    override fun privateChatUserChanged(statusCode: Boolean) {

    }

    override fun showPrivateChatLabel(label: String?) {

    }


}

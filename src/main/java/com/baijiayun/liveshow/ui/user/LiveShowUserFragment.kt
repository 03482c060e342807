/*
 * Shows the live room's online users in a bottom dialog that is two thirds of the screen tall, and
 * loads more users when the list is scrolled to its end. Both view models are scoped to the host
 * activity: OnlineUserViewModel gives the user count and the user at each position, and its two
 * LiveData streams trigger a full adapter refresh. The fragment's isLoading flag is shared with
 * the adapter. Scrolling to the last row sets the flag, calls loadMore and adds a spinner footer
 * row, and the next emission from either stream clears the flag and removes the footer. Each user
 * row shows a role badge, a speaking indicator and a device icon.
 */
package com.baijiayun.liveshow.ui.user

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadUserListBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowLayoutItemUserBinding
import com.baijiayun.liveuibase.user.OnlineUserViewModel
import com.baijiayun.liveuibase.utils.ColorUtil
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class LiveShowUserFragment : BaseDialogFragment2<BjyShowFragmentPadUserListBinding>() {

    /**
     * Created on first use; activity!! throws if the fragment is not attached yet. Because it is
     * activity-scoped, other code using the same activity's provider gets the same instance.
     */
    internal val routerViewModel by lazy {
        ViewModelProvider(activity!!, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }

    internal val onlineUserViewModel by lazy {
        // The factory reads routerViewModel.liveRoom, so creating this also creates the router
        // view model.
        ViewModelProvider(activity!!, BaseViewModelFactory { OnlineUserViewModel(routerViewModel.liveRoom) }).get(OnlineUserViewModel::class.java)
    }

    /**
     * The adapter's init block reads binding.recyclerView, so it must first be used after the
     * binding exists, which happens in onViewCreated.
     */
    private val onlineUserAdapter by lazy { OnlineUserAdapter() }

    /**
     * While true, the adapter reports one extra footer row and the scroll listener does not
     * request another page.
     */
    var isLoading = false

    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams()?.apply {
            windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            dimAmount = 0f
            width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is two thirds of the screen, for example 0.667 × 1920 px = 1280.64,
            // truncated to 1280 px. This reads binding.root, so the binding must already exist.
            height = (0.667f * DisplayUtils.getScreenHeightPixels(binding.root.context)).toInt()
            gravity = Gravity.BOTTOM
        }
    }


    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BjyShowFragmentPadUserListBinding {
        return BjyShowFragmentPadUserListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers clear the loading flag and redraw every row, which also drops the footer.
        // They are tied to the fragment's lifecycle.
        onlineUserViewModel.onlineUserList.observe(this, {
            isLoading = false
            onlineUserAdapter.notifyDataSetChanged()
        })
        onlineUserViewModel.notifyUserList.observe(this, {
            isLoading = false
            onlineUserAdapter.notifyDataSetChanged()
        })
        with(binding) {
            // The scroll listener casts the layout manager to LinearLayoutWrapManager, so any
            // other layout manager type makes scrolling throw.
            recyclerView.layoutManager = LinearLayoutWrapManager(context)
            // This first access creates the adapter, which attaches the load-more scroll listener.
            recyclerView.adapter = onlineUserAdapter
            closeIv.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // The safe call skips this when there is no dialog or window. The background uses the
        // theme's window color and rounds only the top corners by 16dp, to suit a sheet anchored
        // at the bottom.
        with(dialog?.window) {
            this?.setBackgroundDrawable(
                DrawableBuilder().rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this@LiveShowUserFragment.context, com.baijiayun.liveuibase.R.attr.base_theme_window_bg_color))
                    .topLeftRadius(16.dp)
                    .topRightRadius(16.dp)
                    .build()
            )
        }
    }

    companion object {
        /**
         * Row types for a user row and for the loading footer.
         */
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_LOADING = 1

        fun newInstance(): LiveShowUserFragment {
            return LiveShowUserFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Keeps the data binding for the user model and avatar, plus three views looked up by id for
     * the badge, speaking state and device icon.
     */
    class OnlineUserViewHolder(val dataBinding: BjyShowLayoutItemUserBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val roleTextView: TextView = itemView.findViewById(R.id.user_role_tv)
        val speakStateTextView: TextView = itemView.findViewById(R.id.speak_state_tv)
        val deviceTypeIv: ImageView = itemView.findViewById(R.id.end_type_iv)

    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.item_online_user_progress)
    }

    /**
     * This is an inner class so it can read the fragment's isLoading flag, view models, context
     * and getString.
     */
    inner class OnlineUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var onItemClickListener: OnItemClickListener? = null
        var totalItemCount = 0
        var lastVisibleItem = 0

        init {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 向下滑到最后一项时加载更多
                    if (dy > 0) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutWrapManager
                        totalItemCount = layoutManager.itemCount
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        // itemCount has no footer here, so it equals the user count. With 20 users
                        // and row 19 visible, this requests a page; the refresh then makes
                        // itemCount 21 and shows the footer at index 20.
                        if (!isLoading && lastVisibleItem == itemCount - 1) {
                            isLoading = true
                            onlineUserViewModel.loadMore()
                            notifyDataSetChanged()
                        }
                    }
                }
            })
        }

        /**
         * When the view model returns null for a position, a placeholder with userId and number
         * "0" is returned, so binding never gets a null user.
         */
        private fun getUser(position: Int): IUserModel {
            var userModel = onlineUserViewModel.getUser(position)
            if (userModel == null) {
                val model = LPUserModel()
                userModel = model
                model.userId = "0"
                model.number = "0"
            }
            return userModel
        }

        override fun getItemCount(): Int {
            // While loading, one extra row is counted. For example, a count of 20 gives 21, and
            // index 20 is the footer.
            return if (isLoading) {
                onlineUserViewModel.count + 1
            } else {
                onlineUserViewModel.count
            }
        }

        override fun getItemId(pos: Int): Long {
            // The footer gets -1. A user row's id comes from the hash of the user's number.
            return if (isLoading && pos == itemCount - 1) {
                -1 // footerView(-1 no found)
            } else {
                getUser(pos).number.hashCode().toLong()
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The same test as getItemId, so the footer is only ever the last position and only
            // while loading.
            return if (isLoading && position == itemCount - 1) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_USER
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_LOADING) {
                val itemView: View = LayoutInflater.from(context).inflate(R.layout.bjy_item_online_user_loadmore, parent, false)
                LoadingViewHolder(itemView)
            } else {
                val binding = DataBindingUtil.inflate<BjyShowLayoutItemUserBinding>(LayoutInflater.from(context), R.layout.bjy_show_layout_item_user, parent, false)
                OnlineUserViewHolder(binding, binding.root)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is LoadingViewHolder) {
                // The footer shows an indeterminate spinner.
                holder.progressBar.isIndeterminate = true
            } else if (holder is OnlineUserViewHolder) {
                // The click reports the position this row was bound at. Nothing happens until
                // setOnItemClickListener has been called.
                holder.itemView.setOnClickListener { v -> onItemClickListener?.onItemClick(holder.itemView, position) }
                val dataBinding = holder.dataBinding
                val iUserModel = getUser(position)
                dataBinding.user = iUserModel
                // Resets the avatar background to white, because holders are recycled. Only the
                // assistant branch below replaces it.
                dataBinding.userAvatarIv.setCircleBackgroundColor(Color.WHITE)
                // For the current user, speaking means the local recorder is publishing. For
                // anyone else, it is the online user view model's active-user check.
                if (routerViewModel.liveRoom.currentUser.userId == iUserModel.userId) {
                    holder.speakStateTextView.visibility = if (routerViewModel.liveRoom.recorder.isPublishing) View.VISIBLE else View.GONE
                } else {
                    val isSpeak = routerViewModel.liveRoom.onlineUserVM.isActiveUser(iUserModel)
                    holder.speakStateTextView.visibility = if (isSpeak) View.VISIBLE else View.GONE
                }

                // endtype
                val deviceTypeIv = holder.deviceTypeIv
                val endType = iUserModel.endType
                // The PC icon is the default for every end type other than iOS, Android and PC_H5.
                var endTypeDrawable = R.drawable.bjy_show_ic_end_type_pc
                when (endType) {
                    LPConstants.LPEndType.iOS -> {
                        endTypeDrawable = R.drawable.bjy_show_ic_end_type_ios
                    }
                    LPConstants.LPEndType.Android -> {
                        endTypeDrawable = R.drawable.bjy_show_ic_end_type_android
                    }
                    LPConstants.LPEndType.PC_H5 -> {
                        endTypeDrawable = R.drawable.bjy_show_ic_end_type_h5
                    }
                    else -> {}

                }
                deviceTypeIv.setImageResource(endTypeDrawable)
                // The current user always gets the "me" badge, with 20dp corners and a translucent
                // orange fill, whatever their role.
                if (iUserModel.userId == routerViewModel.liveRoom.currentUser.userId) {
                    holder.roleTextView.text = getString(R.string.bjy_show_me)
                    holder.roleTextView.visibility = View.VISIBLE
                    holder.roleTextView.background = DrawableBuilder().rectangle().cornerRadius(20.dp).solidColor(Color.parseColor("#99FF9F00")).build()
                } else {
                    when (iUserModel.type) {
                        LPConstants.LPUserType.Teacher -> {
                            holder.roleTextView.visibility = View.VISIBLE

                            // A non-empty custom teacher label from the room takes priority over
                            // the string resource.
                            holder.roleTextView.text =
                                if (TextUtils.isEmpty(routerViewModel.liveRoom.customizeTeacherLabel)) context?.resources?.getString(R.string.live_teacher) else routerViewModel.liveRoom.customizeTeacherLabel
                            holder.roleTextView.background = DrawableBuilder().rectangle()
                                .cornerRadius(10.dp).solidColor(Color.parseColor("#FF53D6F4")).build()
                        }
                        LPConstants.LPUserType.Assistant -> {

                            // ColorUtil returns HSV components for the assistant's number, and
                            // HSVToColor turns them into the avatar's background color.
                            val color = ColorUtil.getColor(iUserModel.number)
                            val colorInt = Color.HSVToColor(color)
                            dataBinding.userAvatarIv.setCircleBackgroundColor(colorInt)
                            holder.roleTextView.visibility = View.VISIBLE
                            // A non-empty custom assistant label from the room takes priority over
                            // the string resource.
                            holder.roleTextView.text =
                                if (TextUtils.isEmpty(routerViewModel.liveRoom.customizeAssistantLabel)) context?.resources?.getString(R.string.live_assistant) else routerViewModel.liveRoom.customizeAssistantLabel
                            holder.roleTextView.background = DrawableBuilder().build()
                            holder.roleTextView.background = DrawableBuilder().rectangle()
                                .cornerRadius(10.dp).solidColor(Color.parseColor("#CCFF286C")).build()

                        }
                        else -> {
                            // Hiding the badge matters for recycled rows, so a badge from an
                            // earlier binding does not stay visible.
                            holder.roleTextView.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Stores the listener that each user row's click handler calls.
         */
        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }
    }
}

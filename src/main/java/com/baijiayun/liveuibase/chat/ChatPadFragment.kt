/*
 * Binds the chat list panel to a ChatViewModel scoped to this fragment and built over the
 * activity's router. init wires the views and click actions, and observeActions then reacts to the
 * two models. When the room reaches the main screen, it subscribes the chat model and, for
 * teachers or assistants outside a discussion, the floating student messages. Each data change
 * refreshes the list and either follows the bottom or shows the reminder. Router values such as
 * the whisper partner and the quoted message drive the bars above the list, and onDestroyView
 * drops the floating subscription and the binding.
 */
package com.baijiayun.liveuibase.chat

import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.LPMessageReferenceModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.chat.floating.FloatingStudentMessageAdapter
import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding

/**
 * The chat panel of the room: the message list (all, or the whispers with one user), the
 * quoted message, the "new messages" reminder and the button that opens message sending. Teachers
 * and assistants also see the students' latest messages floating over the list; a tap on one
 * opens the discussion (the chat in a panel over the room).
 */
class ChatPadFragment : BasePadFragment() {

    /**
     * Nulled in onDestroyView so the fragment does not hold the destroyed view tree.
     */
    private var _binding: FragmentPadChatListBinding? = null

    /** Throws outside the span from init to onDestroyView. */
    val binding get() = _binding!!

    /**
     * Scoped to this fragment, so each ChatPadFragment instance, including one inside a
     * DiscussionFragment, gets its own ChatViewModel over the shared router.
     */
    val chatViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ChatViewModel(routerViewModel) }).get(ChatViewModel::class.java)
    }

    val messageAdapter by lazy { ChatMessageAdapter(contextReference, chatViewModel, routerViewModel) }

    /** The pinned messages are shown expanded. */
    var isDetail = false
        private set

    private val layoutManager by lazy { LinearLayoutManager(contextReference) }

    private var floatingAdapter: FloatingStudentMessageAdapter? = null

    override fun getLayoutId() = R.layout.fragment_pad_chat_list

    override fun init(view: View) {
        super.init(view)
        _binding = FragmentPadChatListBinding.bind(view)
        binding.chatRecyclerView.layoutManager = layoutManager
        binding.chatRecyclerView.adapter = messageAdapter
        binding.chatRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any scroll that ends at the bottom hides the new-messages reminder, because
                // nothing unseen is left below.
                if (isAtBottom()) {
                    chatViewModel.showMessageReminder.value = false
                }
            }
        })
        binding.refreshLayout.isEnabled = false
        binding.sendMessageBtn.setOnClickListener { routerViewModel.actionShowSendMessageFragment.value = "" }
        binding.activityLiveRoomNewMessageReminderContainer.setOnClickListener { scrollToBottom() }
        // Clearing the whisper partner makes the privateChatUser observer below hide the private
        // bar and reload the full message list.
        binding.fragmentChatPrivateEndBtn.setOnClickListener { routerViewModel.privateChatUser.value = null }
        binding.layoutReference.closeIv.setOnClickListener { routerViewModel.referenceModel.value = null }
        binding.fragmentChatStickyPackUp.setOnClickListener { setChatStickyState(false) }
        binding.bjyBaseSomeoneAtYouContainer.setOnClickListener {
            chatViewModel.atMeMessage.value = null
            scrollToBottom()
        }
    }

    /** The students' messages float over the list of a teacher's or an assistant's room chat. */
    private fun initFloating() {
        // Runs once per view (floatingAdapter is already set after the first run), never inside a
        // discussion panel, and only for teachers or assistants.
        if (floatingAdapter != null || parentFragment is DiscussionFragment || !routerViewModel.liveRoom.isTeacherOrAssistant) {
            return
        }
        val adapter = FloatingStudentMessageAdapter(contextReference, routerViewModel.liveRoom, ChatPadFragmentFloatingAdapterAction(this))
        floatingAdapter = adapter
        binding.floatingRecycler.layoutManager = LinearLayoutManager(contextReference)
        binding.floatingRecycler.adapter = adapter
        binding.floatingContainer.visibility = View.VISIBLE
        // Matched by unSubscribe in onDestroyView.
        adapter.subscribe()
    }

    override fun observeActions() {
        super.observeActions()
        routerViewModel.actionNavigateToMain.observe(viewLifecycleOwner, Observer {
            // Both steps need the live room, so they wait until the navigation flag is true and
            // the room is initialized.
            if (it == true && routerViewModel.isLiveRoomInitialized) {
                chatViewModel.subscribe()
                initFloating()
            }
        })
        chatViewModel.notifyDataSetChange.observe(viewLifecycleOwner, Observer {
            // The check must come before notifyDataSetChanged, because afterwards itemCount
            // already counts the new rows. For example, with 10 rows and row 9 last visible, 9 >=
            // 8 passes. After 2 new rows arrive, 9 >= 10 would fail and the list would not follow.
            val wasAtBottom = isAtBottom()
            messageAdapter.notifyDataSetChanged()
            binding.chatNoMessageTv.visibility = if (chatViewModel.count == 0) View.VISIBLE else View.GONE
            if (wasAtBottom) {
                scrollToBottom()
            } else {
                chatViewModel.showMessageReminder.value = true
            }
        })
        chatViewModel.showMessageReminder.observe(viewLifecycleOwner, Observer {
            binding.activityLiveRoomNewMessageReminderContainer.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        chatViewModel.referenceModel.observe(viewLifecycleOwner, Observer {
            it?.let { model -> ChatPadFragmentInitSuccessObserver(chatViewModel, this).invoke(model) }
        })
        routerViewModel.referenceModel.observe(viewLifecycleOwner, Observer {
            ChatPadFragmentInitReferenceObserver(binding.layoutReference, this).invoke(it)
        })
        routerViewModel.privateChatUser.observe(viewLifecycleOwner, Observer { user ->
            binding.fragmentChatPrivateStatusContainer.visibility = if (user == null) View.GONE else View.VISIBLE
            binding.fragmentChatPrivateUser.text = user?.name ?: ""
            // Refilters the list for the new whisper partner, or shows all messages when it is
            // null, but only once the live room exists.
            if (routerViewModel.isLiveRoomInitialized) {
                chatViewModel.updateMessages(routerViewModel.liveRoom.chatVM.messageList)
            }
        })
        chatViewModel.atMeMessage.observe(viewLifecycleOwner, Observer { ChatPadFragmentInitAtUserObserver(binding).invoke(it) })
        chatViewModel.stickyOutOf3.observe(viewLifecycleOwner, Observer {
            // Each emission makes the warning visible again and fades its alpha from 1 to 0 over
            // 3000 ms.
            binding.fragmentChatStickyOutOf3.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(binding.fragmentChatStickyOutOf3, View.ALPHA, 1f, 0f).apply {
                duration = 3000
                addListener(ChatPadFragmentStickyWarningAnimListener(binding))
                start()
            }
        })
        chatViewModel.stickyList.observe(viewLifecycleOwner, Observer { list ->
            binding.fragmentChatStickyContainer.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Only LPMessageModel entries are drawn, while the container's visibility still counts
            // every entry in the list.
            showStickyItems(list.orEmpty().filterIsInstance<LPMessageModel>())
        })
    }

    /** The first pinned message shows folded; the others show below it in the detail state. */
    private fun showStickyItems(list: List<LPMessageModel>) {
        // The scroll container's first child holds every pinned item after the first. Both
        // containers are cleared so a new list replaces the old items instead of appending to
        // them.
        val others = binding.fragmentChatStickyScrollContainer.getChildAt(0) as LinearLayout
        binding.fragmentChatStickyItemContainer.removeAllViews()
        others.removeAllViews()
        // Only teachers and assistants get the option to cancel a pin.
        val canCancel = routerViewModel.liveRoom.isTeacherOrAssistant
        list.forEachIndexed { index, message ->
            val item = StickyItemLinearLayout(contextReference)
            item.setMessage(message, index, list.size, canCancel, ChatPadFragmentStickyItemListener(index, this, message))
            (if (index == 0) binding.fragmentChatStickyItemContainer else others).addView(item)
        }
    }

    /** Shows the pinned messages expanded (detail) or folded. */
    fun setChatStickyState(detail: Boolean) {
        isDetail = detail
        binding.fragmentChatStickyScrollContainer.visibility = if (detail) View.VISIBLE else View.GONE
        binding.fragmentChatStickyPackUp.visibility = if (detail) View.VISIBLE else View.GONE
    }

    /** The quoted message as the reference bar shows it: a reward line, or its text with expressions. */
    fun getReferenceContent(model: LPMessageReferenceModel): SpannableStringBuilder {
        val textView: TextView = binding.layoutReference.contentTv
        // A quoted message with null content shows as empty text.
        return if (model.messageType == LPConstants.MessageType.Reward) {
            messageAdapter.getRewardText(model, textView)
        } else {
            messageAdapter.getMixText(model.content ?: "", textView)
        }
    }

    private fun isAtBottom(): Boolean {
        val last = layoutManager.findLastVisibleItemPosition()
        // Counts as the bottom when nothing is laid out yet, or when the last visible row is one
        // of the final two. For example, with 20 rows, a last visible row of 18 or 19 qualifies.
        return last == RecyclerView.NO_POSITION || last >= messageAdapter.itemCount - 2
    }

    private fun scrollToBottom() {
        // Skipped on an empty list, where position -1 is not valid, but the reminder is hidden in
        // both cases.
        if (messageAdapter.itemCount > 0) {
            binding.chatRecyclerView.scrollToPosition(messageAdapter.itemCount - 1)
        }
        chatViewModel.showMessageReminder.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the floating messages and clears the adapter, so initFloating can build it again
        // for the next view.
        floatingAdapter?.unSubscribe()
        floatingAdapter = null
        _binding = null
    }
}

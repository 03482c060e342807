/*
 * Builds its layout in code: a vertical LinearLayout whose list of questions takes all spare
 * height, with the send bar below it. onViewCreated clears the unread flags, subscribes to three
 * streams (pull results, the user's own sent question and published questions), turns each message
 * into an LPQuestionPullResItem for update, and then asks for the first page. update filters by
 * visibility, adds or replaces items in the shared questions list, and refreshes the adapter and
 * the empty view. The adapter reads from that same list. The subscriptions are cleared in
 * onDestroyView.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.models.LPQuestionPullListItem
import com.baijiayun.livecore.models.LPQuestionPullReqModel
import com.baijiayun.livecore.models.LPQuestionPullResItem
import com.baijiayun.liveuibase.base.RouterViewModelFactory
import com.baijiayun.liveuibase.databinding.FragmentPadQuestionSendBinding
import com.baijiayun.liveuibase.databinding.FragmentQaDetailBinding
import com.baijiayun.liveuibase.databinding.ItemPadQaBinding
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

/**
 * The room's question pad: the questions with their answers (a student sees their own and the
 * published ones, teachers and assistants all), and the field that sends a question to the
 * teacher. Opening it marks the questions read.
 */
class QuestionPadFragment : DialogFragment() {

    /**
     * Set in onCreateView; the activity scope means this is the same RouterViewModel the rest of
     * the room's screens use.
     */
    private lateinit var routerViewModel: RouterViewModel
    /**
     * Cleared rather than disposed in onDestroyView, so the container still accepts new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Held by the fragment rather than the view, in arrival order; the adapter's positions are its
     * indices.
     */
    private val questions = ArrayList<LPQuestionPullResItem>()
    private val adapter = QuestionAdapter()
    /**
     * Nullable so that showEmpty does nothing once the view is gone.
     */
    private var detailBinding: FragmentQaDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        routerViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory(RouterViewModelFactory))
            .get(RouterViewModel::class.java)
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val detail = FragmentQaDetailBinding.inflate(inflater, root, false)
        detailBinding = detail
        // Height 0 with weight 1 lets the list fill the space left above the send bar.
        root.addView(detail.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Attached after the list, so the send bar sits at the bottom.
        val send = FragmentPadQuestionSendBinding.inflate(inflater, root, true)
        detail.qaRecyclerview.layoutManager = LinearLayoutManager(inflater.context)
        detail.qaRecyclerview.adapter = adapter
        send.qaCancelBtn.setOnClickListener { dismissAllowingStateLoss() }
        send.qaSendBtn.setOnClickListener {
            val text = send.qaSendEt.text.toString().trim()
            // Blank input sends nothing. A non-null result from requestQuestionSend is an error:
            // its message is toasted and the text stays for another try. A null result clears the
            // field.
            if (text.isNotEmpty()) {
                val error = routerViewModel.liveRoom.toolBoxVM.requestQuestionSend(text)
                if (error == null) {
                    send.qaSendEt.setText("")
                } else {
                    ToastCompat.showToast(requireContext(), error.message, android.widget.Toast.LENGTH_SHORT)
                }
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opening the pad counts as reading both kinds of new questions.
        routerViewModel.hasNewQa.value = false
        routerViewModel.hasNewQaPublished.value = false
        val liveRoom = routerViewModel.liveRoom
        val toolBoxVM = liveRoom.toolBoxVM
        disposables.add(toolBoxVM.observableOfQuestionPullRes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { res -> res.list?.forEach { update(it) } })
        disposables.add(toolBoxVM.observableOfQuestionSendRes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model ->
                update(LPQuestionPullResItem().apply {
                    id = model.id
                    owner = model.from?.number
                    status = model.status
                    lastTime = model.lastTime
                    itemList = listOf(LPQuestionPullListItem().apply {
                        from = model.from
                        time = model.time
                        content = model.content
                    })
                })
            })
        disposables.add(toolBoxVM.observableOfQuestionPub
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model ->
                update(LPQuestionPullResItem().apply {
                    id = model.id
                    owner = model.owner
                    status = model.status
                    lastTime = model.lastTime
                    // A published question already carries its whole item list, answers included.
                    itemList = model.content
                })
            })
        // Only the first page of 30 is asked for. The answer comes back through the pull stream,
        // which is why the subscriptions are made first.
        toolBoxVM.requestQuestionPullReq(LPQuestionPullReqModel().apply {
            page = 0
            countPerPage = 30
            number = liveRoom.currentUser.number
            isSelf = -1
        })
        // Shows the empty view until the first visible question arrives.
        showEmpty()
    }

    /** Adds the question or replaces it by id, when this user may see it. */
    private fun update(question: LPQuestionPullResItem) {
        val liveRoom = routerViewModel.liveRoom
        // Visible to admins, to the question's owner, or when the published bit is set. `and`
        // binds tighter than `!=`, so this tests (status and 1) != 0: status 3 counts as
        // published, and status 2 does not.
        val visible = isAdmin(liveRoom) || question.owner == liveRoom.currentUser.number ||
                question.status and QuestionStatus.QuestionPublished.status != 0
        // Items with no id are dropped, even for admins.
        if (question.id == null || !visible) {
            return
        }
        // indexOf uses LPQuestionPullResItem's equals to find an earlier copy; a match is replaced
        // in place and keeps its row.
        val index = questions.indexOf(question)
        if (index >= 0) {
            questions[index] = question
        } else {
            questions.add(question)
        }
        // The whole list is rebound for every update.
        adapter.notifyDataSetChanged()
        showEmpty()
        // shown here, so read
        routerViewModel.hasNewQa.value = false
        routerViewModel.hasNewQaPublished.value = false
    }

    private fun showEmpty() {
        detailBinding?.qaEmptyContainer?.visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the streams, so update no longer runs after the view is gone.
        disposables.clear()
        detailBinding = null
    }

    private class QuestionHolder(val binding: ItemPadQaBinding) : RecyclerView.ViewHolder(binding.root)

    /** One question a row: who asked and when, then the question and each answer. */
    private inner class QuestionAdapter : RecyclerView.Adapter<QuestionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            QuestionHolder(ItemPadQaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = questions.size

        /**
         * The first item is the question and the rest are answers. The asker's name and time come
         * from that first item, and with no items they fall back to an empty name and time 0. time
         * is in seconds, so it is multiplied by 1000 for Date.
         */
        override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
            val question = questions[position]
            val items = question.itemList.orEmpty()
            val asker = items.firstOrNull()
            val binding = holder.binding
            binding.qaAskFromName.text = asker?.from?.name ?: ""
            binding.qaAskTime.text = DateFormat.format("HH:mm", Date((asker?.time ?: 0) * 1000))
            binding.qaAskFromMe.visibility =
                if (question.owner == routerViewModel.liveRoom.currentUser.number) View.VISIBLE else View.GONE
            binding.qaAskPublished.visibility =
                if (question.status and QuestionStatus.QuestionPublished.status != 0) View.VISIBLE else View.GONE
            // Holders are recycled, so the lines of the previous question are removed before this
            // one's are added.
            binding.qaContentContainer.removeAllViews()
            items.forEachIndexed { index, item ->
                binding.qaContentContainer.addView(TextView(binding.root.context).apply {
                    // The question text is shown bare; each answer is prefixed with its sender's
                    // name, for example "Li: yes".
                    text = if (index == 0) item.content else "${item.from?.name ?: ""}: ${item.content ?: ""}"
                })
            }
        }
    }
}

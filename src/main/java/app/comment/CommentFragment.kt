package app.comment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.dialog2.MessageSendDialog
import app.ui.binding.CommentItemBinding
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseFragment
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.syvonia.videoplayer.ui.R
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CommentFragment : BaseFragment(), ChatContract.ChatView {

    private var presenter: ChatContract.ChatPresenter? = null
    private var adapter: CommentAdapter? = null
    private var commentDialog: MessageSendDialog? = null
    private var commentDialogEmoji = false

    override fun showError(showError: Int) {
        adapter?.notifyItemChanged(showError)
    }

    override fun showUnreadCount(msgPosition: Int) {
        adapter?.notifyItemRemoved(msgPosition)
    }

    override fun getContext2(): Context? {
        return context
    }

    override fun updateList() {
        presenter?.apply {
            if (comments.size == 0) {
                `$`.id(R.id.comment_recycler).visibility(View.GONE)
                `$`.id(R.id.comment_empty_iv).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_tv).visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.comment_recycler).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_iv).visibility(View.GONE)
                `$`.id(R.id.comment_empty_tv).visibility(View.GONE)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun setPresenter(p: ChatContract.ChatPresenter) {
        super.setBasePresenter(p)
        presenter = p
    }

    override fun showToast2(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.kqzj_pb_fragment_comment
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        presenter?.apply {
            adapter = CommentAdapter(context, this)
            (`$`.id(R.id.comment_recycler).view() as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@CommentFragment.adapter
            }
        }
        hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        `$`.id(R.id.open_comment_tv).clicked {
            showCommentDialog(it)
        }
        `$`.id(R.id.open_comment_expression_iv).clicked {
            showExpressionDialog(it)
        }
        val smartRefreshLayout = `$`.id(R.id.refreshLayout).view() as RefreshLayout
        smartRefreshLayout.setOnRefreshListener {
            onRefresh(smartRefreshLayout, it)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            onLoadMore(smartRefreshLayout, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        commentDialog?.dismissAllowingStateLoss()
        commentDialog = null
    }

    override fun hideProgress() {
        (`$`.id(R.id.refreshLayout).view() as RefreshLayout).setNoMoreData(presenter?.isSendingEnabled == false)
    }

    private fun showCommentDialog(it: View) {
        presenter?.apply {
            if (commentDialog == null || commentDialogEmoji) {
                commentDialog = MessageSendDialog.newInstance()
                commentDialogEmoji = false
            }
            commentDialog?.let { commentDialog ->
                commentDialog.setCallback(object : BaseMessageSendFragment.Callback {
                    override fun sendMessage(message: String) {
                        presenter?.sendMessage(message)
                    }
                })
                commentDialog.setEmojiList(getExpressions())
                showDialog(commentDialog)
            }
        }
    }

    private fun showExpressionDialog(it: View) {
        presenter?.apply {
            if (commentDialog == null || !commentDialogEmoji) {
                commentDialog = MessageSendDialog.newInstance(true)
                commentDialogEmoji = true
            }
            commentDialog?.let { commentDialog ->
                commentDialog.setCallback(object : BaseMessageSendFragment.Callback {
                    override fun sendMessage(message: String) {
                        presenter?.sendMessage(message)
                    }
                })
                commentDialog.setEmojiList(presenter?.expressions)
                showDialog(commentDialog)
            }
        }
    }

    private fun onRefresh(smartRefreshLayout: RefreshLayout, it: RefreshLayout) {
        smartRefreshLayout.setNoMoreData(false)
        presenter?.refreshComments()
        smartRefreshLayout.finishRefresh()
    }

    private fun onLoadMore(smartRefreshLayout: RefreshLayout, it: RefreshLayout) {
        presenter?.loadMoreComments()
        smartRefreshLayout.finishLoadMore()
        if (presenter?.isSendingEnabled == false) {
            smartRefreshLayout.setNoMoreData(true)
        }
    }

    class CommentAdapter(val context: Context?, val presenter: ChatContract.ChatPresenter) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
            return CommentViewHolder(
                    CommentItemBinding.bind(
                            LayoutInflater.from(parent.context)
                                    .inflate(R.layout.kqzj_pb_item_comment, parent, false)
                    )
            )
        }

        override fun getItemCount(): Int {
            return presenter.comments.size
        }

        override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
            val comment = presenter.comments[position]
            holder.commentBinding.apply {
                if (TextUtils.isEmpty(comment.avatar)) {
                    avatar.setImageResource(R.drawable.kqzj_icon_item_comment_default_avatar)
                } else {
                    Glide.with(avatar.context).load(comment.avatar).into(avatar)
                }
                val stringBuilder = SpannableStringBuilder()
                if (position == 0 && comment.isTop) {
                    // 置顶图标
                    val drawable = ContextCompat.getDrawable(content.context, R.drawable.kqzj_icon_item_comment_top)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        stringBuilder.append("top ")
                        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                        stringBuilder.setSpan(imageSpan, 0, stringBuilder.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                val start = stringBuilder.length
                stringBuilder.append(comment.name)
                        .append("：")
                stringBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF1E5EFF")),
                        start,
                        stringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilder.append(comment.comment)
                content.text = stringBuilder
                time.text = comment.updateTime

                // like
                if (comment.isLike) {
                    like.setImageResource(R.drawable.kqzj_icon_item_comment_like_blue)
                } else {
                    like.setImageResource(R.drawable.kqzj_icon_item_comment_like)
                }
                like.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onLikeClick(comment, pos, it)
                }
                delete.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onDeleteClick(comment, pos, it)
                }
                delete.visibility = if (comment.currentUserComment) View.VISIBLE else View.GONE
            }
        }

        private fun onDeleteClick(comment: LPCommentDataModel.LPCommentItemModel, position: Int, view: View) {
            showDeleteDialog(comment.id, position)
        }

        private fun onLikeClick(comment: LPCommentDataModel.LPCommentItemModel, position: Int, view: View) {
            presenter.sendReply(comment.id, !comment.isLike, position)
        }

        fun showDeleteDialog(id: String, msgPosition: Int) {
            context?.apply {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("确定删除吗？")
                builder.setCancelable(true)
                builder.setPositiveButton(
                        "确定"
                ) { di, i -> onConfirmDelete(id, msgPosition, di, i) }
                builder.setNegativeButton(
                        "取消"
                ) { dialog, which -> onCancelDelete(dialog, which) }
                val dialog = builder.create()
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.pb_live_red))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.pb_live_red))
            }
        }

        private fun onCancelDelete(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        private fun onConfirmDelete(id: String, msgPosition: Int, di: DialogInterface, i: Int) {
            presenter.updateMessageStatus(id, msgPosition)
            di.dismiss()
        }

        data class CommentViewHolder(val commentBinding: CommentItemBinding) : RecyclerView.ViewHolder(commentBinding.root)
    }

    /**
     * 用于显示该DialogFragment
     */
    fun showDialog(dialogFragment: DialogFragment): Boolean {
        //首先关闭已存在的同tag的dialog
        dismissExistingDialog(dialogFragment)
        //然后显示新的dialog
        try {
            dialogFragment.show(
                    childFragmentManager,
                    dialogFragment.javaClass.simpleName
            )
            childFragmentManager.executePendingTransactions()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 关闭childFragmentManager中同tag的dialog
     */
    fun dismissExistingDialog
                (dialogFragment: DialogFragment) {
        val oldFragment = childFragmentManager.findFragmentByTag(dialogFragment.javaClass.simpleName)
        if (oldFragment is DialogFragment) {
            oldFragment.dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): CommentFragment {
            return CommentFragment()
        }
    }
}

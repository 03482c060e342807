/*
 * Holds the comment list for one video and drives the view through paged loading, posting, liking
 * and deleting via PlayerDataLoader, sending the login token as a Bearer header on each request.
 * Each kind of request keeps its own Disposable, so a new request disposes the previous one of its
 * kind, and unSubscribe disposes all four. Results change the shared comments list, which the
 * view's adapter reads directly, then tell the view to redraw one row, drop one row or redraw the
 * whole list. hasMore, exposed through isSendingEnabled, tells the view whether another page may
 * exist.
 */
package app.comment

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.playback.bean.models.LPCommentDataModel.LPCommentItemModel
import com.baijiayun.playback.dataloader.PlayerDataLoader
import io.reactivex.disposables.Disposable
import app.router.QuizRouter

class CommentPresenterImpl(val view: ChatContract.ChatView,
                           val videoId: String,
                           private val loginToken: String,
                           private var avatar: String? = null) : ChatContract.ChatPresenter {

    /**
     * Created on the first request from view.context2, so the view must have a context by then.
     */
    private val dataLoader: PlayerDataLoader by lazy {
        PlayerDataLoader.getInstance(view.context2)
    }
    private var comments = ArrayList<LPCommentItemModel>()
    private var hasMore: Boolean = false
    private var commentListSubscription: Disposable? = null
    private var postSubscription: Disposable? = null
    private var likeSubscription: Disposable? = null
    private var deleteSubscription: Disposable? = null
    /**
     * One-based: refreshComments resets it to 1, loadMoreComments increments it before requesting,
     * and onLoadMoreError steps it back so the same page is asked for again next time.
     */
    private var page = 1
    private val pageSize = 10

    override fun destroy() {
    }

    override fun subscribe() {
        refreshComments()
    }

    override fun sendMessage(name: String) {
        RxUtils.dispose(postSubscription)
        postSubscription = dataLoader.postComment("Bearer $loginToken", videoId, name, avatar)
                .subscribe(
                        {
                            onPostResult(it)
                        },
                        {
                            onPostError(it)
                        }
                )
    }

    private fun onPostError(it: Throwable) {
        view.showToast2(it.message)
    }

    /**
     * A successful post reloads from page 1 instead of inserting locally, so the new comment shows
     * up where the server places it.
     */
    private fun onPostResult(it: Boolean?) {
        if (it == true) {
            refreshComments()
        }
    }

    override fun sendReply(id: String?, isLike: Boolean, msgPosition: Int) {
        RxUtils.dispose(likeSubscription)
        likeSubscription = dataLoader.likeComment("Bearer $loginToken", videoId, id, isLike)
                .subscribe(
                        {
                            onLikeResult(msgPosition, isLike, it)
                        },
                        {
                            onLikeError(it)
                        }
                )
    }

    private fun onLikeError(it: Throwable) {
        view.showToast2(it.message)
    }

    private fun onLikeResult(msgPosition: Int, isLike: Boolean, it: Boolean?) {
        // The size check skips a position that is no longer in the list, for example after a
        // refresh shrank it while the request was pending; showError makes the fragment redraw
        // that single row.
        if (it == true && comments.size > msgPosition) {
            comments[msgPosition].isLike = isLike
            view.showError(msgPosition)
        }
    }

    override fun updateMessageStatus(id: String?, msgPosition: Int) {
        RxUtils.dispose(deleteSubscription)
        deleteSubscription = dataLoader.deleteComment("Bearer $loginToken", videoId, id)
                .subscribe(
                        {
                            onDeleteResult(msgPosition, it)
                        },
                        {
                            onDeleteError(it)
                        }
                )
    }

    private fun onDeleteError(it: Throwable) {
        view.showToast2(it.message)
    }

    private fun onDeleteResult(msgPosition: Int, it: Boolean?) {
        // Removing the last comment calls updateList so the fragment switches to its empty-state
        // views; otherwise only the removed row is animated out.
        if (it == true && comments.size > msgPosition) {
            comments.removeAt(msgPosition)
            if (comments.size == 0) {
                view.updateList()
            } else {
                view.showUnreadCount(msgPosition)
            }
        }
    }

    override fun loadMoreComments() {
        page++
        RxUtils.dispose(commentListSubscription)
        commentListSubscription = dataLoader.getVideoCommentList("Bearer $loginToken", videoId, page, pageSize)
                .subscribe(
                        {
                            onLoadMoreResult(it)
                        },
                        {
                            onLoadMoreError(it)
                        }
                )
    }

    private fun onLoadMoreError(it: Throwable) {
        page--
        view.showToast2(it.message)
    }

    private fun onLoadMoreResult(it: LPCommentDataModel?) {
        // Elvis binds tighter than the comparison, so a null response counts as total 0 and ends
        // paging; with total 25 and pageSize 10, page 2 gives 25 <= 20, which is false so more
        // remain, and page 3 gives 25 <= 30, which sets hasMore to false.
        if (it?.total ?: 0 <= page * pageSize) {
            hasMore = false
        }
        it?.apply {
            // Inside apply, comments is the response's page; an empty page adds nothing and
            // triggers no redraw.
            if (comments.isNotEmpty()) {
                this@CommentPresenterImpl.comments.addAll(comments)
                view.updateList()
            }
        }
    }

    override fun refreshComments() {
        page = 1
        // hasMore is set before hideProgress so the fragment clears its no-more-data state on
        // refresh.
        hasMore = true
        view.hideProgress()
        // Refresh and load-more share this Disposable, so starting either one cancels a pending
        // request of the other.
        RxUtils.dispose(commentListSubscription)
        commentListSubscription = dataLoader.getVideoCommentList("Bearer $loginToken", videoId, page, pageSize)
                .subscribe(
                        {
                            onRefreshResult(it)
                        },
                        {
                            onRefreshError(it)
                        }
                )
    }

    private fun onRefreshError(it: Throwable) {
        view.showToast2(it.message)
    }

    private fun onRefreshResult(it: LPCommentDataModel?) {
        it?.apply {
            this@CommentPresenterImpl.comments.clear()
            // The whole list is replaced; a null response leaves the current list untouched.
            this@CommentPresenterImpl.comments.addAll(comments)
            view.updateList()
        }
    }

    /**
     * Returns the live list, not a copy, so every change here must be followed by a view
     * notification.
     */
    override fun getComments(): ArrayList<LPCommentItemModel> {
        return comments
    }

    override fun unSubscribe() {
        RxUtils.dispose(commentListSubscription)
        RxUtils.dispose(postSubscription)
        RxUtils.dispose(likeSubscription)
        RxUtils.dispose(deleteSubscription)
    }

    override fun isSendingEnabled(): Boolean {
        return hasMore
    }

    override fun onEvent(event: QuizRouter?) {
    }

    override fun getExpressions(): List<LPExpressionModel>? {
        return expressions
    }

    private var expressions: List<LPExpressionModel>? = null
}

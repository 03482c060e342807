/*
 * A bottom dialog that shows share platforms in a horizontally paged RecyclerView with a page
 * indicator. The platform list and the click handling both go through the share listener held by
 * CallbackManager: the list is read once when the view is created, and each click passes the
 * item's shareType back to that listener. onViewCreated builds the adapter, layout manager, page
 * scroll helper and indicator in an order that keeps the indicator tied to the adapter. A
 * CompositeDisposable is created with each view and disposed with it.
 */
package com.baijiayun.liveshow.ui.toolbox.more.share

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveshow.ui.view.PageIndicator
import com.baijiayun.liveshow.ui.view.PageScrollHelper
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.share.LPShareModel

import io.reactivex.disposables.CompositeDisposable

class ShareDialogFragment : BaseDialogFragment() {
    private var clickListener: DialogInterface.OnDismissListener? = null
    private var shareAdapter: ShareAdapter? = null
    /**
     * Stays -1 until an item is clicked; after that it holds the last clicked adapter position.
     */
    private var selectedPosition = -1
    /**
     * Created in onViewCreated and disposed in onDestroyView, so it lives only as long as the
     * view.
     */
    private var disposables: CompositeDisposable? = null

    override fun getLayoutId() = R.layout.bjy_show_fragment_share

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.live_half_transparent))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposables)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new container is made for each view, because the one from the previous view was
        // disposed in onDestroyView.
        disposables = CompositeDisposable()
        shareAdapter = ShareAdapter()
        // On tablets the layout manager gets 8 as its second argument instead of 4.
        if (DisplayUtils.isPad(contextReference)) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = HorizontalPageLayoutManager(1, 8)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = HorizontalPageLayoutManager(1, 4)
        }
        val pageScrollHelper = PageScrollHelper()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = shareAdapter
        // The adapter is set before the scroll helper is attached, and the helper is then handed
        // to the indicator, so the indicator and the helper share the same paging.
        pageScrollHelper.setUpRecycleView(requireView().findViewById(R.id.recyclerView))
        requireView().findViewById<PageIndicator>(R.id.recyclerViewIndicator).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView), pageScrollHelper)
        // This observer lets the indicator refresh when setDatas calls notifyDataSetChanged.
        shareAdapter?.registerAdapterDataObserver(requireView().findViewById<PageIndicator>(R.id.recyclerViewIndicator).adapterDataObserver)

        // If no share listener is registered, setDatas is never called and the list stays empty.
        val listener = CallbackManager.getInstance().getShareListener()
        listener?.let {
            shareAdapter?.setDatas(it.getSharePlatforms())
        }
    }


    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.clickListener = listener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // The height is a fixed 251 dp and the dialog is anchored to the bottom end of the screen.
        windowParams.height = 251.dp
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    inner class ShareAdapter : RecyclerView.Adapter<ShareViewHolder>() {
        /**
         * setDatas swaps in the caller's list as it is, without copying it.
         */
        private var items: List<LPShareModel> = mutableListOf()

        fun setDatas(items: List<LPShareModel>) {
            this.items = items
            notifyDataSetChanged()
        }

        /**
         * The click lambda captures the position from bind time; every change made through
         * setDatas rebinds all rows, which refreshes the captured position.
         */
        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
            val item = items[position]
            holder.ivPicture.setImageResource(item.shareIconRes)
            // Text size and compound drawables are reset on every bind, so a recycled holder
            // always looks the same whichever item it showed before.
            holder.tvShareChannel.textSize = 14f
            holder.tvShareChannel.text = item.shareIconText
            holder.tvShareChannel.setCompoundDrawables(null, null, null, null)
            holder.itemView.setOnClickListener {
                selectedPosition = position
                val listener = CallbackManager.getInstance().getShareListener()
                // context is the fragment's context, which is null when the fragment is detached;
                // it is passed to the listener unchanged.
                listener?.onShareClicked(context, item.shareType)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_share_dialog, parent, false)
            return ShareViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }


    class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up as an AppCompatImageView but exposed as a plain ImageView.
         */
        val ivPicture: ImageView = itemView.findViewById<AppCompatImageView>(R.id.ivPicture)
        val tvShareChannel: TextView = itemView.findViewById(R.id.tvShareChannel)
    }
}

/*
 * Shows a host's graphic live feed of text posts with images, either as a linear list of posts or
 * as a three-column grid of every image, sorted newest-first or oldest-first. Pages come from
 * `liveEEVM.requestGraphicLiveData`, and live events add or remove posts. Both paths change the
 * shared `lpDataModel` and then call `updateDataModel`. That method strips HTML once per item and
 * hands off to `updateReverseOrderView` or `updateOrderView`. Those two sort a copy by
 * `createTime` and either refresh the current adapter or swap in a new one. Load-more steps back
 * through page numbers until page 1.
 */
package com.baijiayun.liveuibase.graphiclive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentGraphicLiveBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemGridGraphicContentBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemLinearGraphicContentBinding
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale

class GraphicLiveFragment : BasePadFragment() {

    /**
     * Holds every loaded post merged into one list, plus the page number of the oldest page
     * fetched so far; it stays null until the first response or the first pushed message.
     */
    private var lpDataModel: LPGraphicLiveDataModel? = null
    /**
     * True renders newest-first; the `sequenceIv` click handler renders with the opposite order
     * and only then flips this flag.
     */
    private var isReverseOrder = true
    /**
     * True renders the linear post list, false the image grid; the `placeIv` click handler flips
     * it after switching layouts.
     */
    private var isLinear = true
    /**
     * Every `createTime` must match this pattern, since `parse` throws on text it cannot read and
     * the sort comparators unwrap its result with `!!`.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    var binding: BjyBaseFragmentGraphicLiveBinding? = null
    var disposableOfConfigChange: Disposable? = null
    var disposableOfNewMessage: Disposable? = null
    var disposableOfDeleteMessage: Disposable? = null
    private var maxPage = 0
    private var disposeOfRequestContentList: Disposable? = null
    /**
     * Compares by reference, so two distinct posts with equal fields are each decoded, while the
     * same object that passes through `updateDataModel` again is not decoded a second time.
     */
    private val decodedContents: MutableSet<LPGraphicLiveContentModel> =
        Collections.newSetFromMap(IdentityHashMap<LPGraphicLiveContentModel, Boolean>())

    // The default publisher label stands in when the host has no nickname.
    private fun getHostNickname(): String {
        return if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) {
            getString(R.string.bjy_base_graphic_live_item_publisher)
        } else {
            routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname
        }
    }

    /**
     * Flattens the image URLs of the posts in the given order. For example, posts with 2 and 3
     * images yield 5 URLs, so the grid follows the same time order as the list.
     */
    private fun getImageUrls(sortedList: List<LPGraphicLiveContentModel>): List<String> {
        val urls = mutableListOf<String>()
        for (model in sortedList) {
            urls.addAll(model.imageUrls)
        }
        return urls
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_graphic_live
    }

    /**
     * Page 0 is the default request; later pages are requested with lower numbers by the load-more
     * listener.
     */
    private fun requestData(page: Int = 0) {
        // Cancels any request still in flight, so only the most recent request can write into
        // `lpDataModel`.
        disposeOfRequestContentList?.dispose()
        disposeOfRequestContentList = routerViewModel.liveRoom.liveEEVM.requestGraphicLiveData(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                binding?.smartRefreshLayout?.finishLoadMore(true)
                // page 0 replaces the data, other pages are appended to it
                if (page == 0) {
                    maxPage = model.page
                    updateDataModel(model)
                } else {
                    lpDataModel?.let {
                        // Stores the page just loaded as the oldest one, which is the number the
                        // load-more listener decrements next.
                        it.page = model.page
                        if (it.list == null) {
                            it.list = arrayListOf()
                        }
                        // Older posts are appended at the end; their display position still comes
                        // from sorting by time during rendering.
                        model.list?.let { newList -> it.list.addAll(newList) }
                        updateDataModel(it)
                    }
                }
            }, {
                it.printStackTrace()
                showToastMessage("加载失败")
                binding?.smartRefreshLayout?.finishLoadMore(false)
                // The load-more listener turns load-more off before requesting a later page, so a
                // failure turns it back on to allow a retry.
                if (page != 0) {
                    binding?.smartRefreshLayout?.setEnableLoadMore(true)
                }
            })
    }

    /**
     * Starts as the bundled default avatar set in `init` and is replaced by the host's bitmap once
     * Glide delivers it. Every linear adapter reads it, so it must be assigned before the first
     * render.
     */
    lateinit var defaultDrawable: Drawable
    /**
     * Loads the host avatar asynchronously. The callback re-renders existing posts so rows pick up
     * the new avatar, or fetches page 0 when none are loaded.
     */
    private fun updateAvatarDrawable() {
        Glide.with(contextReference).asBitmap().load(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostAvatarUrl)
            .into(object : SimpleTarget<Bitmap?>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    defaultDrawable = BitmapDrawable(contextReference.resources, resource)
                    updateDataWhetherLoadSuccessful()
                }

                fun updateDataWhetherLoadSuccessful() {
                    // Nothing is refreshed or fetched unless the config `status` equals 1. Nothing
                    // happens either while `lpDataModel` is still null.
                    if (routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1) {
                        lpDataModel?.let {
                            if (!it.list.isNullOrEmpty()) {
                                updateDataModel(it)
                            } else {
                                requestData()
                            }
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Re-renders only when no error drawable is supplied, in which case
                    // `defaultDrawable` keeps its previous value.
                    if (errorDrawable == null) {
                        updateDataWhetherLoadSuccessful()
                    }
                }
            })
    }

    /**
     * Every data path ends here: first pages, later pages, pushed posts, deletions and avatar
     * refreshes. It keeps the model and renders it in the current order.
     */
    private fun updateDataModel(lpDataModel: LPGraphicLiveDataModel) {
        this.lpDataModel = lpDataModel
        this.lpDataModel?.list?.forEach {
            // Content is overwritten in place with its plain-text form, once per item.
            if (decodedContents.add(it)) {
                // After this, the `content` field holds plain text, which the linear row shows
                // directly.
                it.content = Html.fromHtml(it.content).toString()
            }
        }
        if (isReverseOrder) {
            updateReverseOrderView(this.lpDataModel?.list)
        } else {
            updateOrderView(this.lpDataModel?.list)
        }
    }

    /**
     * Always builds a fresh grid adapter from the given list without sorting it, so callers must
     * pass an already sorted list.
     */
    private fun updateGridImageView(list: List<LPGraphicLiveContentModel>?) {
        binding?.run {
            placeIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_nine_grid))
            placeTv.text = getString(R.string.bjy_base_graphic_live_grid_layout)
            // The `!!` is only reached when the list is non-empty, since the block runs on the
            // non-empty branch.
            updateViewHasDataOrNot(list.isNullOrEmpty()) {
                this.graphicContentRecycler.adapter = GraphicLiveGridAdapter(contextReference, getImageUrls(list!!))
                this.graphicContentRecycler.layoutManager = GridLayoutManager(contextReference, 3)
            }
        }
    }

    /**
     * Always builds a fresh linear adapter using the current host nickname and `defaultDrawable`;
     * like the grid builder, it expects a pre-sorted list.
     */
    private fun updateLinearGraphicView(list: List<LPGraphicLiveContentModel>?) {
        binding?.run {
            placeIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_linear_layout))
            placeTv.text = getString(R.string.bjy_base_graphic_live_linear_layout)
            updateViewHasDataOrNot(list.isNullOrEmpty()) {
                this.graphicContentRecycler.adapter = GraphicLiveLinearAdapter(contextReference, getHostNickname(), defaultDrawable, list!!)
                this.graphicContentRecycler.layoutManager = LinearLayoutManager(contextReference)
            }
        }
    }

    /**
     * Sorts oldest-first by parsed `createTime`, so a post created one minute after another is
     * placed below it.
     */
    private fun updateOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding?.apply {
            sequenceIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_order))
            sequenceTv.text = getString(R.string.bjy_base_graphic_live_order)
            updateViewHasDataOrNot(list.isNullOrEmpty()) {
                // `sortedWith` returns a new list, leaving `lpDataModel.list` in its stored order
                // (pushed posts at the front, older pages appended).
                val sortedList = list!!.sortedWith(Comparator { o1, o2 ->
                    simpleDateFormat.parse(o1.createTime)!!.time.compareTo(simpleDateFormat.parse(o2.createTime)!!.time)
                })
                val adapter = graphicContentRecycler.adapter
                if (isLinear) {
                    // A missing adapter or one of the other layout's type means the recycler needs
                    // a new adapter and layout manager; otherwise the existing adapter is
                    // refreshed in place.
                    if (adapter == null || adapter is GraphicLiveGridAdapter) {
                        updateLinearGraphicView(sortedList)
                    } else {
                        (adapter as GraphicLiveLinearAdapter).setContentModels(sortedList
                                , getHostNickname(), defaultDrawable)
                    }
                } else {
                    if (adapter == null || adapter is GraphicLiveLinearAdapter) {
                        updateGridImageView(sortedList)
                    } else {
                        val urls = getImageUrls(sortedList)
                        (adapter as GraphicLiveGridAdapter).setUrls(urls)
                    }
                }
            }
        }
    }

    /**
     * Mirrors `updateOrderView` but sorts newest-first by swapping the comparator operands and
     * showing the reverse-order icon.
     */
    private fun updateReverseOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding?.apply {
            sequenceIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_reverse_order))
            sequenceTv.text = getString(R.string.bjy_base_graphic_live_reverse_order)
            updateViewHasDataOrNot(list.isNullOrEmpty()) {
                val sortedList = list!!.sortedWith(Comparator { o1, o2 ->
                    simpleDateFormat.parse(o2.createTime)!!.time.compareTo(simpleDateFormat.parse(o1.createTime)!!.time)
                })
                val adapter = graphicContentRecycler.adapter
                if (isLinear) {
                    if (adapter == null || adapter is GraphicLiveGridAdapter) {
                        updateLinearGraphicView(sortedList)
                    } else {
                        (adapter as GraphicLiveLinearAdapter).setContentModels(sortedList
                                , getHostNickname(), defaultDrawable)
                    }
                } else {
                    if (adapter == null || adapter is GraphicLiveLinearAdapter) {
                        updateGridImageView(sortedList)
                    } else {
                        val urls = getImageUrls(sortedList)
                        (adapter as GraphicLiveGridAdapter).setUrls(urls)
                    }
                }
            }
        }
    }

    /**
     * An empty list shows the placeholder and disables load-more, so no older page can be
     * requested until data arrives through another path.
     */
    private fun updateViewHasDataOrNot(isEmpty: Boolean, onShowContent: () -> Unit = {}) {
        binding?.run {
            if (isEmpty) {
                graphicContentRecycler.visibility = View.GONE
                graphicNoContentIv.visibility = View.VISIBLE
                graphicNoContentTv.visibility = View.VISIBLE
                smartRefreshLayout.setEnableLoadMore(false)
            } else {
                graphicContentRecycler.visibility = View.VISIBLE
                graphicNoContentIv.visibility = View.GONE
                graphicNoContentTv.visibility = View.GONE
                // The content callback runs before load-more is re-enabled, so a new adapter is
                // already in place when paging becomes possible again.
                onShowContent.invoke()
                smartRefreshLayout.setEnableLoadMore(true)
            }
        }
    }

    override fun init(view: View) {
        binding = BjyBaseFragmentGraphicLiveBinding.bind(view)
        // Assigned before `updateAvatarDrawable` and before any render, because the linear adapter
        // takes this drawable as a non-null argument.
        defaultDrawable = ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_live_default_avatar)!!
        updateAvatarDrawable()
        binding?.run {
            sequenceIv.setOnClickListener {
                // Renders the opposite order of the current flag: while newest-first, a tap
                // renders oldest-first and then sets the flag to false.
                if (isReverseOrder) {
                    updateOrderView(lpDataModel?.list)
                } else {
                    updateReverseOrderView(lpDataModel?.list)
                }
                isReverseOrder = !isReverseOrder
            }
            placeIv.setOnClickListener {
                // Sorting happens here because the layout builders do not sort, and switching
                // layouts always creates a new adapter.
                val listResult = if (isReverseOrder) lpDataModel?.list?.sortedByDescending {
                    simpleDateFormat.parse(it.createTime)!!.time
                } else lpDataModel?.list?.sortedBy { simpleDateFormat.parse(it.createTime)!!.time }
                if (isLinear) {
                    updateGridImageView(listResult)
                } else {
                    updateLinearGraphicView(listResult)
                }
                isLinear = !isLinear
            }

            // `lpDataModel` survives `onDestroyView`, so a recreated view shows the posts it
            // already holds before page 0 returns.
            if (isReverseOrder) {
                updateReverseOrderView(lpDataModel?.list)
            } else {
                updateOrderView(lpDataModel?.list)
            }
            // Posted to the recycler's queue, so the first request starts after `init` finishes
            // setting up listeners.
            graphicContentRecycler.post { requestData() }
            smartRefreshLayout.setEnableRefresh(false)
            // older pages are loaded one by one down to page 1
            smartRefreshLayout.setOnLoadMoreListener {
                // For example, with page 5 as the oldest loaded, the next load asks for page 4.
                // Page 1 has nothing older, so a toast is shown instead. Load-more stays off until
                // a render or a failed request turns it back on.
                lpDataModel?.page?.let { page ->
                    if (page == 1) {
                        showToastMessage("无法加载更多")
                        smartRefreshLayout.finishLoadMore(false)
                    } else {
                        requestData(page - 1)
                    }
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    override fun observeActions() {
        super.observeActions()
        // Stores the new config on the room info first, because the avatar reload reads the host's
        // avatar, nickname and status from the live room config.
        disposableOfConfigChange = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveConfigChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                routerViewModel.liveRoom.roomInfo.graphicLiveConfig = it
                updateAvatarDrawable()
            }, {
                it.printStackTrace()
            })

        disposableOfNewMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveNewMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A pushed post arriving before any page gets a model at page 1, so load-more
                // reports that nothing older exists.
                if (lpDataModel == null) {
                    lpDataModel = LPGraphicLiveDataModel().apply { page = 1 }
                }
                if (lpDataModel!!.list == null) {
                    lpDataModel!!.list = arrayListOf()
                }
                // Inserts at the front as the newest post; the renderer re-sorts by time
                // regardless.
                lpDataModel?.list?.add(0, it)
                updateDataModel(lpDataModel!!)
            }, {
                it.printStackTrace()
            })

        disposableOfDeleteMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveDeleteMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deleteMessage: LPGraphicDeleteMessageModel ->
                lpDataModel?.let { dataModel ->
                    dataModel.list?.let {
                        // Returns without re-rendering when the list is already empty.
                        if (it.isEmpty()) {
                            return@subscribe
                        }
                        it.iterator().run {
                            while (this.hasNext()) {
                                val next = this.next()
                                // Removes only the first post whose `graphicId` matches. The loop
                                // breaks right after `remove` so the iterator is not advanced over
                                // a list it did not change itself.
                                if (deleteMessage.graphicId == next.graphicId) {
                                    it.remove(next)
                                    break
                                }
                            }
                        }
                    }
                    updateDataModel(dataModel)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Resets the toggles and releases the binding. `lpDataModel` and `decodedContents` are kept,
     * so a recreated view re-renders the same posts without decoding them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposeOfRequestContentList)
        RxUtils.dispose(disposableOfConfigChange)
        RxUtils.dispose(disposableOfNewMessage)
        RxUtils.dispose(disposableOfDeleteMessage)
        isLinear = true
        isReverseOrder = true
        maxPage = 0
        binding = null
    }

    /**
     * Shows one cell per image URL across all posts; `setUrls` swaps the list and redraws
     * everything.
     */
    inner class GraphicLiveGridAdapter(private val context: Context, private var list: List<String>) : RecyclerView.Adapter<GraphicLiveGridAdapter.GridViewHolder>() {
        inner class GridViewHolder(val binding: BjyBaseItemGridGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        fun setUrls(urls: List<String>) {
            list = urls
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            return GridViewHolder(BjyBaseItemGridGraphicContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, parent, false)))
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            holder.itemView.setOnClickListener {
                // Passes the whole URL list with the tapped index, so the viewer opens at that
                // image and can page through the others.
                showDialogFragment(PictureWatcherFragment.newInstance(list, position, false))
            }
            Glide.with(context).load(list[position]).into(holder.binding.itemGraphicIv)
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

    /**
     * Shows one row per post, each with the same host name and avatar; `setContentModels` replaces
     * all three and redraws.
     */
    inner class GraphicLiveLinearAdapter constructor(private val context: Context, private var hostNickname: String, private var hostAvatar: Drawable, private var list: List<LPGraphicLiveContentModel>) : RecyclerView.Adapter<GraphicLiveLinearAdapter.GraphicViewHolder>() {
        private val placeHolderDrawable: Drawable?

        init {
            placeHolderDrawable = ContextCompat.getDrawable(context, R.drawable.common_crop_image_placeholder)
        }

        inner class GraphicViewHolder(val binding: BjyBaseItemLinearGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        fun setContentModels(models: List<LPGraphicLiveContentModel>, name: String, avatar: Drawable) {
            this.list = models
            this.hostNickname = name
            this.hostAvatar = avatar
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphicViewHolder {
            return GraphicViewHolder(BjyBaseItemLinearGraphicContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false)))
        }

        override fun onBindViewHolder(holder: GraphicViewHolder, position: Int) {
            val model = list[position]
            holder.binding.itemPublisherAvatar.setImageDrawable(hostAvatar)
            holder.binding.itemPublisherName.text = hostNickname
            holder.binding.itemPublishTime.text = model.createTime
            holder.binding.itemPublishContent.text = model.content
            // Rows are recycled, so image views from a previously bound post are cleared before
            // this post's images are added.
            holder.binding.flexboxLayout.removeAllViews()

            model.imageUrls?.run {
                if (isNotEmpty()) {
                    for (i in indices) {
                        // Inflated without a parent, because the layout's root view is itself the
                        // `ImageFilterView` added to the flexbox.
                        val imageView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, null) as ImageFilterView
                        Glide.with(context).load(model.imageUrls[i]).apply(
                            RequestOptions()
                                .placeholder(placeHolderDrawable)
                                .error(placeHolderDrawable)
                        ).into(imageView)
                        imageView.setOnClickListener {
                            showDialogFragment(PictureWatcherFragment.newInstance(model.imageUrls, i, false))
                        }
                        val imageViewWidth = context.resources.getDimension(R.dimen.bjy_base_graphic_pic_side).toInt()
                        val llp = FlexboxLayout.LayoutParams(imageViewWidth, imageViewWidth)
                        // Groups images in threes by order value: indices 0 to 2 get order 1 and
                        // indices 3 to 5 get order 2 (for example, i = 4 gives 4 / 3 + 1 = 2).
                        // Each value is at least the previous one, so images keep their insertion
                        // order.
                        llp.order = (i / 3) + 1
                        holder.binding.flexboxLayout.addView(imageView, llp)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }
}

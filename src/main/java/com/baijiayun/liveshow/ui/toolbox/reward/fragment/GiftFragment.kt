/*
 * Shows the gifts from the router view model as a paged grid and sends the chosen one. init sets
 * up paging, restores a selection saved earlier and hands the gift list to the adapter.
 * observeActions reloads the list whenever the gift config changes. The fragment and its inner
 * adapter share selectedPosition and drawableList: a cell click moves the selection and shows a
 * send button. That button calls clickToStartReward, which runs phone, balance and cooldown checks
 * before startReward.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveshow.ui.view.PageIndicator
import com.baijiayun.liveshow.ui.view.PageScrollHelper
import com.baijiayun.liveuibase.listeners.CallbackManager
import androidx.core.content.ContextCompat
import java.util.ArrayList

class GiftFragment() : RewardBaseFragment() {

    constructor(rewardViewModel: RewardViewModel) : this() {
        this.rewardViewModel = rewardViewModel
    }

    /**
     * Caches one loaded image per gift position; onBindViewHolder indexes it by adapter position,
     * so it is rebuilt with the list size before each setDatas call.
     */
    private lateinit var drawableList: Array<Drawable?>
    private var giftAdapter: GiftAdapter? = null
    /**
     * -1 means no gift is selected; clickToStartReward uses this value to index giftModels.
     */
    private var selectedPosition: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_gift
    }

    override fun init(view: View) {
        super.init(view)

        val indexCount = rewardViewModel.routerViewModel.getGiftModels().size
        drawableList = arrayOfNulls(indexCount)
        for (i in 0 until indexCount) {
            drawableList[i] = null
        }
        // Takes the gift saved before a phone-bind or recharge detour, then resets the saved value
        // to -1 so it is restored only once.
        selectedPosition = routerViewModel.lastGiftSelected
        routerViewModel.lastGiftSelected = -1

        view.apply {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            val pageIndicator = findViewById<PageIndicator>(R.id.recyclerViewIndicator)

            giftAdapter = GiftAdapter()
            // Both layouts fit eight cells per page (1x8 on pads, 2x4 on phones), so 10 gifts fill
            // two pages on either device.
            recyclerView.layoutManager = if (DisplayUtils.isPad(requireContext())) {
                HorizontalPageLayoutManager(1, 8)
            } else {
                HorizontalPageLayoutManager(2, 4)
            }
            val snapHelper = PageScrollHelper()
            recyclerView.adapter = giftAdapter
            snapHelper.setUpRecycleView(recyclerView)
            pageIndicator.attachToRecyclerView(recyclerView, snapHelper)
            // The observer is registered before setDatas, so the indicator also receives the first
            // notifyDataSetChanged.
            giftAdapter?.registerAdapterDataObserver(pageIndicator.adapterDataObserver)
            giftAdapter?.setDatas(rewardViewModel.routerViewModel.giftModels)
        }
    }

    override fun observeActions() {
        super.observeActions()
        // The image cache is rebuilt at the new size before the list is swapped in, so binding
        // never indexes a cache shorter than the list; selectedPosition is kept as it was.
        rewardViewModel.routerViewModel.notifyGiftConfigChange.observe(this) {
            val size = rewardViewModel.routerViewModel.giftModels.size
            drawableList = arrayOfNulls(size)
            for (i in 0 until size) {
                drawableList[i] = null
            }
            giftAdapter?.setDatas(rewardViewModel.routerViewModel.giftModels)
        }
    }

    override fun isNotEnoughBalance(price: Float): Boolean {
        // The balance is the second element of the coinBalance pair; `!!` throws if no value has
        // been posted yet.
        val balance = rewardViewModel.coinBalance.value!!.second
        return balance < price
    }

    /**
     * Free gifts (price null or 0) go straight to the cooldown check. Paid gifts must first pass
     * the phone-binding and balance checks. lastClickTimeMillis is only stamped when a reward
     * really starts, so a refused click does not restart the cooldown.
     */
    override fun clickToStartReward(price: Float?) {
        if (price == null || price == 0f) {
            val currentTimeMillis = System.currentTimeMillis()
            // A send is refused if the last one was less than LIVE_SHOW_GIFT_SEND_TIME_OUT ms ago.
            // For example, with a 3000 ms timeout, a click 1200 ms after the last send only shows
            // the toast.
            if (currentTimeMillis - routerViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
                showToastMessage("请勿频繁打赏")
                return
            }
            routerViewModel.lastClickTimeMillis = currentTimeMillis
            val liveRewardConfigModel = rewardViewModel.routerViewModel.giftModels[selectedPosition]
            startReward(liveRewardConfigModel)
            return
        }
        if (isNotBindPhone()) {
            // This asks the host to start phone binding; the saved position lets init reselect the
            // same gift afterwards.
            rewardViewModel.notifyPhoneBind.setValue(Unit)
            // 保存已经选择的礼物
            routerViewModel.lastGiftSelected = selectedPosition
            return
        }

        if (isNotEnoughBalance(price)) {
            // This asks the host to open recharge, again keeping the selection for the next init.
            rewardViewModel.notifyRecharge.setValue(Unit)
            // 保存已经选择的礼物
            routerViewModel.lastGiftSelected = selectedPosition
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - routerViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
            showToastMessage("请勿频繁打赏")
            return
        }
        routerViewModel.lastClickTimeMillis = currentTimeMillis
        val liveRewardConfigModel = rewardViewModel.routerViewModel.giftModels[selectedPosition]
        startReward(liveRewardConfigModel)
    }

    inner class GiftAdapter : RecyclerView.Adapter<GiftViewHolder>() {
        /**
         * setDatas replaces the whole list; positions index both this list and drawableList.
         */
        private var items: List<LPLiveRewardConfigModel> = ArrayList()

        /**
         * Holds the holder currently drawn as selected, so the next click or bind can clear it;
         * since holders are recycled, its adapterPosition is checked before it is restyled.
         */
        private var lastSelectedViewHolder: GiftViewHolder? = null

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val item = items[position]
            // When the selected position is bound, the selected state moves from the old holder to
            // this one, so only one cell looks selected.
            if (selectedPosition == position) {
                lastSelectedViewHolder?.itemView?.isSelected = false
                holder.itemView.isSelected = true
                lastSelectedViewHolder = holder
                updateViewSelected(holder, item)
            } else {
                holder.itemView.isSelected = false
                updateViewNormal(holder, item)
            }
            // The listener captures the position and item current at bind time;
            // notifyDataSetChanged rebinds it after a list change.
            holder.itemView.setOnClickListener {
                // 让⽤户先恢复正常显示的状态
                if (selectedPosition != -1 && selectedPosition < items.size &&
                    lastSelectedViewHolder?.adapterPosition == selectedPosition) {
                    // The old holder is only reset if it still shows the selected position; a
                    // recycled holder now showing another gift is left alone.
                    lastSelectedViewHolder?.itemView?.isSelected = false
                    updateViewNormal(lastSelectedViewHolder, items[selectedPosition])
                }
                it.isSelected = true
                updateViewSelected(holder, item)

                selectedPosition = position
                lastSelectedViewHolder = holder

                // Passes the clicked gift to the app-wide listener, if one is set.
                CallbackManager.getInstance().giftClickListener?.onClick(item)
            }
            context?.apply {
                // A cached drawable is reused so rebinding on a page swipe does not reload.
                // Otherwise Glide loads the image behind a placeholder and stores the result in
                // the cache.
                if (drawableList[position] != null) {
                    holder.ivGift.setImageDrawable(drawableList[position])
                } else {
                    Glide.with(this)
                        .load(item.imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.bjy_show_ic_gift_placeholder))
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                drawableList[position] = resource
                                // The holder may have been rebound to another position before the
                                // load finished. The cache is still filled, but the view is only
                                // set if the holder still shows this position.
                                if (holder.adapterPosition == position) {
                                    holder.ivGift.setImageDrawable(resource)
                                }
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // The placeholder is applied only if the holder still shows this
                                // position.
                                if (holder.adapterPosition == position) {
                                    holder.ivGift.setImageResource(R.drawable.bjy_show_ic_gift_placeholder)
                                }
                            }
                        })
                }
            }

            // The special-effects badge shows for any nonzero specialEffects value.
            holder.ivSticky.visibility = if (item.specialEffects == 0) View.GONE else View.VISIBLE
        }

        /**
         * Selected style puts the price, or the free label when the price is 0, in the name slot.
         * It hides the price line and shows a send button tied to this item's price.
         */
        private fun updateViewSelected(holder: GiftViewHolder, item: LPLiveRewardConfigModel) {
            with(holder) {
                tvPrice.visibility = View.GONE
                tvGiftName.text = if (item.price != 0f) {
                    getString(R.string.bjy_show_reward_gift_price, item.price)
                } else {
                    getString(R.string.bjy_show_reward_free)
                }
                tvGiftSend.visibility = View.VISIBLE
                tvGiftSend.setOnClickListener { clickToStartReward(item.price) }
            }
        }

        /**
         * This reverses updateViewSelected and clears the send listener, so a hidden button cannot
         * still fire; a null holder does nothing.
         */
        private fun updateViewNormal(holder: GiftViewHolder?, item: LPLiveRewardConfigModel) {
            holder?.apply {
                tvPrice.text = if (item.price != 0f) {
                    getString(R.string.bjy_show_reward_gift_price, item.price)
                } else {
                    getString(R.string.bjy_show_reward_free)
                }
                tvPrice.visibility = View.VISIBLE
                tvGiftName.text = item.name
                tvGiftSend.visibility = View.GONE
                tvGiftSend.setOnClickListener(null)
            }
        }

        fun setDatas(items: List<LPLiveRewardConfigModel>) {
            this.items = items
            // Rebinds every cell, which reapplies the selection and the cached images.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.bjy_show_item_gift, parent, false)
            )
        }

        override fun getItemCount(): Int = items.size
    }

    class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGift: ImageView

        // ivSticky：特效图标，specialEffects 为 0 时隐藏
        val ivSticky: ImageView
        val tvPrice: TextView
        val tvGiftName: TextView
        val tvGiftSend: TextView

        init {
            itemView.run {
                // The item background is set in code each time a holder is created.
                background = ContextCompat.getDrawable(context, R.drawable.bjy_show_bg_reward_item)
                ivGift = findViewById(R.id.iv_gift)
                ivSticky = findViewById(R.id.iv_sticky)
                tvPrice = findViewById(R.id.tv_gift_price)
                tvGiftName = findViewById(R.id.tv_gift_name)
                tvGiftSend = findViewById(R.id.tv_gift_send)
            }
        }
    }
}

/*
 * Shows a paged grid of preset cash reward amounts plus a trailing custom-amount tile, and starts
 * a reward for the amount the user picks. The adapter loads its amounts from
 * routerViewModel.cashModels in init and again whenever notifyCashConfigChange fires. Tapping a
 * preset selects it and reveals its send button; tapping the custom tile opens an amount dialog.
 * clickToStartReward checks the amount, the minimum, phone binding, balance and the send interval,
 * in that order. When it redirects to phone binding or recharge, it saves the selected position in
 * lastCashSelected so the next init can restore it.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.CustomCashDialog
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveuibase.listeners.CallbackManager

class CashFragment() :
    RewardBaseFragment() {

    /**
     * Stores the view model handed in by the caller.
     */
    constructor(rewardViewModel: RewardViewModel) : this() {
        this.rewardViewModel = rewardViewModel
    }
    private var cashAdapter: CashAdapter? = null
    /**
     * Index of the selected tile in the adapter items, or -1 when none is selected.
     */
    private var selectedPosition = -1

    override fun getLayoutId() = R.layout.bjy_show_fragment_cash

    override fun init(view: View) {
        super.init(view)
        // Reads the saved selection and then resets it, so it is restored only once.
        selectedPosition = routerViewModel.lastCashSelected
        routerViewModel.lastCashSelected = -1
        cashAdapter = CashAdapter()
        val recyclerView = view.findViewById<RecyclerView>(R.id.cash_recyclerView)
        recyclerView.layoutManager = HorizontalPageLayoutManager(2, 3)
        recyclerView.adapter = cashAdapter
        cashAdapter?.setDatas(rewardViewModel.routerViewModel.cashModels)
    }

    override fun observeActions() {
        super.observeActions()
        rewardViewModel.routerViewModel.notifyCashConfigChange.observe(
            this
        ) { o ->
            cashAdapter?.setDatas(
                rewardViewModel.routerViewModel.cashModels
            )
        }
    }

    override fun clickToStartReward(price: Float?) {
        // A preset whose text does not parse as a number arrives here as null and gets the same
        // prompt as no selection.
        if (price == null || price <= 0) {
            showToastMessage("请选择打赏金额")
            return
        }
        // The minimum applies to preset amounts as well as custom ones.
        if (price < routerViewModel.minSetupMoney) {
            showToastMessage("自定义金额低于最低额度¥" + routerViewModel.minSetupMoney)
            return
        }
        // Both redirect branches store the selection so the same tile is picked again when the
        // fragment is rebuilt.
        if (isNotBindPhone()) {
            rewardViewModel.notifyPhoneBind.value = Unit
            routerViewModel.lastCashSelected = selectedPosition
        } else if (isNotEnoughBalance(price)) {
            rewardViewModel.notifyRecharge.value = Unit
            routerViewModel.lastCashSelected = selectedPosition
        } else {
            val time = System.currentTimeMillis()
            // A send within LIVE_SHOW_GIFT_SEND_TIME_OUT ms of the last accepted one is rejected.
            // The timestamp is updated only on acceptance, so rejected taps do not extend the
            // wait.
            if (time - routerViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
                showToastMessage("请勿频繁打赏")
                return
            }
            routerViewModel.lastClickTimeMillis = time
            // The model carries only the price set on the next line.
            val model = LPLiveRewardConfigModel(null, null, 0)
            model.price = price
            startReward(model)
        }
    }

    override fun isNotEnoughBalance(price: Float): Boolean {
        // Requires coinBalance to hold a value and compares against the second element of its
        // pair. For example, a balance of 5.0 with a price of 6.0 returns true.
        return rewardViewModel.coinBalance.value!!.second == 0f || rewardViewModel.coinBalance.value!!.second < price
    }

    inner class CashAdapter : RecyclerView.Adapter<CashViewHolder>() {
        private val CUSTOM_CASH = 1
        private var COMMON_CASH = 0
        private var items: List<String> = ArrayList()

        override fun getItemViewType(position: Int): Int {
            // setDatas always appends the custom tile, so the last position is that tile and the
            // list is never empty.
            return if (position == items.size - 1) {
                CUSTOM_CASH
            } else COMMON_CASH
        }

        fun setDatas(items: List<String>) {
            // Copies the list so the caller's list is not modified when the custom entry is
            // appended.
            val temp = ArrayList(items)
            // The trailing item opens the custom amount dialog
            temp.add("自定义")
            this.items = temp
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CashViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bjy_show_item_cash, parent, false
            )
            return CashViewHolder(view)
        }

        override fun onBindViewHolder(
            viewHolder: CashViewHolder,
            @SuppressLint(value = ["RecyclerView"])
            position: Int
        ) {
            val item = items[position]
            // The custom label is shown as it is; preset amounts get a ¥ prefix.
            if (viewHolder.itemViewType == CUSTOM_CASH) {
                viewHolder.tvPrice.text = item
            } else {
                viewHolder.tvPrice.text =
                    "¥$item"
            }
            // Selection state is rebuilt on every bind because holders are recycled. The normal
            // branch also clears the send listener a previous item may have left.
            if (selectedPosition == position) {
                updateViewSelected(
                    viewHolder,
                    item.toFloatOrNull()
                )
            } else {
                updateViewNormal(viewHolder)
            }

            viewHolder.itemView.setOnClickListener {
                if (viewHolder.itemViewType == CUSTOM_CASH) {
                    // A dialog amount that passes the minimum is reported to the shared cash
                    // listener and sent at once, without selecting a tile.
                    showCustomCashDialog { amount ->
                        val listener = CallbackManager.getInstance()
                            .cashClickListener
                        listener?.onClick(amount.toString())
                        clickToStartReward(amount)
                    }
                } else {
                    // notifyDataSetChanged then rebinds every tile, so the previously selected
                    // tile returns to normal.
                    updateViewSelected(viewHolder, item.toFloatOrNull())
                    selectedPosition = position
                    val listener = CallbackManager.getInstance().cashClickListener
                    listener?.onClick(item)
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        private fun updateViewSelected(
            viewHolder: CashViewHolder,
            cash: Float?
        ) {
            viewHolder.itemView.isSelected = true
            viewHolder.tvGiftSend.visibility = View.VISIBLE
            // The send button uses the amount parsed from this tile at bind time.
            viewHolder.tvGiftSend.setOnClickListener { v -> clickToStartReward(cash) }
        }

        private fun updateViewNormal(holder: CashViewHolder?) {
            if (holder != null) {
                holder.itemView.isSelected = false
                holder.tvGiftSend.visibility = View.GONE
                holder.tvGiftSend.setOnClickListener(null)
            }
        }

        private fun showCustomCashDialog(action: ((Float) -> Unit)? = null) {
            // An amount below the minimum only shows a toast and keeps the dialog open.
            val dialog = CustomCashDialog(requireContext()) { customDialog, amount ->
               if (amount < routerViewModel.minSetupMoney) {
                    showToastMessage("输入金额最低为" + routerViewModel.minSetupMoney + "元")
                } else {
                    action?.invoke(amount)
                    customDialog.dismiss()
                }
            }
            dialog.show()
            // On API 30 and above, system bars are shown through the insets controller; older
            // versions set the stable-layout flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = dialog.window?.decorView?.windowInsetsController
                controller?.let { rootViewCompat ->
                    rootViewCompat.show(WindowInsets.Type.systemBars())

                }
            } else {

                dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

    }

    class CashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrice: TextView
        val tvGiftSend: TextView

        init {
            // Each holder gets the reward item background; the selected look comes from the
            // isSelected flag set during binding.
            itemView.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bjy_show_bg_reward_item)
            tvPrice = itemView.findViewById(R.id.tvCashPrice)
            tvGiftSend = itemView.findViewById(R.id.tvCashSend)
        }
    }
}

/*
 * Shows the products now on sale in a list that the user reorders by dragging, then saves the new
 * order on request. init builds a ProductAdapter from the live show view model's on-sale list and
 * attaches an ItemTouchHelper whose MoveCallback passes each drag to the adapter's itemMove. It
 * also registers MoveAdapterObserver, which restyles the top and down buttons of the rows named in
 * a move. Save sends the adapter's current list to the view model, observeActions reloads the list
 * on every change, and onDestroy unregisters the observer and drops a pending save.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSortBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat

class SortFragment() : BasePadFragment() {
    /**
     * Set only by the secondary constructor, so init checks isInitialized before any use, because
     * reading it unset would throw.
     */
    lateinit var callback: ProductAdapter.ProductCallback

    /** The system recreates the page with no arguments: it then has no callback and removes itself in init. */
    constructor(callback: ProductAdapter.ProductCallback) : this() {
        this.callback = callback
    }

    /**
     * Created in init and left null when the fragment removes itself, which is why every use goes
     * through a safe call.
     */
    var adapter: ProductAdapter? = null
    var binding: BjyShowFragmentShopSortBinding? = null
    /**
     * The in-flight save request, disposed before each new save so repeated taps keep a single
     * subscription, and again in onDestroy.
     */
    private var disposeOfSort: Disposable? = null

    private val moveAdapterObserver = MoveAdapterObserver()

    /**
     * An empty list shows both empty-state views and still goes to the adapter, so stale rows are
     * cleared.
     */
    private fun updateSortResult(dataList: List<LPLiveProductModel>) {
        binding?.run {
            if (dataList.isEmpty()) {
                ivSortEmptyIcon.visibility = View.VISIBLE
                tvSortEmptyDesc.visibility = View.VISIBLE
            } else {
                ivSortEmptyIcon.visibility = View.GONE
                tvSortEmptyDesc.visibility = View.GONE
            }
            adapter?.setData(dataList)
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_shop_sort

    override fun init(view: View) {
        super.init(view)
        if (!::callback.isInitialized) {
            // Returning here skips the binding, so binding and adapter stay null and every later
            // step on them is skipped.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        binding = BjyShowFragmentShopSortBinding.bind(view)
        binding?.run {
            ivSortBack.setOnClickListener {
                callback.onBackToShop(this@SortFragment)
            }
            ivSortSave.setOnClickListener {
                adapter?.let { it -> RxUtils.dispose(disposeOfSort)
                    disposeOfSort = routerViewModel.liveRoom.liveShowVM.requestSortOnSellProducts(it.getProductList())
                        .subscribe({
                            // Only an explicit true counts as success, and any other value leaves
                            // the page open with no message.
                            if (it == true) {
                                ToastCompat.showToast(contextReference, "保存成功", Toast.LENGTH_SHORT)
                                callback.onBackToShop(this@SortFragment)
                            }
                        }, {
                            // The message goes through toString, so an error with no message shows
                            // the text null.
                            ToastCompat.showToast(contextReference, it.message.toString(), Toast.LENGTH_SHORT)
                        })
                }
            }
            //下面处理排序列表
            val adapter = ProductAdapter(contextReference, routerViewModel.liveRoom, true, callback, routerViewModel.isSupportLiveShow)
            // The local shadows the field, and this stores it where the save handler, the
            // observer, MoveCallback and onDestroy read it.
            this@SortFragment.adapter = adapter
            adapter.registerAdapterDataObserver(moveAdapterObserver)
            recyclerSortResult.layoutManager = LinearLayoutWrapManager(contextReference)
            recyclerSortResult.adapter = adapter
            ItemTouchHelper(MoveCallback()).attachToRecyclerView(recyclerSortResult)
            // Fills the list once from the current on-sale products, and later changes arrive
            // through observeActions.
            updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
            // 来个圆角的底
            if (routerViewModel.isSupportLiveShow) {
                container.background = DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context, R.attr.base_theme_window_bg_color))
                    .cornerRadius(8.dp.toFloat())
                    .build()
            }
            return
        }
    }

    override fun observeActions() {
        super.observeActions()
        // Each emission only signals a change, so the list is re-read from productsOnSale on the
        // main thread because views are touched.
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProducts.observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding?.run {
                updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter may be null when init returned early, hence the safe call.
        adapter?.unregisterAdapterDataObserver(moveAdapterObserver)
        RxUtils.dispose(disposeOfSort)
    }

    inner class MoveAdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            // A move onto the same position changes no row, so nothing is restyled.
            if (fromPosition == toPosition) return
            binding?.run {
                // Only the two rows named by the move are restyled, each by its position against
                // the last index itemCount - 1.
                val firstView = this.recyclerSortResult.findViewHolderForAdapterPosition(fromPosition) as ProductAdapter.ViewHolder
                val secondView = this.recyclerSortResult.findViewHolderForAdapterPosition(toPosition) as ProductAdapter.ViewHolder
                adapter?.let {
                    updateVHEnableStatus(firstView, fromPosition, it.itemCount - 1)
                    updateVHEnableStatus(secondView, toPosition, it.itemCount - 1)
                }
            }
        }

        /**
         * Position 0 greys and disables the top button, the last position greys and disables the
         * down button, and any other row enables both in white. With five rows, pos 0 disables
         * top, pos 4 disables down, and pos 2 enables both. With one row lastPos is also 0 and the
         * first branch wins, so its down button stays enabled.
         */
        private fun updateVHEnableStatus(v: ProductAdapter.ViewHolder, pos: Int, lastPos: Int) {
            when (pos) {
                0 -> {
                    v.tvChangeShelfStateOrTop.isEnabled = false
                    v.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_assistant_text_color))
                    v.tvDetailOrDown.isEnabled = true
                    v.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white))
                }
                lastPos -> {
                    v.tvChangeShelfStateOrTop.isEnabled = true
                    v.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white))
                    v.tvDetailOrDown.isEnabled = false
                    v.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_assistant_text_color))
                }
                else -> {
                    v.tvChangeShelfStateOrTop.isEnabled = true
                    v.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white))
                    v.tvDetailOrDown.isEnabled = true
                    v.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white))
                }
            }
        }
    }

    inner class MoveCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder): Int {
            // Allows vertical dragging only, and the swipe flags of 0 turn swiping off, which is
            // why onSwiped is empty.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            adapter?.itemMove(from.bindingAdapterPosition, target.bindingAdapterPosition)
            // Returning true tells ItemTouchHelper the move was accepted, so it keeps dragging the
            // row from its new position.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }
}

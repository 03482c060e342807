/*
 * Shows live-show products in a RecyclerView and picks one of four row modes per product. The mode
 * depends on the sorting flag, the current user's role and the product's shelf state.
 * getItemViewType chooses the mode, and onCreateViewHolder applies the fixed look for that mode
 * once per holder. onBindViewHolder then fills in each product's name, prices, image and explain
 * marker, and wires clicks directly or through bindOnSale and bindSortDrag. The product list is
 * shared state: setData assigns it, itemMove, topFirst and downLast reorder it in place, and
 * getProductList exposes the result, while user actions go to liveRoom.liveShowVM requests and to
 * ProductCallback.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.toast.ToastCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections

/**
 * isSorting is fixed for the adapter's lifetime, so either every row is a drag row or none is.
 * isMultiClass only changes the row background.
 */
class ProductAdapter(context: Context, liveRoom: LiveRoom, private val isSorting: Boolean, val callback: ProductCallback, private val isMultiClass: Boolean) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    companion object {
        /**
         * RecyclerView keys recycled holders by these values, so they only need to be distinct; a
         * holder set up for one mode is never rebound as another.
         */
        private const val ON_SALE = 0
        private const val ON_SALE_STUDENT = 1
        private const val NO_SHELF = 2
        private const val SORT_DRAG = 3
    }

    /**
     * Stays null until setData is called; while null, getItemCount reports 0 so no binding
     * happens.
     */
    private var productList: List<LPLiveProductModel>? = null
    val context = context
    val liveRoom = liveRoom

    /**
     * Implemented by the host. This class only calls onProductShelfStateChanged,
     * onOpenProductDetail and onOpenBrowserToBuy.
     */
    interface ProductCallback {
        fun onProductShelfStateChanged(model: LPLiveProductModel?, isToSale: Boolean)
        fun onOpenProductDetail(model: LPLiveProductModel?)
        fun onBackToShop(fragment: Fragment)
        fun onOpenBrowserToBuy(model: LPLiveProductModel?)
        fun onExplainProduct(model: LPLiveProductModel?)
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later in-place reorders are visible
     * to whoever owns that list. Every row is then redrawn.
     */
    fun setData(productList: List<LPLiveProductModel>?) {
        this.productList = productList
        notifyDataSetChanged()
    }

    /**
     * Swaps two entries and animates the move. Dragging one step at a time keeps the order
     * correct: with [A,B,C], itemMove(0,1) gives [B,A,C], and then itemMove(1,2) gives [B,C,A].
     * Both positions must be within the list.
     */
    fun itemMove(fromPosition: Int, toPosition: Int) {
        if (productList == null) {
            return
        }
        Collections.swap(productList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Sort mode overrides everything. Otherwise teachers and assistants get ON_SALE, which becomes
     * NO_SHELF for products not on the shelf. Students always get ON_SALE_STUDENT, whatever the
     * shelf state. For example, a teacher who is not sorting, viewing a product with isOnShelf
     * false, gets NO_SHELF.
     */
    override fun getItemViewType(position: Int): Int {
        var type =
                if (isSorting) {
                    SORT_DRAG
                } else if (liveRoom.isTeacherOrAssistant) {
                    ON_SALE
                } else {
                    ON_SALE_STUDENT
                }
        if (!isSorting && liveRoom.isTeacherOrAssistant &&
                (productList == null || !productList!![position].isOnShelf)) {
            type = NO_SHELF
        }
        return type
    }

    /**
     * All modes inflate the same layout and differ only in visibility, labels and colours. These
     * are set here, at creation time, because a holder is only reused for rows of the same type.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.bjy_base_show_item_product, viewGroup, false)
        val viewHolder = ViewHolder(itemView)
        // For multi-class rooms, the row background is filled with the theme's window background
        // colour.
        if (isMultiClass) {
            viewHolder.container.setBackground(DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(viewHolder.container.context, R.attr.base_theme_window_bg_color))
                    .build())
        }
        when (type) {
            // In sort mode the two action buttons are reused as "move to top" and "move to
            // bottom", and the drag hint is shown.
            SORT_DRAG -> {
                viewHolder.optContainer.setVisibility(View.VISIBLE)
                viewHolder.tvBuy.setVisibility(View.GONE)
                viewHolder.tvProductExplain.setVisibility(View.GONE)
                viewHolder.tvDragTip.setVisibility(View.VISIBLE)
                viewHolder.tvChangeShelfStateOrTop.setText(context.getString(R.string.bjy_base_show_shop_sort_top))
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                viewHolder.tvDetailOrDown.setText(context.getString(R.string.bjy_base_show_shop_sort_bottom))
            }
            NO_SHELF -> {
                viewHolder.optContainer.setVisibility(View.VISIBLE)
                viewHolder.tvBuy.setVisibility(View.GONE)
                viewHolder.tvProductExplain.setVisibility(View.GONE)
                viewHolder.tvDragTip.setVisibility(View.GONE)
                viewHolder.tvChangeShelfStateOrTop.setText(context.getString(R.string.bjy_base_show_shop_turn_to_on_sale))
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.bjy_show_bg_enable_on_sale)
                // The put-on-sale button is enabled explicitly, because ON_SALE rows may disable
                // the same button while a product is being explained.
                viewHolder.tvChangeShelfStateOrTop.setEnabled(true)
                viewHolder.tvDetailOrDown.setText(context.getString(R.string.bjy_base_show_shop_turn_to_detail))
            }
            ON_SALE -> {
                viewHolder.optContainer.setVisibility(View.VISIBLE)
                viewHolder.tvBuy.setVisibility(View.GONE)
                viewHolder.tvProductExplain.setVisibility(View.VISIBLE)
                viewHolder.tvDragTip.setVisibility(View.GONE)
                viewHolder.tvChangeShelfStateOrTop.setText(context.getString(R.string.bjy_base_show_shop_turn_to_not_on_sale))
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                viewHolder.tvDetailOrDown.setText(context.getString(R.string.bjy_base_show_shop_turn_to_detail))
            }
            // Students see no management controls, only the buy button.
            ON_SALE_STUDENT -> {
                viewHolder.optContainer.setVisibility(View.GONE)
                viewHolder.tvBuy.setVisibility(View.VISIBLE)
            }
        }
        return viewHolder
    }

    /**
     * A negative serial number is shown as "0". For example, -3 gives "0" and 7 gives "7".
     */
    private fun initOrder(order: Int): String {
        return if (order < 0) "0" else "$order"
    }

    /**
     * Relies on productList being non-null, which holds whenever getItemCount is above zero.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
        val model = productList!![pos]
        viewHolder.tvProductName.text = model.name
        viewHolder.tvOrder.text = initOrder(model.serialNumber)
        // Price visibility is only toggled for students. For other roles the prices keep whatever
        // visibility the layout gives them.
        if (liveRoom.currentUser.getType() == LPConstants.LPUserType.Student) {
            if (liveRoom.liveShowVM.isProductPriceVisible()) {
                viewHolder.tvProductPrice.visibility = View.VISIBLE
                viewHolder.tvRealPrice.visibility = View.VISIBLE
            } else {
                viewHolder.tvProductPrice.visibility = View.GONE
                viewHolder.tvRealPrice.visibility = View.GONE
            }
        }
        // A discount price of zero or less shows the free label. Otherwise the price is formatted
        // to two decimals and inserted into the price prefix string, so 9.5 becomes "9.50".
        if (model.discountPrice <= 0) {
            viewHolder.tvRealPrice.text = context.getString(R.string.bjy_base_show_shop_free)
        } else {
            viewHolder.tvRealPrice.text = String.format(context.getString(R.string.bjy_base_sell_price_prefix),
                    DecimalFormat("0.00").format(model.discountPrice))
        }
        // The original price is always formatted. The strike-through set in ViewHolder's init
        // marks it as crossed out.
        viewHolder.tvProductPrice.text = String.format(context.getString(R.string.bjy_base_sell_price_prefix),
                DecimalFormat("0.00").format(model.price))
        // The product currently being explained gets a visible label and overlay. Every other row
        // clears them, since a recycled holder may still carry them.
        if (model.id.equals(liveRoom.liveShowVM.explainProduct.id)) {
            viewHolder.tvExplainLabel.visibility = View.VISIBLE
            viewHolder.explainLayer.visibility = View.VISIBLE
        } else {
            viewHolder.tvExplainLabel.visibility = View.GONE
            viewHolder.explainLayer.visibility = View.GONE
        }
        // The placeholder shows while the image loads.
        val options = RequestOptions().placeholder(R.drawable.live_show_ic_empty_sell_list)
        Glide.with(context).asBitmap().load(model.imgUrl).apply(options).into(viewHolder.ivIcon)
        // Listeners are set again on every bind because holders are recycled. Each new lambda
        // replaces the previous one, so no click acts on a stale model.
        val itemViewType = viewHolder.itemViewType
        when (itemViewType) {
            ON_SALE -> {
                viewHolder.bindOnSale(model)
            }
            NO_SHELF -> {
                // Asks the view model to put the product on sale, then tells the callback with
                // isToSale set to true.
                viewHolder.tvChangeShelfStateOrTop.setOnClickListener { view ->
                    liveRoom.liveShowVM.requestChangeSaleState(model.id, true)
                    callback.onProductShelfStateChanged(model, true)
                }
                viewHolder.tvDetailOrDown.setOnClickListener { view -> callback.onOpenProductDetail(model) }
            }
            ON_SALE_STUDENT -> {
                viewHolder.tvBuy.setOnClickListener { view -> callback.onOpenBrowserToBuy(model) }
            }
            SORT_DRAG -> {
                viewHolder.bindSortDrag()
            }
        }
    }

    /**
     * Sets up a teacher's or assistant's row for a product on sale. The take-off-shelf button is
     * blocked while this product is being explained, and the explain button toggles explaining on
     * and off.
     */
    private fun ViewHolder.bindOnSale(LPLiveProductModel: LPLiveProductModel) {
        // The button is enabled when nothing is being explained or when a different product is. It
        // is greyed out exactly when it is disabled.
        tvChangeShelfStateOrTop.isEnabled = TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) ||
                LPLiveProductModel.id != liveRoom.liveShowVM.explainProduct.id
        tvChangeShelfStateOrTop.setTextColor(ResourcesCompat.getColor(context.resources,
                if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && LPLiveProductModel.id == liveRoom.liveShowVM.explainProduct.id) R.color.base_assistant_text_color else R.color.base_white, null))
        // The label reads "cancel explain" only for the product currently being explained. Every
        // other row shows the explain label, filled with the partner's custom product name or a
        // fixed default when none is set.
        if (TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id)) {
            tvProductExplain.setText(context.getString(R.string.bjy_base_show_shop_explain,
                    if (TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename)) "商品" else liveRoom.partnerConfig.productCustomRename))
        } else {
            if (LPLiveProductModel.id == liveRoom.liveShowVM.explainProduct.id) {
                tvProductExplain.setText(context.getString(R.string.bjy_base_show_shop_cancel_explain))
            } else {
                tvProductExplain.setText(context.getString(R.string.bjy_base_show_shop_explain,
                        if (TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename)) "商品" else liveRoom.partnerConfig.productCustomRename))
            }
        }
        tvChangeShelfStateOrTop.setOnClickListener { view ->
            liveRoom.liveShowVM.requestChangeSaleState(LPLiveProductModel.id, false)
            callback.onProductShelfStateChanged(LPLiveProductModel, false)
        }
        tvDetailOrDown.setOnClickListener { view -> callback.onOpenProductDetail(LPLiveProductModel) }
        // Explaining needs products to be visible; if they are not, a toast is shown and nothing
        // is requested. Clicking the explained product sends an empty id; clicking any other
        // product requests its own id.
        tvProductExplain.setOnClickListener { view ->
            if (!liveRoom.liveShowVM.isProductVisible) {
                ToastCompat.showToast(context, context.getString(R.string.bjy_base_show_shop_explain_before),
                        Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) &&
                    TextUtils.equals(LPLiveProductModel.id, liveRoom.liveShowVM.explainProduct.id)) {
                liveRoom.liveShowVM.requestExplainProduct("")
            } else {
                liveRoom.liveShowVM.requestExplainProduct(LPLiveProductModel.id)
            }
        }
    }

    /**
     * Sets up the move-to-top and move-to-bottom buttons. bindingAdapterPosition is read when the
     * button is clicked, so it reflects moves made after the row was bound.
     */
    private fun ViewHolder.bindSortDrag() {
        // The cast needs the list from setData to be a java.util.ArrayList at runtime. After
        // moving, a full refresh renumbers and re-enables every row.
        tvChangeShelfStateOrTop.setOnClickListener { view ->
            topFirst(productList as ArrayList<LPLiveProductModel>, bindingAdapterPosition)
            notifyDataSetChanged()
        }
        tvDetailOrDown.setOnClickListener { view ->
            downLast(productList as ArrayList<LPLiveProductModel>, bindingAdapterPosition)
            notifyDataSetChanged()
        }
        // Buttons that would do nothing are disabled and greyed out. With 3 items, position 0 has
        // only "bottom" enabled, position 2 has only "top" enabled, and position 1 has both.
        if (itemCount == 1) {
            tvChangeShelfStateOrTop.isEnabled = false
            tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
            tvDetailOrDown.isEnabled = false
            tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
        } else if (bindingAdapterPosition == 0) {
            tvChangeShelfStateOrTop.isEnabled = false
            tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
            tvDetailOrDown.isEnabled = true
            tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_white))
        } else if (bindingAdapterPosition == itemCount - 1) {
            tvChangeShelfStateOrTop.isEnabled = true
            tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
            tvDetailOrDown.isEnabled = false
            tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
        } else {
            tvChangeShelfStateOrTop.isEnabled = true
            tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
            tvDetailOrDown.isEnabled = true
            tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_white))
        }
    }


    /**
     * Moves one item to the front and shifts the items before it back by one. For example, [A,B,C]
     * with position 2 becomes [C,A,B].
     */
    private fun topFirst(list: ArrayList<LPLiveProductModel>, position: Int) {
        list.add(0, list.removeAt(position))
    }

    /**
     * Moves one item to the end and shifts the items after it forward by one. For example, [A,B,C]
     * with position 0 becomes [B,C,A].
     */
    private fun downLast(list: ArrayList<LPLiveProductModel>, position: Int) {
        list.add(list.removeAt(position))
    }

    override fun getItemCount(): Int {
        return if (productList == null) 0 else productList!!.size
    }

    /**
     * Returns the same list reference the adapter holds, so the order after dragging and top or
     * bottom moves can be read back from it.
     */
    fun getProductList(): List<LPLiveProductModel>? {
        return productList;
    }

    /**
     * Looks up every child view once, so that binding does not search the view tree again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView
        var tvOrder: TextView
        var tvProductName: TextView
        var tvBuy: TextView
        var tvRealPrice: TextView
        var tvProductPrice: TextView
        var optContainer: RelativeLayout
        var tvDetailOrDown: TextView
        var tvChangeShelfStateOrTop: TextView
        var tvProductExplain: TextView
        var tvDragTip: TextView
        var tvExplainLabel: TextView
        var explainLayer: View
        var container: View

        init {
            tvOrder = itemView.findViewById(R.id.live_show_product_order)
            ivIcon = itemView.findViewById(R.id.live_show_product_icon)
            tvProductName = itemView.findViewById(R.id.live_show_product_name)
            tvBuy = itemView.findViewById(R.id.live_show_product_buy)
            tvRealPrice = itemView.findViewById(R.id.live_show_product_real_price)
            tvProductPrice = itemView.findViewById(R.id.live_show_product_price)
            // Crosses out the original price so it reads as the pre-discount price next to the
            // real price.
            tvProductPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            optContainer = itemView.findViewById(R.id.live_show_product_opt_container)
            tvDetailOrDown = itemView.findViewById(R.id.live_show_product_check_detail_or_down)
            tvChangeShelfStateOrTop = itemView.findViewById(R.id.live_show_product_change_shelf_state_or_top)
            tvProductExplain = itemView.findViewById(R.id.live_show_product_explain)
            tvDragTip = itemView.findViewById(R.id.tv_drag_tip)
            tvExplainLabel = itemView.findViewById(R.id.live_show_explain_label)
            explainLayer = itemView.findViewById(R.id.live_show_explain_layer)
            container = itemView.findViewById(R.id.container)
        }
    }

}

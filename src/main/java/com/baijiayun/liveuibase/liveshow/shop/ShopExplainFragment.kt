/*
 * Shows the product a live seller is currently explaining, either as a large centred card with a
 * 15-second countdown or as a small card in the bottom-end corner, and only for users who are not
 * teacher or assistant. observeActions registers navigateToMainObserver without a lifecycle; when
 * actionNavigateToMain emits true, initSuccess subscribes to the explain, shelf-list, full-screen
 * and price-visibility streams. An explain event fills the views through initProduct, then picks
 * the big or small layout; the big layout's timer or close button later collapses it to the small
 * one. The fields product and isShowSmallWindow are shared by all these callbacks, and every Rx
 * subscription is disposed in onDestroyView.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.widgets.RadiusImageView
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * 商品讲解界面
 */
class ShopExplainFragment: BasePadFragment() {
    /**
     * The product now on screen; incoming explain events are compared to it by id, and it is set
     * back to null whenever the card is hidden by an end-of-explain or shelf update.
     */
    private var product: LPLiveProductModel? = null
    /**
     * Subscriptions are kept so onDestroyView can dispose them; disposableOfTimer is also disposed
     * and replaced each time the big card opens.
     */
    private var disposableOfExplain: Disposable? = null
    private var disposableOfProductUpdate: Disposable? = null
    private var disposableOfTimer: Disposable? = null
    private var disposableOfProductPriceUpdate: Disposable? = null
    /**
     * True after showExplainProductSmall and false after showExplainProductBig; the full-screen
     * observer reads it to decide whether the small layout must be recomputed.
     */
    private var isShowSmallWindow = false

    companion object {
        fun newInstance(): ShopExplainFragment = ShopExplainFragment()

    }

    override fun init(view: View) {
        super.init(view)
        // Both containers stay hidden until the first explain event arrives through initSuccess.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        //中划线
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun initProduct(product: LPLiveProductModel) {
        this.product = product

        // A registered shopProductCallback takes the tap; without one, the product's buyUrl opens
        // in the embedded web view.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).setOnClickListener {
            if (CallbackManager.getInstance().shopProductCallback != null) {
                CallbackManager.getInstance().shopProductCallback?.onExplainProduct(contextReference, product)
            } else {
                openProductDetail(product.buyUrl)
            }
        }

        requireView().findViewById<TextView>(R.id.shop_explain_product_name).text = product.name
        context?.run {
            // Zero or negative discount prices show the free label; otherwise the price gets two
            // decimals, so 9.5 becomes "9.50" inside the sell-price prefix string.
            if (product.discountPrice <= 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text = "免费"
            } else {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                        String.format(this.getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice))
            }

            // The original price, struck through by the paint flag set in init.
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).text = DecimalFormat("0.00").format(product.price).toString()

            // Here this is the Context from context?.run, so the image load and the price texts
            // are skipped when the fragment has no context.
            Glide.with(this)
                    .asBitmap()
                    .load(product.imgUrl)
                    .into(requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon))
        }

        // An empty partner button text hides the buy button; with text, the button shows, the
        // price container loses its background and both prices are recoloured.
        if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).text = routerViewModel.liveRoom.partnerConfig.productSpeakBtnText
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).background = null
            requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).setTextColor(Color.parseColor("#FFF73D62"))
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).setTextColor(Color.parseColor("#66FE2C55"))
        }

        // Only students have the price container switched by isProductPriceVisible; other user
        // types keep the layout's own visibility.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility = if (routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
        }

        // isDiscountPriceHide hides just the struck-through original price, not the selling price.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = if (product.isDiscountPriceHide) View.GONE else View.VISIBLE
    }

    private fun initSuccess() {
        // Events are dropped for teacher or assistant users, so they never see this card.
        disposableOfExplain = routerViewModel.liveRoom.liveShowVM.observableOfProductExplain
                .observeOn(AndroidSchedulers.mainThread())
                .filter { !routerViewModel.liveRoom.isTeacherOrAssistant }
                .subscribe { product ->
                    if (TextUtils.isEmpty(product.id)) {
                        // An empty id means the explanation ended: the countdown stops, both
                        // containers hide and product is cleared.
                        RxUtils.dispose(disposableOfTimer)
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                        this.product = null
                        return@subscribe
                    }

                    // A repeat of the product already shown is ignored, so the countdown is not
                    // restarted.
                    if (product.id == this.product?.id) return@subscribe

                    this@ShopExplainFragment.product = product
                    initProduct(product)
                    // The partner config decides whether a new explanation opens big with a
                    // countdown or goes straight to the small card.
                    if (routerViewModel.liveRoom.partnerConfig.enableLiveSellrecommendProductPopup) {
                        showExplainProductBig()
                    } else {
                        showExplainProductSmall()
                    }
                }

        // On each product-list update the card stays only if some item has the current product's
        // id and is on shelf; if none matches, both containers hide and product is cleared.
        disposableOfProductUpdate = routerViewModel.liveRoom.liveShowVM.observableOfSellProducts
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    for (item in it) {
                        if (item.id == product?.id && item.isOnShelf) {
                            return@subscribe
                        }
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                    product = null
                }
        //全屏切回小屏
        routerViewModel.switch2FullScreen.observe(this) {
            // The small layout's end margin depends on the full-screen flag, so a visible small
            // card is laid out again whenever that value changes.
            it?.let {
                //小窗显示产品讲解
                if (isShowSmallWindow) {
                    if (requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility == View.VISIBLE) {
                        showExplainProductSmall()
                    }
                }
            }
        }


        // The filter runs before observeOn, on the emitting thread; the subscriber reads
        // isProductPriceVisible from the view model rather than the emitted value.
        disposableOfProductPriceUpdate = routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible
                .filter {
                    routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility = if (routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
                }
    }

    private fun openProductDetail(url: String) {
        // The web view's close action only hides it; resetUrl loads the new address before it is
        // made visible.
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).setOnOptListener {
            requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.GONE
        }
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).resetUrl(url)
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.VISIBLE
    }

    private fun showExplainProductBig() {
        isShowSmallWindow = false

        //倒计时15*1000ms
        RxUtils.dispose(disposableOfTimer)
        // interval emits 0 at once, then 1, 2 and so on each second, so the label counts 15s down
        // to 0s; at 15 the timer is disposed and the card collapses to small.
        disposableOfTimer =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            requireView().findViewById<TextView>(R.id.shop_explain_time).text = "${15 - it}s后 关闭"
                            if (it == 15L) {
                                RxUtils.dispose(disposableOfTimer)
                                showExplainProductSmall()
                            }
                        }

        // Closing early stops the countdown and collapses to the small card, the same as the
        // timer's end.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).setOnClickListener {
            RxUtils.dispose(disposableOfTimer)
            showExplainProductSmall()
        }

        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.VISIBLE
        // Size 0 with all four parent constraints means match-constraints, so margins and
        // dimensionRatio set the final size.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            //约束顶部
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            //约束底部
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            //约束开始
            this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            //约束结尾
            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            //左右边距
            this.marginStart = 35f.dp.toInt()
            this.marginEnd = 35f.dp.toInt()
            //高宽比
            if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
                // With live show and not EE, width is 60% of screen height and "h,1:1.15" derives
                // height from it: a 2000 px screen gives width 1200 and height 1380.
                val height = (DisplayUtils.getScreenHeightPixels(requireContext()) * 0.6).toInt()
                this.width = height
                this.dimensionRatio = "h,1:1.15"
            } else {
                // Otherwise width spans the parent minus 35dp on each side, and height is width
                // times 319.47 / 296.
                this.dimensionRatio = "h, 296 : 319.47"
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE

        // The big card gets 15dp rounded corners, and the icon's top corners match so the image
        // fits the card edge.
        requireView().findViewById<View>(R.id.shop_explain_product_container).background = DrawableBuilder()
                .rectangle()
                .solidColor(ContextCompat.getColor(requireContext(), R.color.base_white))
                .cornerRadius(15.dp)
                .build()

        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(15.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(15.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    private fun showExplainProductSmall() {
        isShowSmallWindow = true

        // This close button hides only the container; product stays set, so a repeat explain of
        // the same id is skipped by the check in initSuccess.
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        }

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        // A 122dp-wide, match-constraint-high card anchored to the bottom-end corner; the branches
        // below override its size.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = ConstraintLayout.LayoutParams(122.dp, 0).apply {
            //约束底部
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            //约束结尾
            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            //高宽比
            if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
                // With live show, a fixed 110x184dp card; its end margin is 60dp in full screen,
                // otherwise the main video width is added so the card sits beside the video.
                this.width = 110.dp
                this.height = 184.dp
                this.bottomMargin = 54.dp
                if (routerViewModel.switch2FullScreen.value?.first == true) {
                    this.setMarginEnd(60.dp)
                } else {
                    this.setMarginEnd(60.dp + requireContext().resources.getDimensionPixelSize(R.dimen.bjy_base_main_video_width))
                }
            } else {
                // Height comes from the 122dp width: 13:20 gives about 187.7dp, and 13:22 gives
                // about 206.5dp to fit the buy button when its text is set.
                this.dimensionRatio = if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) "h, 13 : 20" else "h, 13 : 22"
                this.marginEnd = 8.dp
                this.bottomMargin = 83.dp
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        // The small card uses 4dp corners, matched on the icon's top corners.
        requireView().findViewById<View>(R.id.shop_explain_product_container).background = DrawableBuilder()
                .rectangle()
                .solidColor(ContextCompat.getColor(requireContext(), R.color.base_white))
                .cornerRadius(4.dp)
                .build()

        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(4.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(4.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * The navigate observer was added with observeForever, which no lifecycle removes, so it must
     * be taken off here along with the Rx subscriptions.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfTimer)
        RxUtils.dispose(disposableOfExplain)
        RxUtils.dispose(disposableOfProductUpdate)
        RxUtils.dispose(disposableOfProductPriceUpdate)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_shop_explain_fragment
    }

    override fun observeActions() {
        // This stays active whatever the fragment's lifecycle state, until onDestroyView removes
        // it.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Lazy creation keeps one instance, so the observer removed in onDestroyView is the one that
     * was added.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer {
            if (it == true) {
                initSuccess()
            }
        }
    }
}

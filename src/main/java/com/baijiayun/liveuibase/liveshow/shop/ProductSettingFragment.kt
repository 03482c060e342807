/*
 * Shows a settings panel whose single switch both reflects and controls whether product prices are
 * visible, using the live show view model as the one source of that state. init seeds the switch
 * from the view model, sends user toggles back to it, and subscribes to its price-visibility
 * stream so changes made elsewhere move the switch on the main thread. The close icon only hands
 * this fragment to the listener set through setCloseListener. onDestroyView disposes the
 * subscription and drops the binding.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import androidx.fragment.app.Fragment
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentProductSettingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProductSettingFragment : BasePadFragment() {
    private var _binding: BjyBaseFragmentProductSettingBinding? = null
    /**
     * Throws if read before init or after onDestroyView, because _binding is null outside that
     * window.
     */
    private val binding get() = _binding!!

    private var disposes: CompositeDisposable? = null

    private var closeListener: ((Fragment) -> Unit)? = null

    fun setCloseListener(closeListener: ((Fragment) -> Unit)?) {
        this.closeListener = closeListener
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_product_setting
    }

    override fun init(view: View) {
        super.init(view)
        // A new container is made on each init because onDestroyView disposes the previous one,
        // and a disposed CompositeDisposable disposes anything later added to it.
        disposes = CompositeDisposable()
        _binding = BjyBaseFragmentProductSettingBinding.bind(view)
        binding.root.background =
            DrawableBuilder().solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    view.context,
                    R.attr.base_theme_window_bg_color
                )
            ).cornerRadii(8.dp, 8.dp, 0, 0)
                .build()
        binding.swPrice.isChecked =
            routerViewModel.liveRoom.liveShowVM.isProductPriceVisible
        binding.swPrice.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) {
                routerViewModel.liveRoom.liveShowVM.setProductPriceVisible(isChecked)
            }
        }
        binding.ivClose.setOnClickListener {
            // With no listener set, the click does nothing.
            closeListener?.invoke(this)
        }
        disposes?.add(
            routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                binding.swPrice.isChecked = it
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposes)
        _binding = null
    }
}

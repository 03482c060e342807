package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.KeyBoardObserver
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class RechargeDialogFragment(val routerViewModel: RouterViewModel) : BaseDialogFragment() {

    private var selectedBalance = 0f

    private lateinit var rewardViewModel: RewardViewModel

    private var clickListener: DialogInterface.OnDismissListener? = null

    private var keyBoardObserver: KeyBoardObserver? = null

    private fun getPayMethodById(@IdRes id: Int): RewardViewModel.PayMethod {
        return if (id == R.id.rb_wepay) {
            RewardViewModel.PayMethod.WE_PAY
        } else {
            RewardViewModel.PayMethod.NONE
        }
    }

    private fun preRecharge(amount: Float) {
        // the amount is sent in hundredths of the currency unit
        rewardViewModel.routerViewModel.liveRoom.liveShowVM.getObservableOfStartRecharge((amount * 100).toInt(), routerViewModel.getRewardToken())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    dismissAllowingStateLoss()
                    rewardViewModel.routerViewModel.callUpWePay.postValue(it)
                }, {
                    LPLogger.e("wtf", "获取充值订单信息失败 ${it.message}")
                    showToast("获取充值订单信息失败：${it.message}")
                })
    }

    private fun subscribe() {
        rewardViewModel.coinBalance.observe(this) {
            if (it.first) {
                `$`.id(R.id.tv_all_balance).text(getString(R.string.bjy_show_reward_balance_bind, it.second))
            } else {
                dismissAllowingStateLoss()
            }
        }
        rewardViewModel.notifyPayMethod.observe(this) {
            `$`.id(R.id.tv_pay_confirm).text(
                    if (it == RewardViewModel.PayMethod.WE_PAY) {
                        getString(R.string.bjy_show_recharge_confirm,
                                getString(R.string.bjy_show_recharge_wepay), selectedBalance)
                    } else {
                        "请选择一种支付方式"
                    })
        }
        updateAccountBalance()
    }

    private fun updateAccountBalance() {
        rewardViewModel.routerViewModel.liveRoom.liveShowVM.getAccountBalance(routerViewModel.getRewardToken())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    rewardViewModel.coinBalance.postValue(true to it / 100f)
                }, {
                    showToast("验证信息失效，请重新绑定：${it.message}")
                    rewardViewModel.coinBalance.postValue(false to 0f)
                })
    }

    @SuppressLint("StringFormatMatches")
    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        title(getString(R.string.bjy_show_recharge_title))
        setTitleBackground(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_show_bg_window_dark))
        setTitleTextColor(ContextCompat.getColor(contextReference, R.color.live_white))
        showCross()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.bjy_base_show_window_bg_dark_color))
        rewardViewModel = ViewModelProvider(this, BaseViewModelFactory { RewardViewModel(routerViewModel) }).get(RewardViewModel::class.java)
        subscribe()
        val group = `$`.id(R.id.rg_pay_method).view() as RadioGroup
        group.setOnCheckedChangeListener { _, checkedId ->
            rewardViewModel.notifyPayMethod.value = getPayMethodById(checkedId)
        }
        group.clearCheck()
        rewardViewModel.notifyPayMethod.value = RewardViewModel.PayMethod.NONE
        selectedBalance = 0f
        `$`.id(R.id.tv_pay_confirm).clicked {
            if (rewardViewModel.notifyPayMethod.value == RewardViewModel.PayMethod.WE_PAY) {
                if (selectedBalance <= 0) {
                    showToast("请选择或输入有效金额")
                } else {
                    preRecharge(selectedBalance)
                }
            }
        }
        val rllayout = `$`.id(R.id.rl_recharge_amount).view() as MoneyRelativeLayout
        activity?.let {
            keyBoardObserver = KeyBoardObserver()
            keyBoardObserver?.observe(it.findViewById(android.R.id.content), object : KeyBoardObserver.KeyBoardListener {
                override fun onKeyBoardChanged(isShow: Boolean, keyboardHeight: Int) {
                    if (!isShow) {
                        rllayout.clearFocus()
                    }
                }
            })
        }
        rllayout.setItemSelectedListener(object : MoneyRelativeLayout.ItemSelectedListener {
            override fun itemSelected(price: Float, index: Int) {
                selectedBalance = if (price > 0) {
                    price
                } else {
                    0f
                }
                // re-emit the current method so the confirm text shows the new amount
                rewardViewModel.notifyPayMethod.value = rewardViewModel.notifyPayMethod.value
            }
        })


        val dataSource = arrayListOf<MoneyRelativeLayout.MoneyModel>()
        dataSource.run {
            add(MoneyRelativeLayout.MoneyModel("5.00", 5f, false))
            add(MoneyRelativeLayout.MoneyModel("10.00", 10f, false))
            add(MoneyRelativeLayout.MoneyModel("20.00", 20f, false))
            add(MoneyRelativeLayout.MoneyModel("50.00", 50f, false))
            add(MoneyRelativeLayout.MoneyModel("100.00", 100f, false))
            add(MoneyRelativeLayout.MoneyModel("200.00", 200f, true))
        }
        rllayout.post {
            rllayout.addMoneyItems(dataSource, 3)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_recharge
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        super.setWindowParams(params)
        // enlarge the dialog height by a quarter
        params!!.height = params.height / 4 * 5
    }

    override fun onDestroyView() {
        super.onDestroyView()
        keyBoardObserver?.release()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(clickListener: DialogInterface.OnDismissListener) {
        this.clickListener = clickListener
    }
}

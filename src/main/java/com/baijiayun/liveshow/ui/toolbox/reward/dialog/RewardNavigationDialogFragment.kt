package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.widgets.dialog.CommonDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.toolbox.reward.fragment.CashFragment
import com.baijiayun.liveshow.ui.toolbox.reward.fragment.GiftFragment
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable

class RewardNavigationDialogFragment constructor(val tabs:List<String>,val routerViewModel:RouterViewModel) : BaseDialogFragment(){


    private var clickListener: DialogInterface.OnDismissListener? = null

    private lateinit var rewardViewModel:RewardViewModel

    private fun getFragmentByTab(tab:String):Fragment{
        return when(tab){
            "cash"->CashFragment(rewardViewModel)
            "gift"->GiftFragment(rewardViewModel)
            else->CashFragment(rewardViewModel)
        }
    }

    private fun showBindPhoneDialog() {
        rewardViewModel.notifyDismiss.setValue(true)
        routerViewModel.showPhoneBindDialog.postValue(Unit)
    }

    private fun showRemindDialog() {
        context?.let {
            val mainOpDialog = CommonDialog(it, CommonDialog.ChoiceMode.Double_Red)
            mainOpDialog.setMainDisplayText("充值提示")
            mainOpDialog.setMainTextColor(ContextCompat.getColor(it, R.color.base_white))
            mainOpDialog.setSubtitleDisplayText("当前余额不足，请充值")
            mainOpDialog.setSubtitleTextColor(ContextCompat.getColor(it, R.color.base_white))
            mainOpDialog.setNegative("取消") { dialog, _ -> dialog.dismiss() }
            mainOpDialog.setPositive("确定") { dialog, _ ->
                dialog.dismiss()
                routerViewModel.showRechargeFragment.postValue(true)
                rewardViewModel.notifyDismiss.postValue(true)
            }
            mainOpDialog.setWindowBackground(
                    DrawableBuilder().solidColor(Color.parseColor("#292B41"))
                            .cornerRadius(12.dp).build())
            mainOpDialog.setWindowSize(345.dp, 188.dp)
            mainOpDialog.show()
            mainOpDialog.window?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
                } else {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        }
    }

    private fun subscribe() {

        rewardViewModel.notifyPhoneBind.observe(this) {
            showBindPhoneDialog()
        }

        rewardViewModel.notifyRecharge.observe(this) {
            showRemindDialog()
        }

        rewardViewModel.coinBalance.observe(this) {
            it.takeIf { it.first }?.apply {
                `$`.id(R.id.tv_balance).text(getString(R.string.bjy_show_reward_balance_bind,it.second))
                `$`.id(R.id.tv_balance).visibility(View.VISIBLE)

            }?:run{
                `$`.id(R.id.tv_balance).text(getString(R.string.bjy_show_reward_balance_not_bind))
                `$`.id(R.id.tv_balance).visibility(View.GONE)
            }
        }

        rewardViewModel.notifyDismiss.observe(this) {
            dismissAllowingStateLoss()
        }

        updateAccountBalance()
    }

    private var disposableOfRequestBalance: Disposable? = null

    @SuppressLint("LongLogTag")
    private fun updateAccountBalance() {
        if (TextUtils.isEmpty(routerViewModel.rewardToken)){
            `$`.id(R.id.tv_balance).visibility(View.GONE)
            return
        }
        RxUtils.dispose(disposableOfRequestBalance)
        rewardViewModel.routerViewModel.liveRoom.liveShowVM.getAccountBalance(routerViewModel.rewardToken).subscribe({ integer ->
            rewardViewModel.coinBalance.setValue(Pair(true,integer/100F))
        }) { throwable ->
            Log.d("RewardNavigationDialogFragment","请求余额失败: ${throwable?.message}")
            rewardViewModel.coinBalance.setValue(Pair(false,0F))
        }.also { disposableOfRequestBalance = it }
    }




    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // a sheet along the bottom as wide as the screen: the gift pages are laid out across it
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_reward_navigation
    }

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(android.R.color.transparent)

        rewardViewModel = ViewModelProvider(this, BaseViewModelFactory {
            RewardViewModel(routerViewModel)
        }).get(RewardViewModel::class.java)

        rewardViewModel.tabs.clear()
        rewardViewModel.tabs.addAll(tabs)

        val pager by lazy { `$`.id(R.id.reward_view_pager).view() as ViewPager }
        val layout by lazy { `$`.id(R.id.reward_tab).view() as TabLayout }


        pager.adapter = object:FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getPageTitle(position: Int): CharSequence? {
                return when(tabs[position]){
                    "cash"-> getString(R.string.bjy_show_reward_tab_cash)
                    "gift"-> getString(R.string.bjy_show_reward_tab_gift)
                    else->null
                }
            }
            override fun getCount(): Int {
               return tabs.size
            }
            override fun getItem(position: Int): Fragment {
                return getFragmentByTab(tabs[position])
            }
        }

        layout.setupWithViewPager(pager)

        `$`.id(R.id.reward_window_close).clicked { rewardViewModel.notifyDismiss.setValue(true) }

        subscribe()
    }




    override fun onDestroyView() {
        super.onDestroyView()
        disposableOfRequestBalance?.dispose()
        disposableOfRequestBalance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(clickListener: DialogInterface.OnDismissListener) {
        this.clickListener = clickListener
    }




}

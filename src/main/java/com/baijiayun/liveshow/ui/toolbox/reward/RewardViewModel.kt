package com.baijiayun.liveshow.ui.toolbox.reward

import androidx.lifecycle.MutableLiveData
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * State shared by the reward sheet (cash and gift tabs) and the recharge dialog: the wallet balance
 * (whether a phone is bound, and the balance in yuan), the chosen pay method, and the requests to
 * dismiss, bind a phone or recharge that a tab raises for its dialog.
 */
class RewardViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    enum class PayMethod {
        WE_PAY,
        NONE
    }

    val coinBalance = MutableLiveData<Pair<Boolean, Float>>()
    val notifyPayMethod = MutableLiveData<PayMethod>()
    val notifyDismiss = MutableLiveData<Boolean>()
    val notifyPhoneBind = MutableLiveData<Unit>()
    val notifyRecharge = MutableLiveData<Unit>()
    val tabs = ArrayList<String>()
}

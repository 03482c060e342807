/*
 * Abstract base for reward pages: it turns a reward config into an order request, sends it through
 * the live room, and closes the sheet by setting notifyDismiss. Before the view is built it checks
 * that the shared reward view model was supplied. Subclasses handle the click and decide whether
 * the balance covers a price.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRewardModel
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.uber.autodispose.AutoDispose
import kotlin.math.roundToInt

abstract class RewardBaseFragment() : BasePadFragment() {

    /** Set by the subclass's constructor; a page the system recreates has none and closes its sheet. */
    lateinit var rewardViewModel: RewardViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning before super skips the base view setup for a page with no model.
        if (!::rewardViewModel.isInitialized) {
            (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
            return
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * True unless phone and token are both non-empty and coinBalance holds a value whose first
     * flag is true; a null balance counts as not bound.
     */
    fun isNotBindPhone() =
        !(routerViewModel.rewardPhone.isNotEmpty() &&
                routerViewModel.rewardToken.isNotEmpty()
                && rewardViewModel.coinBalance.value != null && rewardViewModel.coinBalance.value!!.first)

    fun startReward(lpLiveRewardConfigModel: LPLiveRewardConfigModel) {
        val lpRewardModel = LPRewardModel()
        // A config with both a name and an image is sent as a gift of type 2; otherwise it becomes
        // a plain cash reward of type 1 with no image or effects.
        if (lpLiveRewardConfigModel.name != null && lpLiveRewardConfigModel.imgUrl != null) {
            lpRewardModel.rewardName = lpLiveRewardConfigModel.name
            // The price is scaled by 100 and rounded, so 1.5 becomes 150.
            lpRewardModel.money = (lpLiveRewardConfigModel.price * 100).roundToInt()
            lpRewardModel.type = 2
            lpRewardModel.customImg = (lpLiveRewardConfigModel.imgUrl)
            lpRewardModel.specialEffects = lpLiveRewardConfigModel.specialEffects
            lpRewardModel.isFloat = (lpLiveRewardConfigModel.isFloat)
            lpRewardModel.token = routerViewModel.rewardToken
            lpRewardModel.giftUrl = lpLiveRewardConfigModel.giftUrl
        } else {
            lpRewardModel.rewardName = ("现金")
            lpRewardModel.money = (lpLiveRewardConfigModel.price * 100).roundToInt()
            lpRewardModel.type = 1
            lpRewardModel.customImg = ("")
            lpRewardModel.specialEffects = 0
            lpRewardModel.isFloat = (false)
            lpRewardModel.token = routerViewModel.rewardToken
        }
        routerViewModel.liveRoom.liveShowVM.startReward(lpRewardModel)
            .filter {
                // A config change drops the result, closes the sheet and asks for a fresh config,
                // so the success handler does not run for it.
                if (it.isConfigChange) {
                    showToastMessage("配置更新，请重试打赏")
                    rewardViewModel.notifyDismiss.value = true
                    routerViewModel.liveRoom.liveShowVM.triggerUpdateRewardConfig()
                    return@filter false
                }
                return@filter true
            }
            .`as`(AutoDispose.autoDisposable(rewardViewModel))
            .subscribe({ model ->
                routerViewModel.lastOrderCode = model.code
                // Success, failure and config change all set notifyDismiss.
                rewardViewModel.notifyDismiss.value = true
            }, { e ->
                showToastMessage("打赏失败：" + e.message)
                Log.d("RewardBaseFragment", "startReward: ${e.message}")
                rewardViewModel.notifyDismiss.value = true
            })
    }

    abstract fun clickToStartReward(price: Float?)

    abstract fun isNotEnoughBalance(price: Float): Boolean
}

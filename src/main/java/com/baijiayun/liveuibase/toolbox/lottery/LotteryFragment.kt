package com.baijiayun.liveuibase.toolbox.lottery

import android.view.LayoutInflater
import android.view.View
import com.baijiayun.bjyutils.kt.isMobileNumber
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyFragmentLotteryBinding
import com.baijiayun.liveuibase.databinding.BjyItemLotteryBinding
import com.baijiayun.liveuibase.databinding.BjyLayoutLotteryContentBinding
import com.baijiayun.liveuibase.databinding.BjyLayoutLotteryContentEditBinding
import com.baijiayun.liveuibase.databinding.BjyLayoutLotteryEmptyBinding

/**
 * The lottery's result window, shown once the egg has burst (LotteryAnimFragment), for the result
 * the room announced last (RouterViewModel.action2Lottery). A winner fills in a name and a phone
 * number and submits them for the award; everybody else sees who won, or that nobody did.
 */
class LotteryFragment : BasePadFragment() {

    override fun getLayoutId(): Int {
        return R.layout.bjy_fragment_lottery
    }

    override fun init(view: View) {
        val binding = BjyFragmentLotteryBinding.bind(view)
        binding.ivClose.setOnClickListener { close() }
        val result = routerViewModel.action2Lottery.value ?: return
        val winners = result.hitList.orEmpty()
        val me = routerViewModel.liveRoom.currentUser
        val inflater = LayoutInflater.from(view.context)
        val content = binding.lotteryContentLayout
        if (winners.any { it.number == me.number }) {
            val form = BjyLayoutLotteryContentEditBinding.inflate(inflater, content, true)
            form.tvLotteryTip.text = getString(R.string.bjy_base_lottery_win_tip, result.lotteryName)
            form.tvWinList.text = getString(R.string.bjy_base_lottery_win_list, winners.joinToString("、") { it.name })
            form.etUserName.setText(me.name)
            binding.btnSubmit.visibility = View.VISIBLE
            binding.btnSubmit.setOnClickListener { submit(result, form) }
        } else if (winners.isEmpty()) {
            BjyLayoutLotteryEmptyBinding.inflate(inflater, content, true)
        } else {
            val list = BjyLayoutLotteryContentBinding.inflate(inflater, content, true)
            for (winner in winners) {
                val item = BjyItemLotteryBinding.inflate(inflater, list.llContainer, true)
                item.tvUserName.text = winner.name
                item.tvGiftName.text = result.lotteryName
            }
        }
    }

    /** Sends the winner's contact for the award, once a name and a phone number are given. */
    private fun submit(result: LPLotteryResultModel, form: BjyLayoutLotteryContentEditBinding) {
        val name = form.etUserName.text.toString().trim()
        val phone = form.etPhone.text.toString().trim()
        form.tvUserNameWarn.visibility = if (name.isEmpty()) View.VISIBLE else View.GONE
        form.tvPhoneWarn.visibility = if (isMobileNumber(phone)) View.GONE else View.VISIBLE
        if (name.isEmpty() || !isMobileNumber(phone)) return
        // the result names no award of its own: the lottery (its begin time) stands for it
        compositeDisposable.add(routerViewModel.liveRoom.toolBoxVM.sendLotteryResult(result.beginTime, "", name, phone)
            .subscribe({ close() }, { showToastMessage(getString(R.string.bjy_base_lottery_submit_failed)) }))
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}

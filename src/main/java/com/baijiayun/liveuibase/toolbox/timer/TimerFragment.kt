package com.baijiayun.liveuibase.toolbox.timer

import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentTimerBinding

/**
 * The teacher's timer of the large class (the toolbox's 计时器): minutes and seconds, counting down
 * or up, published to the room once above 00:00 and ended for everybody. Whether a timer runs is
 * the room's showy timer (RouterViewModel.showTimerShowy), so the page shows 结束 while one does.
 */
class TimerFragment : BasePadFragment() {

    private lateinit var binding: BjyBaseFragmentTimerBinding
    private var isCountUp = false

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_timer
    }

    override fun init(view: View) {
        binding = BjyBaseFragmentTimerBinding.bind(view)
        binding.dialogTimerTvCountDown.setOnClickListener { setCountUp(false) }
        binding.dialogTimerTvCountUp.setOnClickListener { setCountUp(true) }
        setCountUp(false)
        binding.tvPublish.setOnClickListener { publish() }
        binding.dialogEnd.setOnClickListener { routerViewModel.liveRoom.toolBoxVM.requestBJTimerEnd() }
        binding.dialogTimerExit.setOnClickListener { (activity as? RouterListener)?.onDismissAdminTimer() }
    }

    override fun observeActions() {
        routerViewModel.showTimerShowy.observe(viewLifecycleOwner) { showRunning(it?.first == true) }
    }

    private fun setCountUp(countUp: Boolean) {
        isCountUp = countUp
        binding.dialogTimerTvCountDown.isChecked = !countUp
        binding.dialogTimerTvCountUp.isChecked = countUp
    }

    /** The four fields are the tens and units of minutes and of seconds: 0,1,3,0 is 90 s. */
    private fun publish() {
        val digits = listOf(binding.dialogTimerEtMinFirst, binding.dialogTimerEtMinSecond,
            binding.dialogTimerEtSecondFirst, binding.dialogTimerEtSecondSecond)
            .map { it.text.toString().toLongOrNull() ?: 0 }
        val total = (digits[0] * 10 + digits[1]) * 60 + digits[2] * 10 + digits[3]
        binding.dialogTimerTvRisk.visibility = if (total > 0) View.GONE else View.VISIBLE
        if (total > 0) {
            // counting down starts at the total, counting up at 0
            routerViewModel.liveRoom.toolBoxVM.requestBJTimerStart(if (isCountUp) 0 else total, total, isCountUp)
        }
    }

    private fun showRunning(running: Boolean) {
        binding.tvPublish.visibility = if (running) View.GONE else View.VISIBLE
        binding.dialogEnd.visibility = if (running) View.VISIBLE else View.GONE
        for (field in listOf(binding.dialogTimerTvCountDown, binding.dialogTimerTvCountUp, binding.dialogTimerEtMinFirst,
                binding.dialogTimerEtMinSecond, binding.dialogTimerEtSecondFirst, binding.dialogTimerEtSecondSecond)) {
            field.isEnabled = !running
        }
    }
}

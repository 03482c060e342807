package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.baijiayun.livebase.base.BaseDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowDialogCustomCashBinding
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyValueFilter

/**
 * Asks for a custom cash amount (at most 3 integer digits and 2 decimals, see MoneyValueFilter) and
 * hands it to onConfirm together with the dialog, which the caller dismisses once it accepts the
 * amount. An empty or zero input is not handed on.
 */
class CustomCashDialog(
    context: Context,
    private val onConfirm: (CustomCashDialog, Float) -> Unit
) : BaseDialog(context, R.style.BJYBaseUIDialogFragmentStyle) {

    private val binding = BjyShowDialogCustomCashBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.inputCashIv.keyListener = MoneyValueFilter()
        binding.inputCashIv.filters = arrayOf(MoneyValueFilter())
        binding.inputCashTv.setOnClickListener {
            val amount = binding.inputCashIv.text.toString().toFloatOrNull() ?: 0f
            if (amount > 0) {
                onConfirm(this, amount)
            }
        }
        binding.inputCashIv.requestFocus()
    }
}

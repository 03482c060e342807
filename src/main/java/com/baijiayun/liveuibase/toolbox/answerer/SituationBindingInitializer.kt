/*
 * Each call inflates a new situation-window layout with the window's context and no parent, then
 * binds it to its view binding.
 */
package com.baijiayun.liveuibase.toolbox.answerer

import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseAnswerWindowSituationBinding

internal class SituationBindingInitializer(private val window: AdminAnswererWindow) : () -> BjyBaseAnswerWindowSituationBinding {

    override fun invoke() = BjyBaseAnswerWindowSituationBinding.bind(View.inflate(window.context, R.layout.bjy_base_answer_window_situation, null))
}

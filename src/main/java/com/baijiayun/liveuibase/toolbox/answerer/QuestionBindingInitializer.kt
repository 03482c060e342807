/*
 * Each call inflates a new question-window layout with the window's context and no parent, then
 * binds it to its view binding.
 */
package com.baijiayun.liveuibase.toolbox.answerer

import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.UibaseAnswererWindowQuestionBinding

internal class QuestionBindingInitializer(private val window: AdminAnswererWindow) : () -> UibaseAnswererWindowQuestionBinding {

    override fun invoke() = UibaseAnswererWindowQuestionBinding.bind(View.inflate(window.context, R.layout.uibase_answerer_window_question, null))
}

/*
 * Each call inflates a new answering-window layout with the window's context and no parent, then
 * binds it to its view binding.
 */
package com.baijiayun.liveuibase.toolbox.answerer

import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.UibaseAnswererWindowAnsweringBinding

internal class AnsweringBindingInitializer(private val window: AdminAnswererWindow) : () -> UibaseAnswererWindowAnsweringBinding {

    override fun invoke() = UibaseAnswererWindowAnsweringBinding.bind(View.inflate(window.context, R.layout.uibase_answerer_window_answering, null))
}

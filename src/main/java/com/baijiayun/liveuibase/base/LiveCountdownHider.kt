/*
 * Hides the given live countdown view by setting it to GONE each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import android.view.View
import com.baijiayun.liveuibase.widgets.LiveCountdownView

internal class LiveCountdownHider(private val view: LiveCountdownView) : () -> Unit {
    override fun invoke() {
        view.visibility = View.GONE
    }
}

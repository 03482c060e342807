/*
 * Creates a new CustomWebPageDialogFragment with no arguments each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment

internal object CustomWebPageDialogFactory : () -> CustomWebPageDialogFragment {
    override fun invoke(): CustomWebPageDialogFragment {
        return CustomWebPageDialogFragment()
    }
}

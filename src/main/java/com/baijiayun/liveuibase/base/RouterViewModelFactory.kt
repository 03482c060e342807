package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal object RouterViewModelFactory : () -> RouterViewModel {
    /**
     * Creates a new RouterViewModel on each call, with no arguments.
     */
    override fun invoke(): RouterViewModel {
        return RouterViewModel()
    }
}

package com.baijiayun.liveuibase.base

/**
 * Swallows every throwable passed in; nothing is logged or rethrown.
 */
internal object AfterNavigateToMainErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // errors are deliberately ignored
    }
}

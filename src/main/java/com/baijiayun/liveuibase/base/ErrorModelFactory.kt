/*
 * Returns a fresh ErrorFragmentModel on every invocation, with no shared instance.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel

internal object ErrorModelFactory : () -> ErrorFragmentModel {
    override fun invoke(): ErrorFragmentModel {
        return ErrorFragmentModel()
    }
}

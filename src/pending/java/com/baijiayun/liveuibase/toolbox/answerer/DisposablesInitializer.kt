package com.baijiayun.liveuibase.toolbox.answerer

import ny.b_2

/**
 * Each invocation returns a new b_2, so no instance is shared between callers.
 */
internal object DisposablesInitializer : () -> b_2 {

    override fun invoke() = b_2()
}

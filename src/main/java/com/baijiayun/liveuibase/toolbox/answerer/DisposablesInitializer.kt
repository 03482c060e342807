package com.baijiayun.liveuibase.toolbox.answerer

import io.reactivex.disposables.CompositeDisposable

/**
 * Each invocation returns a new CompositeDisposable, so no instance is shared between callers.
 */
internal object DisposablesInitializer : () -> CompositeDisposable {

    override fun invoke() = CompositeDisposable()
}

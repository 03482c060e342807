package com.baijiayun.liveuibase.base

import com.uber.autodispose.lifecycle.LifecycleEndedException
import i2.l0_2
import i2.z0_2
import iy.b0_2
import iy.i0_2
import iy.i_2
import nz.b_2
import sw.a_2
import sw.c_2

abstract class BaseViewModel : z0_2(), c_2<BaseViewModel.ViewModelEvent> {
    private val lifecycleEvents = b_2.i(ViewModelEvent.CREATED)

    @Suppress("MemberVisibilityCanBePrivate")
    val compositeDisposable = ny.b_2()

    val showToastMessage = l0_2<Int>()

    enum class ViewModelEvent {
        CREATED,

        /**
         * Corresponds to [ViewModel]'s [ViewModel.onCleared] event.
         */
        CLEARED;
    }

    public override fun onCleared() {
        // CLEARED is emitted before super.onCleared and before compositeDisposable is disposed.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
        compositeDisposable.dispose()
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.j()
    }

    override fun correspondingEvents(): a_2<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun lifecycle(): b0_2<ViewModelEvent> {
        return lifecycleEvents.hide()
    }

    override fun requestScope(): i_2 {
        return sw.b_2.a(this)
    }

    @Deprecated("请使用 AutoDispose")
    abstract inner class DisposingObserver<T> : i0_2<T> {
        @i.i_2
        override fun onSubscribe(d: ny.c_2) {
            // The subscription is handed to compositeDisposable, which onCleared disposes.
            compositeDisposable.c(d)
        }

        override fun onError(e: Throwable) {
            // Errors are only printed and are not reported to the view model.
            e.printStackTrace()
        }

        override fun onComplete() {}
    }

    open fun subscribe() {
    }

    companion object {
        /**
         * Binding while CREATED ends at CLEARED. Binding after onCleared throws
         * LifecycleEndedException.
         */
        private val CORRESPONDING_EVENTS = a_2 { lastEvent: ViewModelEvent ->
            when (lastEvent) {
                ViewModelEvent.CREATED -> return@a_2 ViewModelEvent.CLEARED
                else -> throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
            }
        }
    }
}

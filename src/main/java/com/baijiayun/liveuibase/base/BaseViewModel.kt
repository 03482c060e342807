package com.baijiayun.liveuibase.base

import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import androidx.annotation.CallSuper
import com.uber.autodispose.lifecycle.LifecycleEndedException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.CompletableSource
import io.reactivex.subjects.BehaviorSubject
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider

abstract class BaseViewModel : ViewModel(), LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {
    private val lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    @Suppress("MemberVisibilityCanBePrivate")
    val compositeDisposable = CompositeDisposable()

    val showToastMessage = MutableLiveData<Int>()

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
        return lifecycleEvents.value
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun lifecycle(): Observable<ViewModelEvent> {
        return lifecycleEvents.hide()
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    @Deprecated("请使用 AutoDispose")
    abstract inner class DisposingObserver<T> : Observer<T> {
        @CallSuper
        override fun onSubscribe(d: Disposable) {
            // The subscription is handed to compositeDisposable, which onCleared disposes.
            compositeDisposable.add(d)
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
        private val CORRESPONDING_EVENTS = CorrespondingEventsFunction { lastEvent: ViewModelEvent ->
            when (lastEvent) {
                ViewModelEvent.CREATED -> return@CorrespondingEventsFunction ViewModelEvent.CLEARED
                else -> throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
            }
        }
    }
}
